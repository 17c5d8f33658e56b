package b.a.a.a;

import android.content.Context;

import com.a.a.a_2;

/**
 * Stand-in for the crash-reporting kit's starter: it keeps the kits it was started with and sends
 * nothing.
 */
public class c_2 {

    private static a_2 startedKit;

    public static synchronized void a(Context context, a_2 kit) {
        startedKit = kit;
    }

    /** The kit that a() started, or null when it was never started. */
    public static synchronized a_2 startedKit() {
        return startedKit;
    }
}
