/*
 * Runs a poster editor screen: onCreate picks the background from the launching Intent (a cropped
 * bitmap in Constants, a colour, or an indexed background or texture), then the toolbar opens
 * popups that add text, stickers, camera or gallery photos and a translucent overlay. Texts and
 * stickers are added as children of main_relative, and a child's visible border is what marks it
 * as selected: the line colour picker, double tap and text editing all act on bordered children.
 * Saving clears every border, captures main_relative into a bitmap, hands it over through the
 * static Constants.previewBitmap and opens PreviewActivity after an interstitial ad closes.
 * Placing a sticker, confirming text, opening the background list and opening the preview each run
 * only from an ad's close callback.
 */
package com.vallenia.postermaker;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.vallenia.postermaker.adaptar.filterAdaptor;
import com.vallenia.postermaker.adaptar.font_adaptor;
import com.vallenia.postermaker.adaptar.newcolorpickeradaptor;
import com.vallenia.postermaker.adaptar.stickers_adaptor;
import com.vallenia.postermaker.adaptar.stickerscat_adaptor;
import com.vallenia.postermaker.ads.InterstrialUtils;
import com.vallenia.postermaker.base.BaseActivity;
import com.vallenia.postermaker.utils.AspectRatioImageView;
import com.vallenia.postermaker.utils.Constants;
import com.vallenia.postermaker.widget.stickerview.ComponentInfo;
import com.vallenia.postermaker.widget.stickerview.ResizableStickerView;
import com.vallenia.postermaker.widget.textsticker.AutofitTextRel;
import com.vallenia.postermaker.widget.textsticker.TextInfo;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import uz.shift.colorpicker.LineColorPicker;
import uz.shift.colorpicker.OnColorChangedListener;

/**
 * Receives touch, delete and double-tap callbacks from both sticker and text views, because every
 * text and sticker added here registers this activity as its touch callback listener.
 */
public class PosterActivityOld extends BaseActivity implements ResizableStickerView.TouchEventListener, AutofitTextRel.TouchEventListener {
    /**
     * Toolbar buttons, plus main_relative, the container that receives every added text and
     * sticker view and that getfinalBitmap captures; tapping main_relative itself deselects
     * everything.
     */
    RelativeLayout add_text, add_sticker, select_effect, user_image, select_backgnd, main_relative;

    /**
     * centerImg shows the chosen background and trans_img the optional overlay from the effect
     * popup; both take the aspect ratio passed in the Intent.
     */
    AspectRatioImageView centerImg, trans_img;

    /**
     * Swatch strip fed from colorArr; it is shown while something is selected and recolours the
     * selected children through updateColor.
     */
    LineColorPicker colorPicker;

    /**
     * Path of the camera output file, stored with a file: prefix by createImageFile so that
     * Uri.parse in onActivityResult gives a file-scheme Uri.
     */
    private String mCurrentPhotoPath;
    /**
     * Last typeface picked in the text popup, starting as the first font in fontArr.
     */
    public Typeface tmpTypeface;

    /**
     * Resource colours offered in the text popup's colour and shadow grids; the adapter callbacks
     * return an index into this list.
     */
    public ArrayList<Integer> colorPickerColors;
    /**
     * Shadow colour for the text being edited; reset to the transparentblack resource each time
     * the text popup opens and copied into TextInfo on confirm.
     */
    Integer selectedColor;

    /**
     * Hex strings parsed once in onCreate with Color.parseColor into the picker's int colours; a
     * malformed entry would throw IllegalArgumentException when the screen starts.
     */
    String[] colorArr = new String[]{
            "#ffffff",
            "#cccccc", "#999999", "#666666", "#333333", "#000000",
            "#ffee90", "#ffd700", "#daa520", "#b8860b", "#b8860b",
            "#ccff66", "#adff2f", "#00fa9a", "#00ff7f", "#00ff00", "#32cd32", "#3cb371",
            "#99cccc", "#66cccc", "#339999", "#669999", "#006666", "#336666",
            "#ffcccc", "#ff9999", "#ff6666", "#ff3333", "#ff0033", "#cc0033"
    };

    /**
     * Category keys shown in the sticker popup; each is passed to Constants.getStickers, and the
     * first key fills the grid when the popup opens.
     */
    String[] stickerCatList = new String[]{
            "offer",
            "sale",
            "banner",
            "sports",
            "ribbon",
            "birth",
            "decorat",
            "party",
            "music",
            "festival",
            "love",
            "college",
            "circle",
            "coffee",
            "cares",
            "nature",
            "word",
            "hallow",
            "animal",
            "cartoon",
            "shape",
            "white",
    };

