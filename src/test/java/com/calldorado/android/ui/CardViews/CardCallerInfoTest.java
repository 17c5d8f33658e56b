/*
 * Inflates the caller-info card layout in a Robolectric activity, hands it to CardCallerInfo and
 * checks the texts, visibility, drawables and colours that the constructor puts on it. Both card
 * helpers build a fresh activity each time and store it in the activity field, which the spam test
 * later reads for strings and colours. Icon clicks are counted in the shared clicks array through
 * the lambda listener, and a test can replace the listener before calling card. The last test
 * drives the collapsed card's click forwarder directly, without inflating anything.
 */
package com.calldorado.android.ui.CardViews;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ads.AdStrings;
import ads.AvatarDrawableBuilder;

import com.calldorado.android.R;
import com.calldorado.android.XMLAttributes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class CardCallerInfoTest {

    /**
     * A one-element array lets the lambdas, which may only capture effectively final values, still
     * count clicks; it starts at zero in every test because JUnit builds a new instance for each
     * one.
     */
    private final int[] clicks = new int[1];
    /**
     * Not final, so a test can set it to null before card passes it to the constructor.
     */
    private CardCallerInfo.AcContentViewListener listener = () -> clicks[0]++;
    private Activity activity;

    private ViewGroup card(String name, boolean spam) {
        return card(name, "+4533123456", spam);
    }

    private ViewGroup card(String name, String number, boolean spam) {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup card = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.card_caller_info, null);
        // The 3725 passed after the number is what the first test expects to see as 01:02:05 (3725
        // = 3600 + 120 + 5). The spam flag comes from the helper's argument, and the other
        // booleans and the null stay fixed.
        new CardCallerInfo(card, activity, "Incoming call", name, number, false, 3725, false, spam,
                false, null, false, listener);
        return card;
    }

    private static String text(ViewGroup card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void showsCallerWithInitialsAndReportsIconClicks() {
        ViewGroup card = card("Anna Maria Berg", false);

        assertEquals("Anna Maria Berg", text(card, R.id.contact_name_mini));
        // The raw +4533123456 must come back grouped in pairs after the country code.
        assertEquals("+45 33 12 34 56", text(card, R.id.phonenumber));
        assertEquals("01:02:05", text(card, R.id.call_duration));
        assertEquals(View.VISIBLE, card.findViewById(R.id.call_duration).getVisibility());
        assertTrue(text(card, R.id.call_status).startsWith("Incoming call "));
        ViewGroup avatar = (ViewGroup) card.findViewById(R.id.rl_contactview_container);
        assertTrue(((ImageView) avatar.getChildAt(0)).getDrawable() instanceof AvatarDrawableBuilder);
        ImageView appIcon = (ImageView) ((ViewGroup) card.findViewById(R.id.app_image)).getChildAt(0);
        // The app icon must be created from the launcher icon resource, which the shadow records
        // as the drawable's source id.
        assertEquals(R.drawable.ic_launcher, shadowOf(appIcon.getDrawable()).getCreatedFromResId());

        ViewGroup mini = (ViewGroup) card.findViewById(R.id.phone_icon_mini);
        card.findViewById(R.id.phone_image).performClick();
        mini.performClick();
        mini.getChildAt(0).performClick();
        // Each of the three clicks, on the phone image, on the mini container and on its first
        // child, must reach the listener exactly once.
        assertEquals(3, clicks[0]);
    }

    @Test
    public void iconTapsWithoutAListenerAreIgnored() {
        // Cleared before card, so the constructor gets a null listener; a tap must then neither
        // throw nor count.
        listener = null;
        ViewGroup mini = (ViewGroup) card("Anna Berg", false).findViewById(R.id.phone_icon_mini);

        mini.getChildAt(0).performClick();
        assertEquals(0, clicks[0]);
    }

    @Test
    public void callerWithNoNumberOnPhoneWithNoNumberShowsEmptyNumber() {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // With no line-1 number on the device and a null caller number, the number view must show
        // an empty string.
        shadowOf(telephony).setLine1Number(null);

        ViewGroup card = card("Anna Berg", null, false);

        assertEquals("Anna Berg", text(card, R.id.contact_name_mini));
        assertEquals("", text(card, R.id.phonenumber));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void spamCallerShowsSpamTextAndColours() {
        ViewGroup card = card("Anna Berg", true);

        // For a spam caller, the name view shows the spam-caller string instead of the given name.
        assertEquals(AdStrings.getInstance(activity).spamCaller, text(card, R.id.contact_name_mini));
        XMLAttributes attributes = XMLAttributes.getInstance(activity);
        int[] spam = {attributes.getSpamPrimaryColor(), attributes.getSpamSecondaryColor()};
        // Both the call area and the underline must be gradients of the spam primary and secondary
        // colours, in that order.
        assertArrayEquals(spam, ((GradientDrawable) card.findViewById(R.id.ll_call).getBackground()).getColors());
        assertArrayEquals(spam, ((GradientDrawable) card.findViewById(R.id.ll_underline_bg).getBackground()).getColors());
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp-mdpi")
    public void narrowScreenHidesDuration() {
        ViewGroup card = card("Anna Berg", false);

        assertEquals(View.GONE, card.findViewById(R.id.call_duration).getVisibility());
    }

    @Test
    public void collapsedClickReachesItsListener() {
        // The forwarder is given its collapsed card by hand, so onClick(null) only has to pass the
        // tap on to that card's listener.
        CardCallerInfoCollapsed.ClickForwarder forwarder = new CardCallerInfoCollapsed.ClickForwarder();
        forwarder.collapsed = new CardCallerInfoCollapsed(RuntimeEnvironment.getApplication());
        forwarder.collapsed.listener = () -> clicks[0]++;

        forwarder.onClick(null);
        assertEquals(1, clicks[0]);
    }
}
