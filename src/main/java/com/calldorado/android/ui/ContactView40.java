/*
 * RelativeLayout holding package-visible click state (a click counter, an expanded flag, back and
 * content listeners and an icon view) that the click-listener classes in this package read and
 * update.
 */
package com.calldorado.android.ui;

import android.content.Context;
import android.widget.RelativeLayout;

import com.calldorado.android.ui.views.SvgFontView;

public class ContactView40 extends RelativeLayout {

	private static final String TAG = ContactView40.class.getSimpleName();
	int clickCount;
	HeaderView.IconBackListener backListener;
	AcContentViewListener contentListener;
	SvgFontView iconView;
	boolean isExpanded;

	protected ContactView40(Context context) {
		super(context);
	}

	public interface AcContentViewListener {

	}
}
