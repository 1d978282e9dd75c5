/*
 * Keeps a local SQLite table of notifications, each row holding an id, title, description, url and
 * creation-time text. addNewNotification inserts a row stamped with the current time,
 * getAllNotification reads every row back as Notification_Model objects, and deleteRow removes one
 * row by id. The constructor opens a writable database into the db field, which only deleteRow
 * reuses; the other methods fetch their own handle and close it.
 */
package hp.cleanclearlandmart.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import hp.cleanclearlandmart.model.Notification_Model;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;
    // Database Name
    private static final String DATABASE_NAME = "contactsManager";

    /**
     * Declared INTEGER PRIMARY KEY, so SQLite fills it with the row id on insert; deleteRow
     * matches on it.
     */
    public static final String KEY_ID = "id";
    private static final String KEY_TITLE = "mtitle";
    private static final String KEY_DESCRIPTION = "mdescription";
    public static final String KEY_URL = "url";
    private static final String KEY_CTIME = "ctime";

    public static final String TABLE_NOTIFICATION = "notification";

    SQLiteDatabase db;

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        db = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Column order matters: getAllNotification reads id, title, description, url and ctime by
        // positions 0 to 4.
        String CREATE_TABLE_NOTIFICATION = "CREATE TABLE " + TABLE_NOTIFICATION
                + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
                + KEY_TITLE + " TEXT," + KEY_DESCRIPTION + " TEXT," + KEY_URL + " TEXT," + KEY_CTIME + " TEXT" + ")";

        db.execSQL(CREATE_TABLE_NOTIFICATION);

    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed

        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTIFICATION);

        // Create tables again
        onCreate(db);

    }



    public void addNewNotification(String title, String description, String url) {
        try {

            Log.d("mynotif", title + description + url);
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(KEY_TITLE, title);
            values.put(KEY_DESCRIPTION, description);
            values.put(KEY_URL, url);
            // Stored as text in the default locale's date-time format, so any ordering on this
            // column is by string, not by time.
            values.put(KEY_CTIME, DateFormat.getDateTimeInstance().format(new Date()));  //  timestamp
            // Inserting Row
            long i = db.insert(TABLE_NOTIFICATION, null, values);
            Log.d("mynotif", "" + i);
            db.close(); // Closing database connection
        } catch (SQLiteException e) {
            System.out.print(e.toString());
        }
    }

    public List<Notification_Model> getAllNotification() {
        List<Notification_Model> notification_models = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NOTIFICATION, null);
        if (cursor.moveToFirst()) {
            do {
                // Position 1 is the title, 2 the description, 3 the url, 4 ctime and 0 the id,
                // matching the Notification_Model constructor order; an empty table skips the loop
                // and yields an empty list.
                notification_models.add(new Notification_Model(cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getLong(0)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return notification_models;
    }


    /**
     * Removes rows of the given table whose id column equals id; returns true only when at least
     * one row went, and any exception is printed and leaves the result false.
     */
    public boolean deleteRow(long id,String table) {
        boolean result = false;
        Log.d("mahitest",""+id);
        try
        {
            // The field handle may have been closed by an earlier call, so it is reopened before
            // use.
            if (!db.isOpen())
                db = this.getWritableDatabase();
            int k = db.delete(table, KEY_ID + "=?", new String[] { String.valueOf(id) });
            if (k>0)
                result = true;

            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            db.close();
        }

        return result;
    }


}
