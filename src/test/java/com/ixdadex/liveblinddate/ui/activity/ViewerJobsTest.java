/*
 * Plays a viewer of a common room against an anchor run as a second TTTRtcEngine. The anchor joins
 * the room's channel and publishes video compositing layouts whose SEI, a JSON CdnSei, lists who
 * sits on which seat. live logs the viewer in, creates the room and starts the anchor; open routes
 * to the room screen with a role; publish rebuilds the whole layout each time from the anchor plus
 * the guests it is given, so a guest left out has left the seat. BackendServer stands in for the
 * server: balances, gifts, invites and room exits set on it reach the screen after idle or after a
 * heartbeat's ten seconds of looper time. tearDown destroys every opened screen and takes the
 * anchor off the channel.
 */
package com.ixdadex.liveblinddate.ui.activity;

import static com.ixdadex.liveblinddate.TestHost.grantCameraAndMic;
import static com.ixdadex.liveblinddate.TestHost.idle;
import static com.ixdadex.liveblinddate.TestHost.room;
import static com.ixdadex.liveblinddate.TestHost.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bribetix.expansion.bean.VideoCompositingLayout;
import com.bribetix.wstechapi.TTTRtcEngine;
import com.bribetix.wstechapi.TTTRtcEngineEventHandler;
import com.core.lib.MyApplication;
import com.core.lib.http.model.UserBase;
import com.core.lib.http.model.request.GiftSendRequest;
import com.core.lib.http.model.request.InfoRequest;
import com.core.lib.http.model.request.RoomGetRequest;
import com.core.lib.http.model.request.RoomInviteRequest;
import com.core.lib.http.model.request.RoomRequest;
import com.core.lib.http.server.BackendServer;
import com.core.replugin.CallPluginConnection;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.constant.PluginConstant;
import com.ixdadex.liveblinddate.model.CdnSei;
import com.ixdadex.liveblinddate.router.DatingRouter;
import com.qihoo360.replugin.RePlugin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A viewer watches a common room and goes on the mic; the anchor (Leo) is a second engine in the room's channel.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewerJobsTest {
    /**
     * The anchor's user id; 10006's nickname is Leo, as viewerWatchesTheStream checks.
     */
    private static final long ANCHOR = 10006;
    /**
     * Each row holds the x, y, width and height of one seat, indexed the same way seat picks: 0
     * for the anchor, 1 for a user of gender 0, 2 for anyone else.
     */
    private static final double[][] REGIONS = {{0, 0, .5, .5}, {0, .5, .5, .5}, {.5, 0, .5, 1}};
    private Application app;
    private TTTRtcEngine anchor;
    private long roomId;
    /**
     * The role each uid had when it joined the anchor's channel, as onUserJoined reports it; the
     * tests read it to see that going on the mic joined the channel.
     */
    private final Map<Long, Integer> joined = new HashMap<>();
    /**
     * Every screen opened through open, so tearDown can destroy each of them.
     */
    private final List<ActivityController<?>> rooms = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        grantCameraAndMic();
    }

    @After
    public void tearDown() {
        // Posted work (ButterKnife re-enables clicks through the looper) runs before the next test.
        idle();
        System.clearProperty(MyApplication.LOGIN_USER_ID);
        // Destroying the screens before the anchor leaves lets each screen leave the channel while
        // its peer is still there.
        for (ActivityController<?> room : rooms) {
            room.pause().stop().destroy();
        }
        if (anchor != null) anchor.leaveChannel();
    }

    /**
     * The viewer opens a live room of the given type whose anchor seats the given guests.
     */
    private DatingCommonRoomActivity watch(long viewer, int type, long... guests) {
        // The viewer always opens with role 3; tests that need a different role call live and open
        // themselves.
        live(viewer, type, guests);
        return open(type, 3);
    }

    private void live(long viewer, int type, long... guests) {
        // The login id is set before the room exists and before the screen opens, so both see the
        // viewer as the current user.
        System.setProperty(MyApplication.LOGIN_USER_ID, String.valueOf(viewer));
        roomId = room(ANCHOR, type);
        // Only joins are recorded, keyed by uid, so a later join by the same user overwrites the
        // earlier role.
        anchor = TTTRtcEngine.create(app, "x", false, new TTTRtcEngineEventHandler() {
            @Override
            public void onUserJoined(long uid, int role, int elapsed) {
                joined.put(uid, role);
            }
        });
        // The anchor joins with client role 1 and then publishes the first layout, with liveStatus
        // 0 and the given guests.
        anchor.setClientRole(1);
        anchor.joinChannel("", String.valueOf(roomId), ANCHOR);
        publish(0, guests);
    }

    private DatingCommonRoomActivity open(int type, int role) {
        DatingRouter.datingCommonRoom(app, roomId, type, role, null);
        // startNext returns the controller of the screen the route just started; it is kept for
        // tearDown and its activity returned.
        rooms.add(startNext());
        return (DatingCommonRoomActivity) rooms.get(rooms.size() - 1).get();
    }

    /**
     * The anchor's layout: regions as RemoteWindow gives them, the CdnSei as createCustomSeiInfo builds it.
     */
    private void publish(int liveStatus, long... guests) {
        VideoCompositingLayout layout = new VideoCompositingLayout();
        // liveStatus is what the viewer reads from the SEI; the tests use 0 while the room is live
        // and -1 to end it.
        CdnSei sei = new CdnSei(liveStatus);
        sei.setRoomId(roomId);
        seat(layout, sei, ANCHOR);
        for (long guest : guests) {
            seat(layout, sei, guest);
        }
        // The SEI travels as JSON in mExtInfos, and the regions and the Pos list name the same
        // users at the same indexes.
        layout.mExtInfos = JSON.toJSONString(sei);
        // Each call replaces the whole layout, and idle delivers it to the screen before publish
        // returns.
        anchor.setVideoCompositingLayout(layout);
        idle();
    }

    private void seat(VideoCompositingLayout layout, CdnSei sei, long uid) {
        // Nickname and gender come from the server's user record, so the SEI shows what the server
        // holds for each uid.
        UserBase user = BackendServer.get().info(uid, new InfoRequest(String.valueOf(uid))).getUserBase();
        // Two guests of the same gender get the same index, so the later one overwrites the region
        // while both still get a Pos entry.
        int index = uid == ANCHOR ? 0 : user.getGender() == 0 ? 1 : 2;
        VideoCompositingLayout.Region region = new VideoCompositingLayout.Region();
        region.mUserID = uid;
        region.x = REGIONS[index][0];
        region.y = REGIONS[index][1];
        region.width = REGIONS[index][2];
        region.height = REGIONS[index][3];
        layout.regions[index] = region;
        CdnSei.Pos pos = new CdnSei.Pos();
        pos.setUserId(uid);
        pos.setNickname(user.getNickName());
        pos.setSex(user.getGender());
        // Only the anchor's entry is flagged as anchor, since only it is at index 0.
        pos.setAnchor(index == 0);
        pos.setPosition(index);
        sei.getPosList().add(pos);
    }

    private static String name(DatingCommonRoomActivity room, int layer) {
        // Each seat is a layer inside cdnVideoView, and its nickname view shows who the SEI placed
        // there.
        return ((TextView) room.cdnVideoView.findViewById(layer).findViewById(R.id.tv_cdn_nickname)).getText().toString();
    }

    @Test
    public void viewerWatchesTheStream() {
        // The viewer 10002 watches a type 2 room whose anchor seats 10003.
        DatingCommonRoomActivity room = watch(10002, 2, 10003);
        // The first chat message is the system welcome, formatted with the app name.
        assertEquals(app.getString(R.string.dating_room_system_message, app.getString(R.string.app_name)),
                room.messageAdapter.getDatas().get(0).getContent());
        assertEquals(View.VISIBLE, room.ctlVideoContainer.getVisibility());
        assertEquals(View.VISIBLE, room.llRollTips.getVisibility());
        assertEquals("Leo", name(room, R.id.cdn_vlv_matchmaker));
        assertEquals("Anna", name(room, R.id.cdn_vlv_female_guest));
        // Republishing with 10004 added fills the other guest seat while 10003 stays.
        publish(0, 10003, 10004);
        assertEquals("Jack", name(room, R.id.cdn_vlv_male_guest));
        // liveStatus -1 with no guests ends the room: a completion dialog appears, and confirming
        // it finishes the screen.
        publish(-1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.dating_dating_complete), ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.tv_i_known).performClick();
        idle();
        assertTrue(room.isFinishing());
    }

    @Test
    public void loveRankOfAGuestWhoLeftStaysHidden() {
        // The room goes live with no guests before the screen opens.
        live(10002, 2);
        BackendServer.get().setBalance(10004, 1);
        // 10004 spends 1 diamond on a gift to 10003 in this room, so 10003 has a love rank to
        // fetch.
        BackendServer.get().send(10004, new GiftSendRequest("10003", "145", 1, roomId));
        DatingCommonRoomActivity room = open(2, 3);
        // Anna is seated and gone again before her love rank comes back.
        VideoCompositingLayout layout = new VideoCompositingLayout();
        // This layout seats Anna with no idle after it, so the empty layout published next reaches
        // the screen in the same idle, before any rank reply.
        CdnSei sei = new CdnSei(0);
        sei.setRoomId(roomId);
        seat(layout, sei, ANCHOR);
        seat(layout, sei, 10003);
        layout.mExtInfos = JSON.toJSONString(sei);
        anchor.setVideoCompositingLayout(layout);
        publish(0);
        View female = room.cdnVideoView.findViewById(R.id.cdn_vlv_female_guest);
        // The female seat's love rank stays hidden, because its reply comes back for a guest who
        // is no longer seated.
        assertEquals(View.GONE, female.findViewById(R.id.ctl_cdn_love_rank).getVisibility());
    }

    @Test
    public void streamFailuresLeaveTheRoom() {
        // No anchor joins and nothing is published for this room.
        System.setProperty(MyApplication.LOGIN_USER_ID, "10002");
        roomId = room(ANCHOR, 2);
        DatingCommonRoomActivity room = open(2, 3);
        // Nothing was ever published for this room: the player fails, three retries, then the screen leaves.
        assertEquals(app.getString(R.string.dating_toast_cdn_stream_stop), ShadowToast.getTextOfLatestToast());
        // One stop toast for the first failure plus one for each of the three retries makes four
        // toasts before the screen finishes.
        assertEquals(4, ShadowToast.shownToastCount());
        assertTrue(room.isFinishing());

        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen shows the network error and finishes as soon as it
        // opens.
        shadowOf(manager).setActiveNetworkInfo(null);
        room = open(2, 3);
        assertEquals(app.getString(R.string.dating_network_error), ShadowToast.getTextOfLatestToast());
        assertTrue(room.isFinishing());
    }

    @Test
    public void viewerAppliesGoesOnTheMicAndIsRemoved() {
        // The viewer 10003 watches with no guests seated.
        DatingCommonRoomActivity room = watch(10003, 2);
        // For this viewer the apply price is hidden.
        assertEquals(View.GONE, room.tvApplyPrice.getVisibility());
        room.llApplyForMike.performClick();
        idle();
        // Going on the mic hides the CDN view, shows the local remote window on the female seat,
        // and joins the channel with role 2.
        assertEquals(View.GONE, room.cdnVideoView.getVisibility());
        assertEquals(View.VISIBLE, room.rwFemaleGuest.getVisibility());
        assertEquals(Integer.valueOf(2), joined.get(10003L));
        // Once the anchor publishes the viewer on a seat, the screen shows the anchor and the
        // viewer in their remote windows.
        publish(0, 10003);
        assertTrue(room.rwMatchmaker.isTheSameUserShow(ANCHOR));
        assertTrue(room.rwFemaleGuest.isTheSameUserShow(10003));

        // An empty layout means the anchor removed the viewer: the removed toast shows and the
        // female window stops showing.
        publish(0);
        assertEquals(app.getString(R.string.dating_removed_by_host), ShadowToast.getTextOfLatestToast());
        assertFalse(room.rwFemaleGuest.isShowing());
        // Back on the stream, which renders again, and off the channel.
        assertEquals(View.VISIBLE, room.cdnVideoView.getVisibility());
        assertEquals(View.VISIBLE, room.ctlVideoContainer.getVisibility());
        assertEquals(View.VISIBLE, room.llApplyForMike.getVisibility());
    }

    @Test
    public void guestTooLateForTheSeatGoesOnTheMicLater() {
        live(10003, 2, 10005);
        // Opened with role 2, this viewer would go on the mic at once, but 10005 already holds the
        // female seat.
        DatingCommonRoomActivity room = open(2, 2);
        // The anchor's next layout still shows Mia on the female seat.
        publish(0, 10005);
        // The late toast shows and the viewer stays on the CDN view.
        assertEquals(app.getString(R.string.dating_auto_live_late), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, room.cdnVideoView.getVisibility());
        // Once the anchor frees the seat, applying and then being published seats the viewer, and
        // the server records 10003 as the room's host girl.
        publish(0);
        room.llApplyForMike.performClick();
        idle();
        publish(0, 10003);
        assertEquals(10003, BackendServer.get().get(new RoomGetRequest(roomId)).getHostGirl().getGuid());
        assertTrue(room.rwMatchmaker.isTheSameUserShow(ANCHOR));
        assertTrue(room.rwFemaleGuest.isTheSameUserShow(10003));
    }

    @Test
    public void aManShortOfDiamondsIsSentToRecharge() {
        // 10002 with 0 diamonds: the apply price shows, and both applying and accepting an invite
        // open the recharge screen.
        BackendServer.get().setBalance(10002, 0);
        DatingCommonRoomActivity room = watch(10002, 2);
        assertEquals(View.VISIBLE, room.tvApplyPrice.getVisibility());
        room.llApplyForMike.performClick();
        idle();
        assertRecharge();
        invite(room);
        assertRecharge();
        // After both refusals the viewer is still watching the CDN stream.
        assertEquals(View.VISIBLE, room.cdnVideoView.getVisibility());
    }

    @Test
    public void aWomanAcceptsAnInvite() {
        DatingCommonRoomActivity room = watch(10003, 2);
        long other = room(10001, 2);
        // An invite from another anchor's room raises no dialog on this screen.
        BackendServer.get().invite(10001, new RoomInviteRequest(Collections.singletonList(10003L), other));
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        // The invite from this room's anchor is accepted and joins the channel with role 2.
        invite(room);
        assertEquals(Integer.valueOf(2), joined.get(10003L));
        assertEquals(View.VISIBLE, room.rwFemaleGuest.getVisibility());
    }

    @Test
    public void vipRoomBillsTheMaleGuest() {
        // 35 diamonds in a type 1 (VIP) room, opened with role 2 so the viewer goes straight on
        // the mic.
        BackendServer.get().setBalance(10002, 35);
        live(10002, 1);
        DatingCommonRoomActivity room = open(1, 2);
        assertEquals(Integer.valueOf(2), joined.get(10002L));
        publish(0, 10002);
        assertTrue(room.rwMaleGuest.isTheSameUserShow(10002));
        // The first minute is paid on the mic: 25 left, shown by the heartbeat.
        heartbeat();
        // One heartbeat after 35 shows 25 left, so the first minute cost 10.
        assertEquals(app.getString(R.string.dating_vip_balance_format, "25"), ((TextView) room.vipRoomBottomView.getChildAt(1)).getText().toString());
        // At 5 diamonds the next heartbeat raises the recharge dialog, and its right button opens
        // the recharge screen.
        BackendServer.get().setBalance(10002, 5);
        heartbeat();
        Dialog recharge = ShadowDialog.getLatestDialog();
        recharge.findViewById(R.id.tv_right_button).performClick();
        idle();
        assertRecharge();
        heartbeat();
        // A heartbeat while the dialog is up does not raise another dialog; the same one stays the
        // latest.
        assertSame(recharge, ShadowDialog.getLatestDialog());
        BackendServer.get().setBalance(10002, 0);
        heartbeat();
        // At 0 diamonds the next heartbeat makes the screen finish.
        assertTrue(room.isFinishing());
    }

    @Test
    public void refusedVideoLoginLeavesAVipRoomOrOpensRecharge() {
        BackendServer.get().setBalance(10002, 0);
        live(10002, 1);
        // In a VIP room, going on the mic with 0 diamonds is refused, and the screen finishes as
        // soon as it opens.
        assertTrue(open(1, 2).isFinishing());
        anchor.leaveChannel();

        // In a type 2 room the same refusal opens the recharge screen instead, and the viewer
        // stays.
        BackendServer.get().setBalance(10002, 10);
        DatingCommonRoomActivity room = watch(10002, 2);
        // Spent in the host since the room opened: the plug-in still counts 10, the server refuses the mic.
        BackendServer.get().setBalance(10002, 0);
        invite(room);
        assertRecharge();
        assertFalse(room.isFinishing());
    }

    @Test
    public void kickedViewerLeaves() throws Exception {
        DatingCommonRoomActivity room = watch(10003, 2);
        room.llApplyForMike.performClick();
        idle();
        // Three ways of being removed each end the screen with their own toast: a kick from the
        // anchor's engine, a kicked push whose reason is shown, and the room closing on the
        // server, seen on the next heartbeat.
        anchor.kickChannelUser(10003);
        idle();
        assertEquals(app.getString(R.string.dating_kicked_by_host), ShadowToast.getTextOfLatestToast());
        assertTrue(room.isFinishing());
        anchor.leaveChannel();

        room = watch(10003, 2);
        // The kicked push carries the user id as a string and the reason text that the toast
        // shows.
        Intent kicked = new Intent().putExtra(PluginConstant.KEY_TYPE, PluginConstant.PUSH_TYPE_KICKED_USER)
                .putExtra(PluginConstant.KEY_USER_ID, "10003").putExtra(PluginConstant.KEY_KICKED_REASON, "Logged in elsewhere");
        CallPluginConnection.Stub.asInterface(RePlugin.fetchBinder("callPluginConnection")).messengerToIntent(kicked.toUri(Intent.URI_INTENT_SCHEME));
        idle();
        assertEquals("Logged in elsewhere", ShadowToast.getTextOfLatestToast());
        assertTrue(room.isFinishing());
        anchor.leaveChannel();

        room = watch(10003, 2);
        // The anchor exits the room on the server only; its engine stays in the channel.
        BackendServer.get().exit(ANCHOR, new RoomRequest(roomId));
        heartbeat();
        assertEquals("the room is closed", ShadowToast.getTextOfLatestToast());
        assertTrue(room.isFinishing());
    }

    @Test
    public void maleViewerIsAskedToLikeTheFemaleGuest() {
        watch(10002, 2, 10003);
        // 120 seconds of watching make the screen ask the male viewer to like the seated female
        // guest, whose nickname the dialog shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        TextView nickname = ShadowDialog.getLatestDialog().findViewById(R.id.tv_nickname);
        assertEquals("Anna", nickname.getText().toString());
    }

    @Test
    public void addedBuddyOnTheMatchmakerSeatTurnsToChat() throws Exception {
        DatingCommonRoomActivity room = watch(10003, 2);
        room.llApplyForMike.performClick();
        idle();
        publish(0, 10003);
        // The host reports through the binder that the anchor was added as a friend; the
        // matchmaker window's button then switches to the send-message text.
        CallPluginConnection.Stub.asInterface(RePlugin.fetchBinder("callPluginConnection")).addFriendGiveGift(ANCHOR);
        idle();
        assertEquals(app.getString(R.string.dating_send_message),
                ((TextView) room.rwMatchmaker.findViewById(R.id.tv_add_buddy)).getText().toString());
    }

    private void invite(DatingCommonRoomActivity room) {
        // The invite names the screen's own current user, so the dialog it raises is answered by
        // clicking its right button.
        BackendServer.get().invite(ANCHOR, new RoomInviteRequest(Collections.singletonList(room.mCurrentUserId), roomId));
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_button).performClick();
        idle();
    }

    private void heartbeat() {
        // Ten seconds of looper time, the span the tests wait for each heartbeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    private void assertRecharge() {
        // getNextStartedActivity removes the intent it returns, so each call checks a new start; a
        // recharge start carries page "addedServices" and type 1.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("addedServices", next.getStringExtra("page"));
        assertEquals(1, next.getIntExtra(PluginConstant.KEY_TYPE, -1));
    }
}
