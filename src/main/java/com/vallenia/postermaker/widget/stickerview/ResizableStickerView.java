/*
 * A RelativeLayout that frames one image with a gray border and corner handles: flip at top-right,
 * delete at top-left and scale at bottom-right. Dragging the whole view is left to a
 * MultiTouchListener with rotation turned off, and its touch-down and touch-up callbacks are
 * passed on to an optional TouchEventListener. The scale handle's listener changes the layout size
 * step by step during a drag and copies it into stickerWidth and stickerHeight on release.
 * setComponentInfo restores size, position, image source, tint, rotation and flip from a
 * ComponentInfo, and getComponentInfo captures them again. Drag start data lives in public fields
 * that both resize listeners write.
 */
package com.vallenia.postermaker.widget.stickerview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vallenia.postermaker.R;

public class ResizableStickerView extends RelativeLayout implements MultiTouchListener.TouchCallbackListener {
    /**
     * Minimum size in dp for shrinking. A shrink step is taken only while both sides exceed half
     * its pixel value, so at density 2.0 (30 dp = 60 px) shrinking continues while both sides are
     * above 30 px.
     */
    private static final int SELF_SIZE_DP = 30;
    private float rotation;
    private float yRotation;
    private Context context;
    /**
     * Transparency progress: the image alpha is 255 minus this value, so 0 is opaque and 255 is
     * fully transparent.
     */
    private int alphaProg = 0;
    public ImageView main_iv;
    private ImageView scale_iv;
    private ImageView flip_iv;
    private ImageView edit_iv;
    private ImageView delete_iv;
    private ImageView border_iv;
    private int iconSize;
    /**
     * Committed size. During a scale drag the layout params change first, and these fields catch
     * up only on ACTION_UP. getComponentInfo saves these fields and optimize scales from them.
     */
    public int stickerWidth;
    public int stickerHeight;
    /**
     * A nonzero id takes precedence over bitmap and URI when setComponentInfo picks the image
     * source.
     */
    private int drawableId;
    private Bitmap btmp = null;
    private String colorType = "color";
    private int hueProg = 0;
    private int imgColor = 0;
    private boolean isBorderVisible = false;
    private boolean isColorFilterEnable = false;
    /**
     * Cleared for the "SHAPE" type; while false, setBorderVisibility does not show the flip
     * handle.
     */
    private boolean isSticker = true;
    private boolean isStrickerEditEnable = false;
    public TouchEventListener listener = null;
    private View.OnTouchListener mTouchListener = new ResizeTouchListener();
    private View.OnTouchListener mTouchListener1 = new ScaleTouchListener();
    private Uri resUri = null;
    Animation scale,zoomOutScale,zoomInScale;

    /**
     * Drag state set on ACTION_DOWN: the last raw touch point, the layout size and position at
     * touch down, and the sticker center estimated in raw screen coordinates.
     */
    public double scale_orgHeight= -1;
    public double scale_orgWidth= -1;
    public float scale_orgX = -1;
    public float scale_orgY = -1;
    public float this_orgX = -1;
    public float this_orgY = -1;
    public double centerX, centerY;

    public static final String TAG = "ResizableStickerView";

    /**
     * Returns the committed width, not the live layout width during a drag.
     */
    public float getMainWidth() {
        return stickerWidth;
    }

