/*
 * The view owns the URL list and the adapter reads it live. Each change to the list is followed by
 * notifyDataSetChanged, and because getItemPosition answers POSITION_NONE, the pager then discards
 * every existing page and builds each visible one again from the current list.
 */
package com.elsanex.user.elvfu.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The home banner: a ViewPager with one image page per URL. setAdapter() empties it and
 * setData(urls) replaces the pages.
 */
public class BannerView extends FrameLayout {

    private ViewPager viewPager;
    /**
     * Change this only together with adapter.notifyDataSetChanged(), as both public methods do;
     * ViewPager expects the count to change only with that notification.
     */
    private final List<String> urls = new ArrayList<>();
    private BannerAdapter adapter;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        // ViewPager saves and restores its page by view id, so it needs an id of its own.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        adapter = new BannerAdapter();
        viewPager.setAdapter(adapter);
    }

    //清空轮播图
    public void setAdapter() {
        urls.clear();
        adapter.notifyDataSetChanged();
    }

    //设置轮播图地址
    public void setData(String[] data) {
        urls.clear();
        // A null array leaves the banner empty, the same as setAdapter().
        if (data != null) {
            urls.addAll(Arrays.asList(data));
        }
        adapter.notifyDataSetChanged();
        // Without animation, so a new set of images always opens on its first one, whatever page
        // was shown before.
        viewPager.setCurrentItem(0, false);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The URL is also set as the content description.
            imageView.setContentDescription(urls.get(position));
            Glide.with(container.getContext()).load(urls.get(position)).into(imageView);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The page's ImageView is itself the key, which is why isViewFromObject can compare by
            // identity and destroyItem can cast it back to a View.
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages are rebuilt whenever the URLs change.
            return POSITION_NONE;
        }
    }
}
