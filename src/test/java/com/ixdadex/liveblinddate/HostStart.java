/*
 * When -Dscreen is empty, only the binder's room check runs. Otherwise each screen is reached one
 * of two ways: an Intent built here and started directly, or a DatingRouter call that asks the
 * application to start an activity, which TestHost.startNext then picks up. Room ids left at 0 are
 * filled with rooms created on the server, so a run needs no prepared data. After the screen is
 * set up, the room check is repeated and every visible text is printed.
 */
package com.ixdadex.liveblinddate;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.core.lib.http.model.request.RoomCreateRequest;
import com.core.lib.http.model.request.RoomGetRequest;
import com.core.lib.http.server.BackendServer;
import com.core.replugin.CallPluginConnection;
import com.ixdadex.liveblinddate.constant.PluginConstant;
import com.ixdadex.liveblinddate.router.DatingRouter;
import com.ixdadex.liveblinddate.ui.activity.CreateDatingRoomActivity;
import com.ixdadex.liveblinddate.ui.activity.DatingVideoCallActivity;
import com.qihoo360.replugin.RePlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The host app's part, run by hand (see README): Robolectric creates the plug-in's App from the
 * manifest; this asks the binder App registered whether the user is in a room, then opens the
 * screen named by -Dscreen the way the host or the plug-in's router opens it, and prints what the
 * screen shows. Not part of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
public class HostStart {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void start() throws Exception {
        // Kept for the whole run so the room check can be repeated after the screen opens.
        CallPluginConnection connection = CallPluginConnection.Stub.asInterface(RePlugin.fetchBinder("callPluginConnection"));
        System.out.println("inTheDatingRoom: " + connection.inTheDatingRoom());
        String screen = System.getProperty("screen", "");
        if (screen.isEmpty()) return;
        // The device grants the camera and the microphone the rooms ask for.
        TestHost.grantCameraAndMic();
        long me = com.core.lib.MyApplication.getInstance().getLoginUid();
        // Defaults: room type 2, role 1, remote user 10003; a roomId of 0 means a fresh room is
        // created below.
        int roomType = Integer.getInteger("roomType", 2);
        long roomId = Long.getLong("roomId", 0);
        int role = Integer.getInteger("role", 1);
        long remoteUid = Long.getLong("remoteUid", 10003);
        // A real activity for the router calls that start from an Activity rather than from the
        // application.
        Activity from = Robolectric.setupActivity(CreateDatingRoomActivity.class);
        Intent start = null;
        switch (screen) {
            case "create":
                start = new Intent(app, CreateDatingRoomActivity.class);
                break;
            case "owner":
                // The owner screen gets a room hosted by the logged-in user, the viewer screen one
                // hosted by 10006.
                DatingRouter.datingOwnerRoom(app, roomId != 0 ? roomId : TestHost.room(me, roomType), roomType, "My room");
                break;
            case "viewer":
                DatingRouter.datingCommonRoom(app, roomId != 0 ? roomId : TestHost.room(10006, roomType), roomType, 3, null);
                break;
            case "call":
                // A caller's room is created first; a callee is called into the room the caller made.
                long callRoom = roomId != 0 ? roomId : Long.parseLong(BackendServer.get().create(role == 1 ? me : remoteUid,
                        new RoomCreateRequest("", 8, role == 1 ? remoteUid : me)));
                start = new Intent(app, DatingVideoCallActivity.class).putExtra(PluginConstant.KEY_ROOM_ID, callRoom)
                        .putExtra(PluginConstant.KEY_ROOM_TYPE, 8).putExtra(PluginConstant.KEY_USER_ROLE, role)
                        .putExtra(PluginConstant.KEY_REMOTE_UID, remoteUid).putExtra(PluginConstant.KEY_REMOTE_NICKNAME, "remote")
                        .putExtra(PluginConstant.KEY_VIDEO_CALL_TYPE, Integer.getInteger("callType", 0));
                break;
            case "invite":
                DatingRouter.datingInviteGuest(from, roomId != 0 ? roomId : TestHost.room(me, roomType), roomType, Integer.getInteger("sex", 1));
                break;
            case "apply":
                // The apply list's fresh room is always of type 5, whatever -DroomType says.
                DatingRouter.applyGuestList(from, roomId != 0 ? roomId : TestHost.room(10006, 5), Integer.getInteger("type", 1));
                break;
            case "perfect":
                DatingRouter.perfectGuestInfo(app, roomId != 0 ? roomId : TestHost.room(me, roomType), remoteUid);
                break;
            case "ranking":
                DatingRouter.guardRanking(app, Long.getLong("userId", me));
                break;
            case "switch":
                // Passes the server's answer for the room, not its id.
                DatingRouter.datingSwitchRoom(app, BackendServer.get().get(new RoomGetRequest(roomId != 0 ? roomId : TestHost.room(10006, roomType))));
                break;
            default:
                throw new IllegalArgumentException("unknown screen " + screen);
        }
        // start stays null exactly when a router call asked for the screen.
        Activity activity = (start == null ? TestHost.startNext() : TestHost.start(start)).get();
        // A screen that finished itself during setup is still named, marked as finished.
        System.out.println("screen: " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
        System.out.println("inTheDatingRoom: " + connection.inTheDatingRoom());
        printTexts(activity.getWindow().getDecorView());
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Walks depth first from the decor view; a view that is not shown is skipped with its whole
     * subtree, and empty TextViews print nothing.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
