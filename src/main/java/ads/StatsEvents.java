/*
 * Holds the event-name constants for contact blocking and unblocking, each a lowercase key.
 */
package ads;

/**
 * Names of the stats events that the SDK counts.
 */
public class StatsEvents {

    public static final String CONTACT_BLOCKED = "contact_blocked";
    public static final String CONTACT_UNBLOCKED = "contact_unblocked";
}
