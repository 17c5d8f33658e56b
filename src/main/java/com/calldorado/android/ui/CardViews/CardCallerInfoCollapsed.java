/*
 * Describes a collapsed caller-info layout that keeps its context and a click listener, offers an
 * 8 dp full-width shadow strip, and includes a click handler that forwards clicks to that
 * listener.
 */
package com.calldorado.android.ui.CardViews;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import ads.AppUtils;

import com.calldorado.android.R;

public class CardCallerInfoCollapsed extends LinearLayout
{
    private static final String TAG = CardCallerInfoCollapsed.class.getSimpleName();
    private Context context;
    CardCallerInfo.AcContentViewListener listener;

    /**
     * Returns a new strip each call, full width, 8 dp tall, with the shadow drawable as
     * background.
     */
    private LinearLayout getShadowBelowLayout()
    {
        LinearLayout ll = new LinearLayout(context);
        ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPixels(8, context)));
        ll.setOrientation(VERTICAL);
        ll.setBackgroundResource(R.drawable.shadow_below);
        return ll;
    }

    protected CardCallerInfoCollapsed(Context context)
    {
        super(context);
        this.context = context;
    }

    /**
     * Forwards any click to the listener of the linked collapsed view; both collapsed and its
     * listener must be set before a click arrives.
     */
    static final class ClickForwarder
            implements View.OnClickListener
    {
        CardCallerInfoCollapsed collapsed;

        @Override
        public void onClick(View view)
        {
            collapsed.listener.onClicked();
        }
    }
}
