/*
 * Read-only holder of the server's reply for one number: its return value, scrape flag, number,
 * name and result items. The class never assigns these itself.
 */
package com.calldorado.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's search reply for a number.
 */
public class Search {

    private int returnValue;
    private boolean scrapeWhenEmpty;
    private String phoneNumber;
    private String name;
    /**
     * Starts as an empty list, so getItems gives an empty list rather than null unless the field
     * is replaced.
     */
    private List<Item> items = new ArrayList<>();

    /** The server's return value; 0 means a result was found. */
    public int getReturnValue() {
        return returnValue;
    }

    /** Whether the number may be looked up in web directories when the server has no result. */
    public boolean isScrapeWhenEmpty() {
        return scrapeWhenEmpty;
    }

    public List<Item> getItems() {
        return items;
    }

    /** The searched number. */
    public static String getPhoneNumber(Search search) {
        // The accessor takes the instance as an argument, so a null search throws
        // NullPointerException here.
        return search.phoneNumber;
    }

    /** The name found for the number. */
    public static String getName(Search search) {
        return search.name;
    }
}
