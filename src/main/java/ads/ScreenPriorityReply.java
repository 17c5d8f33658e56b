/*
 * Gson fills the stored millisecond count and the priority list.
 */
package ads;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The server's reply of type "screenPriority": the packages' priorities, stamped with the time
 * in milliseconds that they were set.
 */
public class ScreenPriorityReply {

    private long timestamp;
    private List<ScreenPriority> priorities = new ArrayList<>();

    public Date getTimestamp() {
        // Returns a new Date on each call, so changing it leaves the reply unchanged; a missing
        // timestamp gives time 0, the epoch.
        return new Date(timestamp);
    }

    public List<ScreenPriority> getPriorities() {
        return priorities;
    }
}