    public float getMainHeight() {
        return stickerHeight;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public ResizableStickerView setOnTouchCallbackListener(TouchEventListener listener){
        this.listener = listener;
        return this;
    }

    public ResizableStickerView(Context context) {
        super(context);
        init(context);
    }

    public ResizableStickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ResizableStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Builds the child views and layout. The order of addView sets the drawing and touch order:
     * border at the bottom, then the main image, then flip, delete and scale on top, so the
     * handles get touches before the image beneath them.
     */
    public void init(Context context) {
        this.context = context;
        main_iv = new ImageView(this.context);
        scale_iv  = new ImageView(this.context);
        border_iv  = new ImageView(this.context);
        flip_iv  = new ImageView(this.context);
        edit_iv = new ImageView(this.context);
        delete_iv = new ImageView(this.context);

        // Handles are 25 dp square, and a new sticker is 200 dp square.
        iconSize = dpToPx(this.context, 25);
        stickerWidth = dpToPx(this.context, 200);// Setting default width of widget
        stickerHeight = dpToPx(this.context, 200);// Setting default height of widget
        scale_iv.setImageResource(R.drawable.sticker_scale);
        border_iv.setImageResource(R.drawable.sticker_border_gray);
        flip_iv.setImageResource(R.drawable.sticker_flip);
        edit_iv.setImageResource(R.drawable.sticker_flip);
        delete_iv.setImageResource(R.drawable.sticker_delete1);

        // The main image fills the frame inset by 5 px (margins are raw pixels, not dp), so the
        // border image shows around it.
        RelativeLayout.LayoutParams lp_main = new RelativeLayout.LayoutParams(stickerWidth,stickerHeight);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        lp1.setMargins(5,5,5,5);
        lp1.addRule(RelativeLayout.END_OF);

        // Scale handle at bottom-right.
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(iconSize,iconSize);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp2.setMargins(5,5,5,5);

        // Flip handle at top-right.
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(iconSize,iconSize);
        lp3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp3.setMargins(5,5,5,5);

        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(iconSize,iconSize);
        lp4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp4.setMargins(5,5,5,5);

        // Delete handle at top-left.
        RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(iconSize,iconSize);
        lp5.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp5.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp5.setMargins(5,5,5,5);

        RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);

        // The view needs its own params here because later code writes getLayoutParams().width and
        // height directly and would fail on null params.
        setLayoutParams(lp_main);

        addView(border_iv);
        border_iv.setLayoutParams(lp6);
        border_iv.setScaleType(ImageView.ScaleType.FIT_XY);
        border_iv.setTag("border_iv");

        addView(main_iv);
        main_iv.setLayoutParams(lp1);
        main_iv.setTag("main_iv");

        addView(flip_iv);
        flip_iv.setLayoutParams(lp3);
        flip_iv.setOnClickListener(new FlipClickListener());

        addView(delete_iv);
        delete_iv.setLayoutParams(lp5);
        delete_iv.setOnClickListener(new DeleteClickListener());

        addView(scale_iv);
        scale_iv.setLayoutParams(lp2);
        // This listener returns true, so the handle consumes the whole gesture and the drag
        // listener on the sticker itself does not also move it.
        scale_iv.setOnTouchListener(mTouchListener1);
        scale_iv.setTag("scale_iv");

        rotation = getRotation();

        // scale plays when handles reappear, zoomOutScale plays when a drawable is set, and
        // zoomInScale plays on delete before the view is removed.
        scale = AnimationUtils.loadAnimation(getContext(), R.anim.sticker_scale_anim);
        this.zoomOutScale = AnimationUtils.loadAnimation(getContext(), R.anim.sticker_scale_zoom_out);
        this.zoomInScale = AnimationUtils.loadAnimation(getContext(), R.anim.sticker_scale_zoom_in);

        setDefaultTouchListener();
    }

    /**
     * Makes the whole sticker draggable with rotation off and sends its down and up callbacks to
     * this view. Calling it again installs a fresh listener.
     */
    public void setDefaultTouchListener() {
        MultiTouchListener listener = new MultiTouchListener().enableRotation(false).setOnTouchCallbackListener(this);
        setOnTouchListener(listener);
    }


