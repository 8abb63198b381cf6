/*
 * Shows one thumbnail for each drawable resource id in categoryList, loaded with Glide, and
 * forwards each tap to the caller's listener as the row position.
 */
package com.vallenia.postermaker.adaptar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.vallenia.postermaker.R;

public class filterAdaptor extends RecyclerView.Adapter<filterAdaptor.ViewHolder> {
    OnRecyclerViewItemClickListener clickListener;
    Context context;

    /**
     * Starts as an empty array, so getItemCount returns 0 until addAll supplies ids.
     */
    public int[] categoryList = new int[0];

    public filterAdaptor(Context context, OnRecyclerViewItemClickListener clickListener) {
        this.clickListener = clickListener;
        this.context = context;
    }

    /**
     * Replaces the array reference with the caller's array and rebinds every row; later edits to
     * that array appear only after another notify.
     */
    public void addAll(int[] categories) {
        categoryList = categories;
        notifyDataSetChanged();
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.filter_row, parent, false));
    }

    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Each row loads its id through Glide, which caches the result on disk under
        // DiskCacheStrategy.ALL.
        Glide.with(this.context).
                load(categoryList[position])
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontTransform()
                .into(holder.imageView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The position is captured when the row is bound, and the name argument is always
                // an empty string.
                filterAdaptor.this.clickListener.onItemClick(position, "");
            }
        });
    }

    public int getItemCount() {
        return categoryList.length;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position, String name);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.thumbnail);
        }
    }
}
