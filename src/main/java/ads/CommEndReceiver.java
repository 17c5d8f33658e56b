/*
 * Each broadcast builds a new ServerReplyReceiver and runs its handleIntent inside onReceive, so
 * this receiver carries nothing over between broadcasts.
 */
package ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands the server's COMM_END broadcast to ServerReplyReceiver.
 */
public class CommEndReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        new ServerReplyReceiver(context).handleIntent(intent);
    }
}
