/*
 * Holds one reference: the getter returns null until the first set, and each set replaces the old
 * reply without comparing timestamps.
 */
package ads;

/**
 * Keeps the newest screen-priority reply.
 */
public class PriorityStore {

    private ScreenPriorityReply screenPriorities;

    public ScreenPriorityReply getScreenPriorities() {
        return screenPriorities;
    }

    public void setScreenPriorities(ScreenPriorityReply screenPriorities) {
        this.screenPriorities = screenPriorities;
    }
}
