/*
 * Opens each dating screen through the route its callers use and checks that the expected activity
 * starts and comes up usable. Room ids come from the room helper or from BackendServer. Each
 * router call is followed by startNext, which hands back the controller of the screen it started.
 * Each room screen is paused, stopped and destroyed before the next one opens, so
 * App.inTheDatingRoom can be checked going back to false. The create screen stays open the whole
 * time and serves as the Activity context for the routes that need one; the test ends on the
 * loading screen being left early and on a rejected room id.
 */
package com.ixdadex.liveblinddate.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.ixdadex.liveblinddate.TestHost.grantCameraAndMic;
import static com.ixdadex.liveblinddate.TestHost.idle;
import static com.ixdadex.liveblinddate.TestHost.room;
import static com.ixdadex.liveblinddate.TestHost.startNext;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.core.lib.http.model.request.RoomCreateRequest;
import com.core.lib.http.server.BackendServer;
import com.ixdadex.liveblinddate.App;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.constant.PluginConstant;
import com.ixdadex.liveblinddate.router.DatingRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Every screen opens from its start, as its caller opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Application context, used for the router calls that accept any Context and for reading
     * string resources in assertions.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        grantCameraAndMic();
    }

    @Test
    public void everyScreenOpensFromItsStart() {
        // setup() takes the screen through create, start and resume, so finding the create button
        // shows its layout was inflated.
        ActivityController<CreateDatingRoomActivity> create = Robolectric.buildActivity(CreateDatingRoomActivity.class).setup();
        assertNotNull(create.get().findViewById(R.id.btn_create));

        long ownRoom = room(10001, 2);
        // With room type 2 the owner route opens DatingOwnerRoomActivity; with type 5, a few lines
        // below, the same route opens Dating7RoomActivity, so the route picks the screen by type.
        DatingRouter.datingOwnerRoom(app, ownRoom, 2, "Room 2");
        ActivityController<? extends Activity> owner = startNext();
        assertTrue(owner.get() instanceof DatingOwnerRoomActivity);
        assertTrue(App.inTheDatingRoom());
        DatingOwnerRoomActivity ownerRoom = (DatingOwnerRoomActivity) owner.get();
        // The channel's join reached the callback (the matchmaker took her seat), and so did the
        // welcome message pushed on entering.
        assertTrue(ownerRoom.rwMatchmaker.isTheSameUserShow(10001));
        assertEquals(1, ownerRoom.messageAdapter.getItemCount());
        // Destroying the owner screen must clear App.inTheDatingRoom, and the next room opens only
        // once that has been checked.
        owner.pause().stop().destroy();
        assertFalse(App.inTheDatingRoom());

        long groupRoom = room(10001, 5);
        DatingRouter.datingOwnerRoom(app, groupRoom, 5, "Room 5");
        ActivityController<? extends Activity> group = startNext();
        assertTrue(group.get() instanceof Dating7RoomActivity);
        group.pause().stop().destroy();

        long commonRoom = room(10006, 2);
        DatingRouter.datingCommonRoom(app, commonRoom, 2, 3, null);
        ActivityController<? extends Activity> common = startNext();
        assertTrue(common.get() instanceof DatingCommonRoomActivity);
        common.pause().stop().destroy();

        // The call room is created directly on BackendServer with type 8 and 10002 as the callee,
        // and the id it returns as a string is parsed.
        long callRoom = Long.parseLong(BackendServer.get().create(10001, new RoomCreateRequest("", 8, 10002)));
        Intent call = new Intent(app, DatingVideoCallActivity.class).putExtra(PluginConstant.KEY_ROOM_ID, callRoom)
                .putExtra(PluginConstant.KEY_ROOM_TYPE, 8).putExtra(PluginConstant.KEY_USER_ROLE, 1)
                .putExtra(PluginConstant.KEY_REMOTE_UID, 10002L).putExtra(PluginConstant.KEY_REMOTE_NICKNAME, "Tom");
        // The call screen takes no router; it is built from its Intent and torn down at once, and
        // idle runs the work posted during teardown before the next screen opens.
        Robolectric.buildActivity(DatingVideoCallActivity.class, call).setup().pause().stop().destroy();
        idle();

        // Routes that take an Activity get the create screen as their context.
        DatingRouter.applyGuestList(create.get(), commonRoom, 1);
        assertTrue(startNext().get() instanceof DatingApplyGuestListActivity);
        DatingRouter.datingInviteGuest(create.get(), ownRoom, 2, 1);
        assertTrue(startNext().get() instanceof DatingInviteGuestActivity);
        DatingRouter.perfectGuestInfo(app, ownRoom, 10002);
        assertTrue(startNext().get() instanceof PerfectGuestInfoActivity);
        DatingRouter.guardRanking(app, 10001);
        assertTrue(startNext().get() instanceof DatingGiftRankingActivity);
        // BackendServer's record of the common room is passed whole to the switch route.
        DatingRouter.datingSwitchRoom(app, BackendServer.get().get(new com.core.lib.http.model.request.RoomGetRequest(commonRoom)));
        ActivityController<? extends Activity> loading = startNext();
        assertTrue(loading.get() instanceof DatingSwitchRoomLoadingActivity);
        // Left during its 1.5 s, the loading screen opens no room.
        loading.get().onBackPressed();
        loading.pause().stop().destroy();
        // Two seconds of looper time outlast the 1.5 s delay, so a null next start shows that no
        // room screen was opened after backing out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(app).getNextStartedActivity());

        // A room id of 0 still starts the guest list screen, which then shows the params error as
        // the latest toast.
        DatingRouter.applyGuestList(create.get(), 0, 1);
        startNext();
        assertEquals(app.getString(R.string.dating_params_error), ShadowToast.getTextOfLatestToast());
    }
}
