/*
 * Pages a list of Items in a ViewPager, one page per item, showing the item's HTML text with
 * tappable links. instantiateItem inflates item_details, adds the view to the container and
 * returns that view as the page key. For that reason isViewFromObject compares by identity, and
 * destroyItem casts the key back to a View to remove it.
 */
package com.lordatix.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordatix.R;
import com.lordatix.model.Item;

import java.util.List;

public class DetailsAdapter extends PagerAdapter {

    private List<Item> data;
    private Context context;
    private LayoutInflater layoutInflater;

    public DetailsAdapter(Context context, List<Item> data) {
        this.context = context;
        this.layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {


        View view = layoutInflater.inflate(R.layout.item_details, container, false);

        TextView text = view.findViewById(R.id.Text);

        // fromHtml turns the markup into styled text, and LinkMovementMethod makes any links in it
        // respond to taps.
        text.setText(fromHtml(data.get(position).getItem()));
        text.setMovementMethod(LinkMovementMethod.getInstance());

        container.addView(view);
        return view;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }


    @SuppressWarnings("deprecation")
    private static Spanned fromHtml(String source) {
        // Android N and later take a flags argument; FROM_HTML_MODE_LEGACY keeps the parsing of
        // the single-argument form used on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(source);
        }
    }

}
