/*
 * Drives the dating plug-in's room screens under Robolectric to check couples pairing, lottery
 * prize notices, queued full-channel notices and switching rooms from a notice. Each test seeds
 * the shared BackendServer, routes to a room with DatingRouter, then starts the screen with
 * open(), which records its controller so tearDown can destroy it. Server events arrive through
 * push(), which builds a Push and hands it to PushHelper.parsePush. notice() then waits for the
 * layout's polling thread to place a notice in its frame. pass() moves the main looper's clock
 * forward so that timed work runs.
 */
package com.ixdadex.liveblinddate.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ixdadex.liveblinddate.TestHost.grantCameraAndMic;
import static com.ixdadex.liveblinddate.TestHost.idle;
import static com.ixdadex.liveblinddate.TestHost.room;
import static com.ixdadex.liveblinddate.TestHost.startNext;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribetix.expansion.bean.VideoCompositingLayout;
import com.bribetix.wstechapi.TTTRtcEngine;
import com.core.lib.http.model.BaseUserView;
import com.core.lib.http.model.Push;
import com.core.lib.http.model.request.GiftSendRequest;
import com.core.lib.http.server.BackendServer;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.constant.PluginConstant;
import com.ixdadex.liveblinddate.router.DatingRouter;
import com.ixdadex.liveblinddate.util.PushHelper;
import com.ixdadex.liveblinddate.widget.FullChannelNoticeLayout;
import com.ixdadex.liveblinddate.widget.dialog.DatingDialogHelper;
import com.ixdadex.liveblinddate.widget.irecyclerview.IRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Couples (lock lovers), prizes, full-channel notices and switching rooms, from their starts.
 */
