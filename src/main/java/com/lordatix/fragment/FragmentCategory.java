/*
 * Shows the categories from the bundled database in a single column. Each tap goes either to the
 * item list or to the shop screen, depending on static flags in ActivityShop and the category's
 * premium mark. Ads load only when ActivityShop.ADS_OFF is false, and an interstitial is offered
 * after taps through a counter kept in Constant.
 */
package com.lordatix.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lordatix.R;
import com.lordatix.activity.ActivityShop;
import com.lordatix.activity.ActivtyItems;
import com.lordatix.adapter.CategoryAdapter;
import com.lordatix.data.DatabaseHelper;
import com.lordatix.model.Category;
import com.lordatix.utils.Constant;
import com.lordatix.utils.ItemClickListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class FragmentCategory extends Fragment implements ItemClickListener {

    private View view;
    private RecyclerView Category;
    private CategoryAdapter mAdapter;
    private List<Category> data;
    private DatabaseHelper db;
    private InterstitialAd mInterstitialAd;
    private AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_category, container, false);
        db = new DatabaseHelper(getContext());
        // Must run before getCategory so the asset database is copied before SQLiteOpenHelper
        // opens or creates the file.
        db.openDataBase();
        data = db.getCategory();

        // With all three flags set, the first row is dropped, so every list position shifts by
        // one. remove(0) expects at least one category row.
        if (ActivityShop.CATEGORY_ON && ActivityShop.ADVISE_ON && ActivityShop.ADS_OFF) {
            data.remove(0);
        }

        Category = view.findViewById(R.id.Category);
        // A span count of 1 makes the grid a single vertical column.
        Category.setLayoutManager(new GridLayoutManager(getContext(), 1));
        Category.setHasFixedSize(true);
        Category.setNestedScrollingEnabled(false);
        mAdapter = new CategoryAdapter(getContext(), R.layout.item_category, data);
        Category.setAdapter(mAdapter);
        mAdapter.setClickListener(this);

        loadInter();
        adView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        if (!ActivityShop.ADS_OFF) {
            adView.loadAd(adRequest);
        }
        CheckAds();
        return view;
    }


    /**
     * Builds both possible intents and picks one. Position 0 goes to the shop with Shop=All unless
     * all three flags are true, in which case it opens that category's items. Any other position
     * opens its items when CATEGORY_ON is true or the premium flag is not "1". For example,
     * CATEGORY_ON false with premium "1" sends Shop=Categories. Title is set only on the shop
     * intent.
     */
    @Override
    public void onClick(View view, int position) {
        Intent intent = new Intent(getContext(), ActivityShop.class);
        intent.putExtra("Title", data.get(position).getName());
        Intent in = new Intent(getContext(), ActivtyItems.class);
        in.putExtra("CategoryID", data.get(position).getId());
        in.putExtra("CategoryName", data.get(position).getName());
        if (position == 0) {
            if (!ActivityShop.CATEGORY_ON || !ActivityShop.ADVISE_ON || !ActivityShop.ADS_OFF) {
                intent.putExtra("Shop", "All");
            } else {
                intent = in;
            }
        } else if (ActivityShop.CATEGORY_ON || !data.get(position).getIsPremium().equals("1")) {
            intent = in;
        } else {
            intent.putExtra("Shop", "Categories");
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // Counted after every tap, whichever screen opens.
        showInter();
    }


    public boolean isInternetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null with no network. A connection still being set up
        // counts as available.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Hides the banner when offline or when ads are off, even if a load was already requested.
     */
    private void CheckAds() {
        if (isInternetAvailable() && !ActivityShop.ADS_OFF) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    private void loadInter() {
        if (!ActivityShop.ADS_OFF) {
            String ad = getActivity().getResources().getString(R.string.Admob_interstitial);
            mInterstitialAd = new InterstitialAd(getActivity());
            mInterstitialAd.setAdUnitId(ad);
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }


    private void showInter() {
        if (!ActivityShop.ADS_OFF) {
            Constant.adCount++;
            // Constant.adCount is shared with other screens and grows on each call. With adShow 3,
            // the ad shows on counts 3, 6 and 9. A count that lands while the ad is not loaded is
            // used up without showing.
            if (Constant.adCount % Constant.adShow == 0 && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
    }


}
