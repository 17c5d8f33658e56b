/*
 * Checks RegexBasedMatcher.matchNationalNumber against a three-digit national pattern. When the
 * last flag is false only a whole match counts, and when it is true a number that starts with a
 * match also counts, so 1234 passes only with the flag set.
 */
package com.google.a.a.a;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.i18n.phonenumbers.Phonemetadata.PhoneNumberDesc;
import com.google.i18n.phonenumbers.internal.MatcherApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegexBasedMatcherTest {

    @Test
    public void matchesWholeNumbersAndPrefixesOnlyWhenAllowed() {
        MatcherApi matcher = RegexBasedMatcher.create();
        PhoneNumberDesc desc = new PhoneNumberDesc().setNationalNumberPattern("\\d{3}");

        assertTrue(matcher.matchNationalNumber("123", desc, false));
        assertTrue(matcher.matchNationalNumber("1234", desc, true));
        assertFalse(matcher.matchNationalNumber("1234", desc, false));
        // A leading non-digit fails even when prefixes are allowed, and a description with no
        // pattern does not match an empty number.
        assertFalse(matcher.matchNationalNumber("ab123", desc, true));
        assertFalse(matcher.matchNationalNumber("", new PhoneNumberDesc(), true));
    }
}
