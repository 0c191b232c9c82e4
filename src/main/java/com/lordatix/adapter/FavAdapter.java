/*
 * Lists favourite items in a RecyclerView; each row has the item's HTML text, its category name,
 * and favourite, copy and share buttons. Tapping the favourite button writes the flipped flag to
 * the database through DatabaseHelper. It then drops the row through removeItem, so the shown list
 * only shrinks. Copy and share pass the raw item text to sFunction. Taps on the rest of the row go
 * to the ItemClickListener set through setClickListener, together with the adapter position.
 */
package com.lordatix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordatix.R;
import com.lordatix.data.DatabaseHelper;
import com.lordatix.model.Item;
import com.lordatix.utils.ItemClickListener;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.List;

public class FavAdapter extends RecyclerView.Adapter<FavAdapter.ViewHolder> {

    private List<Item> data;
    private Context mContext;
    private int rowLayout;
    private ItemClickListener clickListener;
    /**
     * Created anew on each favourite tap, so it stays null until the first tap.
     */
    DatabaseHelper db;

    public FavAdapter(Context mContext, int rowLayout, List<Item> data) {
        this.mContext = mContext;
        this.data = data;
        this.rowLayout = rowLayout;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        holder.Text.setText(Html.fromHtml(data.get(position).getItem()));
        holder.Category.setText(data.get(position).getCatName());

        // Only "0" shows the empty icon; any other value, including "1", shows the filled one.
        if (data.get(position).getFav().equals("0")) {
            holder.Fav.setImageResource(R.drawable.ic_fav_outline);
        } else {
            holder.Fav.setImageResource(R.drawable.ic_fav_solid);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The item is removed from the backing list first, so getItemCount already gives the new size.
     * The range update then rebinds every row after the gap. Example: with 5 items and position 1,
     * the list drops to 4, and rows 1 to 3 are told to rebind.
     */
    public void removeItem(int position) {
        data.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount() - position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView Text;
        TextView Category;
        ImageView Fav;
        ImageView Copy;
        ImageView Share;

        public ViewHolder(View itemView) {
            super(itemView);
            Text = itemView.findViewById(R.id.Text);
            Category = itemView.findViewById(R.id.Category);
            Fav = itemView.findViewById(R.id.Fav);
            Copy = itemView.findViewById(R.id.Copy);
            Share = itemView.findViewById(R.id.Share);

            itemView.setOnClickListener(this);

            Fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on a row whose removal is still pending has no adapter position.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;

                    db = new DatabaseHelper(mContext);
                    // The stored flag is the string "0" or "1", and the database gets the opposite
                    // value as an int. A flag with any other value skips the update and the toast,
                    // but the row is still removed below.
                    if (data.get(getAdapterPosition()).getFav().equals("0")) {
                        Fav.setImageResource(R.drawable.ic_fav_solid);
                        db.UpdateFav(1, data.get(getAdapterPosition()).getId());
                        TastyToast.makeText(mContext, mContext.getResources().getString(R.string.addFav), TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
                    } else if (data.get(getAdapterPosition()).getFav().equals("1")) {
                        Fav.setImageResource(R.drawable.ic_fav_outline);
                        db.UpdateFav(0, data.get(getAdapterPosition()).getId());
                        TastyToast.makeText(mContext, mContext.getResources().getString(R.string.removeFav), TastyToast.LENGTH_LONG, TastyToast.ERROR);
                    }

                    // The row leaves the list whichever way the flag went; the item object's flag
                    // is not changed in memory.
                    removeItem(getAdapterPosition());
                }
            });
            Copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    com.lordatix.utils.sFunction.Copy(mContext, data.get(getAdapterPosition()).getItem());
                    // The fixed message says the tip was copied to the clipboard and can be pasted
                    // into any messenger.
                    TastyToast.makeText(mContext, "Совет скопирован в буфер, можете его вставить в любой мессенджер", TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
                }
            });
            Share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    com.lordatix.utils.sFunction.Share(mContext, data.get(getAdapterPosition()).getItem());
                }
            });
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onClick(v, getAdapterPosition());
            }
        }
    }
}
