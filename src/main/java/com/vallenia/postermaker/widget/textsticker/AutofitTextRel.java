/*
 * Text box view for the poster: a border image, a centred TextView inset by a 5 dp margin, and a
 * delete handle, all stacked in a RelativeLayout. setTextInfo applies a TextInfo's place, size,
 * font and colours, then fitText picks by binary search the largest pixel text size that fits the
 * inset box. onSizeChanged repeats that fit whenever the box is resized. Every touch goes to a
 * GestureDetector for double taps and to a MultiTouchListener, with rotation off, that drags and
 * pinch-scales the box. Touch down, touch up, double tap and delete all reach the one
 * TouchEventListener.
 */
package com.vallenia.postermaker.widget.textsticker;

import android.content.Context;
import android.graphics.Typeface;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallenia.postermaker.R;
import com.vallenia.postermaker.utils.Constants;
import com.vallenia.postermaker.widget.stickerview.MultiTouchListener;

/**
 * A text box on the poster. Its text is sized to fill the box; it has a border and a delete
 * handle, is dragged by touch and reports a double tap.
 */
public class AutofitTextRel extends RelativeLayout implements MultiTouchListener.TouchCallbackListener {
    private final TextView text_tv;
    private final ImageView border_iv;
    private final ImageView delete_iv;
    /**
     * Inset in px on every side of the text; fitText subtracts it twice from each dimension.
     */
    private final int margin;
    private final GestureDetector gestureDetector;
    /**
     * Null until set; each callback checks it first, so events with no listener are dropped.
     */
    private TouchEventListener listener;

    public AutofitTextRel(Context context) {
        super(context);
        margin = Constants.dpToPx(context, 5);
        int iconSize = Constants.dpToPx(context, 25);

        border_iv = new ImageView(context);
        border_iv.setImageResource(R.drawable.sticker_border_gray);
        border_iv.setScaleType(ImageView.ScaleType.FIT_XY);
        // Added first, so it is drawn beneath the text and the handle.
        addView(border_iv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        text_tv = new TextView(context);
        text_tv.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.setMargins(margin, margin, margin, margin);
        addView(text_tv, lp);

        // With no rules the handle sits top-left.
        delete_iv = new ImageView(context);
        delete_iv.setImageResource(R.drawable.sticker_delete1);
        // Added last, so it is drawn on top and gets taps before the views under it.
        addView(delete_iv, new LayoutParams(iconSize, iconSize));
        delete_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(AutofitTextRel.this);
                // The box has already left its parent when onDelete runs.
                if (listener != null) listener.onDelete();
            }
        });

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null) listener.onDoubleTap();
                // Marks the double tap as handled inside the detector only; dispatchTouchEvent
                // still passes the event on.
                return true;
            }
        });
        // The box is its own callback and forwards each touch down and up to the listener with
        // itself as the view.
        setOnTouchListener(new MultiTouchListener().enableRotation(false).setOnTouchCallbackListener(this));
    }

    public AutofitTextRel setOnTouchCallbackListener(TouchEventListener listener) {
        this.listener = listener;
        return this;
    }

    public void setTextInfo(TextInfo info) {
        setX(info.getPOS_X());
        setY(info.getPOS_Y());
        // The new params are RelativeLayout.LayoutParams of the saved width and height in px.
        setLayoutParams(new LayoutParams(info.getWIDTH(), info.getHEIGHT()));
        text_tv.setText(info.getTEXT());
        text_tv.setTypeface(Typeface.createFromAsset(getContext().getAssets(), info.getFONT_NAME()));
        text_tv.setTextColor(info.getTEXT_COLOR());
        // TEXT_ALPHA is a percentage: 100 is opaque, 40 gives 0.4.
        text_tv.setAlpha(info.getTEXT_ALPHA() / 100f);
        // SHADOW_PROG is the blur radius with no offset, so the shadow is a halo centred on the
        // glyphs; 0 removes it.
        text_tv.setShadowLayer(info.getSHADOW_PROG(), 0, 0, info.getSHADOW_COLOR());
        text_tv.setBackgroundColor(info.getBG_COLOR());
        // BG_ALPHA uses the drawable's 0 to 255 scale, unlike TEXT_ALPHA; getBackground returns
        // the colour set on the line above.
        text_tv.getBackground().setAlpha(info.getBG_ALPHA());
        setRotation(info.getROTATION());
        // Needed here too: a new text in a box of unchanged size brings no onSizeChanged.
        fitText(info.getWIDTH(), info.getHEIGHT());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The new size still includes the margins, which fitText removes.
        fitText(w, h);
    }

    /**
     * Sets the largest text size (px) at which the text, wrapped at word breaks, fits the box of
     * w x h less the margins.
     */
    private void fitText(int w, int h) {
        // E.g. a 200 x 100 px box with a 13 px margin leaves 174 x 74 px for the text.
        w -= 2 * margin;
        h -= 2 * margin;
        String text = text_tv.getText().toString();
        // Split on runs of whitespace so each word's width can be checked; a leading blank yields
        // an empty first word of zero width.
        String[] words = text.split("\\s+");
        // A copy, so trying sizes leaves the TextView's own paint alone.
        TextPaint paint = new TextPaint(text_tv.getPaint());
        int lo = 1;
        // Sizes run from 1 px to the inner height; the result never drops below 1, even when
        // nothing fits, and a box of inner height 1 or less skips the loop.
        int hi = h;
        while (lo < hi) {
            // Rounds up so that lo = mid always moves lo forward; with lo 4 and hi 5, mid is 5,
            // not 4, and the loop cannot stall.
            int mid = (lo + hi + 1) / 2;
            paint.setTextSize(mid);
            // The text, wrapped to the inner width, must be no taller than the inner height.
            boolean fits = StaticLayout.Builder.obtain(text, 0, text.length(), paint, w).build().getHeight() <= h;
            for (String word : words) {
                // Wrapping can break a word that is wider than the box across lines, so each word
                // must also fit on one line by itself.
                fits = fits && paint.measureText(word) <= w;
            }
            if (fits) {
                lo = mid;
            } else {
                // Each pass halves the range, so a 100 px box takes about 7 layouts.
                hi = mid - 1;
            }
        }
        // Set in px to match the pixel box, rather than in the sp unit that setTextSize uses by
        // default.
        text_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, lo);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Fed here, the detector sees every event, including ones a child such as the delete
        // handle takes.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public void setBorderVisibility(boolean visible) {
        border_iv.setVisibility(visible ? VISIBLE : GONE);
        // The handle shows and hides with the border, so a box without its border cannot be
        // deleted by a tap.
        delete_iv.setVisibility(visible ? VISIBLE : GONE);
    }

    public boolean getBorderVisibility() {
        // Read from the border alone, which setBorderVisibility keeps in step with the handle.
        return border_iv.getVisibility() == VISIBLE;
    }

    public void setTextColor(int color) {
        text_tv.setTextColor(color);
    }

    public String getText() {
        return text_tv.getText().toString();
    }

    @Override
    public void onTouchCallback(View v) {
        if (listener != null) listener.onTouchDown(this);
    }

    @Override
    public void onTouchUpCallback(View v) {
        if (listener != null) listener.onTouchUp(this);
    }

    public interface TouchEventListener {
        void onDelete();

        void onTouchDown(View v);

        void onTouchUp(View v);

        void onDoubleTap();
    }
}
