package com.pellador.flashalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlashBlinkerTest {

    @After
    public void tearDown() {
        Blinkers.stopAll();
    }

    @Test
    public void countOfNBlinksTheTorchNTimesAndEnds() throws Exception {
        final int[] lit = {0};
        final int[] dark = {0};
        FlashBlinker blinker = new FlashBlinker(100, 100, 3) {
            @Override
            public void turnOnFlash() {
                super.turnOnFlash();
                try {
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

        blinker.run();

        assertEquals(3, lit[0]);
        assertEquals(3, dark[0]);
        assertNull(Blinkers.field(blinker, "camera"));
    }

    @Test
    public void stopAndResumeActOnTheEndlessBlinker() throws Exception {
        FlashBlinker blinker = new FlashBlinker(50, 50, 0);
        new Thread(blinker).start();
        assertTrue(Blinkers.torchSeen(blinker));

        blinker.stop();
        assertFalse(blinker.isRunning());
        Thread.sleep(100);
        assertNull(Blinkers.field(blinker, "camera"));

        blinker.resume();
        assertTrue(blinker.isRunning());
        assertTrue(Blinkers.torchSeen(blinker));
    }
}
