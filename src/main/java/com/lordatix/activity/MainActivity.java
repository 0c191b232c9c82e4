/*
 * Hosts the three bottom-navigation sections in one container. onCreate sets up the toolbar with
 * its title hidden, routes every navigation tap to show, and opens the categories section only on
 * a fresh start. On a restore the fragment manager brings back the previous section itself, and a
 * second replace would override it. show maps a menu id to a new fragment and replaces whatever
 * the container holds; any id other than favourites or random falls through to categories.
 */
package com.lordatix.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.lordatix.R;
import com.lordatix.fragment.FragmentCategory;
import com.lordatix.fragment.FragmentFavorites;
import com.lordatix.fragment.FragmentRandom;

/**
 * The launcher: shows the categories, favourites and random sections, one at a time.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                show(item.getItemId());
                // Returning true lets the bar mark the tapped item as selected.
                return true;
            }
        });
        if (savedInstanceState == null) {
            show(R.id.nav_category);
        }
    }

    /**
     * A new fragment each time, so the favourites list is read again when its section opens.
     */
    private void show(int itemId) {
        Fragment fragment;
        if (itemId == R.id.nav_favorites) {
            fragment = new FragmentFavorites();
        } else if (itemId == R.id.nav_random) {
            fragment = new FragmentRandom();
        } else {
            fragment = new FragmentCategory();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
