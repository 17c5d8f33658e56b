/*
 * Immutable value of id, title and url in public final fields, taken as given with no checks, so
 * any of them may be null.
 */
package com.calldorado.data;

/**
 * A re-engagement message that the server asks the SDK to show later.
 */
public class ReEngagement {

    public final String id;
    public final String title;
    public final String url;

    public ReEngagement(String id, String title, String url) {
        this.id = id;
        this.title = title;
        this.url = url;
    }

    @Override
    public String toString() {
        return "ReEngagement{id=" + id + ", title=" + title + ", url=" + url + "}";
    }
}
