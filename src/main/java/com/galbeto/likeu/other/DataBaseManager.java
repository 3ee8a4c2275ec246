/*
 * SQLite helper for the file likeu.db, schema version 1, held as one shared instance. onCreate
 * runs only when the file is first made, and it seeds the Login table. select runs raw SQL and
 * hands back its cursor. update passes a where clause with no bound arguments, so any values must
 * be written into the clause text.
 */
package com.galbeto.likeu.other;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database. It holds the Login table, which starts with the one row (Id 1) that
 * CommonDb reads and updates.
 */
public class DataBaseManager extends SQLiteOpenHelper {
    private static DataBaseManager instance;
    private final Context context;

    private DataBaseManager(Context context) {
        super(context, "likeu.db", null, 1);
        this.context = context;
    }

    /**
     * Returns the shared instance, opened on the application context of ApplicationContextProvider.
     */
    public static synchronized DataBaseManager instance() {
        Context context = ApplicationContextProvider.getContext();
        // A new helper is built whenever the provider returns a different context object from the
        // one the current instance was made with. With the same context, the instance is reused.
        if (instance == null || instance.context != context) {
            instance = new DataBaseManager(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Login (Id INTEGER PRIMARY KEY, username TEXT, password TEXT, mail TEXT,"
                + " status TEXT, email TEXT, mobile TEXT, age TEXT, gender TEXT, city TEXT, birthdate TEXT,"
                + " name TEXT, img TEXT)");
        // Seeds the single row, so later code can update it instead of inserting one.
        db.execSQL("INSERT INTO Login (Id) VALUES (1)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Cursor select(String sql) {
        // The caller receives the open cursor and is responsible for closing it.
        return getReadableDatabase().rawQuery(sql, null);
    }

    public int update(String table, ContentValues values, String where) {
        return getWritableDatabase().update(table, values, where, null);
    }
}
