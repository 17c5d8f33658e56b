/*
 * Checks that zzaa, completing on a CastRemoteDisplayLocalService stop task, always makes the
 * service stop itself, and that it reports a failed task to the callbacks held in zzepa. The stop
 * helper creates a new service on each call, optionally sets callbacks that record status codes,
 * and completes a Task built with the given success flag.
 */
package com.google.android.gms.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class zzaaTest {

    private final List<Integer> reported = new ArrayList<>();

    private CastRemoteDisplayLocalService stop(boolean successful, boolean withCallbacks) {
        CastRemoteDisplayLocalService service =
                Robolectric.buildService(CastRemoteDisplayLocalService.class).create().get();
        if (withCallbacks) {
            service.zzepa.set(new CastRemoteDisplayLocalService.Callbacks() {
                @Override
                public void onRemoteDisplaySessionError(Status status) {
                    reported.add(status.getStatusCode());
                }
            });
        }
        new zzaa(service).onComplete(new Task<Void>(successful));
        assertTrue(shadowOf(service).isStoppedBySelf());
        return service;
    }

    @Test
    public void failedStopReportsErrorToCallbacksAndEveryStopCloses() {
        stop(false, true);
        // A failed task with callbacks present reports status code 2202 once.
        assertEquals(List.of(2202), reported);

        // A failure without callbacks and a success with callbacks both leave the list unchanged.
        stop(false, false);
        stop(true, true);
        assertEquals(List.of(2202), reported);
    }
}
