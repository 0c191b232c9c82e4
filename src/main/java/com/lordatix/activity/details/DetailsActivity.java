package com.lordatix.activity.details;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.lordatix.R;
import com.lordatix.activity.ActivityShop;
import com.lordatix.adapter.DetailsAdapter;
import com.lordatix.data.DatabaseHelper;
import com.lordatix.model.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the advice that ActivtyItems listed: the whole category for type "Normal", the
 * search's results for "Search", opened at the tapped position ItemID.
 */
public class DetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        setSupportActionBar(findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        Bundle extras = getIntent().getExtras();
        DatabaseHelper db = new DatabaseHelper(this);
        db.openDataBase();
        List<Item> listed;
        if ("Search".equals(extras.getString("type"))) {
            listed = db.getItemSearch(extras.getString("CategoryID"), extras.getString("getQuery"));
        } else {
            listed = db.getItemDetails(extras.getString("CategoryID"));
        }

        // Premium advice stays locked here too: the pager leaves it out while ADVISE_ON is false,
        // and the tapped position moves back by the locked items before it.
        int position = extras.getInt("ItemID");
        List<Item> data = new ArrayList<>();
        for (int i = 0; i < listed.size(); i++) {
            if (ActivityShop.ADVISE_ON || !listed.get(i).getIsPremium().equals("1")) {
                data.add(listed.get(i));
            } else if (i < extras.getInt("ItemID")) {
                position--;
            }
        }

        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new DetailsAdapter(this, data));
        viewPager.setCurrentItem(position);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}
