/*
 * Covers the favourites and random sections, reached by tapping their navigation items on the main
 * screen. Favourites start as the bundled database's three rows, newest first with their category
 * names; a heart tap removes a row, and an empty list shows noResult. The random pager walks all
 * 11 advice. Its floating heart follows the current page and writes through to what the favourites
 * section reads when it next opens.
 */
package com.lordatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lordatix.data.DatabaseHelper;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class FavouritesAndRandomTest extends AppTest {

    /**
     * Every random page must name one of these categories.
     */
    private static final List<String> CATEGORIES = Arrays.asList("Здоровье", "Дом и быт", "Секреты успеха");

    private Activity section(int item) throws Exception {
        Activity main = open(launcher());
        main.findViewById(item).performClick();
        idle();
        return main;
    }

    @Test
    public void favouritesListNewestFirstAndHeartRemovesRow() throws Exception {
        RecyclerView list = section(R.id.nav_favorites).findViewById(R.id.List);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Отвечайте на письма сразу, если ответ займёт меньше двух минут.", text(row(list, 0), R.id.Text));
        assertEquals("Секреты успеха", text(row(list, 0), R.id.Category));
        assertEquals("Уксус с водой убирает накипь с чайника.", text(row(list, 1), R.id.Text));

        View heart = row(list, 0).findViewById(R.id.Fav);
        heart.performClick();
        // Both the list and the database must drop just one favourite, from 3 to 2.
        heart.performClick(); // a second tap while the row's removal is still pending
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, new DatabaseHelper(app).getFavorite().size());
    }

    @Test
    public void noFavouritesShowsNoResult() throws Exception {
        DatabaseHelper db = new DatabaseHelper(app);
        db.openDataBase();
        // Clearing the three stored favourites, ids 2, 6 and 10, leaves the section empty.
        for (String id : new String[]{"2", "6", "10"}) {
            db.UpdateFav(0, id);
        }
        assertEquals(View.VISIBLE, section(R.id.nav_favorites).findViewById(R.id.noResult).getVisibility());
    }

    @Test
    public void randomPagerHeartFollowsThePage() throws Exception {
        Activity main = section(R.id.nav_random);
        ViewPager pager = main.findViewById(R.id.viewPager);
        FloatingActionButton heart = main.findViewById(R.id.Fav);
        assertEquals(11, pager.getAdapter().getCount());
        int solid = 0;
        for (int i = 0; i < 11; i++) {
            pager.setCurrentItem(i, false);
            idle();
            assertTrue(CATEGORIES.contains(text(page(pager), R.id.Category)));
            // Three of the 11 pages show the solid heart, one for each stored favourite.
            if (shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.ic_fav_solid) {
                solid++;
            }
        }
        assertEquals(3, solid);

        // The last page, index 10, decides which way the tap toggles, so favourites go from 3 to 2
        // or to 4.
        boolean wasFavourite = shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.ic_fav_solid;
        heart.performClick();
        assertEquals(wasFavourite ? R.drawable.ic_fav_outline : R.drawable.ic_fav_solid, shadowOf(heart.getDrawable()).getCreatedFromResId());
        // the Favourites section reads the list again when it opens
        main.findViewById(R.id.nav_favorites).performClick();
        idle();
        assertEquals(wasFavourite ? 2 : 4, ((RecyclerView) main.findViewById(R.id.List)).getAdapter().getItemCount());
    }
}
