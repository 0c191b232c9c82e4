/*
 * Shows a list of categories in a RecyclerView, one row per Category, with an image read from the
 * app's assets, the category name and a lock state. onCreateViewHolder inflates the row layout
 * given to the constructor, and onBindViewHolder fills that row from the list entry at its
 * position. Each holder sends taps on its whole row to the ItemClickListener set through
 * setClickListener. The lock state depends on the static flag ActivityShop.CATEGORY_ON, which is
 * read at each bind, so rows change only when they are bound again.
 */
package com.lordatix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordatix.R;
import com.lordatix.activity.ActivityShop;
import com.lordatix.model.Category;
import com.lordatix.utils.ItemClickListener;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ReyclerViewHolder> {

    /**
     * Backing list, read by position on every bind and by getItemCount; the adapter keeps the
     * caller's list reference.
     */
    private List<Category> Data;
    private int rowLayout;
    private Context mContext;
    private ItemClickListener clickListener;

    public CategoryAdapter(Context context, int rowLayout, List<Category> Data) {
        this.mContext = context;
        this.rowLayout = rowLayout;
        this.Data = Data;
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public CategoryAdapter.ReyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false);
        return new ReyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryAdapter.ReyclerViewHolder holder, final int position) {

        Picasso.get()
                .load("file:///android_asset/" + Data.get(position).getImg())
                .into(holder.Img);

        // A category is locked only when CATEGORY_ON is false and getIsPremium() is exactly "1";
        // getIsPremium() must not be null here. Locked rows get the lock drawable and a visible
        // Secret label. Other rows get an arrow, and Secret is removed from the layout. Both
        // branches set every view, so a recycled row never keeps the previous row's state.
        if (!ActivityShop.CATEGORY_ON && Data.get(position).getIsPremium().equals("1")) {
            Picasso.get().load(R.drawable.zamok)
                    .into(holder.Premium);
            holder.Title.setText(Data.get(position).getName());
            holder.Secret.setVisibility(View.VISIBLE);
        } else {
            Picasso.get().load(R.drawable.ic_arrow_right)
                    .into(holder.Premium);
            holder.Title.setText(Data.get(position).getName());
            holder.Secret.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return Data.size();
    }

    class ReyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView Title;
        private TextView Secret;
        private ImageView Img;
        private ImageView Premium;


        private ReyclerViewHolder(View itemView) {
            super(itemView);

            Title = itemView.findViewById(R.id.Title);
            Secret = itemView.findViewById(R.id.Secret);
            Img = itemView.findViewById(R.id.Img);
            // The Premium field holds the view with id Arrow, which shows either the lock or the
            // arrow.
            Premium = itemView.findViewById(R.id.Arrow);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps are ignored; the position passed on can be
            // RecyclerView.NO_POSITION while the row is being removed.
            if (clickListener != null) {
                clickListener.onClick(v, getAdapterPosition());

            }
        }
    }
}
