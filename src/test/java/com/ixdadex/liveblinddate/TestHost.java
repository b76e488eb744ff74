package com.ixdadex.liveblinddate;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.core.lib.http.model.request.RoomCreateRequest;
import com.core.lib.http.server.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/**
 * What the tests do as the host and the device would: grant the camera and microphone, run the
 * main looper, start the screen the plug-in asked for, create rooms on the server.
 */
public final class TestHost {

    public static void grantCameraAndMic() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits (up to 10 s) for what background threads post to the main looper to make done true.
     */
    public static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue(i < 200);
            Thread.sleep(50);
            idle();
        }
    }

    /**
     * Starts the activity the plug-in last asked the application to start.
     */
    public static ActivityController<? extends Activity> startNext() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        return start(intent);
    }

    public static ActivityController<? extends Activity> start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            idle();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A room of the given type created on the server by the given host.
     */
    public static long room(long hostId, int type) {
        return Long.parseLong(BackendServer.get().create(hostId, new RoomCreateRequest("Room " + type, type, type == 3 ? "1234" : null, 1)));
    }
}
