/*
 * Holds the listener a header uses to report single and double taps on its back icon.
 */
package com.calldorado.android.ui;

/**
 * The card header's back icon.
 */
public class HeaderView {

    /** Hears taps on the back icon. */
    public interface IconBackListener {

        void onBackClick();

        void onDoubleBackClick();
    }
}