@RunWith(RobolectricTestRunner.class)
public class CouplesPrizesJobsTest {
    /**
     * Controllers in the order their screens started. tearDown destroys each one, so a test that
     * destroys a screen early must also remove it from this list.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        grantCameraAndMic();
        // Animations end as they start: a notice stays only for its 3 s on screen.
        ValueAnimator.setDurationScale(0);
    }

    @After
    public void tearDown() {
        // A notice on screen holds back its layout's queue until it has slid out; a room left open
        // would take the next test's pushes.
        pass(4000);
        for (ActivityController<? extends Activity> controller : opened) {
            // Each screen runs through pause, stop and destroy, as Android would when leaving it,
            // so no room outlives its test.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void couplesFromTheCardsMoreButton() throws Exception {
        long roomId = room(10001, 2);
        // Each sender gets a balance of exactly 1 and spends it on gift "145" for 10003, so 10003
        // has two givers for the couples picker to list.
        for (long sender : new long[]{10002, 10004}) {
            BackendServer.get().setBalance(sender, 1);
            BackendServer.get().send(sender, new GiftSendRequest("10003", "145", 1, roomId));
        }
        DatingRouter.datingOwnerRoom(app, roomId, 2, "Room 2");
        DatingOwnerRoomActivity activity = (DatingOwnerRoomActivity) open();
        activity.showUserDetailCardDialog(10003);
        idle();
        // The card's "more" button opens the picker of users to pair with.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_more).performClick();
        idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirming before any row is chosen only toasts a prompt, and the picker stays open for
        // the clicks below.
        picker.findViewById(R.id.btn_confirm).performClick();
        assertEquals(app.getString(R.string.dating_please_select_user), ShadowToast.getTextOfLatestToast());

        IRecyclerView list = picker.findViewById(R.id.recyclerview);
        // Selection is single: clicking the second row unchecks the first, as the two checkbox
        // asserts show.
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        idle();
        assertFalse(((CheckBox) list.getChildAt(0).findViewById(R.id.cb_check_status)).isChecked());
        assertTrue(((CheckBox) list.getChildAt(1).findViewById(R.id.cb_check_status)).isChecked());
        picker.findViewById(R.id.btn_confirm).performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog names the partner from the second row that was chosen.
        assertEquals("Jack", ((TextView) confirm.findViewById(R.id.tv_female_nickname)).getText().toString());
        confirm.findViewById(R.id.btn_confirm).performClick();
        idle();
        assertEquals(app.getString(R.string.dating_couples_relationship_success), ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isShowing() || confirm.isShowing());
        // The server's lock-lovers push shows the pairing banner and the rose card.
        TextView banner = notice(activity.fullChannelNoticeLayout).findViewById(R.id.tv_notice_auth_info);
        assertTrue(banner.getText().toString().contains("Anna and Jack"));
        assertEquals(View.VISIBLE, activity.fullChannelNoticeLayout.findViewById(R.id.ctl_main).getVisibility());

        // Called with null and empty users, the helper toasts dating_params_error instead of
        // leaving a dialog showing.
        DatingDialogHelper.showCouplesRelationshipConfirmDialog(activity, roomId, null, new BaseUserView(), null);
        idle();
        assertEquals(app.getString(R.string.dating_params_error), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void lotteryShowsTheNoticeTheWinnersCardAndAPrizeLine() throws Exception {
        // The prize push comes from otherId rather than the anchor's own room, so it arrives as a
        // full-channel notice.
        long roomId = room(10001, 2), otherId = room(10006, 2);
        DatingRouter.datingOwnerRoom(app, roomId, 2, "Room 2");
        DatingOwnerRoomActivity activity = (DatingOwnerRoomActivity) open();
        // Extras come as key, value pairs. prizesType "2" makes the winner's card show the diamond
        // drawable, as asserted below.
        push(43, otherId, "Lily won 100 diamonds", "userId", "10001", "nickName", "Lily", "giftId", "188", "prizesType", "2");
        View notice = notice(activity.fullChannelNoticeLayout);
        assertEquals("Lily won 100 diamonds", ((TextView) notice.findViewById(R.id.tv_prize_notice_info)).getText().toString());
        Dialog card = ShadowDialog.getLatestDialog();
        assertEquals("Lily won 100 diamonds", ((TextView) card.findViewById(R.id.tv_prizes_msg)).getText().toString());
        assertEquals(R.drawable.ic_prizes_diamond, shadowOf(((ImageView) card.findViewById(R.id.iv_prizes)).getDrawable()).getCreatedFromResId());
        // The anchor does not leave her room through a notice.
        notice.findViewById(R.id.tv_go).performClick();
        idle();
        assertFalse(activity.isFinishing());

        // A type 44 push for the anchor's own room adds exactly one system prize line to the chat.
        // Counting first makes the new line's index equal this count.
        int lines = activity.messageAdapter.getItemCount();
        push(44, roomId, "Jack drew a VIP card", "userId", "10004", "nickName", "Jack", "prizesType", "1", "prizesMsg", "VIP");
        assertEquals(lines + 1, activity.messageAdapter.getItemCount());
        assertEquals(PluginConstant.PUSH_ROOM_MESSAGE_TYPE_SYS_PRIZES_MSG, activity.messageAdapter.getDatas().get(lines).getType());
    }

    @Test
    public void noticesQueueAndGoSwitchesAViewerToTheOtherRoom() throws Exception {
        // The viewer watches a type 2 room. The password room is type 3, and otherId is type 2,
        // matching the room being watched.
        long roomId = room(10006, 2), passwordRoom = room(10004, 3), otherId = room(10004, 2);
        DatingCommonRoomActivity activity = (DatingCommonRoomActivity) watch(roomId, 3);
        push(43, passwordRoom, "Tom won a VIP card", "userId", "10002", "giftId", "188");
        push(43, otherId, "Jack won a gift", "userId", "10004", "giftId", "188");
        View first = notice(activity.fullChannelNoticeLayout);
        // The second waits while the first is on screen.
        Thread.sleep(100);
        idle();
        assertEquals(first, notice(activity.fullChannelNoticeLayout));
        // A room of another type is not followed.
        first.findViewById(R.id.tv_go).performClick();
        idle();
        assertFalse(activity.isFinishing());

        // With animations at zero duration, 4000 ms covers the first notice's 3 s on screen and
        // its slide-out, so the second one is handed over.
        pass(4000);
        View second = notice(activity.fullChannelNoticeLayout);
        assertEquals("Jack won a gift", ((TextView) second.findViewById(R.id.tv_prize_notice_info)).getText().toString());
        second.findViewById(R.id.tv_go).performClick();
        idle();
        // Following a notice for a room of the same type finishes the current room and starts the
        // switch-room loading screen.
        assertTrue(activity.isFinishing());
        Activity loading = open();
        assertTrue(loading instanceof DatingSwitchRoomLoadingActivity);
        // The room left behind is destroyed, as Android does with a finished screen.
        opened.remove(0).pause().stop().destroy();
        // The loading screen waits for the target room to be live. Publishing it and moving on by
        // 1500 ms lets the loading screen finish and open that room.
        publish(otherId);
        pass(1500);
        assertTrue(loading.isFinishing());
        DatingCommonRoomActivity other = (DatingCommonRoomActivity) open();
        assertEquals(otherId, other.mRoomId);
        // The viewer keeps role 3 in the new room.
        assertEquals(3, other.mUserRole);
        // Once the last notice has slid out, the new room shows notices: the room left behind
        // gave its polling thread back.
        pass(2000);
        push(43, otherId, "Tom won a gift", "userId", "10002", "giftId", "188");
        notice(other.fullChannelNoticeLayout);
    }

    @Test
    public void aGuestStaysAndTheSwitchScreenNeedsARoom() throws Exception {
        // The guest has role 2, and tapping Go on a notice for another room starts no screen at
        // all.
        long roomId = room(10006, 2), otherId = room(10004, 2);
        DatingCommonRoomActivity guest = (DatingCommonRoomActivity) watch(roomId, 2);
        push(43, otherId, "Jack won a gift", "userId", "10004", "giftId", "188");
        notice(guest.fullChannelNoticeLayout).findViewById(R.id.tv_go).performClick();
        idle();
        assertFalse(guest.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Started without a room in its intent, the loading screen toasts dating_params_error and
        // finishes at once.
        Activity loading = Robolectric.setupActivity(DatingSwitchRoomLoadingActivity.class);
        assertEquals(app.getString(R.string.dating_params_error), ShadowToast.getTextOfLatestToast());
        assertTrue(loading.isFinishing());
    }

    /**
     * Opens the room in the given role while its anchor is live on the stream.
     */
    private Activity watch(long roomId, int role) {
        // The anchor goes live before the room opens, so the screen finds a live stream.
        publish(roomId);
        DatingRouter.datingCommonRoom(app, roomId, 2, role, null);
        return open();
    }

