/*
 * Plain holder for the settings that AutofitTextRel.setTextInfo applies to a text box: position
 * and size in px, the text, a font asset path, text colour and alpha, shadow colour and radius,
 * background colour and alpha, and rotation. The getters and setters store and return values
 * unchanged, with no range checks, so the units below are kept only by the callers.
 */
package com.vallenia.postermaker.widget.textsticker;

/**
 * Settings of a text box on the poster: place, size, text, font, colours, shadow and rotation.
 */
public class TextInfo {
    /**
     * Applied with setX, so it is in px relative to the parent.
     */
    private float POS_X;
    private float POS_Y;
    /**
     * Width and height in px; fitText takes 2 x the margin off each.
     */
    private int WIDTH;
    private int HEIGHT;
    private String TEXT;
    /**
     * Path inside the app's assets, passed to Typeface.createFromAsset.
     */
    private String FONT_NAME;
    private int TEXT_COLOR;
    /**
     * Percent, 0 to 100, divided by 100 before use.
     */
    private int TEXT_ALPHA;
    private int SHADOW_COLOR;
    /**
     * Shadow blur radius; 0 means no shadow.
     */
    private int SHADOW_PROG;
    private int BG_COLOR;
    private String BG_DRAWABLE;
    /**
     * 0 to 255, the drawable alpha scale.
     */
    private int BG_ALPHA;
    /**
     * Degrees, applied with View.setRotation.
     */
    private float ROTATION;

    public float getPOS_X() {
        return POS_X;
    }

    public void setPOS_X(float POS_X) {
        this.POS_X = POS_X;
    }

    public float getPOS_Y() {
        return POS_Y;
    }

    public void setPOS_Y(float POS_Y) {
        this.POS_Y = POS_Y;
    }

    public int getWIDTH() {
        return WIDTH;
    }

    public void setWIDTH(int WIDTH) {
        this.WIDTH = WIDTH;
    }

    public int getHEIGHT() {
        return HEIGHT;
    }

    public void setHEIGHT(int HEIGHT) {
        this.HEIGHT = HEIGHT;
    }

    public String getTEXT() {
        return TEXT;
    }

    public void setTEXT(String TEXT) {
        this.TEXT = TEXT;
    }

    public String getFONT_NAME() {
        return FONT_NAME;
    }

    public void setFONT_NAME(String FONT_NAME) {
        this.FONT_NAME = FONT_NAME;
    }

    public int getTEXT_COLOR() {
        return TEXT_COLOR;
    }

    public void setTEXT_COLOR(int TEXT_COLOR) {
        this.TEXT_COLOR = TEXT_COLOR;
    }

    public int getTEXT_ALPHA() {
        return TEXT_ALPHA;
    }

    public void setTEXT_ALPHA(int TEXT_ALPHA) {
        this.TEXT_ALPHA = TEXT_ALPHA;
    }

    public int getSHADOW_COLOR() {
        return SHADOW_COLOR;
    }

    public void setSHADOW_COLOR(int SHADOW_COLOR) {
        this.SHADOW_COLOR = SHADOW_COLOR;
    }

    public int getSHADOW_PROG() {
        return SHADOW_PROG;
    }

    public void setSHADOW_PROG(int SHADOW_PROG) {
        this.SHADOW_PROG = SHADOW_PROG;
    }

    public int getBG_COLOR() {
        return BG_COLOR;
    }

    public void setBG_COLOR(int BG_COLOR) {
        this.BG_COLOR = BG_COLOR;
    }

    public void setBG_DRAWABLE(String BG_DRAWABLE) {
        this.BG_DRAWABLE = BG_DRAWABLE;
    }

    public int getBG_ALPHA() {
        return BG_ALPHA;
    }

    public void setBG_ALPHA(int BG_ALPHA) {
        this.BG_ALPHA = BG_ALPHA;
    }

    public float getROTATION() {
        return ROTATION;
    }

    public void setROTATION(float ROTATION) {
        this.ROTATION = ROTATION;
    }
}
