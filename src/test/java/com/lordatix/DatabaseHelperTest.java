/*
 * Checks that the first open creates data.db in the app's database folder, and that a favourite
 * set with UpdateFav(1, "4") survives close and reopen, giving 4 favourites among 11 advice rows.
 */
package com.lordatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.lordatix.data.DatabaseHelper;

import org.junit.Test;

public class DatabaseHelperTest extends AppTest {

    @Test
    public void firstOpenCopiesTheAssetAndFavouritesSurviveReopening() {
        DatabaseHelper db = new DatabaseHelper(app);
        db.openDataBase();
        assertTrue(app.getDatabasePath("data.db").exists());
        db.UpdateFav(1, "4");
        db.close();

        DatabaseHelper reopened = new DatabaseHelper(app);
        reopened.openDataBase();
        assertEquals(4, reopened.getFavorite().size());
        Cursor all = reopened.getItemNotify();
        assertEquals(11, all.getCount());
        all.close();
    }
}
