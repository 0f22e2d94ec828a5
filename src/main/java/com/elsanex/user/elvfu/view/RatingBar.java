/*
 * The constructor builds the five star views. Each click handler writes the shared rating field
 * and then calls showRating, which redraws every star from that field. The listener is optional
 * and is only told of ratings set by a tap.
 */
package com.elsanex.user.elvfu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Five stars, all full at first (a rating of 5). Tapping star i sets the rating to i + 1, fills
 * the stars up to it and tells the listener.
 */
public class RatingBar extends LinearLayout {

    private static final int STAR_COUNT = 5;

    private final ImageView[] stars = new ImageView[STAR_COUNT];
    /**
     * A float for the listener's sake, but only the whole values 1 to 5 are ever set. The starting
     * 5 is what makes every star full.
     */
    private float rating = STAR_COUNT;
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // A 2 dp padding in pixels, e.g. 6 px at density 3.
        int padding = (int) (2 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            star.setPadding(padding, padding, padding, padding);
            // The anonymous listener needs a final copy of the loop index.
            final int index = i;
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Star index 2, the third star, gives a rating of 3.
                    rating = index + 1;
                    showRating();
                    if (onRatingChangeListener != null) {
                        onRatingChangeListener.onRatingChange(rating);
                    }
                }
            });
            stars[i] = star;
            addView(star, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        // Draws the starting rating before any tap.
        showRating();
    }

    //亮起评分以内的星星
    private void showRating() {
        for (int i = 0; i < STAR_COUNT; i++) {
            // A star is full while its index is below the rating; a rating of 3 fills indices 0, 1
            // and 2 and empties 3 and 4.
            stars[i].setImageResource(i < rating ? android.R.drawable.btn_star_big_on
                    : android.R.drawable.btn_star_big_off);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }
}
