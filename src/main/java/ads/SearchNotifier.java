/*
 * Keeps one instance holding the application context, so the singleton does not hold on to a
 * shorter-lived context; the first caller's context fixes it for the process. setPackage limits
 * every broadcast to this app's package, so only its own receivers get it.
 */
package ads;

import android.content.Context;
import android.content.Intent;

/**
 * Tells the app about searches by broadcasts inside the app: SEARCH_RECEIVED when a search reply
 * arrives, and how a manual search ended, SEARCH_DONE, or SEARCH_FAILED with the error in the
 * "error" extra.
 */
public class SearchNotifier {

    public static final String ACTION_RECEIVED = "com.calldorado.android.intent.SEARCH_RECEIVED";
    public static final String ACTION_DONE = "com.calldorado.android.intent.SEARCH_DONE";
    public static final String ACTION_FAILED = "com.calldorado.android.intent.SEARCH_FAILED";

    private static SearchNotifier instance;
    private final Context context;

    private SearchNotifier(Context context) {
        this.context = context;
    }

    public static synchronized SearchNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new SearchNotifier(context.getApplicationContext());
        }
        return instance;
    }

    /** A search reply has arrived. */
    public void notifySearchReceived(Context context) {
        // Uses the context passed in rather than the stored one, and targets that context's
        // package.
        context.sendBroadcast(new Intent(ACTION_RECEIVED).setPackage(context.getPackageName()));
    }

    public void notifySearchDone() {
        context.sendBroadcast(new Intent(ACTION_DONE).setPackage(context.getPackageName()));
    }

    public void notifySearchFailed(String error) {
        // A null error is put as a null extra.
        context.sendBroadcast(new Intent(ACTION_FAILED).setPackage(context.getPackageName())
                .putExtra("error", error));
    }
}