    /**
     * Hides every handle, the border and the background when deselected. When showing, it acts
     * only if the border is currently GONE, so repeated calls do not restart the pop animation.
     * Flip appears only for stickers, and edit only when editing is enabled.
     */
    public void setBorderVisibility(boolean visibility) {
        this.isBorderVisible = visibility;
        if (!visibility) {
            border_iv.setVisibility(GONE);
            scale_iv.setVisibility(GONE);
            flip_iv.setVisibility(GONE);
            edit_iv.setVisibility(GONE);
            delete_iv.setVisibility(GONE);
            setBackgroundResource(0);
            if(isColorFilterEnable){
                // With the color filter enabled, hiding replaces any multiply tint from setColor
                // with this fixed filter.
                main_iv.setColorFilter(Color.parseColor("#303828"));
            }
        }else {
            if(border_iv.getVisibility() == GONE) {
                border_iv.setVisibility(VISIBLE);
                scale_iv.setVisibility(VISIBLE);
                if(isSticker)
                flip_iv.setVisibility(VISIBLE);
                if(isStrickerEditEnable)
                edit_iv.setVisibility(VISIBLE);
                delete_iv.setVisibility(VISIBLE);
                main_iv.startAnimation(scale);
            }
        }
    }

    public boolean getBorderVisbilty(){
        return this.isBorderVisible;
    }

    public int getHueProg() {
        return hueProg;
    }

    public String getColorType() {
        return colorType;
    }

    public void setColorType(String colorType) {
        this.colorType = colorType;
    }

    public int getAlphaProg() {
        return alphaProg;

    }

    /**
     * For example, progress 55 gives image alpha 200.
     */
    public void setAlphaProg(int progress) {
        this.alphaProg = progress;
        main_iv.setImageAlpha(255 - progress);
    }

    public int getColor() {
        return imgColor;
    }

    /**
     * Tints the image by multiplying with the color. imgColor is recorded only after the filter is
     * applied without an exception, so getColor reports the last tint that was applied.
     */
    public void setColor(int color) {
        try{
            main_iv.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
            imgColor = color;
        }catch (Exception e){}
    }

    /**
     * Records the id so getComponentInfo saves it, and plays the zoom-out animation on every call,
     * including restores.
     */
    public void setBgDrawable(int resourceId) {
        main_iv.setImageResource(resourceId);
        drawableId = resourceId;
        main_iv.startAnimation(zoomOutScale);
    }

    public void setMainImageUri(Uri resUri) {
        this.resUri = resUri;
        main_iv.setImageURI(this.resUri);
    }

    public Uri getMainImageUri() {
        return resUri;
    }

    public void setMainImageBitmap(Bitmap bitmap){
        this.btmp = bitmap;
        main_iv.setImageBitmap(bitmap);
    }

    public Bitmap getMainImageBitmap() {
        return btmp;
    }

    /**
     * Restores saved state onto the view. The layout params must already exist, which init
     * ensures. The image source is chosen in order: a nonzero drawable id, then the bitmap when
     * isBitmap is true, otherwise the URI.
     */
    public void setComponentInfo(ComponentInfo info) {
        this.stickerWidth = info.getWIDTH();
        this.stickerHeight = info.getHEIGHT();
        this.drawableId = info.getRES_ID();
        this.resUri = info.getRES_URI();
        this.btmp = info.getBITMAP();
        this.imgColor = info.getSTC_COLOR();
        this.rotation = info.getROTATION();
        this.yRotation = info.getY_ROTATION();
        this.colorType = info.getCOLORTYPE();
         setX(info.getPOS_X());
         setY(info.getPOS_Y());

        if(drawableId != 0)
            setBgDrawable(drawableId);
        else if(info.isBitmap())
            main_iv.setImageBitmap(btmp);
        else
           main_iv.setImageURI(resUri);

        // The saved rotation turns the whole container, while the Y rotation below flips only the
        // main image.
        setRotation(rotation);
        setColorType(colorType);
        // 0 is the untinted default; a stored tint is applied again.
        if (imgColor != 0)
            setColor(imgColor);

        // The size goes straight into the layout params.
        getLayoutParams().width = stickerWidth;
        getLayoutParams().height = stickerHeight;

        // Types other than "SHAPE" and "STICKER" leave isSticker and the flip handle as they were.
        if("SHAPE".equals(info.getTYPE())) {
            flip_iv.setVisibility(GONE);
            isSticker = false;
        }

        if("STICKER".equals(info.getTYPE())) {
            flip_iv.setVisibility(VISIBLE);
            isSticker = true;
        }

        main_iv.setRotationY(this.yRotation);
    }

