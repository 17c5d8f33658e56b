/*
 * Checks, under Robolectric, the view that NativeAppInstallAdLayout builds from an install ad. The
 * first test checks that the ad's two texts, its icon and its star rating land in the views with
 * the numeric ids the test reads. The second checks that after a real measure and layout, the
 * rating, headline, icon, body and media view do not overlap. Views are found only by these ids,
 * so the tests depend on the layout keeping them.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class NativeAppInstallAdLayoutTest {

    @Test
    public void boundInstallAdShowsItsAssetsAndRatingToTheHalfStar() {
        Context context = RuntimeEnvironment.getApplication();
        Drawable icon = new ColorDrawable(Color.RED);
        // A rating of 4.3 is expected back as 4.5, the nearest half star, with the bar visible.
        View rated = new NativeAppInstallAdLayout(context).createAdView(new NativeAppInstallAd(
                "Torch Pro", "Get it", new NativeAd.Image(icon), 4.3, new VideoController(true)));

        assertEquals("Torch Pro", ((TextView) rated.findViewById(9992)).getText().toString());
        assertEquals("Get it", ((TextView) rated.findViewById(9995)).getText().toString());
        assertSame(icon, ((ImageView) rated.findViewById(9991)).getDrawable());
        RatingBar stars = rated.findViewById(9994);
        assertEquals(4.5f, stars.getRating(), 0f);
        assertEquals(View.VISIBLE, stars.getVisibility());

        // With no rating the bar must be invisible, which still keeps its space in the row, rather
        // than gone.
        View unrated = new NativeAppInstallAdLayout(context).createAdView(new NativeAppInstallAd(
                "Torch", "Install", new NativeAd.Image(icon), null, null));
        assertEquals(View.INVISIBLE, unrated.findViewById(9994).getVisibility());
    }

    /**
     * Measures at the exact screen width and unbounded height, then lays out at the measured
     * height as a list would, so positions and sizes can be compared.
     */
    private static void layOut(View ad) {
        int width = ad.getResources().getDisplayMetrics().widthPixels;
        ad.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        ad.layout(0, 0, width, ad.getMeasuredHeight());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void ratingStaysInTheRowAndMediaClearsIconAndTwoLineBody() {
        // Native graphics mode gives real text measurement, so the long headline has a true width
        // and can press against the rating.
        Context context = RuntimeEnvironment.getApplication();
        View ad = new NativeAppInstallAdLayout(context).createAdView(new NativeAppInstallAd(
                "Torch Pro with a headline long enough to fill the row", "Get it",
                new NativeAd.Image(new ColorDrawable(Color.RED)), 4.0, null));
        layOut(ad);

        // The row is the icon's parent; the rating must end inside that row's right padding.
        View row = (View) ad.findViewById(9991).getParent();
        View rating = ad.findViewById(9994);
        assertTrue(rating.getWidth() > 0);
        assertTrue(rating.getRight() <= row.getWidth() - row.getPaddingRight());
        // A long headline must stop at the rating's left edge rather than overlap it or push it
        // out.
        assertTrue(ad.findViewById(9992).getRight() <= rating.getLeft());
        View media = ad.findViewById(9997);
        assertTrue(media.getTop() >= ad.findViewById(9991).getBottom());

        ((TextView) ad.findViewById(9993)).setText("First line of the body\nSecond line of the body");
        // Once the body is two lines, a fresh layout must push the media below the body as well.
        layOut(ad);
        assertTrue(media.getTop() >= ad.findViewById(9993).getBottom());
    }
}
