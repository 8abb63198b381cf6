/*
 * Lists the typefaces in fontList, one row each, drawing each row's title in that font and
 * reporting a tap on the title as its row position.
 */
package com.vallenia.postermaker.adaptar;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenia.postermaker.R;

import java.util.ArrayList;

public class font_adaptor extends RecyclerView.Adapter<font_adaptor.MyViewHolder> {
    /**
     * Held by reference from the constructor, so the caller's list is the data source and changes
     * to it need a notify call to show.
     */
    private ArrayList<Typeface> fontList;
    private Context mContext;
    public final font_adaptor.OnItemClickListener listener;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView count;
        public ImageView imgView;
        public LinearLayout relativeMain;

        public TextView title;

        public MyViewHolder(View view) {
            super(view);
            this.title = view.findViewById(R.id.title);
            // Centering is set once when the holder is created, so recycled holders keep it.
            title.setGravity(Gravity.CENTER);

        }
    }

    public font_adaptor(Context context, ArrayList<Typeface> fontList, font_adaptor.OnItemClickListener listener) {
        this.mContext = context;
        this.fontList = fontList;
        this.listener = listener;
    }

    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.font_item, parent, false));
    }

    public void onBindViewHolder(MyViewHolder holder, final int position) {


        // Only the typeface changes per row; the text is not set here.
        holder.title.setTypeface(fontList.get(position));

        // The listener sits on the title view, so taps elsewhere in the row are not reported.
        holder.title.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                font_adaptor.this.listener.onItemClick(position);
            }
        });
    }

    public int getItemCount() {
        return this.fontList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
