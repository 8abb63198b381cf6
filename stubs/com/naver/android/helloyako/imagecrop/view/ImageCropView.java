// Small stand-in for the outside image crop library of this package, written for this project.
package com.naver.android.helloyako.imagecrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows a bitmap with a crop rectangle of a fixed aspect ratio (in bitmap pixels) that a
 * one-finger drag moves, and returns the bitmap cut to it.
 */
public class ImageCropView extends ImageView {

    private final RectF crop = new RectF();
    private final RectF shown = new RectF();
    private final Paint paint = new Paint();
    private Bitmap bitmap;
    private int ratioW = 1;
    private int ratioH = 1;
    private boolean changingScale;
    private float lastX;
    private float lastY;

    public ImageCropView(Context context) {
        this(context, null);
    }

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        centerCrop();
    }

    public void setAspectRatio(int w, int h) {
        ratioW = w;
        ratioH = h;
        centerCrop();
    }

    private void centerCrop() {
        if (bitmap == null) return;
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        int cw = bw;
        int ch = Math.round(bw * (float) ratioH / ratioW);
        if (ch > bh) {
            ch = bh;
            cw = Math.round(bh * (float) ratioW / ratioH);
        }
        crop.set((bw - cw) / 2, (bh - ch) / 2, (bw - cw) / 2 + cw, (bh - ch) / 2 + ch);
        invalidate();
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null) return null;
        return Bitmap.createBitmap(bitmap, Math.round(crop.left), Math.round(crop.top),
                Math.round(crop.width()), Math.round(crop.height()));
    }

    public boolean isChangingScale() {
        return changingScale;
    }

    public RectF saveState() {
        return new RectF(crop);
    }

    public void restoreState(RectF state) {
        crop.set(state);
        invalidate();
    }

    /**
     * This stub handles only a one-finger drag that moves the crop rectangle over a fixed image,
     * unlike the library's view, which also pinch-zooms and pans the image under the crop frame;
     * here the scale comes only from the matrix that ImageView sets for its scale type.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                changingScale = true;
                break;
            case MotionEvent.ACTION_MOVE:
                float[] values = new float[9];
                getImageMatrix().getValues(values);
                float scale = values[Matrix.MSCALE_X];
                if (bitmap != null && scale > 0 && event.getPointerCount() == 1) {
                    float left = crop.left + (event.getX() - lastX) / scale;
                    float top = crop.top + (event.getY() - lastY) / scale;
                    crop.offsetTo(Math.max(0, Math.min(bitmap.getWidth() - crop.width(), left)),
                            Math.max(0, Math.min(bitmap.getHeight() - crop.height(), top)));
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                changingScale = false;
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        getImageMatrix().mapRect(shown, crop);
        shown.offset(getPaddingLeft(), getPaddingTop());
        canvas.drawRect(shown, paint);
    }
}
