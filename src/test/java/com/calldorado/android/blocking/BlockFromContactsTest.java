/*
 * Exercises blocking from the phone book under Robolectric. A fake contacts provider serves fixed
 * rows, and the SIM country is set to Denmark so numbers without a country code get "+45". The
 * tests tick and untick rows through the real activity and adapter, then read the effects back
 * from the block store, the stats preferences and the adapter's items. Rows are read by child
 * position, so the tests depend on the row keeping its name and number texts in its first child
 * and its checkbox second.
 */
package com.calldorado.android.blocking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calldorado.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BlockFromContactsTest {

    /** The phone's contacts: rows of name and number. */
    public static class Contacts extends ContentProvider {
        /**
         * Static, so each test sets the rows before building the activity; every query returns all
         * of them.
         */
        static String[][] rows;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor takes the caller's projection as its columns, so each row must list name
            // then number in the order the activity asks for; selection and sort are ignored, so
            // rows come back as listed.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : rows) cursor.addRow(row);
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("dk");
        // Registered under the contacts authority, so the activity's phone-book query reaches this
        // provider.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
    }

    private List<String> store() {
        List<String> list = new ArrayList<>();
        // Prefix and number are joined with a space, for example "+45 87654321", in store order.
        for (BlockObject b : new BlockDbHandler(app).getAllBlockedNumbers()) list.add(b.getPrefix() + " " + b.getNumber());
        return list;
    }

    private int stat(String event) {
        // Idles the main looper first, so stat updates posted by a click are written before the
        // count is read.
        ShadowLooper.idleMainLooper();
        return app.getSharedPreferences("cdo_stats", Context.MODE_PRIVATE).getInt(event, 0);
    }

    private static CompoundButton box(View row) {
        // Child 1 of a row is its checkbox; child 0 holds the name and number texts.
        return (CompoundButton) ((ViewGroup) row).getChildAt(1);
    }

    private static String name(View row) {
        return ((TextView) ((ViewGroup) ((ViewGroup) row).getChildAt(0)).getChildAt(0)).getText().toString();
    }

    @Test
    public void tickingBlocksUntickingUnblocksAndTickingABlockedContactChangesNothing() {
        // Bo is blocked before the screen opens, stored as "+45" and "87654321".
        new BlockDbHandler(app).addBlockObject(new BlockObject("+45", "87654321", 1, "Bo"));
        Contacts.rows = new String[][] { { "Anna", "+44 20 7946 0958" }, { "Bo", "87 65 43 21" } };
        BlockFromContactsActivity activity = Robolectric.buildActivity(BlockFromContactsActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        ListView list = activity.findViewById(R.id.cdo_block_contacts_list);
        CompoundButton anna = box(list.getChildAt(0));
        CompoundButton bo = box(list.getChildAt(1));
        assertFalse(anna.isChecked());
        // Bo's "87 65 43 21" has no country code, so it takes "+45" from the SIM and matches the
        // stored entry; Anna's +44 number does not match.
        assertTrue(bo.isChecked());

        anna.performClick();
        // Ticking Anna splits "+44 20 7946 0958" into "+44" and "2079460958" and appends it after
        // Bo's entry.
        assertEquals(Arrays.asList("+45 87654321", "+44 2079460958"), store());
        assertEquals(1, stat("contact_blocked"));

        // Unticking removes the entry and counts one unblock, while the block count stays at 1.
        anna.performClick();
        assertEquals(Arrays.asList("+45 87654321"), store());
        assertEquals(1, stat("contact_unblocked"));

        // callOnClick runs the click listener without the toggle that performClick does, so the
        // box is still ticked on an already blocked contact; nothing is added and neither count
        // moves.
        bo.callOnClick();
        assertEquals(Arrays.asList("+45 87654321"), store());
        assertEquals(1, stat("contact_blocked"));
        assertEquals(1, stat("contact_unblocked"));
    }

    @Test
    public void emptyPrefixIsSplitWithTheDefaultPrefixAndNullPrefixOrBadNumberIsRefused() {
        // Contacts built by hand, with prefixes that are empty, null and empty, and none blocked
        // at first.
        List<BlockContactObject> contacts = Arrays.asList(
                new BlockContactObject("B", "12 34 56 78", "", false),
                new BlockContactObject("C", "12345678", null, false),
                new BlockContactObject("D", "no number", "", false));
        BlockFromContactsAdapter adapter = new BlockFromContactsAdapter(app, contacts);
        for (int i = 0; i < contacts.size(); i++) box(adapter.getView(i, null, null)).performClick();

        // Only B is stored, its empty prefix filled with "+45"; C's null prefix and D's text with
        // no digits are refused, and no block is counted for them.
        assertEquals(Arrays.asList("+45 12345678"), store());
        assertTrue(contacts.get(0).isBlocked());
        assertFalse(contacts.get(1).isBlocked());
        assertFalse(contacts.get(2).isBlocked());
        assertEquals(1, stat("contact_blocked"));
    }

    private static void waitForCount(ListAdapter adapter, int count) throws InterruptedException {
        // Filtering finishes off the main thread, so the count is polled up to 300 times every 10
        // ms, about 3 seconds, idling the main looper each time to deliver the result.
        for (int i = 0; i < 300 && adapter.getCount() != count; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(count, adapter.getCount());
    }

    @Test
    public void searchFieldFiltersByNumberWithoutLeadingPlusAndZerosAndByNameStart() throws Exception {
        Contacts.rows = new String[][] { { "Anna", "4512345678" }, { "ANDREW", "5545000000" },
                { "Joanne", "004512000000" }, { "Bo", "45999999" }, { "anders", "33333333" } };
        BlockFromContactsActivity activity = Robolectric.buildActivity(BlockFromContactsActivity.class).setup().get();
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.cdo_block_contacts_list)).getAdapter();
        EditText search = activity.findViewById(R.id.cdo_block_contacts_search);

        // "+0045" loses its leading plus and zeros to become "45", and numbers match from their
        // first digit. Anna's "4512345678" and Bo's "45999999" match, ANDREW's "5545000000" has 45
        // only inside, and Joanne's "004512000000" does not start with 45 as written.
        search.setText("+0045");
        waitForCount(adapter, 2);
        assertEquals("Anna", ((BlockContactObject) adapter.getItem(0)).getName());
        assertEquals("Bo", ((BlockContactObject) adapter.getItem(1)).getName());

        // Names match by their start, ignoring case: Anna, ANDREW and anders, in list order;
        // Joanne has "an" only inside her name.
        search.setText("aN");
        waitForCount(adapter, 3);
        assertEquals("ANDREW", ((BlockContactObject) adapter.getItem(1)).getName());
        assertEquals("anders", ((BlockContactObject) adapter.getItem(2)).getName());
    }

    @Test
    public void recycledRowShowsAndActsOnTheNewContact() {
        List<BlockContactObject> contacts = Arrays.asList(
                new BlockContactObject("Anna", "4512345678", "+45", true),
                new BlockContactObject("Bo", "87654321", "+45", false),
                new BlockContactObject(null, "11223344", "+45", false));
        BlockFromContactsAdapter adapter = new BlockFromContactsAdapter(app, contacts);
        // The row is built for Anna, who is blocked, and then reused for Bo.
        View row = adapter.getView(0, null, null);

        // Passing the row back as convertView must reuse it rather than build a new one.
        assertSame(row, adapter.getView(1, row, null));
        assertEquals("Bo", name(row));
        assertFalse(box(row).isChecked());
        box(row).performClick();
        // The click acts on Bo, the contact now bound to the row, and leaves Anna's state as it
        // was.
        assertTrue(contacts.get(1).isBlocked());
        assertTrue(contacts.get(0).isBlocked());

        adapter.getView(2, row, null);
        View nameView = ((ViewGroup) ((ViewGroup) row).getChildAt(0)).getChildAt(0);
        // A contact with no name hides the name view entirely and still shows the number.
        assertEquals(View.GONE, nameView.getVisibility());
        assertEquals("11223344", ((TextView) ((ViewGroup) ((ViewGroup) row).getChildAt(0)).getChildAt(1)).getText().toString());
    }
}
