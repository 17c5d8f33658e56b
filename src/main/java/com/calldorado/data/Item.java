/*
 * Exposes only a read accessor for the entry's source; this class never assigns it.
 */
package com.calldorado.data;

/**
 * One entry of a search result.
 */
public class Item {

    private String source;

    /** Where the entry comes from, such as "zx-phone". */
    public String getSource() {
        return source;
    }
}
