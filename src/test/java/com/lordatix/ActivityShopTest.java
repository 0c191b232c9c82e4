/*
 * Robolectric checks of the shop screen. They cover which three products each Shop way lists and
 * in what order, and which bought products are hidden. They also check that a purchase without
 * Play billing ends in the error toast, and that stored purchase flags set the static unlock flags
 * when the Application's onCreate runs again. shop opens the screen with a title and a way, and
 * checks that the toolbar shows that title.
 */
package com.lordatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lordatix.activity.ActivityShop;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ActivityShopTest extends AppTest {

    private ViewGroup shop(String way) throws Exception {
        Activity shop = open(new Intent(app, ActivityShop.class).putExtra("Title", "Здоровье").putExtra("Shop", way));
        assertEquals("Здоровье", text(shop.getWindow().getDecorView(), R.id.toolbar_title));
        return shop.findViewById(R.id.shop);
    }

    /**
     * Checks one row's three product titles in order; for Advises and Categories, the way's own
     * product comes first.
     */
    private void assertProducts(View products, int first, int second, int third) {
        assertEquals(app.getString(first), text(products, R.id.text1));
        assertEquals(app.getString(second), text(products, R.id.text3));
        assertEquals(app.getString(third), text(products, R.id.text5));
    }

    @Test
    public void eachWayInListsTheRightProducts() throws Exception {
        ViewGroup all = shop("All");
        // In All the first child has no l12 block, so the products sit in the second child;
        // Advises lists them in its first child instead.
        assertNull(all.getChildAt(0).findViewById(R.id.l12));
        assertProducts(all.getChildAt(1), R.string.shop_open_remove_ad, R.string.shop_open_all_advises, R.string.shop_open_secret_categories);

        ViewGroup advises = shop("Advises");
        assertProducts(advises.getChildAt(0), R.string.shop_open_all_advises, R.string.shop_open_remove_ad, R.string.shop_open_secret_categories);
        assertNull(advises.getChildAt(1).findViewById(R.id.l12));

        assertProducts(shop("Categories").getChildAt(0), R.string.shop_open_secret_categories, R.string.shop_open_remove_ad, R.string.shop_open_all_advises);
    }

    @Test
    public void boughtProductsAreHidden() throws Exception {
        // With ads removed and secret categories bought, All hides l12 and l56 and keeps l34. In
        // Advises, whose order starts with all advice, l12 stays and l34 goes.
        ActivityShop.ADS_OFF = true;
        ActivityShop.CATEGORY_ON = true;
        ViewGroup all = shop("All");
        assertEquals(View.GONE, all.findViewById(R.id.l12).getVisibility());
        assertEquals(View.VISIBLE, all.findViewById(R.id.l34).getVisibility());
        assertEquals(View.GONE, all.findViewById(R.id.l56).getVisibility());

        ViewGroup advises = shop("Advises");
        assertEquals(View.VISIBLE, advises.findViewById(R.id.l12).getVisibility());
        assertEquals(View.GONE, advises.findViewById(R.id.l34).getVisibility());
    }

    @Test
    public void purchaseWithoutPlayBillingEndsInErrorToast() throws Exception {
        shop("Categories").findViewById(R.id.l12).performClick();
        assertEquals(app.getString(R.string.shop_message_purchase_start), ShadowToast.getTextOfLatestToast());
        // Only the message's text up to its first '(' is compared, so the arguments formatted
        // after it may differ from the 0 and empty string used here.
        String error = app.getString(R.string.shop_message_purchase_error, 0, "").split("\\(")[0];
        // Checkout asks Play's billing service on its own thread, then answers on the main one.
        for (int i = 0; i < 100 && !ShadowToast.getTextOfLatestToast().startsWith(error); i++) {
            // At most 100 rounds of 50 ms, about five seconds, each followed by running the main
            // looper's queued tasks.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith(error));
    }

    @Test
    public void storedPurchasesUnlockAtStart() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // commit writes synchronously, so the flag is stored before onCreate reads it.
        prefs.edit().putBoolean(ActivityShop.SKU_ADS, true).commit();
        // Running the Application's onCreate again re-reads the stored purchases; each later step
        // clears the preferences first, so only one SKU is set at a time.
        app.onCreate();
        assertTrue(ActivityShop.ADS_OFF && !ActivityShop.CATEGORY_ON && !ActivityShop.ADVISE_ON);

        prefs.edit().clear().putBoolean(ActivityShop.SKU_CATEGORIES, true).commit();
        app.onCreate();
        assertTrue(!ActivityShop.ADS_OFF && ActivityShop.CATEGORY_ON && !ActivityShop.ADVISE_ON);

        prefs.edit().clear().putBoolean(ActivityShop.SKU_ADVISES, true).commit();
        app.onCreate();
        assertTrue(!ActivityShop.ADS_OFF && !ActivityShop.CATEGORY_ON && ActivityShop.ADVISE_ON);

        // SKU_ALL_IN_ONE alone must turn on all three flags.
        prefs.edit().clear().putBoolean(ActivityShop.SKU_ALL_IN_ONE, true).commit();
        app.onCreate();
        assertTrue(ActivityShop.ADS_OFF && ActivityShop.CATEGORY_ON && ActivityShop.ADVISE_ON);
        // With everything bought, the launcher lists 3 category rows, where MainActivityTest sees
        // 4 with the default state, and row 2 shows no Secret lock.
        RecyclerView categories = open(launcher()).findViewById(R.id.Category);
        assertEquals(3, categories.getAdapter().getItemCount());
        assertEquals(View.GONE, row(categories, 2).findViewById(R.id.Secret).getVisibility());
    }
}
