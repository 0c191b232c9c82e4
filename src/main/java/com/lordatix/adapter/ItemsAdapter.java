/*
 * Lists advice items in a RecyclerView with favourite, copy and share buttons. While the static
 * flag ActivityShop.ADVISE_ON is false, it hides most of a premium item's text and overlays an
 * open button. Binding converts each item's HTML to plain text, cuts locked premium text to a
 * preview, and sets the favourite icon from the item's "0" or "1" flag. The favourite button
 * writes the flipped flag both to the database and to the item in the list, so later binds show
 * the new state. Taps on the row body and on the open button go to the OnItemClickListener, and
 * taps on the item view go to the ItemClickListener.
 */
package com.lordatix.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordatix.R;
import com.lordatix.activity.ActivityShop;
import com.lordatix.data.DatabaseHelper;
import com.lordatix.model.Item;
import com.lordatix.utils.ItemClickListener;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.List;

public class ItemsAdapter extends RecyclerView.Adapter<ItemsAdapter.ViewHolder>{

    private List<Item> data;
    private Context mContext;
    private int rowLayout;
    private ItemClickListener clickListener;
    DatabaseHelper db;
    private OnItemClickListener mOnItemClickListener;

    public ItemsAdapter(Context mContext, int rowLayout, List<Item> data) {
        this.mContext = mContext;
        this.data = data;
        this.rowLayout = rowLayout;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int pos) {

        // toString drops the spans, so the row shows plain text and the length check below counts
        // only visible characters; for example, "<b>Hi</b>" gives 2.
        String text = fromHtml(data.get(pos).getItem()).toString();

        // Locked premium advice shows only a short preview
        if (!ActivityShop.ADVISE_ON && data.get(pos).getIsPremium().equals("1") && text.length()>50) {
            // Example: a 120-character text becomes its first 50 characters plus "...", 53
            // characters in total; texts of 50 characters or fewer stay whole.
            text = text.substring(0,50).concat("...");
        }

        holder.Text.setText(text);

        // matches with a plain one-digit pattern acts like equals here; a flag other than "0" or
        // "1" leaves the icon as it was.
        if (data.get(pos).getFav().matches("0")) {
            holder.Fav.setImageResource(R.drawable.ic_fav_outline);
            data.get(pos).setFav("0");
        } else if (data.get(pos).getFav().matches("1")) {
            holder.Fav.setImageResource(R.drawable.ic_fav_solid);
            data.get(pos).setFav("1");
        }

        // Uses the same lock test as the preview cut. The open button and the Fade overlay show
        // only on locked rows and are set to GONE on all others.
        if (!ActivityShop.ADVISE_ON && data.get(pos).getIsPremium().equals("1")) {
            holder.Open.setVisibility(View.VISIBLE);
            holder.Fade.setVisibility(View.VISIBLE);
            holder.Open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        // The listener gets the pos captured at bind time, together with the item
                        // at that index.
                        mOnItemClickListener.onItemClick(view, data.get(pos), pos);
                    }
                }
            });
        } else {
            holder.Open.setVisibility(View.GONE);
            holder.Fade.setVisibility(View.GONE);
        }

        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, data.get(pos), pos);
                }
            }
        });

    }

    @SuppressWarnings("deprecation")
    private static Spanned fromHtml(String source) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(source);
        }
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow positions rather than items.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is reused only for the same position.
        return position;
    }

    /**
     * Callback for taps on the row body or the open button; it receives the tapped view, the item
     * and its position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, Item obj, int pos);
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView Text;
        ImageView Fav;
        ImageView Copy;
        ImageView Share;
        View lyt_parent;
        Button Open;
        View Fade;

        public ViewHolder(View itemView) {
            super(itemView);
            Text = itemView.findViewById(R.id.Text);
            Fav = itemView.findViewById(R.id.Fav);
            Copy = itemView.findViewById(R.id.Copy);
            Share = itemView.findViewById(R.id.Share);
            lyt_parent = itemView.findViewById(R.id.lyt_parent);
            Open = itemView.findViewById(R.id.Open);
            Fade = itemView.findViewById(R.id.Fade);

            Fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new helper is made on each tap, and the field keeps the last one.
                    db = new DatabaseHelper(mContext);
                    if (data.get(getAdapterPosition()).getFav().matches("0")) {
                        Fav.setImageResource(R.drawable.ic_fav_solid);
                        db.UpdateFav(1, data.get(getAdapterPosition()).getId());
                        // Updating the in-memory flag keeps onBindViewHolder and the next tap in
                        // step with the database.
                        data.get(getAdapterPosition()).setFav("1");
                        TastyToast.makeText(mContext, mContext.getResources().getString(R.string.addFav), TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
                    } else if (data.get(getAdapterPosition()).getFav().matches("1")) {
                        Fav.setImageResource(R.drawable.ic_fav_outline);
                        db.UpdateFav(0, data.get(getAdapterPosition()).getId());
                        data.get(getAdapterPosition()).setFav("0");
                        TastyToast.makeText(mContext, mContext.getResources().getString(R.string.removeFav), TastyToast.LENGTH_LONG, TastyToast.ERROR);
                    }
                }
            });
            Copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.lordatix.utils.sFunction.Copy(mContext, data.get(getAdapterPosition()).getItem());
                    TastyToast.makeText(mContext, "Совет скопирован в буфер, можете его вставить в любой мессенджер", TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
                }
            });
            Share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.lordatix.utils.sFunction.Share(mContext, data.get(getAdapterPosition()).getItem());
                }
            });
            // Taps on the whole item view go to onClick below, which forwards them to the
            // ItemClickListener if one is set.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onClick(v, getAdapterPosition());
            }
        }
    }
}
