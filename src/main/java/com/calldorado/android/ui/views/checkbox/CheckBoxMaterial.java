/*
 * Has only the one-argument constructor, so it can be created in code but not inflated from an XML
 * layout, which needs a constructor that takes an AttributeSet.
 */
package com.calldorado.android.ui.views.checkbox;

import android.content.Context;
import android.widget.CheckBox;

/**
 * The SDK's checkbox on newer systems; a click toggles it before its click listener runs.
 */
public class CheckBoxMaterial extends CheckBox {

	public CheckBoxMaterial(Context context) {
		super(context);
	}
}
