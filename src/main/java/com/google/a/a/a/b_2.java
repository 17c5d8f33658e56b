package com.google.a.a.a;

import com.google.a.a.i;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Matcher for {@code Pattern}s.
 */
public final class b_2 implements a_2 {

  private final c_2 a = new c_2(100);

  /**
   * Creates a regular expression matcher.
   */
  public static a_2 a() {
    return new b_2();
  }

  private b_2() {}

  /**
   * Input that is an empty pattern never matches, whatever the flag, and is rejected before a.a is
   * called.
   */
  @Override
  public boolean a(CharSequence value, i.d pattern, boolean fullMatch) {
    String regex = pattern.a();
    if (regex.length() == 0) {
      return false;
    }
    Pattern p = a.a(regex);
    return a(value, p, fullMatch);
  }

  private static boolean a(CharSequence value, Pattern pattern,
      boolean fullMatch) {
    Matcher matcher = pattern.matcher(value);
    // lookingAt anchors at the start of the input, so text that matches only further in returns
    // false even when fullMatch is false.
    if (!matcher.lookingAt()) {
      return false;
    }
    if (matcher.matches()) {
      return true;
    }
    // Only a prefix matched: the flag decides.
    return fullMatch;
  }
}