    /**
     * Rescales position and size by the given factors. The position is multiplied from its current
     * value on each call, while the size is computed from the committed stickerWidth and
     * stickerHeight, which stay unchanged. For example, a width of 400 with factor 0.5 gives a
     * layout width of 200, and an x of 100 becomes 50.
     */
    public void optimize(float width_factor, float height_factor) {
        setX(getX() * width_factor);
        setY(getY() * height_factor);
        int stcWidth = (int)(width_factor * this.stickerWidth);
        getLayoutParams().width = stcWidth;
        int stcHeight = (int)(height_factor * this.stickerHeight);
        getLayoutParams().height = stcHeight;
    }

    /**
     * Size comes from the committed fields, rotation from the container and the Y rotation from
     * the main image, so a flip done with the handle is captured.
     */
    public ComponentInfo getComponentInfo() {
        ComponentInfo cmpInfo = new ComponentInfo();

        cmpInfo.setPOS_X(getX());
        cmpInfo.setPOS_Y(getY());
        cmpInfo.setWIDTH(this.stickerWidth);
        cmpInfo.setHEIGHT(this.stickerHeight);
        cmpInfo.setRES_ID(this.drawableId);
        cmpInfo.setSTC_COLOR(this.imgColor);
        cmpInfo.setRES_URI(this.resUri);
        cmpInfo.setCOLORTYPE(this.colorType);
        cmpInfo.setBITMAP(this.btmp);
        cmpInfo.setROTATION(getRotation());
        cmpInfo.setY_ROTATION(main_iv.getRotationY());
        return cmpInfo;
    }

    /**
     * Uses the system display density, so the result does not depend on the given context; the
     * getResources call does not affect it. The cast truncates: 25 dp at density 2.625 gives
     * 65.625, stored as 65.
     */
    public int dpToPx(Context context, int dp) {
        context.getResources();
        int px = (int) (dp * Resources.getSystem().getDisplayMetrics().density);
        return px;
    }


    /**
     * Euclidean distance between two points, for example (0,0) to (3,4) gives 5.
     */
    public double getLength(double x1, double y1, double x2, double y2) {
        return Math.sqrt(Math.pow(y2 - y1, 2) + Math.pow(x2 - x1, 2));
    }


    /**
     * Only read by setBorderVisibility when hiding the handles.
     */
    public void enableColorFilter(boolean isColorFilterEnable) {
        this.isColorFilterEnable = isColorFilterEnable;
    }


    // Grows or shrinks the sticker while the drag runs roughly along the line through its center
    class ScaleTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {

                // Raw touch coordinates are screen-relative, so the center adds the parent's
                // position to the view's own, plus the status bar height for Y. The height is 0 if
                // the system dimension is not found.
                case MotionEvent.ACTION_DOWN:
                    this_orgX =  getX();
                    this_orgY = getY();
                    scale_orgX =  event.getRawX();
                    scale_orgY =  event.getRawY();
                    scale_orgWidth =  getLayoutParams().width;
                    scale_orgHeight =  getLayoutParams().height;
                    centerX = (getX() + ((View) getParent()).getX() + getWidth()/2f);
                    int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                    int statusBarHeight = 0;
                    if (resourceId > 0)
                        statusBarHeight = getResources().getDimensionPixelSize(resourceId);
                    centerY = ((double) (getY() + ((View) getParent()).getY()) + statusBarHeight + getHeight()/2f);
                    break;

