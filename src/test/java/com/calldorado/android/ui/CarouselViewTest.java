/*
 * Builds CarouselView from a comma-separated carouselItems setting, which is written into the
 * shared ClientConfig by reflection. It then checks that each entry becomes one child, in order,
 * with its icon text and click callback. The listener appends each callback's name to taps, so a
 * whole sequence of clicks can be compared as one string. ContactViewListenersTest also uses
 * setConfig to flip switches.
 */
package com.calldorado.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.R;
import com.calldorado.android.ui.views.SvgFontView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CarouselViewTest {

    private final StringBuilder taps = new StringBuilder();
    private final CarouselView.CarousellItemClickListener listener = new CarouselView.CarousellItemClickListener() {
        public void onCallClick() { taps.append("call "); }
        public void onBlockClick(View v) { taps.append("block "); }
        public void onMessageClick() { taps.append("message "); }
        public void onQuickSmsClick() { taps.append("quicksms "); }
        public void onContactAddClick() { taps.append("add "); }
        public void onContactEditClick() { taps.append("edit "); }
        public void onSettingsClick() { taps.append("settings "); }
    };

    /**
     * Overwrites a private field of the application's ClientConfig object, so the new value stays
     * in place until something writes the field again.
     */
    static void setConfig(String name, Object value) throws Exception {
        ClientConfig config = CalldoradoApplication.getInstance(RuntimeEnvironment.getApplication()).getClientConfig();
        Field field = ClientConfig.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(config, value);
    }

    private ViewGroup carousel(String items, boolean contactSaved) throws Exception {
        setConfig("carouselItems", items);
        Application app = RuntimeEnvironment.getApplication();
        CarouselView view = new CarouselView(app, "+4533123456", "Anna", null, true, true, true, true, null,
                contactSaved, listener);
        ViewGroup container = (ViewGroup) view.findViewById(R.id.carousel_container);
        // Both the item list and the container must hold one entry per comma-separated name,
        // including a name the view does not recognise.
        assertEquals(items.split(",").length, view.getCarouselItemList().size());
        assertEquals(items.split(",").length, container.getChildCount());
        return container;
    }

    private static SvgFontView icon(ViewGroup container, int i) {
        return (SvgFontView) ((ViewGroup) container.getChildAt(i).findViewById(R.id.carousel_item)).getChildAt(0);
    }

    @Test
    public void buildsOneItemPerEntryInOrderAndReportsTaps() throws Exception {
        ViewGroup container = carousel("phone,message,block,contact,unknown", false);

        // Expected icon text for each entry, in order; the unrecognised entry gets empty text.
        String[] glyphs = {"\ue91e", "\ue909", "\ue936", "\ue91d", ""};
        for (int i = 0; i < glyphs.length; i++) {
            assertEquals(glyphs[i], icon(container, i).getText().toString());
            icon(container, i).performClick();
        }
        // Tapping the unrecognised item adds nothing, so five clicks record only four names.
        assertEquals("call message block add ", taps.toString());
        // The unrecognised item's view also gets no background.
        assertNull(container.getChildAt(4).findViewById(R.id.carousel_item).getBackground());

        container = carousel("contact", true);
        // With contactSaved true, the contact entry shows a different icon and its tap calls
        // onContactEditClick instead of onContactAddClick.
        assertEquals("\ue913", icon(container, 0).getText().toString());
        icon(container, 0).performClick();
        assertEquals("call message block add edit ", taps.toString());
        // Leaves the shared config holding a plain four-item list in place of this test's values.
        setConfig("carouselItems", "phone,message,contact,block");
    }
}
