package com.torsator.hotvideoclip;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torsator.hotvideoclip.contraints.Constraint;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Test helper: starts the server replacement where Constraint points, clears the app's shared
 * state, and runs the main looper while requests answer from their own threads.
 */
public final class Server {

    public static void start() throws Exception {
        StubServer.ensureStarted(Constraint.SERVER);
        Constraint.account = null;
        Constraint.isLogin = false;
        Constraint.categories.clear();
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
