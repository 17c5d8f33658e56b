/*
 * Immutable pair of a "+" calling code and a region code, kept together for one number.
 */
package com.calldorado.android.service.scrapping;

/**
 * A phone number's country: its "+" calling code and its region code.
 */
public class Country {

    private final String prefix;
    private final String country;

    public Country(String prefix, String country) {
        this.prefix = prefix;
        this.country = country;
    }

    /** The "+" calling code. */
    public String getPrefix() {
        return prefix;
    }

    /** The region code, such as "DK". */
    public String getCountry() {
        return country;
    }

    @Override
    public String toString() {
        // Region first, then code, for example "DK +45".
        return country + " " + prefix;
    }
}
