/*
 * Click handler that, when the owning ContactView40 has a content listener, reads that listener
 * and the owner's icon view; owner must be set before the first click.
 */
package com.calldorado.android.ui;

import android.view.View;

import com.calldorado.android.ui.views.SvgFontView;

final class IconClickListener implements View.OnClickListener {

	ContactView40 owner;

	IconClickListener() {
	}

	@Override
	public void onClick(View view) {
		if (owner.contentListener != null) {
			ContactView40.AcContentViewListener listener = owner.contentListener;
			SvgFontView icon = owner.iconView;
		}
	}
}
