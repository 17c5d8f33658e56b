package ads;

import android.content.Context;
import android.telephony.TelephonyManager;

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
}
