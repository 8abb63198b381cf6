/*
 * Shows a swatch for each ARGB color int in colorPickerColors by filling the row's image with a
 * ColorDrawable, and passes the tapped row position to an ItemListener.
 */
package com.vallenia.postermaker.adaptar;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenia.postermaker.R;

import java.util.ArrayList;
import java.util.List;

public class newcolorpickeradaptor extends RecyclerView.Adapter<newcolorpickeradaptor.ViewHolder> {
    Context mcontext;
    ItemListener listener;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.color_picker_view);
        }
    }

    /**
     * This is the caller's list itself, not a copy, and its size sets the row count.
     */
    private List<Integer> colorPickerColors;

    public newcolorpickeradaptor(Context mcontext, ArrayList<Integer> arrayListColors, ItemListener listener) {
        colorPickerColors = arrayListColors;
        this.mcontext = mcontext;
        this.listener = listener;
    }

    public newcolorpickeradaptor.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.color_picker_item_list, parent, false);
        return new ViewHolder(view);
    }

    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A new ColorDrawable is made on every bind; for example, 0xFFFF0000 draws opaque red.
        holder.imageView.setImageDrawable(new ColorDrawable(colorPickerColors.get(position)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The int position is boxed to Integer, and the listener receives the index, not
                // the color value.
                newcolorpickeradaptor.this.listener.onItemClick(position);
            }
        });
    }

    public int getItemCount() {
        return colorPickerColors.size();
    }
    public interface ItemListener {
        /**
         * Receives the row index boxed as an Integer.
         */
        void onItemClick(Integer position);
    }
}
