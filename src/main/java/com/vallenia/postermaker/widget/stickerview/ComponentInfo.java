/*
 * Plain holder for one sticker's state: position, size, two rotations, a colour and colour type, a
 * type string, and an image given as a resource id, a URI or a bitmap, plus a boolean flag. Every
 * getter and setter stores or returns its value unchanged. Nothing here checks which image source
 * is set or keeps the fields consistent with one another.
 */
package com.vallenia.postermaker.widget.stickerview;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Saved state of a sticker: place, size, image source, colour and rotation.
 */
public class ComponentInfo {
    private float POS_X;
    private float POS_Y;
    private int WIDTH;
    private int HEIGHT;
    /**
     * 0 until set, since an int field defaults to 0.
     */
    private int RES_ID;
    /**
     * Null until set.
     */
    private Uri RES_URI;
    /**
     * Held by reference, so later changes to the bitmap show here too.
     */
    private Bitmap BITMAP;
    private int STC_COLOR;
    private float ROTATION;
    private float Y_ROTATION;
    private String COLORTYPE;
    private String TYPE;
    /**
     * Separate from BITMAP: setBITMAP does not change it, so each is set on its own.
     */
    private boolean bitmap;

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

    public int getRES_ID() {
        return RES_ID;
    }

    public void setRES_ID(int RES_ID) {
        this.RES_ID = RES_ID;
    }

    public Uri getRES_URI() {
        return RES_URI;
    }

    public void setRES_URI(Uri RES_URI) {
        this.RES_URI = RES_URI;
    }

    public Bitmap getBITMAP() {
        return BITMAP;
    }

    public void setBITMAP(Bitmap BITMAP) {
        this.BITMAP = BITMAP;
    }

    public int getSTC_COLOR() {
        return STC_COLOR;
    }

    public void setSTC_COLOR(int STC_COLOR) {
        this.STC_COLOR = STC_COLOR;
    }

    public float getROTATION() {
        return ROTATION;
    }

    public void setROTATION(float ROTATION) {
        this.ROTATION = ROTATION;
    }

    public float getY_ROTATION() {
        return Y_ROTATION;
    }

    public void setY_ROTATION(float Y_ROTATION) {
        this.Y_ROTATION = Y_ROTATION;
    }

    public String getCOLORTYPE() {
        return COLORTYPE;
    }

    public void setCOLORTYPE(String COLORTYPE) {
        this.COLORTYPE = COLORTYPE;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public boolean isBitmap() {
        return bitmap;
    }

    public void setBitmap(boolean bitmap) {
        this.bitmap = bitmap;
    }
}
