/*
 * Presents up to 100 randomly ordered items as swipeable pages. Buttons toggle the current page's
 * favorite flag, copy its text or share it. The ViewPager's current index selects the item in data
 * for every action. The in-memory list is updated along with the database so the favorite icon
 * stays correct when pages are revisited. Page selection and favorite toggles both feed the shared
 * interstitial counter, and a custom transformer lifts and fades pages by their distance from the
 * center.
 */
package com.lordatix.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.lordatix.R;
import com.lordatix.activity.ActivityShop;
import com.lordatix.adapter.RandomAdapter;
import com.lordatix.data.DatabaseHelper;
import com.lordatix.model.Item;
import com.lordatix.utils.Constant;
import com.lordatix.utils.sFunction;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.List;

public class FragmentRandom extends Fragment {

    private View view;
    private RandomAdapter mAdapter;
    private List<Item> data;
    private DatabaseHelper db;
    private FloatingActionButton Fav;
    private ImageView Copy, Share;
    private ViewPager viewPager;
    private InterstitialAd mInterstitialAd;
    private AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_random, container, false);
        db = new DatabaseHelper(getContext());
        db.openDataBase();

        Fav = view.findViewById(R.id.Fav);
        Copy = view.findViewById(R.id.Copy);
        Share = view.findViewById(R.id.Share);

        viewPager = view.findViewById(R.id.viewPager);

        // A new random selection is made on every view creation, with fewer than 100 pages when
        // the table holds fewer items.
        data = db.getRandomItems(100);
        mAdapter = new RandomAdapter(getContext(), data);
        viewPager.setAdapter(mAdapter);

        // Sets the icon for page 0 before any swipe. data.get needs at least one item.
        CheckFav();
        EditPgView();

        Fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFav();
            }
        });

        Copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCurrentItem indexes data directly because the adapter was built from the same
                // list.
                sFunction.Copy(getContext(), data.get(viewPager.getCurrentItem()).getItem());
                TastyToast.makeText(getActivity(), "Совет скопирован в буфер, можете его вставить в любой мессенджер", Toast.LENGTH_LONG, TastyToast.SUCCESS);
            }
        });

        Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sFunction.Share(getContext(), data.get(viewPager.getCurrentItem()).getItem());
            }
        });

        loadInter();
        adView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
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
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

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
            if (Constant.adCount % Constant.adShow == 0 && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
    }


    private void CheckFav() {
        // matches treats "0" as a regex that must cover the whole string, so it behaves like
        // equals here. Any value other than "0" or "1" leaves the icon unchanged.
        if (data.get(viewPager.getCurrentItem()).getFav().matches("0")) {
            Fav.setImageResource(R.drawable.ic_fav_outline);
        } else if (data.get(viewPager.getCurrentItem()).getFav().matches("1")) {
            Fav.setImageResource(R.drawable.ic_fav_solid);
        }
    }


    /**
     * Writes the toggled flag through a new helper, then mirrors it into the list item so later
     * CheckFav calls agree without a requery. A flag outside "0" and "1" changes nothing but still
     * counts toward the interstitial.
     */
    private void setFav() {
        db = new DatabaseHelper(getContext());
        if (data.get(viewPager.getCurrentItem()).getFav().matches("0")) {
            Fav.setImageResource(R.drawable.ic_fav_solid);
            db.UpdateFav(1, data.get(viewPager.getCurrentItem()).getId());
            data.get(viewPager.getCurrentItem()).setFav("1");
            TastyToast.makeText(getContext(), getContext().getResources().getString(R.string.addFav), Toast.LENGTH_LONG, TastyToast.SUCCESS);

        } else if (data.get(viewPager.getCurrentItem()).getFav().matches("1")) {
            Fav.setImageResource(R.drawable.ic_fav_outline);
            db.UpdateFav(0, data.get(viewPager.getCurrentItem()).getId());
            data.get(viewPager.getCurrentItem()).setFav("0");
            TastyToast.makeText(getContext(), getContext().getResources().getString(R.string.removeFav), Toast.LENGTH_LONG, TastyToast.ERROR);
        }
        showInter();
    }

    private void EditPgView() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                CheckFav();
                showInter();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Leaves 100 pixels of gap between pages.
        viewPager.setPageMargin(100);
        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View view, float position) {
                // Computes its own offset p instead of using the position argument. p is the
                // page's left edge minus the scroll position, divided by the content width: 0 for
                // the centered page, -1 one page left, 1 one page right.
                int pageWidth = viewPager.getMeasuredWidth() - viewPager.getPaddingLeft() - viewPager.getPaddingRight();
                int pageHeight = viewPager.getHeight();
                int paddingLeft = viewPager.getPaddingLeft();
                float transformPos = (float) (view.getLeft() - (viewPager.getScrollX() + paddingLeft)) / pageWidth;

                // Alpha is 0.8 + ||p| - 1|: 1.8 at p 0, 1.3 at p 0.5 and 0.8 at p ±1, rising again
                // beyond that, so pages exactly one step away are faintest.
                view.setAlpha(0.8f + Math.abs(Math.abs(transformPos) - 1));

                // Uses integer division: a 1200 px tall pager gives -12, so the centered page is
                // raised 12 px, shrinking linearly to 0 at p ±1.
                int max = -pageHeight / 100;
                // Pages more than one step away are squashed to 70% height and not shifted.
                if (transformPos < -1) {
                    view.setScaleY(0.7f);
                    view.setTranslationY(0);
                } else if (transformPos <= 1) {
                    view.setScaleY(1);
                    view.setTranslationY(max * (1 - Math.abs(transformPos)));
                } else {
                    view.setTranslationY(0);
                    view.setScaleY(0.7f);
                }
            }
        });
    }


}
