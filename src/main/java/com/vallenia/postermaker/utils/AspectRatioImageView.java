/*
 * Image view that keeps its measured width and sets its height to width times the ratio passed to
 * setAspectRatio; until a positive ratio is set it measures like a plain image view.
 */
package com.vallenia.postermaker.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView whose height is its width times the aspect ratio (height / width), once one is set.
 */
public class AspectRatioImageView extends AppCompatImageView {
    private float ratio;

    public AspectRatioImageView(Context context) {
        super(context);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float ratio) {
        this.ratio = ratio;
        // A new ratio changes the height, so a fresh measure pass is requested.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (ratio > 0) {
            int width = getMeasuredWidth();
            // E.g. a width of 600 px with ratio 0.75 gives a height of 450; the cast drops any
            // fraction.
            setMeasuredDimension(width, (int) (width * ratio));
        }
    }
}
