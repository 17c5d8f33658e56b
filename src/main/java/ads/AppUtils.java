/*
 * Static helpers with no shared state except the EEA set: unit conversion, backgrounds, bitmap
 * decoding and capture, and phone-number work through libphonenumber. The number helpers and the
 * EEA check all take the region from getCountryIso. With no SIM country and an empty locale
 * country, that region is empty, and a number without a leading plus then fails to parse.
 */
package ads;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;

import com.calldorado.data.Search;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Helpers shared by the SDK's screens and handlers.
 */
public class AppUtils {

    public static int dpToPixels(int dp, Context context) {
        // Scales by the display density and rounds to the nearest pixel: 65dp at density 2.625 is
        // 170.625, which becomes 171.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** A background of the normal colour that shows the pressed colour while pressed. */
    public static android.graphics.drawable.StateListDrawable createColorStateDrawable(
            int normalColor, int pressedColor) {
        android.graphics.drawable.StateListDrawable drawable =
                new android.graphics.drawable.StateListDrawable();
        // The pressed state must be added first, because a StateListDrawable takes the first state
        // that matches. The empty state added next matches every state, so if it came first it
        // would hide the pressed colour.
        drawable.addState(new int[]{android.R.attr.state_pressed},
                new android.graphics.drawable.ColorDrawable(pressedColor));
        drawable.addState(new int[]{},
                new android.graphics.drawable.ColorDrawable(normalColor));
        return drawable;
    }

    /**
     * The device's country as an upper-case region code: the SIM's country, else the locale's.
     */
    public static String getCountryIso(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String iso = telephonyManager == null ? null : telephonyManager.getSimCountryIso();
        if (iso == null || iso.isEmpty()) {
            // The locale's country can itself be empty, so the result can be an empty text.
            iso = Locale.getDefault().getCountry();
        }
        // English case rules keep the upper-casing independent of the device language; a SIM code
        // such as "dk" becomes "DK", which matches the EEA set.
        return iso.toUpperCase(Locale.ENGLISH);
    }

    /**
     * Splits a phone number, read as dialled in the device's country, into its national number and
     * its "+" calling code. The calling code is null when the number does not carry one; the whole
     * result is null when the number cannot be parsed.
     */
    public static String[] getCleanPhoneNumberParts(Context context, String number) {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        try {
            // Keeping the raw input makes the parser record where the calling code came from,
            // which the next test reads.
            PhoneNumber phoneNumber = util.parseAndKeepRawInput(number, getCountryIso(context));
            String prefix = null;
            // A code taken only from the device's region is not part of the number, so no prefix
            // is given. On a DK device, "12345678" gives {"12345678", null}, while "+4512345678"
            // gives {"12345678", "+45"}.
            if (phoneNumber.getCountryCodeSource() != PhoneNumber.CountryCodeSource.FROM_DEFAULT_COUNTRY) {
                prefix = "+" + phoneNumber.getCountryCode();
            }
            return new String[] { util.getNationalSignificantNumber(phoneNumber), prefix };
        } catch (NumberParseException e) {
            // A null or unreadable number ends here, so callers get a null array.
            Logger.e("AppUtils", "Could not parse number " + number + ": " + e.getMessage());
            return null;
        }
    }

    /** A ripple for touches; borderless spreads past the view's bounds. */
    public static void setRippleBackground(Context context, View view, boolean borderless) {
        // The ripple is black at alpha 0x33. A null mask leaves it unbounded, while the white
        // ColorDrawable, used only as a mask, clips it to the view's bounds.
        view.setBackground(new RippleDrawable(ColorStateList.valueOf(0x33000000), null,
                borderless ? null : new ColorDrawable(Color.WHITE)));
    }

    /** Decodes the image, halving its size while it stays at least reqWidth x reqHeight. */
    public static Bitmap decodeSampledBitmap(byte[] data, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the image's size into outWidth and outHeight, without
        // allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = 1;
        // Doubles the sample size while the next halving still meets both minimums. A 4000x3000
        // image asked for 1000x700 takes 2 (2000x1500) and 4 (1000x750), stops before 8 (500 is
        // under 1000), and decodes at 4 as 1000x750.
        while (options.outWidth / (options.inSampleSize * 2) >= reqWidth
                && options.outHeight / (options.inSampleSize * 2) >= reqHeight) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * The number in international format, read in the device's country; a number that cannot be
     * read comes back as given, and no number as an empty text.
     */
    public static String formatPhoneNumber(Context context, String number, Search search) {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        try {
            // A number without a plus gets the device region's calling code before formatting.
            return util.format(util.parse(number, getCountryIso(context)), PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
        } catch (NumberParseException e) {
            // libphonenumber rejects a null number with this exception, which is how a null number
            // becomes the empty text.
            return number == null ? "" : number;
        }
    }

    /** Draws the view, laid out at its wanted size, into a new bitmap. */
    public static Bitmap viewToBitmap(View view) {
        // UNSPECIFIED lets the view take whatever size it wants; a view that measures to zero
        // width or height makes createBitmap throw.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A solid background with corners of radiusDp. */
    public static void setRoundedBackground(View view, int color, int radiusDp) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(dpToPixels(radiusDp, view.getContext()));
        view.setBackground(background);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Regions of the European Economic Area. */
    private static final Set<String> EEA = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IS", "IE",
            "IT", "LV", "LI", "LT", "LU", "MT", "NL", "NO", "PL", "PT", "RO", "SK", "SI", "ES", "SE"));

    /** Logs text longer than one log line can hold, in pieces. */
    public static void logLongOutput(String tag, String text) {
        // Cuts every 4000 characters, with the last piece holding the rest: 9000 characters log as
        // 0-4000, 4000-8000 and 8000-9000. An empty text logs nothing.
        for (int start = 0; start < text.length(); start += 4000) {
            Logger.log(tag, text.substring(start, Math.min(text.length(), start + 4000)));
        }
    }

    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** Whether the device's country is in the European Economic Area. */
    public static boolean isInEea(Context context) {
        return EEA.contains(getCountryIso(context));
    }

    /** Whether the EEA rules apply; "eeaModeEnabled" in the "calldorado" preferences, on by default. */
    public static boolean isEeaModeEnabled(Context context) {
        // A missing key reads as true, so the EEA rules hold until the value is stored as false.
        return context.getSharedPreferences("calldorado", Context.MODE_PRIVATE).getBoolean("eeaModeEnabled", true);
    }

    /** Whether the app targets Android 8 or later. */
    public static boolean isOreoTargeted(Context context) {
        return context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O;
    }

    /** Whether every comma-separated number of numbers is also one of list's. */
    public static boolean areAllNumbersContained(String numbers, String list) {
        // Spaces are dropped before splitting on commas, so "1, 2" and "1,2" compare alike.
        List<String> allowed = Arrays.asList((list == null ? "" : list).replace(" ", "").split(","));
        for (String number : (numbers == null ? "" : numbers).replace(" ", "").split(",")) {
            // Empty items are skipped, whether from a null or empty numbers text or from doubled
            // commas, so those cases give true. For example, "1, 2" within "1,2,3" is true and "4"
            // is false.
            if (!number.isEmpty() && !allowed.contains(number)) {
                return false;
            }
        }
        return true;
    }
}
