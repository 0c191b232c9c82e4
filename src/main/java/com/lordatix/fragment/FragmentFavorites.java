/*
 * Lists the items marked as favorites, highest id first, and shows a placeholder view when there
 * are none. The banner follows the same ad rules as the other fragments. The list is read once
 * when the view is created, so changes made elsewhere appear only after the view is recreated.
 */
package com.lordatix.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lordatix.R;
import com.lordatix.activity.ActivityShop;
import com.lordatix.adapter.FavAdapter;
import com.lordatix.data.DatabaseHelper;
import com.lordatix.model.Item;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class FragmentFavorites extends Fragment {

    private View view;
    private RecyclerView List;
    private FavAdapter mAdapter;
    private List<Item> data;
    private DatabaseHelper db;
    private LinearLayout noResult;
    private AdView adView;
    private InterstitialAd mInterstitialAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_favorites, container, false);
        db = new DatabaseHelper(getContext());
        // Copies the asset database if needed before the first query.
        db.openDataBase();
        data = db.getFavorite();
        List = view.findViewById(R.id.List);
        List.setLayoutManager(new GridLayoutManager(getContext(), 1));
        List.setHasFixedSize(true);
        List.setNestedScrollingEnabled(false);
        mAdapter = new FavAdapter(getContext(), R.layout.item_fav, data);
        List.setAdapter(mAdapter);

        noResult = view.findViewById(R.id.noResult);
        validateItemCount();

        adView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner request is skipped when ads are off, and CheckAds then also hides the view.
        if (!ActivityShop.ADS_OFF) {
            adView.loadAd(adRequest);
        }
        CheckAds();
        return view;
    }


    public boolean isInternetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which is reported as unavailable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    private void CheckAds() {
        if (isInternetAvailable() && !ActivityShop.ADS_OFF) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Checks the list loaded in onCreateView, so the placeholder reflects only that snapshot.
     * noResult must be found before this runs.
     */
    private void validateItemCount() {
        if (data.isEmpty()) {
            noResult.setVisibility(View.VISIBLE);
        } else {
            noResult.setVisibility(View.GONE);
        }
    }


}