    private void publish(long roomId) {
        // An anchor engine in client role 1 joins the channel named by the room id as user 10006.
        // The compositing layout's JSON then reports liveStatus 1 with that user as anchor.
        TTTRtcEngine anchor = TTTRtcEngine.create(app, "x", false, null);
        anchor.setClientRole(1);
        anchor.joinChannel("", String.valueOf(roomId), 10006);
        VideoCompositingLayout layout = new VideoCompositingLayout();
        layout.mExtInfos = "{\"liveStatus\":1,\"roomId\":" + roomId + ",\"videoCount\":1,\"posList\":[{\"userId\":10006,\"nickname\":\"Leo\",\"sex\":0,\"anchor\":true}]}";
        anchor.setVideoCompositingLayout(layout);
    }

    private Activity open() {
        // startNext() starts the screen the app asked for last. Its controller is kept so tearDown
        // can destroy it.
        opened.add(startNext());
        return opened.get(opened.size() - 1).get();
    }

    private static void pass(long millis) {
        // idleFor advances the main looper's clock by the given span and runs every task due
        // within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void push(int type, long roomId, String text, String... ext) {
        HashMap<String, String> map = new HashMap<>();
        // Extras are read in pairs: ("userId", "10001", "giftId", "188") becomes {userId=10001,
        // giftId=188}. An odd count overruns the array at ext[i + 1].
        for (int i = 0; i < ext.length; i += 2) {
            map.put(ext[i], ext[i + 1]);
        }
        PushHelper.parsePush(new Push(type, roomId, text, map, 10001));
        // Runs the main-thread work that handling the push posted.
        idle();
    }

    /**
     * The notice the layout shows, once its polling thread has handed one over.
     */
    private static View notice(FullChannelNoticeLayout layout) throws InterruptedException {
        FrameLayout notices = layout.findViewById(R.id.fl_notice);
        // The notice is handed over from the layout's own thread, not the looper. The loop sleeps
        // and idles up to 500 times at 10 ms, about 5 s, until the frame has a child.
        for (int i = 0; i < 500 && notices.getChildCount() == 0; i++) {
            Thread.sleep(10);
            idle();
        }
        // Exactly one child is expected, since the layout shows one notice at a time.
        assertEquals(1, notices.getChildCount());
        return notices.getChildAt(0);
    }
}
