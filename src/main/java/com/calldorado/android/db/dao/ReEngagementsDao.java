/*
 * Keeps re-engagements in one SQLite file with a single table of id, title and url, all as text.
 * The class is its own open helper and a process-wide singleton, so every caller shares one
 * database connection. insert adds one row per call, and deleteAll empties the table.
 */
package com.calldorado.android.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calldorado.data.ReEngagement;

/**
 * The store of re-engagements, in SQLite.
 */
public class ReEngagementsDao extends SQLiteOpenHelper {

    static final String TABLE = "reengagements";
    private static ReEngagementsDao instance;

    private ReEngagementsDao(Context context) {
        super(context, "cdo_reengagements.db", null, 1);
    }

    public static synchronized ReEngagementsDao getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton never holds on to an activity that
            // was passed in.
            instance = new ReEngagementsDao(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // There is no key or unique constraint, so inserting the same id twice leaves two rows.
        db.execSQL("CREATE TABLE " + TABLE + " (id TEXT, title TEXT, url TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Inserts one re-engagement. */
    public void insert(ReEngagement reEngagement) {
        ContentValues values = new ContentValues();
        values.put("id", reEngagement.id);
        values.put("title", reEngagement.title);
        values.put("url", reEngagement.url);
        getWritableDatabase().insert(TABLE, null, values);
    }

    /** Removes every re-engagement and returns how many there were. */
    public int deleteAll() {
        // A where clause of "1" deletes every row and still lets SQLite report how many went; an
        // empty table gives 0.
        return getWritableDatabase().delete(TABLE, "1", null);
    }
}
