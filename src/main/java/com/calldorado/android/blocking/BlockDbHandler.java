/*
 * Keeps blocked numbers in one SQLite table. addBlockObject inserts a row, deleteBlockObject
 * removes rows that match a prefix and number, and getAllBlockedNumbers reads all rows back into
 * BlockObjects.
 */
package com.calldorado.android.blocking;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The store of blocked numbers, one row per BlockObject, in SQLite.
 */
public class BlockDbHandler extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "cdo_blocked_numbers.db";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_BLOCKED = "blocked";

	public BlockDbHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// id is an INTEGER PRIMARY KEY, so SQLite assigns it, and nothing makes prefix and number
		// unique.
		db.execSQL("CREATE TABLE " + TABLE_BLOCKED
				+ " (id INTEGER PRIMARY KEY, prefix TEXT, number TEXT, type INTEGER, name TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void addBlockObject(BlockObject blockObject) {
		ContentValues values = new ContentValues();
		values.put("prefix", blockObject.getPrefix());
		values.put("number", blockObject.getNumber());
		values.put("type", blockObject.getType());
		values.put("name", blockObject.getName());
		// Adding the same prefix and number twice stores two rows.
		getWritableDatabase().insert(TABLE_BLOCKED, null, values);
	}

	public void deleteBlockObject(BlockObject blockObject) {
		// Removes every row with that prefix and number, so duplicates go together. A null prefix
		// or number throws, because bind arguments may not be null.
		getWritableDatabase().delete(TABLE_BLOCKED, "prefix = ? AND number = ?",
				new String[] { blockObject.getPrefix(), blockObject.getNumber() });
	}

	public List<BlockObject> getAllBlockedNumbers() {
		List<BlockObject> list = new ArrayList<>();
		Cursor cursor = getReadableDatabase().query(TABLE_BLOCKED,
				new String[] { "prefix", "number", "type", "name" }, null, null, null, null, null);
		try {
			while (cursor.moveToNext()) {
				// The column indexes follow the projection order: prefix, number, type, name. With
				// no ORDER BY, the row order is whatever SQLite returns.
				list.add(new BlockObject(cursor.getString(0), cursor.getString(1), cursor.getInt(2), cursor.getString(3)));
			}
		} finally {
			// Closed in finally, so the cursor is released even if reading a row throws.
			cursor.close();
		}
		return list;
	}
}
