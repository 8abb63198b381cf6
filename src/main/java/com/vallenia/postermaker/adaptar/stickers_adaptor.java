/*
 * Shows sticker images for an array of drawable resource ids set through addAll, loads them with
 * Glide, and on a tap passes the sticker's resource id rather than its position to
 * OnClickListerner.
 */
package com.vallenia.postermaker.adaptar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.vallenia.postermaker.R;

public class stickers_adaptor extends RecyclerView.Adapter<stickers_adaptor.ViewHolder> {
    Context context;
    /**
     * Empty until addAll is called, so no rows exist before stickers are supplied.
     */
    public int[] mResIds = new int[0];
    public stickers_adaptor.OnClickListerner onclick;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.item_sticker);
        }
    }

    public interface OnClickListerner {
        void onItemClick(int resId);
    }

    public stickers_adaptor(Context context, stickers_adaptor.OnClickListerner onclick) {
        this.context = context;
        this.onclick = onclick;
    }

    /**
     * Swaps in the caller's array and rebinds every row.
     */
    public void addAll(int[] arr) {
        this.mResIds = arr;
        notifyDataSetChanged();
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.sticker_item, parent, false));
    }

    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Glide loads the resource id asynchronously into the holder's image.
        Glide.with(this.context).load(this.mResIds[position]).into(holder.imageView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Reads the array at click time using the position captured at bind time, so the
                // id comes from whichever array is current then.
                stickers_adaptor.this.onclick.onItemClick(stickers_adaptor.this.mResIds[position]);
            }
        });
    }

    public int getItemCount() {
        return this.mResIds.length;
    }
}
