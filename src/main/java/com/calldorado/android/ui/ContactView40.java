package com.calldorado.android.ui;

import android.widget.RelativeLayout;

import com.calldorado.android.ui.views.SvgFontView;

/**
 * Holds state shared by its click listeners. clickCount counts taps toward a double back click.
 */
public class ContactView40 extends RelativeLayout {

	private static final String TAG = ContactView40.class.getSimpleName();
	int clickCount;
	HeaderView.IconBackListener backListener;
	AcContentViewListener contentListener;
	SvgFontView iconView;
	boolean isExpanded;

	protected ContactView40() {
		super(null);
	}

	public interface AcContentViewListener {

	}
}