                case MotionEvent.ACTION_MOVE: {

                    // angle_new is the direction of this move step, and angle_old is the direction
                    // from the center to the previous touch point. A step counts only if it lies
                    // within 25 degrees of that line, pointing outward (difference near 0) or
                    // inward (difference near 180). Directions on either side of the ±180 degree
                    // seam give a difference near 360, which matches neither test, so that step is
                    // ignored.
                    double angle_new = Math.atan2(event.getRawY() - scale_orgY, event.getRawX() - scale_orgX);
                    double angle_old = Math.atan2(scale_orgY - centerY, scale_orgX - centerX);
                    double angle_diff = Math.abs(angle_new - angle_old) * 180 / Math.PI;
                    Log.v(TAG,"angle_diff: "+angle_diff);

                    // The drag grows the sticker when the touch point ends farther from the center
                    // than the previous point, and shrinks it when it ends closer.
                    double       length1 = getLength(centerX, centerY,  scale_orgX, scale_orgY);
                    double       length2 = getLength(centerX, centerY, event.getRawX(), event.getRawY());

                    int minimumLength = dpToPx(getContext(), SELF_SIZE_DP);


                    // Width and height both change by the larger axis movement. For example, dx 8
                    // and dy -3 add 8 px to each side, so a non-square sticker keeps its
                    // difference in sides but not its ratio.
                    if (length2 > length1 && (angle_diff < 25 || Math.abs(angle_diff-180) < 25)){

                        double offsetX = Math.abs(event.getRawX() - scale_orgX);
                        double offsetY = Math.abs(event.getRawY() - scale_orgY);
                        double offset = Math.max(offsetX, offsetY);
                        offset = Math.round(offset);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
                        layoutParams.width = (int) (layoutParams.width + (offset));
                        layoutParams.height = (int) (layoutParams.height+ (offset));

                    } else if (length2 < length1 && (angle_diff < 25 || Math.abs(angle_diff-180) < 25)){
                        // The guard is checked before subtracting, so one large step can take a
                        // side below half the minimum.
                        if (getLayoutParams().width > minimumLength/2 && getLayoutParams().height > minimumLength/2) {
                            double offsetX = Math.abs(event.getRawX() - scale_orgX);
                            double offsetY = Math.abs(event.getRawY() - scale_orgY);
                            double offset = Math.max(offsetX, offsetY);
                            offset = Math.round(offset);
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
                            layoutParams.width = (int) (layoutParams.width  - (offset));
                            layoutParams.height = (int) (layoutParams.height  - (offset));
                        }
                    }
                    // Moving the reference point makes each MOVE compare only its own step;
                    // without this, the offset would grow from the touch-down point on every
                    // event.
                    scale_orgX = event.getRawX();
                    scale_orgY = event.getRawY();
                    ResizableStickerView.this.postInvalidate();
                    requestLayout();
                    break;
                }

