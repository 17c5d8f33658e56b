/*
 * Reads the client ID, load type and handshake flag from the application's ClientConfig at call
 * time and writes them as one info line under the caller's tag; it sends nothing.
 */
package ads;

import android.content.Context;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;

/**
 * Reports the client's state after a reply. No report server is reachable here, so the report goes
 * to the log.
 */
public class DebugReporter {

    public void send(Context context, String tag) {
        ClientConfig cfg = CalldoradoApplication.getInstance(context).getClientConfig();
        Logger.log(tag, "debug report: client " + cfg.getClientId() + ", load type "
                + cfg.getLoadType() + ", handshake " + cfg.getCfgSrvHandshake());
    }
}
