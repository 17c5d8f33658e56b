package b.a.a.a;

import android.content.Context;

import com.a.a.a_2;

/**
 * Stand-in for the crash-reporting kit's starter: it keeps the context it was last started with,
 * and sends nothing.
 */
public class c_2 {

    private static Context startedContext;

    public static synchronized void a(Context context, a_2 kit) {
        startedContext = context;
    }

    /** The context of the last start, or null when the kit was never started. */
    public static synchronized Context startedContext() {
        return startedContext;
    }
}
