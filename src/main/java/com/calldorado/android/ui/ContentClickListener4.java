/*
 * Click handler that reads its owner's content listener only when one is present; the owner
 * ContactView40 must be assigned before clicks arrive.
 */
package com.calldorado.android.ui;

import android.view.View;

final class ContentClickListener4 implements View.OnClickListener {

	ContactView40 owner;

	ContentClickListener4() {
	}

	@Override
	public void onClick(View view) {

		if (owner.contentListener != null) {
			ContactView40.AcContentViewListener listener = owner.contentListener;
		}
	}
}