    /**
     * Overlay images for the effect popup; filterAdaptor is filled from this same array, so the
     * position it reports indexes straight back into it.
     */
    int[] categoryList = {
            R.drawable.o1, R.drawable.o2, R.drawable.o3, R.drawable.o4, R.drawable.o5, R.drawable.o6, R.drawable.o7, R.drawable.o8, R.drawable.o9, R.drawable.o10,
            R.drawable.o11, R.drawable.o12, R.drawable.o13, R.drawable.o14, R.drawable.o15, R.drawable.o16, R.drawable.o17, R.drawable.o18, R.drawable.o19, R.drawable.o20,
            R.drawable.o21, R.drawable.o22, R.drawable.o23, R.drawable.o24, R.drawable.o25, R.drawable.o26, R.drawable.o27, R.drawable.o28, R.drawable.o29, R.drawable.o30,
            R.drawable.o31};


    /**
     * Typefaces loaded from fontArr in onCreate in the same order, so one index picks both the
     * typeface shown and the asset path saved in TextInfo.
     */
    ArrayList<Typeface> fontStyleArr = new ArrayList<>();
    /**
     * Index into both fontStyleArr and fontArr; as a field it keeps the last pick across text
     * popups, and it is what the confirmed TextInfo records as the font.
     */
    Integer selectedFontIndex = 0;

    /**
     * Asset paths for the fonts; the order must match fontStyleArr, and each entry must exist in
     * assets because Typeface.createFromAsset throws at startup when an asset is not found.
     */
    String[] fontArr = new String[]{
            "fonts/font1.ttf",
            "fonts/font2.ttf",
            "fonts/font3.ttf",
            "fonts/font4.ttf",
            "fonts/font5.ttf",
            "fonts/font6.ttf",
            "fonts/font7.ttf",
            "fonts/font8.ttf",
            "fonts/font9.TTF",
            "fonts/font10.ttf",
            "fonts/font11.ttf",
            "fonts/font12.ttf",
            "fonts/font13.ttf",
            "fonts/font14.ttf",
            "fonts/font15.ttf",
            "fonts/font16.ttf",
            "fonts/font17.ttf",
            "fonts/font18.ttf",
            "fonts/font19.ttf",
            "fonts/font20.TTF",
    };

