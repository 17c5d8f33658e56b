package com.calldorado.android.ui;

import android.view.View;

import com.calldorado.android.ClientConfig;

/**
 * Handles taps toward a back action. owner and config must be set before any click.
 */
final class ExpandClickListener implements View.OnClickListener {

	ContactView40 owner;
	ClientConfig config;

	ExpandClickListener() {
	}

	@Override
	public void onClick(View view) {

		// Either a second click triggers the back action, or a single click when expanded
		if (config.isDoubleClickEnabled()) {
			// The count resets after every second tap, so taps 2, 4 and 6 fire onDoubleBackClick.
			// isExpanded is ignored in this mode.
			owner.clickCount++;
			if (owner.clickCount == 2) {
				owner.clickCount = 0;
				owner.backListener.onDoubleBackClick();
			}
		} else {
			if (owner.isExpanded) {
				owner.backListener.onBackClick();
			}
		}
	}
}
