/*
 * Immutable pair of a contact's numeric id and display name, both fixed in the constructor.
 */
package com.calldorado.android.contact;

/**
 * A phone-book contact: its id and display name.
 */
public class Contact {

    private final long id;
    private final String name;

    public Contact(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