    /**
     * Requires the extras typeStr and ratio: a null extras Bundle or a missing typeStr throws
     * here. imgURL is read only in the colour branch, and position, defaulting to 0, only for
     * backgrounds and textures.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        hideStatusBar();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_old);
        if (savedInstanceState != null) {
            mCurrentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
        }

        Bundle bundle = getIntent().getExtras();

        centerImg = findViewById(R.id.centerImg);
        trans_img = findViewById(R.id.trans_img);
        add_text = findViewById(R.id.add_text);
        add_sticker = findViewById(R.id.add_sticker);
        select_effect = findViewById(R.id.select_effect);
        user_image = findViewById(R.id.user_image);
        select_backgnd = findViewById(R.id.select_backgnd);
        colorPicker = findViewById(R.id.picker);
        main_relative = findViewById(R.id.main_relative);

        ImageView btn_done = findViewById(R.id.btn_done);

        tmpTypeface = Typeface.createFromAsset(getAssets(), fontArr[0]);

        // Loads fontArr entries 0 to 19, one per line; adding a font means extending both fontArr
        // and this list so the two stay index-aligned.
        fontStyleArr.add(Typeface.createFromAsset(getAssets(), fontArr[0]));
        fontStyleArr.add(Typeface.createFromAsset(getAssets(), fontArr[1]));
        fontStyleArr.add(Typeface.createFromAsset(getAssets(), fontArr[2]));
        fontStyleArr.add(Typeface.createFromAsset(getAssets(), fontArr[3]));
        fontStyleArr.add(Typeface.createFromAsset(getAssets(), fontArr[4]));
        fontStyleArr.add(Typeface.createFromAsset(getAssets(), fontArr[5]));
        fontStyleArr.add(Typeface.createFromAsset(getAssets(), fontArr[6]));
        fontStyleArr.add(Typeface.createFromAsset(getAssets(), fontArr[7]));
        fontStyleArr.add(Typeface.createFromAsset(getAssets(), fontArr[8]));
        fontStyleArr.add(Typeface.createFromAsset(getAssets(), fontArr[9]));
        fontStyleArr.add(Typeface.createFromAsset(getAssets(), fontArr[10]));
        fontStyleArr.add(Typeface.createFromAsset(getAssets(), fontArr[11]));
        fontStyleArr.add(Typeface.createFromAsset(getAssets(), fontArr[12]));
        fontStyleArr.add(Typeface.createFromAsset(getAssets(), fontArr[13]));
        fontStyleArr.add(Typeface.createFromAsset(getAssets(), fontArr[14]));
        fontStyleArr.add(Typeface.createFromAsset(getAssets(), fontArr[15]));
        fontStyleArr.add(Typeface.createFromAsset(getAssets(), fontArr[16]));
        fontStyleArr.add(Typeface.createFromAsset(getAssets(), fontArr[17]));
        fontStyleArr.add(Typeface.createFromAsset(getAssets(), fontArr[18]));
        fontStyleArr.add(Typeface.createFromAsset(getAssets(), fontArr[19]));

        // Fills colorPickerColors from 26 colour resources; this order is the order the text
        // popup's grids show and the index their callbacks report.
        colorPickerColors = new ArrayList<>();
        colorPickerColors.add(getResources().getColor(R.color.font_color_1));
        colorPickerColors.add(getResources().getColor(R.color.font_color_2));
        colorPickerColors.add(getResources().getColor(R.color.font_color_3));
        colorPickerColors.add(getResources().getColor(R.color.font_color_4));
        colorPickerColors.add(getResources().getColor(R.color.font_color_5));
        colorPickerColors.add(getResources().getColor(R.color.font_color_6));
        colorPickerColors.add(getResources().getColor(R.color.font_color_7));
        colorPickerColors.add(getResources().getColor(R.color.font_color_8));
        colorPickerColors.add(getResources().getColor(R.color.font_color_9));
        colorPickerColors.add(getResources().getColor(R.color.font_color_10));
        colorPickerColors.add(getResources().getColor(R.color.font_color_11));
        colorPickerColors.add(getResources().getColor(R.color.font_color_12));
        colorPickerColors.add(getResources().getColor(R.color.font_color_13));
        colorPickerColors.add(getResources().getColor(R.color.font_color_14));
        colorPickerColors.add(getResources().getColor(R.color.font_color_15));
        colorPickerColors.add(getResources().getColor(R.color.font_color_16));
        colorPickerColors.add(getResources().getColor(R.color.font_color_17));
        colorPickerColors.add(getResources().getColor(R.color.font_color_18));
        colorPickerColors.add(getResources().getColor(R.color.font_color_19));
        colorPickerColors.add(getResources().getColor(R.color.font_color_20));
        colorPickerColors.add(getResources().getColor(R.color.font_color_21));
        colorPickerColors.add(getResources().getColor(R.color.font_color_22));
        colorPickerColors.add(getResources().getColor(R.color.font_color_23));
        colorPickerColors.add(getResources().getColor(R.color.font_color_24));
        colorPickerColors.add(getResources().getColor(R.color.font_color_25));
        colorPickerColors.add(getResources().getColor(R.color.font_color_26));

        // typeStr chooses the background source below; comparisons ignore case, and any value
        // other than gallery, colour or backgrounds falls through to the texture branch.
        String typestr = bundle.getString("typeStr");
        String imgurl = getIntent().getStringExtra("imgURL");
        int position = getIntent().getIntExtra("position", 0);
        // Bundle.getFloat returns 0 when ratio is absent.
        float ratio = bundle.getFloat("ratio");

        // Both image views get the same ratio, so the overlay is sized like the background.
        centerImg.setAspectRatio(ratio);
        trans_img.setAspectRatio(ratio);

        if (typestr.equalsIgnoreCase("gallery")) {
            // The gallery flow hands the cropped image over through the static
            // Constants.croppedBitmap; when it is null the screen is finished with a message,
            // though the rest of onCreate still runs before the finish takes effect.
            if (Constants.croppedBitmap != null) {
                centerImg.setImageBitmap(Constants.croppedBitmap);
            } else {
                finish();
                Toast.makeText(this, "Please select another image!", Toast.LENGTH_LONG).show();
            }
        } else if (typestr.equalsIgnoreCase("colour")) {
            // Here imgURL holds a colour int as decimal text; for example "-65536" parses to
            // 0xFFFF0000, and non-numeric text throws NumberFormatException.
            ColorDrawable colorDrawable = new ColorDrawable(Integer.parseInt(imgurl));
            Glide.with(this).load(colorDrawable).centerCrop().into(centerImg);
        } else if (typestr.equalsIgnoreCase("backgrounds")) {
            // position indexes Constants.bgArr here and Constants.textureArr in the else branch; a
            // position past the end of the array throws.
            Glide.with(this).load(Constants.bgArr[position]).centerCrop().into(centerImg);
        } else {
            Glide.with(this).load(Constants.textureArr[position]).centerCrop().into(centerImg);
        }

        // Converts colorArr to ints once and keeps the order, so swatch i is colorArr[i].
        int[] newColorArr = new int[colorArr.length];
        for (int i = 0; i < newColorArr.length; i++) {
            newColorArr[i] = Color.parseColor(colorArr[i]);
        }

        colorPicker.setColors(newColorArr);
        // Each colour change is applied at once to every selected text and sticker.
        colorPicker.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int i) {
                updateColor(i);
            }
        });

        add_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openeAddTextPopup(false, "");
            }
        });

        add_sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openstickerPopup();
            }
        });

        select_effect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openeffectPopup();
            }
        });

        user_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addImagePopup();
            }
        });

        select_backgnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The background list starts only from the ad's close callback, and this editor is
                // not finished, so it stays on the back stack.
                InterstrialUtils.getSharedInstance().showInterstrialAd(PosterActivityOld.this, false, new InterstrialUtils.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        startActivity(new Intent(PosterActivityOld.this, PosterListActivity.class));
                    }
                });
            }
        });


        // Tapping the container where no child takes the touch deselects all children and hides
        // the colour picker.
        main_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTouchApply();
            }
        });
        // Borders are cleared before SaveTask captures main_relative, so selection borders are not
        // part of the saved image.
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeImageViewControll();
                new SaveTask().execute();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept so a photo can still be found if this screen is recreated while the camera is open.
        outState.putString("mCurrentPhotoPath", mCurrentPhotoPath);
    }

    /**
     * Called when the empty container is tapped; it does the same as removeImageViewControll.
     */
    public void onTouchApply() {
        removeImageViewControll();
    }

