/*
 * FrameLayout base holding the context, an optional share listener and a search flag, which
 * ShareClickListener reads when a share click is reported.
 */
package com.calldorado.android.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class ContactView extends FrameLayout {

	private static final String TAG = ContactView.class.getSimpleName();

	Context context;
	ShareListener shareListener;
	boolean isSearch;

	protected ContactView(Context context) {
		super(context);
		this.context = context;
	}

	public interface ShareListener {

	}

}
