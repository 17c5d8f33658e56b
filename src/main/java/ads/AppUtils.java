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
import android.telephony.TelephonyManager;
import android.view.View;

import com.calldorado.data.Search;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

import java.util.Locale;

/**
 * Helpers shared by the SDK's screens and handlers.
 */
public class AppUtils {

    public static int dpToPixels(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** A background of the normal colour that shows the pressed colour while pressed. */
    public static android.graphics.drawable.StateListDrawable createColorStateDrawable(
            int normalColor, int pressedColor) {
        android.graphics.drawable.StateListDrawable drawable =
                new android.graphics.drawable.StateListDrawable();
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
            iso = Locale.getDefault().getCountry();
        }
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
            PhoneNumber phoneNumber = util.parseAndKeepRawInput(number, getCountryIso(context));
            String prefix = null;
            if (phoneNumber.getCountryCodeSource() != PhoneNumber.CountryCodeSource.FROM_DEFAULT_COUNTRY) {
                prefix = "+" + phoneNumber.getCountryCode();
            }
            return new String[] { util.getNationalSignificantNumber(phoneNumber), prefix };
        } catch (NumberParseException e) {
            Logger.e("AppUtils", "Could not parse number " + number + ": " + e.getMessage());
            return null;
        }
    }

    /** A ripple for touches; borderless spreads past the view's bounds. */
    public static void setRippleBackground(Context context, View view, boolean borderless) {
        view.setBackground(new RippleDrawable(ColorStateList.valueOf(0x33000000), null,
                borderless ? null : new ColorDrawable(Color.WHITE)));
    }

    /** Decodes the image, halving its size while it stays at least reqWidth x reqHeight. */
    public static Bitmap decodeSampledBitmap(byte[] data, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= reqWidth
                && options.outHeight / (options.inSampleSize * 2) >= reqHeight) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * The number in international format, read in the device's country; a number that cannot be
     * read comes back as given.
     */
    public static String formatPhoneNumber(Context context, String number, Search search) {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        try {
            return util.format(util.parse(number, getCountryIso(context)), PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
        } catch (NumberParseException e) {
            return number;
        }
    }

    /** Draws the view, laid out at its wanted size, into a new bitmap. */
    public static Bitmap viewToBitmap(View view) {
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
}
