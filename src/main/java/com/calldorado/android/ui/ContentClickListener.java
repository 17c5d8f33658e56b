/*
 * Click handler that reads its owning ContactView40's content listener; owner must be set before
 * any click arrives.
 */
package com.calldorado.android.ui;

import android.view.View;

final class ContentClickListener implements View.OnClickListener {

	ContactView40 owner;

	ContentClickListener() {
	}

	@Override
	public void onClick(View view) {
		ContactView40.AcContentViewListener listener = owner.contentListener;
	}
}
