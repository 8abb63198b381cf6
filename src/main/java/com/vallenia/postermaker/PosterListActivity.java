/*
 * Shows four ways to start a poster. Two horizontal lists come from the background and texture
 * arrays in Constants, a third is a row of 26 colours resolved from resources, and a button picks
 * a photo from the gallery. A tap in any list goes through openEditor, which starts
 * PosterActivityOld with the base type, the tapped position, an image string and a ratio of 1. The
 * image string is the colour's int as text for colours and empty for the drawable lists. A gallery
 * pick instead returns through onActivityResult, which hands its URI string to CropActivity.
 */
package com.vallenia.postermaker;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenia.postermaker.adaptar.filterAdaptor;
import com.vallenia.postermaker.adaptar.newcolorpickeradaptor;
import com.vallenia.postermaker.base.BaseActivity;
import com.vallenia.postermaker.crop.CropActivity;
import com.vallenia.postermaker.utils.Constants;

import java.util.ArrayList;

/**
 * Lists the poster bases (backgrounds, textures, colours, own photo) and opens the editor on the pick.
 */
public class PosterListActivity extends BaseActivity {
    /**
     * Request code that ties the gallery result in onActivityResult back to the pick started
     * below.
     */
    private static final int PICK_IMAGE = 1;

    /**
     * Order matters: a tapped colour position indexes the list built from this array in the same
     * order.
     */
    private final int[] colorIds = {
            R.color.font_color_1, R.color.font_color_2, R.color.font_color_3, R.color.font_color_4,
            R.color.font_color_5, R.color.font_color_6, R.color.font_color_7, R.color.font_color_8,
            R.color.font_color_9, R.color.font_color_10, R.color.font_color_11, R.color.font_color_12,
            R.color.font_color_13, R.color.font_color_14, R.color.font_color_15, R.color.font_color_16,
            R.color.font_color_17, R.color.font_color_18, R.color.font_color_19, R.color.font_color_20,
            R.color.font_color_21, R.color.font_color_22, R.color.font_color_23, R.color.font_color_24,
            R.color.font_color_25, R.color.font_color_26};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_list);

        setBaseList(R.id.bg_rv, "backgrounds", Constants.bgArr);
        setBaseList(R.id.texture_rv, "textures", Constants.textureArr);

        final ArrayList<Integer> colors = new ArrayList<>();
        for (int id : colorIds) {
            // Resolved to ARGB ints once, in array order, so position k in the adapter is colour k
            // here.
            colors.add(getResources().getColor(id));
        }
        setList(R.id.colour_rv, new newcolorpickeradaptor(this, colors, new newcolorpickeradaptor.ItemListener() {
            @Override
            public void onItemClick(Integer position) {
                // The colour goes out as the decimal text of its int, e.g. opaque white 0xFFFFFFFF
                // is sent as "-1".
                openEditor("colour", position, String.valueOf(colors.get(position)));
            }
        }));

        findViewById(R.id.gallery_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
    }

    /**
     * Builds one drawable list; a tap opens the editor with typeStr and the tapped position, and
     * the name the adapter reports is not passed on.
     */
    private void setBaseList(int id, final String typeStr, int[] drawables) {
        filterAdaptor adapter = new filterAdaptor(this, new filterAdaptor.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position, String name) {
                openEditor(typeStr, position, "");
            }
        });
        setList(id, adapter);
        adapter.addAll(drawables);
    }

    private void setList(int id, RecyclerView.Adapter<?> adapter) {
        RecyclerView rv = findViewById(id);
        // Every list built here scrolls horizontally.
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv.setAdapter(adapter);
    }

    /**
     * Every list tap ends here; the ratio extra is the same height-over-width value a crop sends,
     * and 1 means square.
     */
    private void openEditor(String typeStr, int position, String imgURL) {
        Intent i = new Intent(this, PosterActivityOld.class);
        i.putExtra("typeStr", typeStr);
        i.putExtra("position", position);
        i.putExtra("imgURL", imgURL);
        i.putExtra("ratio", 1f);
        startActivity(i);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns RESULT_CANCELED, so nothing opens.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {
            Intent i = new Intent(this, CropActivity.class);
            // The URI goes as a string under imageUri, the extra CropActivityTest also uses to
            // open the crop screen.
            i.putExtra("imageUri", data.getData().toString());
            startActivity(i);
        }
    }
}
