package com.vallenia.postermaker.widget.stickerview;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drags the view it is set on; two fingers pinch scale it and, when enabled, rotate it. The
 * callback hears of each touch down and up.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private boolean rotationEnabled;
    private TouchCallbackListener callback;
    /**
     * Pointer id whose raw position lastX / lastY holds. A move by any other pointer only
     * re-anchors.
     */
    private int dragId;
    private float lastX, lastY, lastSpan, lastAngle;

    public MultiTouchListener enableRotation(boolean rotationEnabled) {
        this.rotationEnabled = rotationEnabled;
        return this;
    }

    public MultiTouchListener setOnTouchCallbackListener(TouchCallbackListener callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (callback != null) callback.onTouchCallback(view);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Takes the pinch baseline as the second finger lands, so the first move does not
                // jump.
                lastSpan = span(view, event);
                lastAngle = angle(view, event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Only pointers 0 and 1 are read. A third finger does not affect the pinch.
                if (event.getPointerCount() > 1) {
                    float span = span(view, event);
                    float angle = angle(view, event);
                    // The scale grows with the finger span. At scale 2, a span going from 100 to
                    // 150 gives scale 3. X and Y stay equal.
                    float scale = view.getScaleX() * span / lastSpan;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    // When rotation is off, the view keeps its rotation during a pinch.
                    if (rotationEnabled) view.setRotation(view.getRotation() + angle - lastAngle);
                    lastSpan = span;
                    lastAngle = angle;
                } else if (event.getPointerId(0) == dragId) {
                    // Raw coordinates do not move with the view, so the delta is the finger's own.
                    view.setX(view.getX() + event.getRawX() - lastX);
                    view.setY(view.getY() + event.getRawY() - lastY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (callback != null) callback.onTouchUpCallback(view);
                break;
        }
        // After a pinch the remaining finger may be another pointer; then the next move only
        // re-anchors the drag.
        dragId = event.getPointerId(0);
        lastX = event.getRawX();
        lastY = event.getRawY();
        // Returning true consumes ACTION_DOWN, which the view needs in order to receive the later
        // moves of the gesture.
        return true;
    }

    /**
     * Event coordinates are in the view's own (scaled, rotated) frame, so they are converted back
     * to the parent's.
     */
    private static float span(View view, MotionEvent event) {
        // A span of 50 px in the view's frame at scale 2 is 100 px in the parent.
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0)) * view.getScaleX();
    }

    private static float angle(View view, MotionEvent event) {
        // atan2 lies in -180..180. A turn across that edge changes the angle by about 360, which
        // leaves the view looking the same.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0))) + view.getRotation();
    }

    public interface TouchCallbackListener {
        void onTouchCallback(View v);

        void onTouchUpCallback(View v);
    }
}
