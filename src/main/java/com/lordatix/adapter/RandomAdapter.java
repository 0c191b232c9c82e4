/*
 * Pages a list of Items in a ViewPager, one page per item, showing the item's HTML text and its
 * category name. instantiateItem builds each page view from item_random, adds it to the container
 * and returns it as its own key. For that reason isViewFromObject compares by identity, and
 * destroyItem removes that same view.
 */
package com.lordatix.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordatix.R;
import com.lordatix.model.Item;

import java.util.List;

public class RandomAdapter extends PagerAdapter {

    private List<Item> data;
    private Context context;
    private LayoutInflater layoutInflater;

    public RandomAdapter(Context context, List<Item> data) {
        this.context = context;
        layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

        View rootView = layoutInflater.inflate(R.layout.item_random, container, false);

        TextView text = rootView.findViewById(R.id.Text);
        TextView category = rootView.findViewById(R.id.Category);

        // Uses the single-argument Html.fromHtml on every Android version; unlike DetailsAdapter,
        // no LinkMovementMethod is set on this text.
        text.setText(Html.fromHtml(data.get(position).getItem()));
        category.setText(data.get(position).getCatName());

        container.addView(rootView);
        return rootView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }



}
