package com.calldorado.android.ui.CardViews;

import android.view.View;

/**
 * Forwards a click to the collapsed card's listener.
 */
final class CardCallerInfoCollapsed$1
        implements View.OnClickListener
{
    CardCallerInfoCollapsed collapsed;

    @Override
    public void onClick(View view)
    {
        collapsed.listener.onClicked();
    }
}
