/*
 * Builds the block-from-contacts screen. loadContacts reads every phone-book number and splits it
 * into a country code and a national number. It ticks the number when that pair is already in the
 * block store, and the resulting list feeds the adapter shown in the list view. After that, each
 * edit of the search field passes the whole text to the adapter's filter, and the activity keeps
 * no state of its own once onCreate ends.
 */
package com.calldorado.android.blocking;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import ads.AppUtils;

import com.calldorado.android.R;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Lists the phone's contacts, those already blocked ticked; ticking a row blocks its number. The
 * search field filters the list by name or number.
 */
public class BlockFromContactsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cdo_block_from_contacts);

		// The contact list is read in full, on the main thread, before the screen shows; contacts
		// added while the screen is open are not read again.
		final BlockFromContactsAdapter adapter = new BlockFromContactsAdapter(this, loadContacts());
		((ListView) findViewById(R.id.cdo_block_contacts_list)).setAdapter(adapter);
		((EditText) findViewById(R.id.cdo_block_contacts_search)).addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The adapter's filter reads its constraint as a String.
				adapter.getFilter().filter(s.toString());
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * A contact is ticked when its number, split as the adapter splits it, is in the store.
	 */
	private List<BlockContactObject> loadContacts() {
		// Keys join prefix and number with no separator, so a stored "+45" and "87654321" give
		// "+4587654321"; the lookup in the loop must build its key the same way.
		Set<String> blocked = new HashSet<>();
		for (BlockObject blockObject : new BlockDbHandler(this).getAllBlockedNumbers()) {
			blocked.add(blockObject.getPrefix() + blockObject.getNumber());
		}

		List<BlockContactObject> contacts = new ArrayList<>();
		// Only name and number are asked for, and the loop reads them by position 0 and 1, so this
		// order must match those reads; rows come sorted by name.
		Cursor cursor = getContentResolver().query(Phone.CONTENT_URI,
				new String[] { Phone.DISPLAY_NAME, Phone.NUMBER }, null, null, Phone.DISPLAY_NAME + " ASC");
		// A provider that returns no cursor gives an empty list rather than an error.
		if (cursor == null) {
			return contacts;
		}
		try {
			while (cursor.moveToNext()) {
				String number = cursor.getString(1);
				// Rows without a number are left out of the list.
				if (number == null) {
					continue;
				}
				String[] parts = AppUtils.getCleanPhoneNumberParts(this, number);
				boolean isBlocked = false;
				// A number the split cannot read is still listed, just unticked.
				if (parts != null && parts[0] != null) {
					// A number with no country code of its own takes the device's; with a Danish
					// SIM, "87 65 43 21" yields "+45" and "87654321".
					String prefix = parts[1] != null ? parts[1] : getDefaultPrefix(this);
					isBlocked = blocked.contains(prefix + parts[0]);
				}
				// The row keeps the number as written in the phone book and an empty prefix; the
				// blocked flag only sets the row's first tick.
				contacts.add(new BlockContactObject(cursor.getString(0), number, "", isBlocked));
			}
		} finally {
			// Closed in finally, so a failure while splitting a number still releases the cursor.
			cursor.close();
		}
		return contacts;
	}

	/**
	 * The calling code of the device's country, such as "+45", or null when the country is unknown.
	 */
	public static String getDefaultPrefix(Context context) {
		int code = PhoneNumberUtil.getInstance().getCountryCodeForRegion(AppUtils.getCountryIso(context));
		// libphonenumber answers 0 for a region it does not know, and that becomes null; any other
		// code, such as 45, becomes "+45".
		return code == 0 ? null : "+" + code;
	}
}
