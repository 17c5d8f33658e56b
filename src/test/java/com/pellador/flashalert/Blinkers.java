/*
 * Gives the flash tests reflective access to private fields and two ways to handle blinker
 * threads: polling for a torch-mode camera and stopping any thread running FlashBlinker code.
 * field walks from the runtime class up through its superclasses, so a field declared in a parent
 * class is found too.
 */
package com.pellador.flashalert;

import android.hardware.Camera;

import java.lang.reflect.Field;

/** Test helpers that look at a FlashBlinker's camera and end the endless blink threads. */
final class Blinkers {

    private Blinkers() {
    }

    static Object field(Object owner, String name) throws Exception {
        // The first class that declares the name wins, so a subclass field hides one with the same
        // name higher up; if no class declares it, NoSuchFieldException is thrown with that name.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException notHere) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Waits up to two seconds for the blinker to hold a camera in torch mode. */
    static boolean torchSeen(FlashBlinker blinker) throws Exception {
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            // The field is read again on every pass, so a camera set after the wait began is still
            // seen.
            Camera camera = (Camera) field(blinker, "camera");
            try {
                if (camera != null && Camera.Parameters.FLASH_MODE_TORCH.equals(
                        camera.getParameters().getFlashMode())) {
                    return true;
                }
            } catch (RuntimeException released) {
                // released between the two reads; look again
            }
            // Yields instead of sleeping, so the loop spins until the two-second wall-clock limit.
            Thread.yield();
        }
        return false;
    }

    /** A repeat count of 0 never returns from run(), so tests end those threads themselves. */
    @SuppressWarnings({"deprecation", "removal"})
    static void stopAll() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement frame : thread.getStackTrace()) {
                // A thread matches if any frame on its stack belongs to FlashBlinker, and the
                // break stops scanning that thread once it has been told to stop.
                if (frame.getClassName().equals(FlashBlinker.class.getName())) {
                    try {
                        thread.stop();
                    } catch (UnsupportedOperationException newerJava) {
                        // Java 20 and later cannot stop a thread; it then runs on until the JVM ends
                    }
                    break;
                }
            }
        }
    }
}