    /**
     * Deselects by hiding the border of every AutofitTextRel and ResizableStickerView child and
     * skips other children. Because border visibility is the selection flag, updateColor,
     * onDoubleTap and text editing then act on nothing until a new touch or add.
     */
    public void removeImageViewControll() {
        if (colorPicker.getVisibility() == View.VISIBLE) {
            colorPicker.setVisibility(View.GONE);
        }

        int cnt = main_relative.getChildCount();

        for (int i = 0; i < cnt; ++i) {
            View v = main_relative.getChildAt(i);
            if (v instanceof AutofitTextRel) {
                ((AutofitTextRel) v).setBorderVisibility(false);
            }

            if (v instanceof ResizableStickerView) {
                ((ResizableStickerView) v).setBorderVisibility(false);
            }
        }
    }

    /**
     * Applies colour i to every child whose border is visible: texts get it as text colour,
     * stickers through setColor. With nothing selected the call changes nothing.
     */
    public void updateColor(int i) {
        int cnt = main_relative.getChildCount();

        for (int j = 0; j < cnt; ++j) {
            View v = main_relative.getChildAt(j);

            if (v instanceof AutofitTextRel) {
                if (((AutofitTextRel) v).getBorderVisibility()) {
                    ((AutofitTextRel) v).setTextColor(i);
                }
            }

            if (v instanceof ResizableStickerView) {
                if (((ResizableStickerView) v).getBorderVisbilty()) {
                    ((ResizableStickerView) v).setColor(i);
                }
            }
        }
    }

    /**
     * Renders main_relative into a new bitmap through the view drawing cache and returns that
     * copy.
     */
    public Bitmap getfinalBitmap() {

        Bitmap returnedBitmap;

        main_relative.setDrawingCacheEnabled(true);
        main_relative.buildDrawingCache();
        Bitmap bmp = main_relative.getDrawingCache();
        // copy with true gives a mutable bitmap in the cache's config; it is taken before
        // destroyDrawingCache frees the cache, so the result outlives it.
        returnedBitmap = bmp.copy(bmp.getConfig(), true);

        main_relative.destroyDrawingCache(); // clear drawing cache

        Canvas canvas = new Canvas(returnedBitmap);
        canvas.drawBitmap(returnedBitmap, 0, 0, null);
        canvas.save();
        canvas.restore();

        return returnedBitmap;
    }

    /**
     * Hides the colour picker when a child reports deletion; it comes back on the next touch down
     * or add.
     */
    @Override
    public void onDelete() {
        if (colorPicker.getVisibility() == View.VISIBLE) {
            colorPicker.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEdit(View view, Uri uri) {

    }

    /**
     * Opens the text editor in edit mode, prefilled with the content of each selected text; with
     * one selected text that gives one popup, with none nothing opens. Stickers are ignored here.
     */
    @Override
    public void onDoubleTap() {
        int cnt = main_relative.getChildCount();
        for (int j = 0; j < cnt; ++j) {
            View v = main_relative.getChildAt(j);
            if (v instanceof AutofitTextRel) {
                if (((AutofitTextRel) v).getBorderVisibility()) {
                    openeAddTextPopup(true, ((AutofitTextRel) v).getText());
                }
            }
        }
    }

    /**
     * Touching any sticker or text selects it and shows the colour picker so the touched item can
     * be recoloured.
     */
    @Override
    public void onTouchDown(View view) {
        if (colorPicker.getVisibility() == View.GONE) {
            colorPicker.setVisibility(View.VISIBLE);
        }
        if (view instanceof AutofitTextRel) {
            ((AutofitTextRel) view).setBorderVisibility(true);
        } else if (view instanceof ResizableStickerView) {
            ((ResizableStickerView) view).setBorderVisibility(true);
        }
    }

    @Override
    public void onTouchUp(View view) {

    }

    /**
     * Shows a dialog sized to the screen width that offers camera or gallery; each choice
     * dismisses the dialog first, then asks for permissions, and the picked image arrives in
     * onActivityResult.
     */
    public void addImagePopup() {
        final Dialog dialog = new Dialog(this);

        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        // requestWindowFeature has to come before setContentView, or the dialog throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.addimagelayout);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(Constants.getscreenwidth(this), ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout camera_img = dialog.getWindow().findViewById(R.id.camera_img);
        LinearLayout gallery_img = dialog.getWindow().findViewById(R.id.gallery_img);

        camera_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                requestCameraPermission();
            }
        });

