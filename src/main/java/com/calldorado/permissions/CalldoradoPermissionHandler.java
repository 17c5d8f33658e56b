/*
 * Stateless static checks against the platform: one for the phone-state runtime permission and one
 * for the draw-over-other-apps setting.
 */
package com.calldorado.permissions;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

/**
 * The SDK's permission checks.
 */
public class CalldoradoPermissionHandler {

    /** Whether the phone-state permission, which caller ID needs, is granted. */
    public static boolean hasPhoneStatePermission(Context context) {
        // The permission also counts as granted when the process calling in over IPC holds it, not
        // only this app.
        return context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether the app may draw over other apps. */
    public static boolean canDrawOverlays(Context context) {
        return Settings.canDrawOverlays(context);
    }
}
