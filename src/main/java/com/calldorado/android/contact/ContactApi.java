/*
 * Finds the phone-book contact for a phone number through the platform's phone lookup, which
 * compares numbers as the contacts provider does rather than as exact text. One shared instance is
 * handed out, and it holds no state, so callers may pass any context.
 */
package com.calldorado.android.contact;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * Looks numbers up in the phone book.
 */
public class ContactApi {

    private static ContactApi instance;

    /**
     * Synchronized, so two threads asking at once still get the same instance.
     */
    public static synchronized ContactApi getInstance() {
        if (instance == null) {
            instance = new ContactApi();
        }
        return instance;
    }

    /** The phone-book contact that has this number, or null when none has it. */
    public Contact getContactByNumber(Context context, String number) {
        // The number is encoded as a path segment, so characters such as "+" or spaces reach the
        // lookup intact.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // When several contacts share the number, only the first row is used; a query with no
            // rows gives null.
            return cursor.moveToFirst() ? new Contact(cursor.getLong(0), cursor.getString(1)) : null;
        } finally {
            cursor.close();
        }
    }
}
