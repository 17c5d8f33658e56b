package b.a.a.a;

import android.content.Context;

import com.a.a.a_2;

/**
 * Stand-in for the crash-reporting kit's starter: it keeps the context and kit it was last started
 * with, and sends nothing.
 */
public class c_2 {

    private static Context startedContext;
    private static a_2 startedKit;

    public static synchronized void a(Context context, a_2 kit) {
        startedContext = context;
        startedKit = kit;
    }

    /** The context of the last start, or null when the kit was never started. */
    public static synchronized Context startedContext() {
        return startedContext;
    }

    /** The kit of the last start, or null when the kit was never started. */
    public static synchronized a_2 startedKit() {
        return startedKit;
    }
}