                case MotionEvent.ACTION_UP:
                    // Commits the dragged size so getComponentInfo and optimize use it.
                    stickerWidth = getLayoutParams().width;
                    stickerHeight = getLayoutParams().height;
                    break;
            }
            // Consumes every action so the MOVE and UP events of the gesture keep arriving here.
            return true;
        }
    }

    /**
     * Uses the same grow and shrink steps as ScaleTouchListener and writes the same shared drag
     * fields. It is held in mTouchListener.
     */
    class ResizeTouchListener implements OnTouchListener {
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    this_orgX =  getX();
                    this_orgY = getY();
                    scale_orgX =  event.getRawX();
                    scale_orgY =  event.getRawY();
                    scale_orgWidth =  getLayoutParams().width;
                    scale_orgHeight =  getLayoutParams().height;
                    centerX = (getX() + ((View) getParent()).getX() + getWidth()/2f);
                    int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                    int statusBarHeight = 0;
                    if (resourceId > 0)
                        statusBarHeight = getResources().getDimensionPixelSize(resourceId);
                    centerY = ((double) (getY() + ((View) getParent()).getY()) + statusBarHeight + getHeight()/2f);
                    break;

                case MotionEvent.ACTION_MOVE: {

                    double angle_new = Math.atan2(event.getRawY() - scale_orgY, event.getRawX() - scale_orgX);
                    double angle_old = Math.atan2(scale_orgY - centerY, scale_orgX - centerX);
                    double angle_diff = Math.abs(angle_new - angle_old) * 180 / Math.PI;
                    Log.v(TAG,"angle_diff: "+angle_diff);

                    double       length1 = getLength(centerX, centerY,  scale_orgX, scale_orgY);
                    double       length2 = getLength(centerX, centerY, event.getRawX(), event.getRawY());

                    int minimumLength = dpToPx(getContext(), SELF_SIZE_DP);


                    if (length2 > length1 && (angle_diff < 25 || Math.abs(angle_diff-180) < 25)){

                        double offsetX = Math.abs(event.getRawX() - scale_orgX);
                        double offsetY = Math.abs(event.getRawY() - scale_orgY);
                        double offset = Math.max(offsetX, offsetY);
                        offset = Math.round(offset);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
                        layoutParams.width = (int) (layoutParams.width + (offset));
                        layoutParams.height = (int) (layoutParams.height+ (offset));

                    } else if (length2 < length1 && (angle_diff < 25 || Math.abs(angle_diff-180) < 25)){
                        if (getLayoutParams().width > minimumLength/2 && getLayoutParams().height > minimumLength/2) {
                            double offsetX = Math.abs(event.getRawX() - scale_orgX);
                            double offsetY = Math.abs(event.getRawY() - scale_orgY);
                            double offset = Math.max(offsetX, offsetY);
                            offset = Math.round(offset);
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
                            layoutParams.width = (int) (layoutParams.width  - (offset));
                            layoutParams.height = (int) (layoutParams.height  - (offset));
                        }
                    }
                    scale_orgX = event.getRawX();
                    scale_orgY = event.getRawY();
                    ResizableStickerView.this.postInvalidate();
                    requestLayout();
                    break;
                }

                case MotionEvent.ACTION_UP:
                    stickerWidth = getLayoutParams().width;
                    stickerHeight = getLayoutParams().height;
                    break;
            }
            return true;
        }
    }

    class DeleteClickListener implements OnClickListener {
        public void onClick(View v){
            // The parent is read before the animation starts, and the view is removed from it only
            // when the zoom-in animation ends.
            final ViewGroup viewParent = (ViewGroup)ResizableStickerView.this.getParent();
            // Each click sets a new animation listener, replacing any earlier one on the shared
            // animation.
            zoomInScale.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    viewParent.removeView(ResizableStickerView.this);
                }

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            main_iv.startAnimation(zoomInScale);
            // Handles are hidden at once while the image animates out, and onDelete fires right
            // away, before the view is actually removed.
            setBorderVisibility(false);
            if(listener != null)
            listener.onDelete();
        }
    }

    class FlipClickListener implements OnClickListener {
        public void onClick(View v){
            // Toggles the image between 0 and -180 degrees about Y. Any other value, such as a
            // restored 90, goes to -180.
            main_iv.setRotationY(main_iv.getRotationY() == -180.0f ? 0 : -180.f);
            main_iv.invalidate();
            requestLayout();
        }
    }

    /**
     * Callbacks for the host: onDelete comes from the delete handle, and the touch callbacks are
     * relayed from the drag listener.
     */
    public interface TouchEventListener {
        public void onDelete();

        public void onEdit(View iv, Uri uri);

        public void onTouchDown(View child);

        public void onTouchUp(View child);
    }

    @Override
    public void onTouchCallback(View v) {
        if(listener != null){
            listener.onTouchDown(v);
        }
    }

    @Override
    public void onTouchUpCallback(View v) {
        if(listener != null){
            listener.onTouchUp(v);
        }
    }
}
