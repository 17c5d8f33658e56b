/*
 * Shows contacts as rows, each with a checkbox that adds the contact's number to the block
 * database or removes it, and lets the user search the rows by name or number. The constructor
 * stores the full list and shows all of it. getFilter's filter scans the full list and replaces
 * the visible list, which getCount, getItem and getView read. getView builds a row in code only
 * when no recycled view is given, keeps its views in a ViewHolder stored as the row's tag, then
 * rebinds the click listener and checked state to the current contact on every call. A click
 * writes to the database only when the new checked state differs from the contact's blocked flag.
 */
package com.calldorado.android.blocking;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import ads.Logger;
import ads.StatsEvents;
import ads.AppUtils;

import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.XMLAttributes;
import com.calldorado.android.ui.views.checkbox.CheckBoxMaterial;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BlockFromContactsAdapter extends BaseAdapter implements Filterable {

	private Context context;
	private List<BlockContactObject> allContacts; // this is the backup to the list container.

	/**
	 * Same list object as allContacts until a filter runs; after that it is the filter's result
	 * list, or null after a null constraint, which getCount reports as zero rows.
	 */
	private List<BlockContactObject> visibleContacts = null;
	private BlockDbHandler dbHandler;

	@Override
	public Object getItem(int i) {
		return getContactAt(i);
	}

	public BlockFromContactsAdapter(Context aContext, List<BlockContactObject> contacts) {
		this.context = aContext;
		this.allContacts = contacts;
		this.visibleContacts = contacts;
		this.dbHandler = new BlockDbHandler(aContext);
	}

	@Override
	public int getCount() {
		int count = 0;
		if (this.visibleContacts != null) {
				count = this.visibleContacts.size();
		}
		return count;
	}

	/**
	 * Indexes the visible list, so positions refer to the current search result rather than to
	 * allContacts.
	 */
	public BlockContactObject getContactAt(int pos) {
		return visibleContacts.get(pos);
	}

	/**
	 * Ids are just positions, so the same id can mean a different contact after the filter changes
	 * the visible list.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final BlockContactObject contact = getContactAt(position);
		ViewHolder holder;
				
		
		// A row is built only when there is no recycled view; the holder saved as its tag keeps
		// the text views and checkbox so later binds need no view lookups.
		if (convertView == null) {
			holder = new ViewHolder();

			final LinearLayout lastLayout = createRowLayout();

			convertView = lastLayout;

			LinearLayout textLayout = createTextLayout(contact, holder);
			
			lastLayout.addView(textLayout);

			View checkbox = createCheckBox(holder);

			lastLayout.addView(checkbox);

			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		// This repeats the SDK test in createCheckBox, so it picks whichever holder checkbox is
		// not null. The listener is set again on every call because a recycled row must act on the
		// contact now at this position.
		boolean isLollipop = false;
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			isLollipop = true;
			holder.checkBoxMaterial.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// The checkbox has already toggled when onClick runs, so isChecked is the
					// state the user just chose.
					boolean checked = holder.checkBoxMaterial.isChecked();


					updateBlockState(contact, checked);

				}
			});
		} 
		else {
			holder.checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					boolean checked = holder.checkBox.isChecked();
					updateBlockState(contact, checked);

				}
			});
		}
		
		// Both the checked state and the texts are set from the contact, so a recycled row keeps
		// nothing from the contact it showed before.
		bindHolder(holder, contact, isLollipop);
		
		return convertView;
	}
	
	/**
	 * The number is partSplit[0] and the prefix partSplit[1], passed in that swapped order because
	 * the BlockObject constructor takes the prefix first; type is 1. A contact with a null prefix
	 * gets a null partSplit[1] from resolvePhoneParts, so it is only logged.
	 */
	private void updateBlockState(BlockContactObject contact, boolean checked) {
		BlockObject blockObject = null;
		String partSplit[] = resolvePhoneParts(contact);
		if (partSplit != null && partSplit[0] != null && partSplit[1] != null) {
			blockObject = new BlockObject(partSplit[1], partSplit[0], 1, contact.getName());
		} else {
			Logger.e("BlockFromContactsAdapt", "Blockobject is null");
		}
		if (blockObject != null) {
			
			// The database is written only when the box and the blocked flag disagree, so a
			// repeated state adds or deletes nothing twice. The flag is changed after the write so
			// later rebinds show the stored state.
			if (checked && !contact.isBlocked()) {
				StatsReceiver.broadcastStats(context, StatsEvents.CONTACT_BLOCKED, null);
				Logger.debug("BlockFromContactsAdapt", "Saving   fullNumber = " + partSplit[1] + partSplit[0]);
				dbHandler.addBlockObject(blockObject);
				contact.setBlocked(true);

			} else if (!checked && contact.isBlocked()) {
				StatsReceiver.broadcastStats(context, StatsEvents.CONTACT_UNBLOCKED, null);
				Logger.debug("BlockFromContactsAdapt", "Deleting   fullNumber = " + partSplit[1] + partSplit[0]);
				dbHandler.deleteBlockObject(blockObject);
				contact.setBlocked(false);

			}
		} else {
			Logger.e("BlockFromContactsAdapt", "No prefix or phone number  -Did not update DB");
		}
	}
	
	private void bindHolder(ViewHolder viewHolder,  BlockContactObject contact, boolean isLollipop)
	{
	
		if (contact.isBlocked()) {
			if (isLollipop) {
				viewHolder.checkBoxMaterial.setChecked(true);
			} else {
				viewHolder.checkBox.setChecked(true);
			}

		} else {
			if (isLollipop) {
				viewHolder.checkBoxMaterial.setChecked(false);
			} else {
				viewHolder.checkBox.setChecked(false);
			}
		}

		// Visibility and style are set again here because a recycled row first built for a contact
		// without a name starts with its name view GONE.
		if (viewHolder.nameView != null) {
			if(contact.getName() != null) {
				if (!contact.getName().isEmpty()) {
					viewHolder.nameView.setText(contact.getName());
					viewHolder.nameView.setVisibility(View.VISIBLE);

					viewHolder.nameView.setTextSize(18);
					viewHolder.nameView.setTextColor(XMLAttributes.getInstance(context).getPrimaryTextColor());
					viewHolder.nameView.setTypeface(viewHolder.nameView.getTypeface(), Typeface.BOLD);
				} else {
					viewHolder.nameView.setVisibility(View.GONE);
				}
			}
			else {
				viewHolder.nameView.setVisibility(View.GONE);
			}
		}
		if (viewHolder.numberView != null) {
			viewHolder.numberView.setText(contact.getNumber());
		}
		
	}

	private LinearLayout createTextLayout(BlockContactObject blockContactObject, ViewHolder holder) {
		// Zero width with weight 1 lets the text column take all the width the checkbox leaves in
		// the horizontal row.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.weight = 1;

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		params.setMargins(0, AppUtils.dpToPixels(10, context), 0, AppUtils.dpToPixels(10, context));
		
		layout.setLayoutParams(params);

		TextView nameView = new TextView(context);
		if (blockContactObject != null &&
			blockContactObject.getName() != null &&
			!blockContactObject.getName().isEmpty()) {
			Logger.debug("BlockFromContactsAdapt", "tt  blockContactObject.getName() = " + blockContactObject.getName());
			nameView.setText(blockContactObject.getName());
			nameView.setTextSize(18);
			nameView.setTextColor(XMLAttributes.getInstance(context).getPrimaryTextColor());
			nameView.setTypeface(nameView.getTypeface(), Typeface.BOLD);
		} else {
			nameView.setVisibility(View.GONE);
		}

		TextView numberView = new TextView(context);
		if (blockContactObject != null) {
			numberView.setText(blockContactObject.getNumber());
		}
		numberView.setTextColor(XMLAttributes.getInstance(context).getSecondaryTextColor());

		layout.addView(nameView);
		layout.addView(numberView);

		holder.nameView = nameView;
		holder.numberView = numberView;
		

		return layout;
	}

	private View createCheckBox(ViewHolder holder) {
		View checkbox;

		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

			CheckBoxMaterial progressBar = new CheckBoxMaterial(context);
			
			final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0);

			// The margin is given in dp, converted to pixels and rounded up. For example, 5 dp at
			// density 1.5 is 7.5, which becomes 8 px. With a null context the margin is 0.
			layoutParams.leftMargin = (context == null) ? 0 : (int)Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(context).getCheckBoxMarginDp(), context.getResources().getDisplayMetrics()));
			layoutParams.gravity = Gravity.CENTER_VERTICAL;

			progressBar.setLayoutParams(layoutParams);
			holder.checkBoxMaterial = progressBar;
			checkbox = holder.checkBoxMaterial;
		} else {
			CheckBox progressBar = new CheckBox(context);
			
			final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0);

			layoutParams.leftMargin = (context == null) ? 0 : (int)Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(context).getCheckBoxMarginDp(), context.getResources().getDisplayMetrics()));
			layoutParams.gravity = Gravity.CENTER_VERTICAL;

			progressBar.setLayoutParams(layoutParams);
			// Only one of the two holder checkbox fields is set for a given SDK level; the other
			// stays null.
			holder.checkBox = progressBar;
			checkbox = holder.checkBox;
		}

		

		return checkbox;
	}

	public static class ViewHolder {

		public TextView nameView;
		public TextView numberView;
		/**
		 * These fields are private, yet the enclosing adapter reads them directly, which Java
		 * allows for nested classes.
		 */
		private CheckBox checkBox;
		private CheckBoxMaterial checkBoxMaterial;
	
	}
	
	/**
	 * Returns {number, prefix}. An empty but non-null prefix means the stored number is parsed by
	 * getCleanPhoneNumberParts: a missing number part gives null, and a missing prefix part falls
	 * back to the activity's default prefix. In all other cases, including a null prefix, the
	 * stored number and prefix are returned unchanged.
	 */
	private String[] resolvePhoneParts(BlockContactObject blockContactObject) {
		String[] partSplit = new String[2];
		if (blockContactObject.getPrefix() != null && blockContactObject.getPrefix().isEmpty()) {
			partSplit = AppUtils.getCleanPhoneNumberParts(context, blockContactObject.getNumber());
			if (partSplit == null 
					|| partSplit[0] == null
					|| partSplit[0].isEmpty()) {
				partSplit = null;
			} else if (partSplit[1] == null
					|| partSplit[1].isEmpty()) {
				partSplit[1] = BlockFromContactsActivity.getDefaultPrefix(context);
			}
		} else {
			partSplit[0] = blockContactObject.getNumber();
			partSplit[1] = blockContactObject.getPrefix();
		}
		return partSplit;
	}
	
	private LinearLayout createRowLayout() {
		LinearLayout lastLayout = new LinearLayout(context);
		
		// Padding is applied only left and right; the vertical spacing comes from the text
		// column's 10 dp margins.
		lastLayout.setBackgroundColor(XMLAttributes.getInstance(context).getBackgroundColor());
		lastLayout.setOrientation(LinearLayout.HORIZONTAL);
		lastLayout.setPadding(AppUtils.dpToPixels(XMLAttributes.getInstance(context).getRowPaddingDp(), context), 0,
				AppUtils.dpToPixels(XMLAttributes.getInstance(context).getRowPaddingDp(), context), 0);
		
		return lastLayout;
	}

	@Override
	public Filter getFilter() { // For searching contacts by name or number
		return new Filter() {

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				// The constraint is copied so the copy can be trimmed while the loop still tests
				// the original for null. For example, "+0045" becomes "45", and "+" alone becomes
				// an empty string, which every contact matches because startsWith("") is true.
				CharSequence prefix = constraint;
				Logger.debug("BlockFromContactsAdapt", "performFiltering()    constraint = " + constraint);

				// Strip leading '+' and '0' characters before matching
				while(constraint != null
						&& prefix != null
						&& prefix.length() != 0
						&& (prefix.charAt(0) == '+'
						|| prefix.charAt(0) == '0')) {
					if (prefix.length() > 1) {
						prefix = prefix.subSequence(1, prefix.length());
					} else {
						prefix = "";
					}
				}

				FilterResults results = new FilterResults();

					final int count = allContacts.size();
					final ArrayList<BlockContactObject> newValues = new ArrayList<>(
							count);

					String filterString = null;
					if(prefix != null){
						filterString = (String) prefix;

					// Each search scans allContacts rather than the visible list, so a shorter
					// query widens the results again. A contact matches when its name starts with
					// the query regardless of case, or its number starts with the lowercased
					// query.
					for (BlockContactObject contact : allContacts) {

						if ((contact.getName() != null
								&& contact.getName().toLowerCase(Locale.ENGLISH)
								.startsWith(filterString.toLowerCase(Locale.ENGLISH))) ||
								contact.getNumber().startsWith(filterString.toLowerCase(Locale.ENGLISH))) {
							newValues.add(contact);
						}
					}
					results.values = newValues;
					results.count = newValues.size();
				}

				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
					// Filter delivers this on the UI thread; swapping the list and notifying makes
					// the list view query getCount and getView again.
					visibleContacts = (ArrayList<BlockContactObject>) results.values;
					notifyDataSetChanged();
				}
		};
	}

}
