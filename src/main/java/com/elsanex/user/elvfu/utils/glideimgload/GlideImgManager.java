package com.elsanex.user.elvfu.utils.glideimgload;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.elsanex.user.elvfu.R;

/**
 * Image loading through Glide.
 */
public class GlideImgManager {

    // 圆角半径 (dp)
    private static final int CORNER_DP = 6;
    // 占位图: the grey disc, also shown when the url is empty or fails to load
    private static final int PLACEHOLDER = R.drawable.ic_user_unonline;

    /**
     * Loads url into imageView, centre-cropped with rounded corners.
     */
    public static void loadRoundCornerImage(Context context, String url, ImageView imageView) {
        // Glide refuses to start a load for a destroyed screen; show the placeholder instead.
        if (context == null || (context instanceof Activity && ((Activity) context).isDestroyed())) {
            imageView.setImageResource(PLACEHOLDER);
            return;
        }
        int radius = Math.max(1, (int) (CORNER_DP * context.getResources().getDisplayMetrics().density));
        RequestOptions options = new RequestOptions()
                .transforms(new CenterCrop(), new RoundedCorners(radius))
                .placeholder(PLACEHOLDER)
                .error(PLACEHOLDER);
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
