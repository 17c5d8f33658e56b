/*
 * Implements libphonenumber's matcher interface with java.util.regex. The national-number pattern
 * from the metadata is compiled through a bounded cache and then tested against the input, either
 * in full or as a prefix. Instances are made only through create and hold only the cache, so one
 * can be reused across calls.
 */
package com.google.a.a.a;

import com.google.i18n.phonenumbers.Phonemetadata.PhoneNumberDesc;
import com.google.i18n.phonenumbers.internal.MatcherApi;
import com.google.i18n.phonenumbers.internal.RegexCache;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Matcher for {@code Pattern}s.
 */
public final class RegexBasedMatcher implements MatcherApi {

  /**
   * Keeps up to 100 compiled patterns, so a pattern asked for again is not recompiled.
   */
  private final RegexCache regexCache = new RegexCache(100);

  /**
   * Creates a regular expression matcher.
   */
  public static MatcherApi create() {
    return new RegexBasedMatcher();
  }

  /**
   * Private, so create is the only way to get an instance.
   */
  private RegexBasedMatcher() {}

  /**
   * Input that is an empty pattern never matches, whatever the flag, and is rejected before the
   * regex cache is asked.
   */
  @Override
  public boolean matchNationalNumber(CharSequence value, PhoneNumberDesc pattern, boolean allowPrefixMatch) {
    String regex = pattern.getNationalNumberPattern();
    if (regex.length() == 0) {
      return false;
    }
    Pattern p = regexCache.getPatternForRegex(regex);
    return match(value, p, allowPrefixMatch);
  }

  private static boolean match(CharSequence value, Pattern pattern,
      boolean allowPrefixMatch) {
    Matcher matcher = pattern.matcher(value);
    // lookingAt anchors at the start of the input, so text that matches only further in returns
    // false even when a prefix match is allowed.
    if (!matcher.lookingAt()) {
      return false;
    }
    // With pattern \d{4}, "1234" returns true here whatever the flag, while "12345" falls through
    // to the flag.
    if (matcher.matches()) {
      return true;
    }
    // Only a prefix matched: the flag decides.
    return allowPrefixMatch;
  }
}
