/*
 * Asks the PackageManager for each entry's id with no flags: a returned info means installed, and
 * NameNotFoundException means not. Each result is only logged.
 */
package ads;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Logs which of the packages in a package-info reply are installed on this device.
 */
public class PackageInfoProcessor {

    public void process(Context context, PackageInfoReply reply) {
        // An empty package list, which is the reply's default, logs nothing.
        for (PackageEntry entry : reply.getPackages()) {
            boolean installed;
            try {
                context.getPackageManager().getPackageInfo(entry.getId(), 0);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                installed = false;
            }
            Logger.log("PackageInfoProcessor", entry.getId() + " installed: " + installed);
        }
    }
}
