/*
 * Supplies the app's data from a SQLite file packaged in the assets folder. openDataBase copies
 * that file into the app's databases directory the first time, and the query methods then read it
 * through SQLiteOpenHelper. Each list query opens the database and maps rows by column position
 * into Category or Item objects. It then closes the cursor and the database before returning.
 * UpdateFav is the only SQL write; it toggles the fav flag that getFavorite filters on.
 */
package com.lordatix.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lordatix.model.Category;
import com.lordatix.model.Item;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Static so the static getDatabasePath can reach it. Each new helper replaces it, so a helper
     * must be constructed before any copy or path call.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context myContext;
    private static final String DATABASE_NAME = "data.db";
    private static final String DB_PATH_SUFFIX = "/databases/";
    /**
     * When this exceeds the version recorded in an existing file, SQLiteOpenHelper calls onUpgrade
     * on the next open, and onUpgrade copies the asset over the file.
     */
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        myContext = context;
    }


    /**
     * Copies the asset database byte for byte into the databases directory. Any file already there
     * is overwritten because FileOutputStream truncates it. An IOException from the asset or the
     * file propagates to the caller.
     */
    public void CopyDataBaseFromAsset() throws
            IOException {
        InputStream myInput;
        myInput = myContext.getAssets().open(DATABASE_NAME);
        String outFileName = getDatabasePath();
        File f = new File(myContext.getApplicationInfo().dataDir + DB_PATH_SUFFIX);
        if (!f.exists())
            f.mkdir();

        OutputStream myOutput = new FileOutputStream(outFileName);

        //transfer bytes from the input file to the output file
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0)
            myOutput.write(buffer, 0, length);
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    private static String getDatabasePath() {
        return myContext.getApplicationInfo().dataDir + DB_PATH_SUFFIX + DATABASE_NAME;
    }

    /**
     * Despite its name, this only makes sure the file exists, copying it from assets when missing.
     * It must run before the first getWritableDatabase call, which would otherwise create an empty
     * data.db and make this check skip the copy. A failed copy surfaces as an unchecked
     * RuntimeException.
     */
    public void openDataBase() throws SQLException {
        File dbFile = myContext.getDatabasePath(DATABASE_NAME);
        if (!dbFile.exists()) {
            try {
                CopyDataBaseFromAsset();
                System.out.println("Copying sucess from Assets folder");
            } catch (IOException e) {
                throw new RuntimeException("Error creating source database", e);
            }
        }
    }

    /**
     * Left empty because the tables and rows come from the copied asset, not from SQL run here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Replaces the whole file with the asset copy, so fav flags set through UpdateFav are lost. A
     * failed copy is only printed, and the upgrade is still logged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(DatabaseHelper.class.getName(),
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
        try {
            CopyDataBaseFromAsset();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.w(DatabaseHelper.class.getName(), "Data base is upgraded  ");
    }

    public List<Category> getCategory() {
        List<Category> itemList = new ArrayList<>();
        // Casting the text id to REAL sorts it numerically: ids 2 and 10 come out as 2 then 10,
        // whereas a plain text sort would put 10 first.
        String selectQuery = "SELECT * FROM Category ORDER BY cast(_id as REAL) ASC";
        // A writable handle is used even for reads. Because it is closed in finally, each query
        // reopens the database on its next call.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Category item = new Category();
                    // Columns are read by position, so columns 0 to 3 must stay in the order id,
                    // name, image, premium flag.
                    item.setId(cursor.getString(0));
                    item.setName(cursor.getString(1));
                    item.setImg(cursor.getString(2));
                    item.setIsPremium(cursor.getString(3));
                    itemList.add(item);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.close();
        }
        return itemList;
    }



    public List<Item> getItemBy(String cat_id) {
        List<Item> itemList = new ArrayList<>();
        String selectQuery = "SELECT * FROM Itemes where id_cat = ? ORDER BY cast(_id as REAL) ASC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(cat_id)});
        try {
            if (cursor.moveToFirst()) {
                do {
                    Item item = new Item();
                    item.setId(cursor.getString(0));
                    // Column 1 is not read. Columns 2 to 5 fill category name, item text, fav flag
                    // and premium flag, the same mapping every Item query here uses.
                    item.setCatName(cursor.getString(2));
                    item.setItem(cursor.getString(3));
                    item.setFav(cursor.getString(4));
                    item.setIsPremium(cursor.getString(5));

                    itemList.add(item);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.close();
        }
        return itemList;
    }
    /**
     * Runs the same query and mapping as getItemBy, so both return equal lists for the same
     * cat_id.
     */
    public List<Item> getItemDetails(String cat_id) {
        List<Item> itemList = new ArrayList<>();
        String selectQuery = "SELECT * FROM Itemes where id_cat = ?  ORDER BY cast(_id as REAL) ASC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(cat_id)});
        try {
            if (cursor.moveToFirst()) {
                do {
                    Item item = new Item();
                    item.setId(cursor.getString(0));
                    item.setCatName(cursor.getString(2));
                    item.setItem(cursor.getString(3));
                    item.setFav(cursor.getString(4));
                    item.setIsPremium(cursor.getString(5));
                    itemList.add(item);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.close();
        }
        return itemList;
    }


    public List<Item> getRandomItems(int count) {
        List<Item> itemList = new ArrayList<>();
        // count is an int appended directly to the SQL. SQLite returns fewer rows when the table
        // is smaller, none for 0, and treats a negative limit as no limit.
        String selectQuery = "SELECT * FROM Itemes ORDER BY RANDOM() LIMIT " + count;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Item item = new Item();
                    item.setId(cursor.getString(0));
                    item.setCatName(cursor.getString(2));
                    item.setItem(cursor.getString(3));
                    item.setFav(cursor.getString(4));
                    item.setIsPremium(cursor.getString(5));

                    itemList.add(item);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.close();
        }
        return itemList;
    }

    public List<Item> getItemSearch(String cat_id, String query) {
        List<Item> itemList = new ArrayList<>();
        String selectQuery = "SELECT * FROM Itemes where id_cat = ? AND item LIKE ? ORDER BY cast(_id as REAL) ASC";
        SQLiteDatabase db = this.getWritableDatabase();
        // Appending % makes a prefix match: query "lo" becomes "lo%", matching items that start
        // with lo, by default ignoring ASCII case. An empty query matches every item in the
        // category.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(cat_id), query + "%"});
        try {
            if (cursor.moveToFirst()) {
                do {
                    Item item = new Item();
                    item.setId(cursor.getString(0));
                    item.setCatName(cursor.getString(2));
                    item.setItem(cursor.getString(3));
                    item.setFav(cursor.getString(4));
                    item.setIsPremium(cursor.getString(5));
                    itemList.add(item);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.close();
        }
        return itemList;
    }

    public List<Item> getFavorite() {
        List<Item> itemList = new ArrayList<>();
        // fav is compared as the text '1', matching what UpdateFav writes. DESC lists the highest
        // numeric id first.
        String selectQuery = "SELECT * FROM Itemes where fav = '1' ORDER BY cast(_id as REAL) DESC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Item item = new Item();
                    item.setId(cursor.getString(0));
                    item.setCatName(cursor.getString(2));
                    item.setItem(cursor.getString(3));
                    item.setFav(cursor.getString(4));
                    item.setIsPremium(cursor.getString(5));
                    itemList.add(item);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.close();
        }
        return itemList;
    }

    /**
     * Stores fav as the text "1" or "0" so it compares equal in getFavorite and in the fragments'
     * string checks. An id with no matching row updates nothing.
     */
    public void UpdateFav(int fav, String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE Itemes SET fav  = ? WHERE _id = ?",
                new Object[]{String.valueOf(fav), String.valueOf(id)});
        db.close();
    }


    /**
     * Unlike the list methods, this returns the open cursor and leaves the database open, since
     * closing it would invalidate the cursor. The caller must close the cursor, which holds every
     * item in random order.
     */
    public Cursor getItemNotify() {
        String selectQuery = "SELECT * FROM Itemes ORDER BY RANDOM()";
        SQLiteDatabase db = this.getWritableDatabase();
        return db.rawQuery(selectQuery, null);
    }

}
