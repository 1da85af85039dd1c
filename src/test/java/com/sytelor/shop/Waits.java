package com.sytelor.shop;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the main looper while calls to the stub server come back from their io threads. */
public final class Waits {

    private Waits() {
    }

    public static void until(BooleanSupplier condition) throws InterruptedException {
        // Ten-second limit. Polls every 20 ms and runs the main looper each time, so callbacks
        // posted from io threads are delivered.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more after the loop, so a condition met on the last pass still passes.
        assertTrue("condition not met in 10 s", condition.getAsBoolean());
    }

    /** Lets a second of calls come back when nothing shows that they have. */
    public static void settle() throws InterruptedException {
        // 50 rounds of 20 ms make about one second.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Advances the looper clock instead of sleeping, so delayed posts run at once.
     */
    public static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