        gallery_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                requestStoragePermission();
            }
        });
        dialog.show();
    }

    /**
     * Asks for read and write storage; when granted the gallery chooser opens, and on denial the
     * handler's default onDenied runs before showSettingsDialog.
     */
    public void requestStoragePermission() {
        String rationale = "Please provide all permission to use the features of this app.";
        Permissions.Options options = new Permissions.Options()
                .setRationaleDialogTitle("Info")
                .setSettingsDialogTitle("Warning");

        Permissions.check(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, rationale, options, new PermissionHandler() {
            @Override
            public void onGranted() {
                opengallary();
            }

            @Override
            public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                super.onDenied(context, deniedPermissions);
                showSettingsDialog();
            }
        });
    }

    /**
     * Request code 2 routes the result to the gallery branch of onActivityResult; the chooser lets
     * the user pick which app supplies the image.
     */
    public void opengallary() {

        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Select File"), 2);
    }

    /**
     * Asks for camera and write storage, the latter because createImageFile writes into the public
     * Pictures directory; denial goes to showSettingsDialog.
     */
    public void requestCameraPermission() {
        String rationale = "Please provide all permission to use the features of this app.";
        Permissions.Options options = new Permissions.Options().setRationaleDialogTitle("Info").setSettingsDialogTitle("Warning");
        Permissions.check(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, rationale, options, new PermissionHandler() {
            @Override
            public void onGranted() {
                opencamera();
            }

            @Override
            public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                super.onDenied(context, deniedPermissions);
                showSettingsDialog();
            }
        });
    }

    /**
     * Does nothing when no app handles ACTION_IMAGE_CAPTURE, and only shows a toast when the file
     * can't be created. The FileProvider authority, package name plus .provider, has to match a
     * provider declared in the manifest, or getUriForFile throws IllegalArgumentException.
     */
    public void opencamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                Toast.makeText(this, "Could not create a file for the photo!", Toast.LENGTH_LONG).show();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                Uri photoURI = FileProvider.getUriForFile(getActivity(), getPackageName() + ".provider",
                        photoFile);
                // With EXTRA_OUTPUT the camera app writes the image into photoURI and the result
                // Intent may carry no data, so onActivityResult reads mCurrentPhotoPath instead.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(takePictureIntent, 1);
            }
        }
    }


    /**
     * Creates an empty file in the public Pictures directory; createTempFile puts generated
     * characters between the JPEG_ timestamp prefix and .jpg, so two calls within the same second
     * still get different names. Throws IOException when the directory can't be written.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);

        // The file: prefix makes Uri.parse in onActivityResult produce a file-scheme Uri for this
        // path.
        mCurrentPhotoPath = "file:" + image.getAbsolutePath();
        return image;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks leave the editor unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 2) {
            // For the gallery pick, getData is the Uri of the chosen image.
            Uri selectedImage = data.getData();
            gotoCrop(selectedImage, false);
        } else if (requestCode == 1) {
            // mCurrentPhotoPath comes from createImageFile, kept across recreation by
            // onSaveInstanceState. Request code 1 matches opencamera.
            gotoCrop(Uri.parse(mCurrentPhotoPath), true);
        }
    }


    /**
     * Adds the picked or captured image as a new sticker from its Uri, at the default size and
     * position, with no bitmap and the bitmap flag false.
     */
    private void gotoCrop(Uri path, boolean check) {
        addSticker(0, null, path, false);
    }

    /**
     * Opens a full-screen focusable popup with a horizontal category strip above a three-column
     * sticker grid. Tapping a category passes its key to Constants.getStickers and gives the
     * result to the grid adapter; tapping a sticker shows an ad, and only its close callback
     * dismisses the popup and adds the sticker.
     */
    public void openstickerPopup() {
        if (stickerCatList.length > 0) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View customView = layoutInflater.inflate(R.layout.show_stiker_layout, null);

            final PopupWindow popupWindow = new PopupWindow(this);
            popupWindow.setContentView(customView);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setFocusable(true);
            popupWindow.showAtLocation(customView, Gravity.TOP, 0, 0);

            RecyclerView sticker_Rv = customView.findViewById(R.id.sticker_Rv);
            ImageView backBtn = customView.findViewById(R.id.backBtn);
            RecyclerView stickerCatRv = customView.findViewById(R.id.stickerCatRv);

            final stickers_adaptor stickers_adpt = new stickers_adaptor(this, new stickers_adaptor.OnClickListerner() {
                @Override
                public void onItemClick(final int i) {
                    InterstrialUtils.getSharedInstance().showInterstrialAd(PosterActivityOld.this, false, new InterstrialUtils.AdCloseListener() {
                        @Override
                        public void onAdClosed() {
                            popupWindow.dismiss();
                            // The adapter position is passed as the sticker id, with no Uri or
                            // bitmap and the bitmap flag true.
                            addSticker(i, null, null, true);
                        }
                    });
                }
            });
            sticker_Rv.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
            sticker_Rv.setAdapter(stickers_adpt);

            stickerCatRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            final stickerscat_adaptor stickerscat_adaptor = new stickerscat_adaptor(this, new stickerscat_adaptor.OnClickListerner() {
                @Override
                public void onItemClick(String type) {
                    stickers_adpt.addAll(Constants.getStickers(type));
                }
            });
            stickerCatRv.setAdapter(stickerscat_adaptor);
            stickerscat_adaptor.addAll(stickerCatList);
            // The grid starts on the first category before any category is tapped.
            stickers_adpt.addAll(Constants.getStickers(stickerCatList[0]));

            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });
        } else {
            Toast.makeText(this, "Getting stickers. Try after some times", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a ComponentInfo for a 140dp square centred in main_relative and adds a
     * ResizableStickerView for it, selected and wired to this activity. Example: if main_relative
     * is 1080 px wide and dpToPx(this, 70) returns 210, POS_X is 540 - 210 = 330 and the 420 px
     * box spans 330 to 750, centred on 540. It relies on main_relative having been laid out, as a
     * width of 0 gives a negative position.
     */
    public void addSticker(int sticker, Bitmap bitmap, Uri uri, boolean isBitmap) {
        if (colorPicker.getVisibility() == View.GONE) {
            colorPicker.setVisibility(View.VISIBLE);
        }

        ComponentInfo comp = new ComponentInfo();
        comp.setBitmap(isBitmap);
        comp.setPOS_X(main_relative.getWidth() / 2 - Constants.dpToPx(this, 70));
        comp.setPOS_Y(main_relative.getHeight() / 2 - Constants.dpToPx(this, 70));
        comp.setWIDTH(Constants.dpToPx(this, 140));
        comp.setHEIGHT(Constants.dpToPx(this, 140));
        comp.setROTATION(0);
        comp.setRES_ID(sticker);
        comp.setRES_URI(uri);
        comp.setBITMAP(bitmap);
        comp.setCOLORTYPE("colored");
        comp.setTYPE("STICKER");
        ResizableStickerView st_view = new ResizableStickerView(this);
        st_view.setComponentInfo(comp);

        // The listener and border are set after addView; the border makes the new sticker part of
        // the selection, so the visible colour picker acts on it at once.
        main_relative.addView(st_view);
        st_view.setOnTouchCallbackListener(this);
        st_view.setBorderVisibility(true);
    }

    /**
     * Opens a full-screen overlay picker: choosing an item shows trans_img with that image at
     * alpha 0.5, the seek bar sets transparency on release, back removes the overlay by hiding
     * trans_img, and done keeps it.
     */
    public void openeffectPopup() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View customView = layoutInflater.inflate(R.layout.show_effect_layout, null);

        final PopupWindow popupWindow = new PopupWindow(this);
        popupWindow.setContentView(customView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.showAtLocation(customView, Gravity.TOP, 0, 0);

        ImageView donwBtn = customView.findViewById(R.id.donwBtn);
        ImageView backBtn = customView.findViewById(R.id.backBtn);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                trans_img.setVisibility(View.GONE);
            }
        });

        RecyclerView filterRv = customView.findViewById(R.id.filterRv);
        AppCompatSeekBar seekbar = customView.findViewById(R.id.seekbar);

        filterAdaptor cadapter = new filterAdaptor(this, new filterAdaptor.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position, String name) {
                trans_img.setVisibility(View.VISIBLE);
                Glide.with(PosterActivityOld.this).load(categoryList[position]).centerCrop().into(trans_img);
                // Any new pick resets the overlay to half opacity.
                setImageOverlay(0.5f);
            }
        });
        filterRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        filterRv.setItemAnimator(new DefaultItemAnimator());
        filterRv.setAdapter(cadapter);
        cadapter.addAll(categoryList);

        // Progress is transparency in percent, (1 - alpha) * 100: alpha 0.5 gives 50 and alpha 1
        // gives 0. It is set from the overlay's alpha when the popup opens.
        seekbar.setProgress(-(int) ((trans_img.getAlpha() - 1) * 100));
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Inverse of the mapping above: progress 30 gives alpha 1 - 0.3 = 0.7. It is
                // applied on release only, as onProgressChanged does nothing while dragging.
                trans_img.setAlpha(1 - ((float) seekBar.getProgress() / (float) 100));
            }
        });

        donwBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Sets overlay opacity, from 0 for invisible to 1 for opaque.
     */
    public void setImageOverlay(float alpha) {
        trans_img.setAlpha(alpha);

    }


    /**
     * check true means editing the selected text, false adding a new one, and str prefills the
     * field. The popup has four panels, keyboard, font list, text colour grid and shadow colour
     * grid with a radius bar, and opening one hides the other three. Confirming shows an ad, and
     * the TextInfo is built from the EditText's current state inside the ad's close callback.
     */
    public void openeAddTextPopup(final boolean check, String str) {
        selectedColor = getResources().getColor(R.color.transparentblack);

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View customView = layoutInflater.inflate(R.layout.show_addtext_layout, null);

        final PopupWindow popupWindow = new PopupWindow(this);
        popupWindow.setContentView(customView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.showAtLocation(customView, Gravity.TOP, 0, 0);

        ImageView backBtn = customView.findViewById(R.id.backBtn);
        TextView doneTv = customView.findViewById(R.id.doneTv);
        final EditText addtextET = customView.findViewById(R.id.addtextET);

        LinearLayout keyboard_layout = customView.findViewById(R.id.keyboard_layout);
        LinearLayout textFont_layout = customView.findViewById(R.id.textFont_layout);
        LinearLayout textColor_layout = customView.findViewById(R.id.textColor_layout);
        LinearLayout textShadowInLayout = customView.findViewById(R.id.textShadowInLayout);
        final LinearLayout textFontInLayout = customView.findViewById(R.id.textFontInLayout);
        final LinearLayout colorFontInLayout = customView.findViewById(R.id.colorFontInLayout);
        LinearLayout textShadow_layout = customView.findViewById(R.id.textShadow_layout);

        RecyclerView fontStyleRv = customView.findViewById(R.id.fontStyleRv);
        // A font pick styles the EditText and records the index later saved as the font path.
        font_adaptor adaptor = new font_adaptor(this, fontStyleArr, new font_adaptor.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                selectedFontIndex = i;
                addtextET.setTypeface(fontStyleArr.get(i));
                tmpTypeface = fontStyleArr.get(i);
            }
        });
        fontStyleRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        fontStyleRv.setHasFixedSize(true);
        fontStyleRv.setAdapter(adaptor);

        RecyclerView fontColorRv = customView.findViewById(R.id.fontColorRv);
        // Colour choices are laid out in three rows that scroll horizontally; the callback's
        // Integer is an index into colorPickerColors.
        fontColorRv.setLayoutManager(new GridLayoutManager(getActivity(), 3, RecyclerView.HORIZONTAL, false));
        fontColorRv.setHasFixedSize(true);
        newcolorpickeradaptor adaptor1 = new newcolorpickeradaptor(this, colorPickerColors, new newcolorpickeradaptor.ItemListener() {
            @Override
            public void onItemClick(Integer integer) {
                addtextET.setTextColor(colorPickerColors.get(integer));
            }
        });
        fontColorRv.setAdapter(adaptor1);


        RecyclerView textshoadowRv = customView.findViewById(R.id.textshoadowRv);
        SeekBar fontShadowseekbar = customView.findViewById(R.id.fontShadowseekbar);
        // The radius bar starts at 20, but no shadow is drawn until a shadow colour is picked or
        // the bar is released.
        fontShadowseekbar.setProgress(20);
        textshoadowRv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        textshoadowRv.setHasFixedSize(true);
        newcolorpickeradaptor adaptor2 = new newcolorpickeradaptor(this, colorPickerColors, new newcolorpickeradaptor.ItemListener() {
            @Override
            public void onItemClick(Integer integer) {
                selectedColor = colorPickerColors.get(integer);
                // Picking a shadow colour sets radius 30 whatever the bar shows; releasing the bar
                // later sets radius progress / 2 with the chosen colour.
                addtextET.setShadowLayer(30, 0, 0, selectedColor);
            }
        });
        textshoadowRv.setAdapter(adaptor2);

        fontShadowseekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Integer division: progress 20 gives radius 10, and progress 25 gives 12.
                addtextET.setShadowLayer(seekBar.getProgress() / 2, 0, 0, selectedColor);
            }
        });

        // Returning true consumes every touch, so the EditText's own touch handling does not run;
        // on finger up the panels close, and focus and keyboard come from showSoftKeyboard.
        addtextET.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    textFontInLayout.setVisibility(View.GONE);
                    colorFontInLayout.setVisibility(View.GONE);
                    textShadowInLayout.setVisibility(View.GONE);
                    showSoftKeyboard(addtextET);
                }
                return true;
            }
        });

        keyboard_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textFontInLayout.setVisibility(View.GONE);
                colorFontInLayout.setVisibility(View.GONE);
                textShadowInLayout.setVisibility(View.GONE);
                showSoftKeyboard(addtextET);
            }
        });

        // Hides the keyboard and then shows only the font panel; the colour and shadow tabs below
        // follow the same pattern for their panels.
        textFont_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard(addtextET);
                colorFontInLayout.setVisibility(View.GONE);
                textShadowInLayout.setVisibility(View.GONE);
                textFontInLayout.setVisibility(View.VISIBLE);
            }
        });

        textColor_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard(addtextET);
                textFontInLayout.setVisibility(View.GONE);
                textShadowInLayout.setVisibility(View.GONE);
                colorFontInLayout.setVisibility(View.VISIBLE);
            }
        });

        textShadow_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard(addtextET);
                textFontInLayout.setVisibility(View.GONE);
                colorFontInLayout.setVisibility(View.GONE);
                textShadowInLayout.setVisibility(View.VISIBLE);
            }
        });

        // Back discards the edit: the popup closes and no text is added or changed.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        // In edit mode the old text is filled in with the cursor at its end; an empty str leaves
        // the field as laid out.
        if (!str.isEmpty()) {
            addtextET.setText(str);
            addtextET.setSelection(addtextET.getText().length());
        }

        doneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InterstrialUtils.getSharedInstance().showInterstrialAd(PosterActivityOld.this, false, new InterstrialUtils.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        popupWindow.dismiss();
                        TextInfo info = new TextInfo();

                        // The box is 250dp by 140dp, with its top-left corner 70dp left of and
                        // above the centre of main_relative.
                        info.setPOS_X(main_relative.getWidth() / 2 - Constants.dpToPx(PosterActivityOld.this, 70));
                        info.setPOS_Y(main_relative.getHeight() / 2 - Constants.dpToPx(PosterActivityOld.this, 70));
                        info.setWIDTH(Constants.dpToPx(PosterActivityOld.this, 250));
                        info.setHEIGHT(Constants.dpToPx(PosterActivityOld.this, 140));
                        info.setTEXT(addtextET.getText().toString());
                        // The font is stored as its asset path, chosen by selectedFontIndex.
                        info.setFONT_NAME(fontArr[selectedFontIndex]);
                        // Colour and shadow come from the EditText itself, so they record whatever
                        // the panels last applied; SHADOW_PROG gets the radius cast to int, for
                        // example 12.0 becomes 12.
                        info.setTEXT_COLOR(addtextET.getCurrentTextColor());
                        info.setTEXT_ALPHA(100);
                        info.setSHADOW_COLOR(selectedColor);
                        info.setSHADOW_PROG((int) addtextET.getShadowRadius());
                        info.setBG_COLOR(Color.TRANSPARENT);
                        info.setBG_DRAWABLE("0");
                        info.setBG_ALPHA(255);
                        info.setROTATION(0);
                        addTextSticker(check, info);
                    }
                });
            }
        });
    }

    /**
     * Shows the colour picker, then either updates the selected text or adds a new one, depending
     * on check.
     */
    public void addTextSticker(boolean check, TextInfo info) {
        if (colorPicker.getVisibility() == View.GONE) {
            colorPicker.setVisibility(View.VISIBLE);
        }

        // When editing, the new info is applied to the AutofitTextRel with a visible border, the
        // selected one; other texts keep theirs.
        if (check) {
            int cnt = main_relative.getChildCount();
            for (int j = 0; j < cnt; ++j) {
                View v = main_relative.getChildAt(j);
                if (v instanceof AutofitTextRel && ((AutofitTextRel) v).getBorderVisibility()) {
                    ((AutofitTextRel) v).setTextInfo(info);
                }
            }
        } else {
            // A new text is added, wired to this activity and bordered, so it becomes part of the
            // selection.
            AutofitTextRel autofitTextRel = new AutofitTextRel(this);
            main_relative.addView(autofitTextRel);
            autofitTextRel.setTextInfo(info);
            autofitTextRel.setOnTouchCallbackListener(this);
            autofitTextRel.setBorderVisibility(true);
        }
    }

    /**
     * HIDE_IMPLICIT_ONLY hides the keyboard only when it was not shown explicitly;
     * showSoftKeyboard uses SHOW_IMPLICIT, so the two calls match.
     */
    public void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * The keyboard is requested only when the view actually takes focus.
     */
    public void showSoftKeyboard(View view) {
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }


    /**
     * The preview screen reads the image from the static Constants.previewBitmap; this editor
     * finishes once the preview starts, so going back does not return here.
     */
    private void gotopreview(Bitmap finalbm) {
        Constants.previewBitmap = finalbm;

        InterstrialUtils.getSharedInstance().showInterstrialAd(PosterActivityOld.this, false, new InterstrialUtils.AdCloseListener() {
            @Override
            public void onAdClosed() {
                Intent intent = new Intent(PosterActivityOld.this, PreviewActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * The capture runs in onPreExecute, as views may only be drawn on the UI thread, and
     * navigation happens in onPostExecute on the UI thread. The returned Integer is ignored.
     */
    private class SaveTask extends AsyncTask<Void, Void, Integer> {
        /**
         * Bitmap captured in onPreExecute and handed to gotopreview in onPostExecute.
         */
        private Bitmap finalbm;

        @Override
        public void onPreExecute() {

            // The dialog is shown first; the capture that follows runs synchronously on the UI
            // thread.
            showDialog();
            super.onPreExecute();
            finalbm = getfinalBitmap();
        }

        @Override
        public void onPostExecute(final Integer success) {
            super.onPostExecute(success);
            gotopreview(finalbm);
        }

        @Override
        public Integer doInBackground(final Void... params) {
            // No background work is done; returning at once makes onPostExecute follow right after
            // the capture.
            return 0;
        }
    }

}
