/*
 * setEntries keeps the given list itself, not a copy, so later changes to it show here; version
 * has no setter in this class and starts at 0.
 */
package ads;

import java.util.ArrayList;

/**
 * The client's config list: its entries and the list version that they belong to.
 */
public class ConfigList {

    private ArrayList<String> entries = new ArrayList<>();
    private int version;

    public void setEntries(ArrayList<String> entries) {
        this.entries = entries;
    }

    /** The list version of these entries. */
    public int getVersion() {
        return version;
    }
}
