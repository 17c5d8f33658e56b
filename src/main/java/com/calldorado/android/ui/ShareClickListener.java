/*
 * Reports a share click as a statistic, choosing the event name by whether the owning ContactView
 * is in search mode, then reads the owner's share listener when one is set. owner must be assigned
 * before any click, since it is read without a null check.
 */
package com.calldorado.android.ui;

import android.view.View;

import com.calldorado.analytics.StatsReceiver;

final class ShareClickListener implements View.OnClickListener {

	ContactView owner;

	ShareClickListener() {
	}

	@Override
	public void onClick(View view) {

		if (owner.isSearch) {
			StatsReceiver.sendStat(
					owner.context, "search_click_sharethisresult");
		} else {
			StatsReceiver.sendStat(
					owner.context, "aftercall_click_sharethisresult");
		}

		if (owner.shareListener != null) {
			ContactView.ShareListener listener = owner.shareListener;
		}
	}
}
