package com.lordatix.activity;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordatix.R;
import com.lordatix.activity.details.DetailsActivity;
import com.lordatix.adapter.ItemsAdapter;
import com.lordatix.data.DatabaseHelper;
import com.lordatix.model.Item;
import com.lordatix.utils.Constant;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class ActivtyItems extends AppCompatActivity {

    private DatabaseHelper db;
    private List<Item> data;
    private ItemsAdapter mAdapter;
    private RecyclerView List;
    private SearchView searchView = null;
    private EditText searchEditText;
    private AdView adView;
    TextView ToolbarTitle;
    LinearLayout noResult;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_items);
        setupToolbar();
        Bundle extras = getIntent().getExtras();
        ToolbarTitle.setText(extras.getString("CategoryName"));

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        db = new DatabaseHelper(this);
        db.openDataBase();
        data = db.getItemBy(getIntent().getExtras().getString("CategoryID"));

        List = findViewById(R.id.List);
        List.setLayoutManager(new GridLayoutManager(this, 1));

        List.setHasFixedSize(true);
        List.setNestedScrollingEnabled(false);
        // Define Adapter with item_items layout

        mAdapter = new ItemsAdapter(getApplication(), R.layout.item_items, data);
        List.setAdapter(mAdapter);

        loadInter();

        mAdapter.setOnItemClickListener(new ItemsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Item obj, int position) {
                if(!ActivityShop.ADVISE_ON && data.get(position).getIsPremium().equals("1")){
                    goToShop();
                }else{
                    Intent i = new Intent(ActivtyItems.this, DetailsActivity.class);
                    // Start Details Activity
                    i.putExtra("CategoryID", getIntent().getExtras().getString("CategoryID"));
                    i.putExtra("ItemID", position);
                    i.putExtra("type", "Normal");
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);

                    showInter();
                }

            }
        });
        noResult = findViewById(R.id.noResult);
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        if(!ActivityShop.ADS_OFF){
            adView.loadAd(adRequest);
        }
        CheckAds();
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        ToolbarTitle = findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.WHITE);

        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

    }

    public boolean isInternetAvailable() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting())
            return true;
        else
            return false;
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
            String Interstitial = getResources().getString(R.string.Admob_interstitial);
            // Create an ad.
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(Interstitial);

            // Create ad request.
            AdRequest adRequestInter = new AdRequest.Builder().build();
            // Begin loading your interstitial.
            mInterstitialAd.loadAd(adRequestInter);
        }
    }

    private void showInter() {
        if (!ActivityShop.ADS_OFF) {
            Constant.adCount = Constant.adCount + 1;
            if (Constant.adCount % Constant.adShow == 0) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        CheckAds();

    }

    private void validateItemCount() {
        if (data.size() == 0) {
            noResult.setVisibility(View.VISIBLE);
        } else {
            noResult.setVisibility(View.GONE);
        }
    }

    private void fillList(final String CatID, final String query) {
        data = db.getItemSearch(CatID, query);
        mAdapter = new ItemsAdapter(getApplication(), R.layout.item_items, data);
        List.setAdapter(mAdapter);
        validateItemCount();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_items, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
        searchEditText= searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.ToolbarColor));
        searchEditText.setHintTextColor(getResources().getColor(R.color.ToolbarColor));
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                try {
                    fillList(getIntent().getExtras().getString("CategoryID"), searchView.getQuery().toString());
                    mAdapter.setOnItemClickListener(new ItemsAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, Item obj, int position) {
                            if(!ActivityShop.ADVISE_ON && data.get(position).getIsPremium().equals("1")){
                                goToShop();
                            }else{
                                Intent i = new Intent(ActivtyItems.this, DetailsActivity.class);
                                // Start Details Activity
                                i.putExtra("CategoryID", getIntent().getExtras().getString("CategoryID"));
                                i.putExtra("ItemID", position);
                                i.putExtra("getQuery", searchView.getQuery().toString());
                                i.putExtra("type", "Search");
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(i);
                                showInter();
                            }

                        }
                    });
                } catch (Exception e) {
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

        });
        searchView.onActionViewExpanded();
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        return true;
    }

    private void goToShop(){
        Intent i = new Intent(ActivtyItems.this, ActivityShop.class);
        Bundle extras = getIntent().getExtras();
        i.putExtra("Title", extras.getString("CategoryName"));
        i.putExtra("Shop", "Advises");
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        showInter();
    }
}
