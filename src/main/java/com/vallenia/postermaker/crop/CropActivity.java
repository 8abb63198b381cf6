/*
 * Lets the user crop the image named by the "imageUri" extra to a fixed aspect ratio and hands it
 * to PosterActivityOld. Glide decodes the URI into a bitmap for the ImageCropView. Before changing
 * the frame, each ratio button checks isPossibleCrop and stores ratioFinal as height over width.
 * The crop button takes the cropped bitmap, and bitmapConvertToFile leaves it in the static
 * Constants.croppedBitmap while the ratio and fixed values go in the intent. onClickSaveButton
 * stores a crop rectangle that onClickRestoreButton later puts back.
 */
package com.vallenia.postermaker.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.vallenia.postermaker.PosterActivityOld;
import com.vallenia.postermaker.R;
import com.vallenia.postermaker.base.BaseActivity;
import com.vallenia.postermaker.utils.Constants;
import com.naver.android.helloyako.imagecrop.view.ImageCropView;

public class CropActivity extends BaseActivity {

    public static final String TAG = "CropActivity";
    public ImageCropView imageCropView;
    /**
     * Crop height divided by width, sent as the "ratio" extra; it starts at 1 to match the initial
     * square frame.
     */
    float ratioFinal = 1.0f;
    /**
     * Crop rectangle from the last onClickSaveButton; null before any save.
     */
    RectF savedState;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_crop);
        imageCropView = findViewById(R.id.image);

        // Loads asynchronously, so the view receives the bitmap only when onResourceReady runs,
        // after onCreate has returned.
        Glide.with(CropActivity.this)
                .asBitmap()
                .load(Uri.parse( getIntent().getExtras().getString("imageUri")))
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        imageCropView.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });

        // Square frame first, in line with ratioFinal starting at 1.
        imageCropView.setAspectRatio(1, 1);

        findViewById(R.id.ratio11btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isPossibleCrop(1, 1)){
                    ratioFinal = 1;
                    imageCropView.setAspectRatio(1, 1);
                }else {
                    Toast.makeText(CropActivity.this, R.string.can_not_crop, Toast.LENGTH_LONG).show();
                }

            }
        });

        findViewById(R.id.ratio34btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isPossibleCrop(3, 4)){
                    // 3:4 is taller than wide, so height over width is 4/3, stored as 1.33.
                    ratioFinal = 1.33F;
                    imageCropView.setAspectRatio(3, 4);
                }else {
                    Toast.makeText(CropActivity.this, R.string.can_not_crop, Toast.LENGTH_LONG).show();
                }

            }
        });

        findViewById(R.id.ratio43btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isPossibleCrop(4, 3)){
                    // 4:3 gives 3/4 = 0.75.
                    ratioFinal = 0.75F;
                    imageCropView.setAspectRatio(4, 3);
                }else {
                    Toast.makeText(CropActivity.this, R.string.can_not_crop, Toast.LENGTH_LONG).show();
                }

            }
        });

        findViewById(R.id.ratio169btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isPossibleCrop(16, 9)){
                    // 16:9 gives 9/16 = 0.5625.
                    ratioFinal = 0.5625F;
                    imageCropView.setAspectRatio(16, 9);
                }else {
                    Toast.makeText(CropActivity.this, R.string.can_not_crop, Toast.LENGTH_LONG).show();
                }

            }
        });

        findViewById(R.id.ratio916btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPossibleCrop(9, 16)){
                    // 9:16 gives 16/9, stored as 1.7777.
                    ratioFinal = 1.7777F;
                    imageCropView.setAspectRatio(9, 16);
                }else {
                    Toast.makeText(CropActivity.this, R.string.can_not_crop, Toast.LENGTH_LONG).show();
                }
            }
        });

        findViewById(R.id.crop_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A press during a scale gesture shows and hides the dialog and leaves everything
                // unchanged.
                showDialog();
                if (imageCropView.isChangingScale()) {
                    dismissDialog();
                    return;
                }
                // Crops at the current frame and zoom; a null result is reported with a toast
                // instead of moving on.
                Bitmap croppedBitmap = imageCropView.getCroppedImage();
                if (croppedBitmap != null) {
                    dismissDialog();
                    bitmapConvertToFile(croppedBitmap);
                }
                else{
                    dismissDialog();
                    Toast.makeText(CropActivity.this, R.string.fail_to_crop, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Makes a trial crop of the current frame just to measure it. Returns true when its width
     * reaches w or its height reaches h, and false when the crop is null. Example: a 2 by 3 crop
     * fails the 3:4 check (2 < 3 and 3 < 4) but passes 1:1 (2 >= 1).
     */
    public boolean isPossibleCrop(int w, int h){
        boolean isCrop = false;
        Bitmap croppedBitmap = imageCropView.getCroppedImage();
        if (croppedBitmap == null) {
            isCrop = false;
        }else{
            int bW = croppedBitmap.getWidth();
            int bH = croppedBitmap.getHeight();
            if ((bW >= w) || (bH >= h)){
                isCrop = true;
            }
        }
        return isCrop;
    }

    /**
     * Writes no file. It puts the bitmap in the static Constants.croppedBitmap and opens
     * PosterActivityOld with "gallery" as the source, the chosen ratio, an empty image URL and
     * position 0.
     */
    public void bitmapConvertToFile(final Bitmap croppedBitmap){
        showDialog();
        Constants.croppedBitmap = croppedBitmap;
        Intent i = new Intent(CropActivity.this, PosterActivityOld.class);
        i.putExtra("typeStr","gallery");
        i.putExtra("ratio",ratioFinal);
        i.putExtra("imgURL","");
        i.putExtra("position",0);
        startActivity(i);
        dismissDialog();
    }

    /**
     * Replaces any earlier save with the current crop rectangle.
     */
    public void onClickSaveButton(View view) {
        savedState = imageCropView.saveState();
        View restoreButton = findViewById(R.id.restore_btn);
        if (!restoreButton.isEnabled()) {
            restoreButton.setEnabled(true);
        }
    }

    public void onClickRestoreButton(View view) {
        // Restores the state kept by the last save; the button is enabled only after one.
        imageCropView.restoreState(savedState);
    }
}
