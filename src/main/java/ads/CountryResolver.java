/*
 * Parses the number with the device's region from AppUtils as the default, then builds a Country
 * from "+" and the calling code, plus the region libphonenumber picks for that number. A number
 * without a plus takes the device's calling code, so on a DK device "12345678" gives "+45". A null
 * or unreadable number gives null.
 */
package ads;

import android.content.Context;

import com.calldorado.android.service.scrapping.Country;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

/**
 * The country of a phone number, read as dialled in the device's country; null when it cannot be
 * read.
 */
public class CountryResolver {

    public static Country resolve(Context context, String number) {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        try {
            PhoneNumber phoneNumber = util.parse(number, AppUtils.getCountryIso(context));
            return new Country("+" + phoneNumber.getCountryCode(), util.getRegionCodeForNumber(phoneNumber));
        } catch (NumberParseException e) {
            return null;
        }
    }
}
