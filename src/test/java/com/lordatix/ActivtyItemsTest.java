/*
 * Exercises the advice list of the category at launcher row 1. It covers premium previews and
 * their shop link, taps through to details, prefix search with its no-result view, the heart
 * writing favourites to the database, and the copy and share buttons. Each test reaches the list
 * through items(), so the main screen's category tap runs first. Expected texts are rows of the
 * bundled database.
 */
package com.lordatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.lordatix.activity.ActivityShop;
import com.lordatix.activity.ActivtyItems;
import com.lordatix.activity.details.DetailsActivity;
import com.lordatix.data.DatabaseHelper;
import com.lordatix.model.Item;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ActivtyItemsTest extends AppTest {

    /**
     * A premium advice longer than 50 characters, so its locked preview is visibly cut.
     */
    static final String LONG_PREMIUM = "Делайте перерыв каждый час работы за компьютером: встаньте, пройдитесь и посмотрите вдаль, чтобы глаза отдохнули.";

    /**
     * Reads favourites straight from the database, so the check sees what the heart wrote rather
     * than what the screen shows.
     */
    private boolean isFavourite(String id) {
        for (Item item : new DatabaseHelper(app).getFavorite()) {
            if (item.getId().equals(id)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void lockedAdviceShowsPreviewAndOpensShop() throws Exception {
        RecyclerView list = items(1).findViewById(R.id.List);
        // Locked advice stays in this list, unlike in the details pager.
        assertEquals(5, list.getAdapter().getItemCount());
        // Row 2 is locked: its text is cut to the first 50 characters plus "...", and Open and
        // Fade show over it.
        assertEquals(LONG_PREMIUM.substring(0, 50) + "...", text(row(list, 2), R.id.Text));
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.Open).getVisibility());
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.Fade).getVisibility());
        assertEquals("Спите не меньше семи часов и ложитесь в одно и то же время.", text(row(list, 3), R.id.Text));
        assertEquals(View.GONE, row(list, 3).findViewById(R.id.Open).getVisibility());
        assertEquals("Гуляйте пешком хотя бы полчаса в день.", text(row(list, 4), R.id.Text));

        // Open leads to the shop in its Advises way, titled with the category's name.
        row(list, 2).findViewById(R.id.Open).performClick();
        Intent shop = started();
        assertEquals(ActivityShop.class.getName(), shop.getComponent().getClassName());
        assertEquals("Advises", shop.getStringExtra("Shop"));
        assertEquals("Здоровье", shop.getStringExtra("Title"));

        // Tapping open advice passes its list position as ItemID, here 0.
        row(list, 0).performClick();
        Intent details = started();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(0, details.getIntExtra("ItemID", -1));

        // The flag is set before the screen opens, so the same row shows in full with no fade.
        ActivityShop.ADVISE_ON = true;
        ActivtyItems unlocked = items(1);
        list = unlocked.findViewById(R.id.List);
        assertEquals(LONG_PREMIUM, text(row(list, 2), R.id.Text));
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.Fade).getVisibility());

        // Back must finish this screen.
        unlocked.onBackPressed();
        assertTrue(unlocked.isFinishing());
    }

    @Test
    public void searchFiltersByPrefixAndOpensResults() throws Exception {
        ActivtyItems items = items(1);
        EditText field = items.findViewById(R.id.search_src_text);
        RecyclerView list = items.findViewById(R.id.List);

        // The list filters as the field changes; idle runs the queued update.
        field.setText("Пейте");
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, items.findViewById(R.id.noResult).getVisibility());
        // A tap on a search result sends type Search with the query, and ItemID is the position
        // within the results, here 1.
        row(list, 1).performClick();
        Intent details = started();
        assertEquals("Search", details.getStringExtra("type"));
        assertEquals("Пейте", details.getStringExtra("getQuery"));
        assertEquals(1, details.getIntExtra("ItemID", -1));

        // "воды" occurs in row 0's advice, but not at its start, so the prefix search finds
        // nothing and noResult shows.
        field.setText("воды");
        idle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, items.findViewById(R.id.noResult).getVisibility());
    }

    @Test
    public void heartTogglesFavouriteBothWays() throws Exception {
        // Advice 1 starts outside favourites, so the first tap adds it and the second removes it,
        // each with its own toast.
        View heart = row((RecyclerView) items(1).findViewById(R.id.List), 0).findViewById(R.id.Fav);

        heart.performClick();
        assertTrue(isFavourite("1"));
        assertEquals(app.getString(R.string.addFav), ShadowToast.getTextOfLatestToast());

        heart.performClick();
        assertFalse(isFavourite("1"));
        assertEquals(app.getString(R.string.removeFav), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyAndShareTheAdvice() throws Exception {
        View advice = row((RecyclerView) items(1).findViewById(R.id.List), 0);
        String text = "Пейте стакан воды сразу после пробуждения.";

        // The clipboard's first item must be exactly the advice text.
        advice.findViewById(R.id.Copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Share starts a chooser, so the text is checked on the ACTION_SEND carried in its
        // EXTRA_INTENT.
        advice.findViewById(R.id.Share).performClick();
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
