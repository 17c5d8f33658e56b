/*
 * Runs FlashBlinker under Robolectric with the camera shadowed and checks three things: a counted
 * run lights the torch the set number of times and then leaves its camera field null, stop and
 * resume switch an endless blink loop off and on, and a camera whose start throws is released and
 * reopened only after an off phase. Anonymous subclasses call the real turnOnFlash or turnOffFlash
 * first, then count the call or read the private camera field through Blinkers.field. Tests that
 * start their own thread leave it running, and tearDown calls Blinkers.stopAll after each test.
 */
package com.pellador.flashalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.SystemClock;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class FlashBlinkerTest {

    @After
    public void tearDown() {
        Blinkers.stopAll();
    }

    @Test
    public void countOfNBlinksTheTorchNTimesAndEnds() throws Exception {
        // One-element arrays let the anonymous subclass change the counts, since a local captured
        // by an inner class must be effectively final.
        final int[] lit = {0};
        final int[] dark = {0};
        // With a count of 3 the test expects run() to return by itself after three on and three
        // off calls, so it runs on this thread with no stop().
        FlashBlinker blinker = new FlashBlinker(100, 100, 3) {
            @Override
            public void turnOnFlash() {
                // super runs first so the check sees the flash mode the real method left on the
                // camera; a call counts only when that mode is FLASH_MODE_TORCH.
                super.turnOnFlash();
                try {
                    // turnOnFlash as overridden here declares no checked exceptions, so anything
                    // thrown by Blinkers.field is rethrown as an AssertionError instead.
                    Camera camera = (Camera) Blinkers.field(this, "camera");
                    if (Camera.Parameters.FLASH_MODE_TORCH.equals(camera.getParameters().getFlashMode())) {
                        lit[0]++;
                    }
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }

            @Override
            public void turnOffFlash() {
                super.turnOffFlash();
                dark[0]++;
            }
        };

        // Runs on the test thread; the counts below rely on it returning only after the third off
        // phase.
        blinker.run();

        assertEquals(3, lit[0]);
        assertEquals(3, dark[0]);
        // Once the counted run ends, the camera field is expected to be null.
        assertNull(Blinkers.field(blinker, "camera"));
    }

    @Test
    public void stopAndResumeActOnTheEndlessBlinker() throws Exception {
        // A count of 0 is the endless case: the loop keeps going until stop(), so it needs its own
        // thread.
        FlashBlinker blinker = new FlashBlinker(50, 50, 0);
        new Thread(blinker).start();
        // The assertions after stop() only mean something once the background loop has lit the
        // torch, which Blinkers.torchSeen must report first.
        assertTrue(Blinkers.torchSeen(blinker));

        blinker.stop();
        // isRunning must turn false at once, before the loop thread has acted on the stop.
        assertFalse(blinker.isRunning());
        // Gives the loop thread real time to notice the stop and clear its camera before the null
        // check.
        Thread.sleep(100);
        assertNull(Blinkers.field(blinker, "camera"));
        // Robolectric's SystemClock.sleep moves the clock, so a stopped loop that waits moves it.
        long idleFrom = SystemClock.uptimeMillis();
        Thread.sleep(50);
        // The check holds only while the stopped thread is still waiting, so stop() is expected to
        // pause the loop rather than end its thread.
        assertTrue(SystemClock.uptimeMillis() > idleFrom);

        // No new Thread is started: resume() must set isRunning at once and let the same thread
        // light the torch again.
        blinker.resume();
        assertTrue(blinker.isRunning());
        assertTrue(Blinkers.torchSeen(blinker));
    }

    @Test
    public void aCameraThatFailsToStartIsReleasedAndRetriedAfterAnOffPhase() throws Exception {
        // CopyOnWriteArrayList because the blink thread appends while the test thread reads the
        // size.
        final List<Camera> opened = new CopyOnWriteArrayList<>();
        final List<Long> openedAt = new CopyOnWriteArrayList<>();
        FlashBlinker blinker = new FlashBlinker(50, 50, 0) {
            @Override
            public void turnOnFlash() {
                super.turnOnFlash();
                // Only the first three opens are recorded; later cycles still throw.
                if (opened.size() < 3) {
                    try {
                        opened.add((Camera) Blinkers.field(this, "camera"));
                    } catch (Exception e) {
                        throw new AssertionError(e);
                    }
                    openedAt.add(SystemClock.uptimeMillis());
                }
                // Every turnOnFlash throws after the real call has run, so each cycle is a failed
                // start.
                throw new RuntimeException("preview failed");
            }
        };
        new Thread(blinker).start();
        // Polls every 10 ms for at most 200 rounds, about 2 s of real time, until three opens have
        // been recorded.
        for (int i = 0; i < 200 && opened.size() < 3; i++) {
            Thread.sleep(10);
        }
        blinker.stop();
        // Lets the loop thread finish the cycle it is in before the cameras are inspected.
        Thread.sleep(50);

        assertEquals(3, opened.size());
        for (int i = 0; i < 3; i++) {
            // Robolectric's camera shadow records release(); all three cameras must have been
            // released.
            assertTrue(shadowOf(opened.get(i)).isReleased());
            // i == 0 skips the gap check because the first open has no predecessor; opens at 0, 50
            // and 100 pass, while a reopen at 30 would fail because the 50 ms off phase was
            // skipped.
            assertTrue(i == 0 || openedAt.get(i) - openedAt.get(i - 1) >= 50);
        }
    }
}
