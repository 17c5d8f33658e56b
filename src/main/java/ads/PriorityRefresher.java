/*
 * All the work is in the constructor, so each new instance writes one info line with this
 * package's name.
 */
package ads;

import android.content.Context;

/**
 * Made after new screen priorities are taken: it logs that this package's priority was refreshed.
 */
public class PriorityRefresher {

    public PriorityRefresher(Context context) {
        Logger.log("PriorityRefresher", "priorities refreshed for " + context.getPackageName());
    }
}
