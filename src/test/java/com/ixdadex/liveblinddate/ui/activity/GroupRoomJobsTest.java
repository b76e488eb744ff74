/*
 * Exercises Dating7RoomActivity under Robolectric from the anchor, viewer and guest sides. Each
 * test seeds rooms, applications, balances and gifts through BackendServer, then opens the screen
 * with open(). Other members are played by separately created TTTRtcEngine instances, whose
 * handlers collect SEI strings, mutes or joins. The anchor's seat changes are pushed with
 * publish(), which builds a VideoCompositingLayout with a CdnSei JSON for the given uids. idle()
 * follows each step so posted work runs before assertions read views, toasts or server state, and
 * tearDown exits the last opened screen and clears the login-user property one test sets.
 */
package com.ixdadex.liveblinddate.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.ixdadex.liveblinddate.TestHost.grantCameraAndMic;
import static com.ixdadex.liveblinddate.TestHost.idle;
import static com.ixdadex.liveblinddate.TestHost.room;
import static com.ixdadex.liveblinddate.TestHost.startNext;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bribetix.expansion.bean.VideoCompositingLayout;
import com.bribetix.wstechapi.TTTRtcEngine;
import com.bribetix.wstechapi.TTTRtcEngineEventHandler;
import com.core.lib.MyApplication;
import com.core.lib.http.model.request.GiftSendRequest;
import com.core.lib.http.model.request.InfoRequest;
import com.core.lib.http.model.request.RequestListRequest;
import com.core.lib.http.model.request.RoomGetRequest;
import com.core.lib.http.model.request.RoomInviteRequest;
import com.core.lib.http.model.request.RoomRequest;
import com.core.lib.http.server.BackendServer;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.model.CdnSei;
import com.ixdadex.liveblinddate.router.DatingRouter;
import com.ixdadex.liveblinddate.util.DatingHelper;
import com.ixdadex.liveblinddate.widget.VideoLayerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The 7-seat group room: the anchor, the apply list, the viewer and guest.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupRoomJobsTest {
    private Application app;
    /**
     * Last activity returned by open(); a second open() overwrites it, so tearDown exits only the
     * most recent screen of a test.
     */
    private Dating7RoomActivity screen;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Permissions are granted before any test opens a room screen, which needs camera and mic.
        grantCameraAndMic();
    }

    @After
    public void tearDown() {
        // Posted work (ButterKnife re-enables clicks through the looper) runs before the next test.
        idle();
        // Stays null in tests that never call open(), such as the apply-list test, hence the
        // check.
        if (screen != null) screen.exitRoom();
        // Removes the LOGIN_USER_ID property set in viewerWatchesAppliesIsInvitedSeatedAndRemoved
        // so it does not carry over into the next test.
        System.clearProperty(MyApplication.LOGIN_USER_ID);
    }

    @Test
    public void anchorSeatsGuestsAndRemovesThem() {
        // 10001 owns a type-5 room, the type passed to open() below; 10003 applies and 10004 sends
        // one gift to 10001 first, so the anchor screen opens with an apply count of 1 and one
        // gift-rank row.
        long roomId = room(10001, 5);
        BackendServer server = BackendServer.get();
        server.request(10003, new RoomRequest(roomId));
        server.setBalance(10004, 10);
        server.send(10004, new GiftSendRequest("10001", "146", 1, roomId));
        // Role 1 routes through datingOwnerRoom, so this is the anchor's own screen.
        Dating7RoomActivity anchor = open(roomId, 5, 1);
        assertEquals(10001, anchor.videoView7.getMatchmakerInfo().getUserId());
        assertEquals(app.getString(R.string.dating_apply_list_format, 1), anchor.tvApply.getText().toString());
        assertEquals(1, ((RecyclerView) anchor.videoView7.findViewById(R.id.rv_video_gift_rank)).getAdapter().getItemCount());

        List<String> seis = new ArrayList<>();
        List<Long> muted = new ArrayList<>();
        // The guest engine's handler records every SEI string and each uid reported muted, so
        // later steps can check the newest layout and the mute.
        TTTRtcEngine guest = TTTRtcEngine.create(app, "x", false, new TTTRtcEngineEventHandler() {
            @Override
            public void onSetSEI(String sei) {
                seis.add(sei);
            }

            @Override
            public void onSpeakingMuted(long uid, boolean isMuted) {
                if (isMuted) muted.add(uid);
            }
        });
        // Joining with role 2 is what makes the anchor screen seat uid 10002 on seat index 1 once
        // the looper idles.
        guest.setClientRole(2);
        guest.joinChannel("", String.valueOf(roomId), 10002);
        idle();
        VideoLayerView seat1 = anchor.videoView7.findViewById(R.id.layer_index1);
        assertEquals(10002, seat1.getUserId());
        assertEquals("Tom", ((TextView) seat1.findViewById(R.id.tv_nickname)).getText().toString());
        // The anchor's layout carries its CdnSei as JSON in mExtInfos: video count 7 and two
        // positions, the anchor plus one guest.
        CdnSei cdnSei = JSON.parseObject(anchor.mVideoCompositingLayout.mExtInfos, CdnSei.class);
        assertEquals(7, cdnSei.getVideoCount());
        assertEquals(2, cdnSei.getPosList().size());
        assertTrue(seis.get(seis.size() - 1).contains("10002"));

        // The second user first joins with role 3 and is seated on index 2 only after switching to
        // role 2.
        TTTRtcEngine viewer = TTTRtcEngine.create(app, "x", false, null);
        viewer.setClientRole(3);
        viewer.joinChannel("", String.valueOf(roomId), 10003);
        idle();
        viewer.setClientRole(2);
        idle();
        VideoLayerView seat2 = anchor.videoView7.findViewById(R.id.layer_index2);
        assertEquals(10003, seat2.getUserId());

        // The seat's microphone control mutes that guest, which the guest engine sees as
        // onSpeakingMuted for 10002.
        seat1.findViewById(R.id.fl_microphone).performClick();
        idle();
        assertEquals(10002L, (long) muted.get(0));

        // Kicking asks for confirmation; only after the positive button is the seat cleared to uid
        // 0 and 10002 dropped from the newest SEI.
        seat1.findViewById(R.id.fl_kicked_guest).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, seat1.getUserId());
        assertFalse(seis.get(seis.size() - 1).contains("10002"));
    }

    @Test
    public void viewerWatchesAppliesIsInvitedSeatedAndRemoved() {
        // Jack has no diamonds: the 7-seat rooms' mic is free.
        System.setProperty(MyApplication.LOGIN_USER_ID, "10004");
        BackendServer server = BackendServer.get();
        server.setBalance(10004, 0);
        long roomId = room(10006, 5);
        // The anchor is a separate engine in the channel of 10006's room; its handler records only
        // uids joining with role 2, to prove later that the viewer joins as a guest.
        List<Long> guestsJoined = new ArrayList<>();
        TTTRtcEngine anchor = TTTRtcEngine.create(app, "x", false, new TTTRtcEngineEventHandler() {
            @Override
            public void onUserJoined(long uid, int role, int elapsed) {
                if (role == 2) guestsJoined.add(uid);
            }
        });
        anchor.setClientRole(1);
        anchor.joinChannel("", String.valueOf(roomId), 10006);
        // Seat 0 is 10006 and seat 1 is 10002 before the viewer opens, so the viewer's CDN view
        // shows them from the start.
        publish(anchor, roomId, 10006, 10002);
        // A gift from 10005 to 10003 gives 10003 a love rank, which the quick seat swap below must
        // not leave showing on seat 1 once 10002 is back.
        server.setBalance(10005, 1);
        server.send(10005, new GiftSendRequest("10003", "145", 1, roomId));
        // Role 3 opens the viewer screen, which shows the room through cdnVideoView7 rather than
        // videoView7.
        Dating7RoomActivity viewer = open(roomId, 5, 3);
        VideoLayerView cdnSeat1 = viewer.cdnVideoView7.findViewById(R.id.cdn_layer_7_index1);
        assertEquals(10006, viewer.cdnVideoView7.getMatchmakerInfo().getUserId());
        assertEquals("Tom", ((TextView) cdnSeat1.findViewById(R.id.tv_nickname)).getText().toString());
        // Anna takes the seat and gives it back to Tom before her love rank comes back.
        publish(anchor, roomId, 10006, 10003);
        publish(anchor, roomId, 10006, 10002);
        idle();
        assertEquals(View.GONE, cdnSeat1.findViewById(R.id.ctl_love_rank).getVisibility());

        // Applying opens a confirm screen; confirming toasts success and puts 10004 at the head of
        // the room's apply list on the server.
        viewer.llApplyForMike.performClick();
        startNext().get().findViewById(R.id.btn_confirm).performClick();
        idle();
        assertEquals(app.getString(R.string.dating_apply_success), ShadowToast.getTextOfLatestToast());
        assertEquals(10004, server.requestList(new RequestListRequest(roomId, 2, 1, 20)).get(0).getGuid());

        // An invite for another room is dropped; one for this room opens the free-dating dialog.
        server.invite(10006, new RoomInviteRequest(Collections.singletonList(10004L), room(10006, 6)));
        idle();
        // The invite for the other room shows no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
        server.invite(10006, new RoomInviteRequest(Collections.singletonList(10004L), roomId));
        idle();
        Dialog invite = ShadowDialog.getLatestDialog();
        // Accepting the invite switches the viewer from the CDN view to videoView7.
        invite.findViewById(R.id.tv_right_button).performClick();
        idle();
        assertEquals(View.VISIBLE, viewer.videoView7.getVisibility());
        // He joins the channel as a guest, the role the anchor seats.
        assertEquals(Collections.singletonList(10004L), guestsJoined);

        // The anchor seats the viewer, then takes him off again.
        publish(anchor, roomId, 10006, 10002, 10004);
        idle();
        // Seat index 2 now holds one child view, the viewer's own video, and the server lists
        // 10004 as the room's host boy.
        FrameLayout ownVideo = viewer.videoView7.findViewById(R.id.fl_index2);
        assertEquals(1, ownVideo.getChildCount());
        assertEquals(10004, server.get(new RoomGetRequest(roomId)).getHostBoy().getGuid());

        // Republishing without 10004 is how removal reaches the viewer: a toast, the CDN view
        // again, and no host boy on the server.
        publish(anchor, roomId, 10006, 10002);
        idle();
        assertEquals(app.getString(R.string.dating_removed_by_host), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, viewer.cdnVideoView7.getVisibility());
        assertNull(server.get(new RoomGetRequest(roomId)).getHostBoy());
    }

    @Test
    public void applyListInvitesAppliesAndShowsTheRoom() {
        BackendServer server = BackendServer.get();
        // 10003 applies to 10001's room, so the list below has one row to check.
        long ownRoom = room(10001, 5);
        server.request(10003, new RoomRequest(ownRoom));
        // A plain Activity is the caller for DatingRouter; startNext() then returns the screen the
        // router started.
        Activity caller = Robolectric.setupActivity(Activity.class);
        // With 0 as the last argument, confirm invites the checked applicants; with 1 further
        // down, confirm applies instead.
        DatingRouter.applyGuestList(caller, ownRoom, 0);
        Activity list = startNext().get();
        Button confirm = list.findViewById(R.id.btn_confirm);
        // Confirm with no row checked only toasts invite-empty; after the first row is checked it
        // invites, toasts success and finishes the list.
        confirm.performClick();
        assertEquals(app.getString(R.string.dating_invite_empty), ShadowToast.getTextOfLatestToast());
        ((ViewGroup) list.findViewById(R.id.recyclerview)).getChildAt(0).performClick();
        confirm.performClick();
        idle();
        assertEquals(app.getString(R.string.dating_invite_success), ShadowToast.getTextOfLatestToast());
        assertTrue(list.isFinishing());

        long otherRoom = room(10006, 4);
        // For 10006's room no row is needed: confirm applies the current user, who then heads that
        // room's apply list as 10001.
        DatingRouter.applyGuestList(caller, otherRoom, 1);
        list = startNext().get();
        list.findViewById(R.id.btn_confirm).performClick();
        idle();
        assertEquals(app.getString(R.string.dating_apply_success), ShadowToast.getTextOfLatestToast());
        assertEquals(10001, server.requestList(new RequestListRequest(otherRoom, 2, 1, 20)).get(0).getGuid());

        // With false the confirm button is hidden, and a row click opens a screen whose intent
        // carries page "userDetail".
        DatingRouter.roomGuestList(caller, otherRoom, false);
        list = startNext().get();
        assertEquals(View.GONE, list.findViewById(R.id.btn_confirm).getVisibility());
        ((ViewGroup) list.findViewById(R.id.recyclerview)).getChildAt(0).performClick();
        assertEquals("userDetail", startNext().get().getIntent().getStringExtra("page"));
    }

    @Test
    public void guestSeatFollowsItsOccupant() {
        // Role 2 opens the guest screen, which must follow the seats that the engine from anchor()
        // publishes.
        long roomId = room(10006, 4);
        TTTRtcEngine anchor = anchor(roomId);
        Dating7RoomActivity guest = open(roomId, 4, 2);
        publish(anchor, roomId, 10006, 10002);
        idle();
        VideoLayerView seat1 = guest.videoView7.findViewById(R.id.layer_index1);
        TextView nickname = seat1.findViewById(R.id.tv_nickname);
        assertEquals("Tom", nickname.getText().toString());
        // F3: another user on the same seat takes it over.
        publish(anchor, roomId, 10006, 10004);
        idle();
        assertEquals("Jack", nickname.getText().toString());
        // His own video is bound to the seat: its first frame took the cover away.
        assertEquals(View.GONE, seat1.findViewById(R.id.iv_video_cover).getVisibility());
        // F4: the same user stays as he is, muted by the anchor.
        anchor.muteRemoteSpeaking(10004, true);
        idle();
        // Republishing the same uid after the mute must keep the seat's mic icon selected rather
        // than reset it.
        publish(anchor, roomId, 10006, 10004);
        idle();
        assertTrue(seat1.findViewById(R.id.iv_microphone).isSelected());
    }

    /**
     * Starts the room through the router, using the owner route for role 1 and the common route
     * with the role otherwise, and keeps the activity in screen for tearDown.
     */
    private Dating7RoomActivity open(long roomId, int type, int role) {
        if (role == 1) {
            DatingRouter.datingOwnerRoom(app, roomId, type, "Room " + type);
        } else {
            DatingRouter.datingCommonRoom(app, roomId, type, role, null);
        }
        return screen = (Dating7RoomActivity) startNext().get();
    }

    /**
     * Joins the room's channel as uid 10006 with role 1 and no event handler; tests that need
     * callbacks build their own engine instead.
     */
    private static TTTRtcEngine anchor(long roomId) {
        TTTRtcEngine anchor = TTTRtcEngine.create(RuntimeEnvironment.getApplication(), "x", false, null);
        anchor.setClientRole(1);
        anchor.joinChannel("", String.valueOf(roomId), 10006);
        return anchor;
    }

    /**
     * The anchor's 7-seat layout, as RemoteWindow7.getSeiInfo makes it: uids[i] on seat i.
     */
    private static void publish(TTTRtcEngine anchor, long roomId, long... uids) {
        // Only the first uids.length regions and positions are filled; index 0 is marked as
        // anchor, so the first uid passed should be the anchor's.
        VideoCompositingLayout layout = new VideoCompositingLayout();
        CdnSei sei = new CdnSei(0);
        sei.setRoomId(roomId);
        sei.setVideoCount(7);
        for (int i = 0; i < uids.length; i++) {
            layout.regions[i] = DatingHelper.getInstance().getRegion7ByIndex(uids[i], i);
            // Each position comes from the user detail that BackendServer returns for that uid,
            // requested as 10006.
            CdnSei.Pos pos = DatingHelper.getInstance().convertUserDetailToCdnSeiPos(BackendServer.get().info(10006, new InfoRequest(String.valueOf(uids[i]))));
            pos.setPosition(i);
            pos.setAnchor(i == 0);
            sei.getPosList().add(pos);
        }
        // The SEI travels as JSON in mExtInfos, the field the screens under test parse back into
        // CdnSei.
        layout.mExtInfos = JSON.toJSONString(sei);
        anchor.setVideoCompositingLayout(layout);
    }
}
