/*
 * Handles completion of a Task<Void>: on failure it logs through the service and, when zzepa holds
 * a callback, reports a Status of 2202 to onRemoteDisplaySessionError; on success it only logs.
 * Both paths then call a static method of CastRemoteDisplayLocalService with the service and null.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class zzaa implements OnCompleteListener<Void> {
    private CastRemoteDisplayLocalService service;

    zzaa(CastRemoteDisplayLocalService service) {
        this.service = service;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        if (!task.isSuccessful()) {
            service.zzdv("Unable to stop the remote display, result unsuccessful");
            if (service.zzepa.get() != null) {
                service.zzepa.get().onRemoteDisplaySessionError(new Status(2202));
            }
        } else {
            service.zzdv("remote display stopped");
        }
        CastRemoteDisplayLocalService.access$7600(service, null);
    }
}
