/*
 * Drives the contact view's expand and share click listeners directly, filling in by hand the
 * fields their onClick methods read instead of inflating a whole contact view. Config switches are
 * flipped with CarouselViewTest.setConfig. The share test reads the events back from the
 * broadcasts that the shadow application recorded.
 */
package com.calldorado.android.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.calldorado.android.CalldoradoApplication;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactViewListenersTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void expandClickGivesDoubleBackOnEverySecondTapOrBackWhenExpanded() throws Exception {
        // Index 0 counts onBackClick and index 1 counts onDoubleBackClick.
        final int[] backs = new int[2];
        ExpandClickListener expand = new ExpandClickListener();
        expand.config = CalldoradoApplication.getInstance(app).getClientConfig();
        expand.owner = new ContactView40(app);
        expand.owner.backListener = new HeaderView.IconBackListener() {
            public void onBackClick() { backs[0]++; }
            public void onDoubleBackClick() { backs[1]++; }
        };

        CarouselViewTest.setConfig("doubleClickEnabled", true);
        // With double clicks enabled, five taps give two double-backs, on the second and the
        // fourth tap, and no plain back.
        for (int i = 0; i < 5; i++) {
            expand.onClick(null);
        }
        assertEquals(0, backs[0]);
        assertEquals(2, backs[1]);

        CarouselViewTest.setConfig("doubleClickEnabled", false);
        // With double clicks off and the owner not expanded, a tap calls neither callback; once
        // isExpanded is set, a tap calls onBackClick.
        expand.onClick(null);
        assertEquals(0, backs[0]);
        expand.owner.isExpanded = true;
        expand.onClick(null);
        assertEquals(1, backs[0]);
        assertEquals(2, backs[1]);
    }

    @Test
    public void shareClickSendsSearchOrAftercallStat() {
        ShareClickListener share = new ShareClickListener();
        share.owner = new ContactView(app);

        share.owner.isSearch = true;
        share.onClick(null);
        share.owner.isSearch = false;
        share.onClick(null);

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Each click sends one broadcast, and its event extra names search or aftercall according
        // to isSearch at that moment.
        assertEquals(2, sent.size());
        assertEquals("search_click_sharethisresult", sent.get(0).getStringExtra("event"));
        assertEquals("aftercall_click_sharethisresult", sent.get(1).getStringExtra("event"));
    }
}
