/*
 * Sets up five whole stars in the small style, editable by default; setScore turns the bar into a
 * display.
 */
package com.pelvovik.bookstore.ui.customComponent;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * A 0–5 star score. Left as it is, the user picks the stars (a remark's score, read through
 * getRating); setScore shows a given score, which the user can't change.
 */
public class CustomRatingBar extends RatingBar {

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
        setIsIndicator(false);
        setNumStars(5);
        setStepSize(1);
    }

    public void setScore(int score) {
        // After setScore the bar stays read-only, because nothing in this class turns indicator
        // mode off again.
        setIsIndicator(true);
        setRating(score);
    }
}
