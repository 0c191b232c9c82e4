/*
 * Covers the main screen. It starts on the categories section and swaps fragments on navigation
 * taps. The category list shows lock badges and images loaded through Picasso, and routes taps to
 * the shop or the advice list while counting them toward the interstitial. The ad banner shows
 * only while ads are not bought and a network is active.
 */
package com.lordatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.lordatix.activity.ActivityShop;
import com.lordatix.activity.ActivtyItems;
import com.lordatix.fragment.FragmentCategory;
import com.lordatix.fragment.FragmentFavorites;
import com.lordatix.fragment.FragmentRandom;
import com.lordatix.utils.Constant;

import org.junit.Test;

import java.time.Duration;

public class MainActivityTest extends AppTest {

    /**
     * The fragment that MainActivity.show last put in the container.
     */
    private static Fragment section(AppCompatActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The colour in the middle of an image that Picasso loaded. */
    private static int centre(View row, int id) {
        // Fails with a cast or null error until Picasso has set a BitmapDrawable on the view.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) row.findViewById(id)).getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void startOpensCategoriesAndSwitchesSections() throws Exception {
        AppCompatActivity main = (AppCompatActivity) open(launcher());
        assertTrue(section(main) instanceof FragmentCategory);

        main.findViewById(R.id.nav_favorites).performClick();
        idle();
        assertTrue(section(main) instanceof FragmentFavorites);

        main.findViewById(R.id.nav_random).performClick();
        idle();
        assertTrue(section(main) instanceof FragmentRandom);
    }

    @Test
    public void categoriesShowLocksAndRouteTaps() throws Exception {
        RecyclerView list = open(launcher()).findViewById(R.id.Category);
        // Four rows: row 0 opens the whole shop, row 1 is the open Здоровье category and row 3 is
        // locked.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Здоровье", text(row(list, 1), R.id.Title));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.Secret).getVisibility());
        assertEquals(View.VISIBLE, row(list, 3).findViewById(R.id.Secret).getVisibility());
        // Picasso loads the images on its own threads and hands them over after a delay.
        for (int i = 0; i < 20 && ((ImageView) row(list, 3).findViewById(R.id.Arrow)).getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        // Colours are compared as ARGB ints at the image centre: row 1's image and arrow share one
        // colour, and row 3's arrow has another.
        assertEquals(0xff4caf50, centre(row(list, 1), R.id.Img));
        assertEquals(0xff4caf50, centre(row(list, 1), R.id.Arrow));
        assertEquals(0xff795548, centre(row(list, 3), R.id.Arrow));
        // adCount is static and shared across screens, so the test compares against its current
        // value rather than zero.
        int counted = Constant.adCount;

        row(list, 0).performClick();
        Intent shop = started();
        assertEquals(ActivityShop.class.getName(), shop.getComponent().getClassName());
        assertEquals("All", shop.getStringExtra("Shop"));

        row(list, 3).performClick();
        assertEquals("Categories", started().getStringExtra("Shop"));

        row(list, 1).performClick();
        Intent items = started();
        assertEquals(ActivtyItems.class.getName(), items.getComponent().getClassName());
        assertEquals("1", items.getStringExtra("CategoryID"));
        // All three taps count, locked or not, so adCount rises by 3.
        assertEquals(counted + 3, Constant.adCount);
    }

    @Test
    public void bannerShowsOnlyOnlineWhileAdsAreOn() throws Exception {
        assertEquals(View.VISIBLE, open(launcher()).findViewById(R.id.adView).getVisibility());

        ActivityShop.ADS_OFF = true;
        // Each check opens a new main screen after changing the state.
        assertEquals(View.GONE, open(launcher()).findViewById(R.id.adView).getVisibility());

        ActivityShop.ADS_OFF = false;
        // With no active network the banner stays hidden even with ads on.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(View.GONE, open(launcher()).findViewById(R.id.adView).getVisibility());
    }
}
