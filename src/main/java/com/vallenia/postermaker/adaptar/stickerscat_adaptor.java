/*
 * Shows sticker category names as a list in which exactly one row is highlighted. selectedpos
 * records the highlighted index and starts at 0, so the first category is highlighted before any
 * tap. A tap moves the highlight, rebinds all rows and passes the category name string to
 * OnClickListerner.
 */
package com.vallenia.postermaker.adaptar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenia.postermaker.R;

public class stickerscat_adaptor extends RecyclerView.Adapter<stickerscat_adaptor.ViewHolder> {
    Context context;
    public stickerscat_adaptor.OnClickListerner onclick;
    /**
     * Holds the category names that are shown as row text and returned on click; it stays empty
     * until addAll.
     */
    private String[] mResIds = new String[0];
    int selectedpos = 0;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView cat_name;
        public View devider_view;
        public LinearLayout main_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            this.devider_view = itemView.findViewById(R.id.devider_view);
            this.cat_name = itemView.findViewById(R.id.cat_name);
            this.main_layout = itemView.findViewById(R.id.main_layout);
        }
    }

    public interface OnClickListerner {
        void onItemClick(String resId);
    }

    public stickerscat_adaptor(Context context, stickerscat_adaptor.OnClickListerner onclick) {
        this.context = context;
        this.onclick = onclick;
    }

    /**
     * Replaces the names but leaves selectedpos unchanged, so the same index stays highlighted in
     * the new array.
     */
    public void addAll(String[] arr) {
        this.mResIds = arr;
        notifyDataSetChanged();
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.stickercat_item, parent, false));
    }

    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Both branches set the visibility and the background, because recycled holders may still
        // carry the previous row's highlight.
        if (position == this.selectedpos) {
            holder.devider_view.setVisibility(View.VISIBLE);
            holder.main_layout.setBackgroundColor(this.context.getResources().getColor(R.color.white_selected));
        } else {
            holder.devider_view.setVisibility(View.GONE);
            holder.main_layout.setBackgroundColor(this.context.getResources().getColor(android.R.color.transparent));
        }
        holder.cat_name.setText(this.mResIds[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                stickerscat_adaptor.this.selectedpos = position;
                // A full rebind resets the previously highlighted row to transparent wherever it
                // is; the callback fires after the highlight has been updated.
                stickerscat_adaptor.this.notifyDataSetChanged();
                stickerscat_adaptor.this.onclick.onItemClick(stickerscat_adaptor.this.mResIds[position]);
            }
        });
    }

    public int getItemCount() {
        return this.mResIds.length;
    }
}
