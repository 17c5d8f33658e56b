/*
 * Subclasses implement handleIntent. The constructor looks up the SDK application object and reads
 * the expiry date from its ClientConfig, so every handler needs that application to be reachable
 * from the context it is given.
 */
package ads;

import android.content.Context;
import android.content.Intent;

import com.calldorado.android.CalldoradoApplication;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A link in the chain of handlers for the SDK's intents: a handler takes the intents it knows and
 * hands the others to next. Threads that wait for a search reply wait on searchLock while
 * searchActive is set; these are shared by all handlers.
 */
public abstract class BaseReplyHandler {

    protected static final ReentrantLock searchLock = new ReentrantLock();
    protected static final List<Thread> waitingThreads = new ArrayList<>();
    protected static boolean searchActive;

    protected final Context context;
    protected final CalldoradoApplication app;
    protected Intent intent;
    protected BaseReplyHandler next;
    /** The stored expiry date; Long.MAX_VALUE while none is set. */
    protected Date expiryDate;
    /** The time the reply is handled at. */
    protected Date serverDate;
    protected boolean configExpired;

    public BaseReplyHandler(Context context) {
        this.context = context;
        this.app = CalldoradoApplication.getInstance(context);
        // Both dates are fixed when the handler is built, not when handleIntent runs, so a handler
        // kept for later compares against these earlier values.
        this.expiryDate = app.getClientConfig().getExpiryDate();
        this.serverDate = new Date();
    }

    public abstract void handleIntent(Intent intent);
}
