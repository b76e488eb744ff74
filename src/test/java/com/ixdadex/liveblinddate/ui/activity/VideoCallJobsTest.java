/*
 * Drives the one-to-one video call screen from Tom's side; Lily and Anna are played by extra
 * TTTRtcEngine instances that join the call's channel, and server pushes come in through the
 * plug-in binder. setUp logs Tom in through the LOGIN_USER_ID system property before any screen
 * opens, and tearDown leaves the shared TTTHelper channel and clears that property. Each scenario
 * creates a fresh call room with callRoom and opens the screen with open. It then acts through
 * clicks, pushes or looper time, and assertEnded checks from the final toast how the call ended.
 * The balances set on BackendServer at the start of each test let the expected diamond costs be
 * traced.
 */
package com.ixdadex.liveblinddate.ui.activity;

import static com.ixdadex.liveblinddate.TestHost.grantCameraAndMic;
import static com.ixdadex.liveblinddate.TestHost.idle;
import static com.ixdadex.liveblinddate.TestHost.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bribetix.wstechapi.TTTRtcEngine;
import com.bribetix.wstechapi.TTTRtcEngineEventHandler;
import com.core.lib.MyApplication;
import com.core.lib.http.model.request.RoomCreateRequest;
import com.core.lib.http.server.BackendServer;
import com.core.replugin.CallPluginConnection;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.TestHost;
import com.ixdadex.liveblinddate.constant.PluginConstant;
import com.ixdadex.liveblinddate.util.TTTHelper;
import com.qihoo360.replugin.RePlugin;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The 1-to-1 video call as the host opens it: Tom (a man, logged in) calls Lily or is called by her.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCallJobsTest {
    /**
     * User ids of the three parties; TOM is the id setUp logs in, so every screen opened here is
     * Tom's.
     */
    private static final long TOM = 10002, LILY = 10001, ANNA = 10003;
    /**
     * The in-process server whose balances, rooms and replies the screen works against.
     */
    private final BackendServer server = BackendServer.get();
    /**
     * Events recorded by engines made with join, in arrival order; JUnit builds a new test
     * instance per test method, so this list starts empty in each test.
     */
    private final List<String> heard = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        // Must be set before any screen opens, since the screen reads the logged-in user when it
        // starts.
        System.setProperty(MyApplication.LOGIN_USER_ID, String.valueOf(TOM));
        app = RuntimeEnvironment.getApplication();
        grantCameraAndMic();
    }

    @After
    public void tearDown() {
        // Leaving the helper's channel keeps one test's call from still being in a channel when
        // the next test begins.
        TTTHelper.getInstance().leaveChannel();
        System.clearProperty(MyApplication.LOGIN_USER_ID);
    }

    /**
     * Creates a type 8 room owned by the caller with the callee named in the request; the server
     * returns the new id as a string.
     */
    private long callRoom(long caller, long callee) {
        return Long.parseLong(server.create(caller, new RoomCreateRequest("", 8, callee)));
    }

    /**
     * The remote side is always Lily. The tests use role 1 for the caller's side and role 3 for
     * the callee's side, and callType 1 together with room 0 for an invite that has no room yet.
     */
    private DatingVideoCallActivity open(long roomId, int role, int callType) {
        Intent intent = new Intent(app, DatingVideoCallActivity.class).putExtra(PluginConstant.KEY_ROOM_ID, roomId)
                .putExtra(PluginConstant.KEY_ROOM_TYPE, 8).putExtra(PluginConstant.KEY_USER_ROLE, role)
                .putExtra(PluginConstant.KEY_REMOTE_UID, LILY).putExtra(PluginConstant.KEY_REMOTE_NICKNAME, "Lily")
                .putExtra(PluginConstant.KEY_VIDEO_CALL_TYPE, callType);
        // TestHost.start builds and shows the activity for this intent, and the cast holds because
        // the intent names DatingVideoCallActivity.
        return (DatingVideoCallActivity) TestHost.start(intent).get();
    }

    /**
     * Another party joining the call's channel; what it hears is kept in heard.
     */
    private TTTRtcEngine join(long roomId, long uid) {
        // Only mute and kick callbacks are kept; a mute entry names the listener's uid, and a kick
        // entry names the kicked uid.
        TTTRtcEngine engine = TTTRtcEngine.create(app, "x", false, new TTTRtcEngineEventHandler() {
            @Override
            public void onUserMuteAudio(long who, boolean muted) {
                heard.add(uid + " hears " + who + " muted " + muted);
            }

            @Override
            public void onUserKicked(long who, int reason) {
                heard.add(who + " kicked");
            }
        });
        // The channel name is the room id as a string, the same channel the call screen uses.
        engine.joinChannel("", String.valueOf(roomId), uid);
        // Lets the screen's callbacks for this join run before the caller goes on to assert.
        idle();
        return engine;
    }

    private void click(DatingVideoCallActivity call, int id) {
        // performClick runs the listener at once; idle then runs whatever it posted to the main
        // looper.
        call.findViewById(id).performClick();
        idle();
    }

    private void push(int type, String content) throws Exception {
        Intent push = new Intent().putExtra(PluginConstant.KEY_TYPE, type).putExtra(PluginConstant.KEY_REMOTE_UID, LILY)
                .putExtra(PluginConstant.KEY_CONTENT, content);
        // The push is serialised with toUri in intent scheme and handed to the binder registered
        // under "callPluginConnection", the same path pushes from the host take.
        CallPluginConnection.Stub.asInterface(RePlugin.fetchBinder("callPluginConnection")).messengerToIntent(push.toUri(Intent.URI_INTENT_SCHEME));
        idle();
    }

    /**
     * A call counts as ended only when the screen is finishing and the latest toast is the
     * expected one.
     */
    private void assertEnded(DatingVideoCallActivity call, String toast) {
        assertTrue(call.isFinishing());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Taps the combo rose and lets its one second pass.
     */
    private void tapRose(DatingVideoCallActivity call) {
        // A TestScheduler stands in for the computation scheduler, so the combo's one second
        // passes only when the test advances it.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        // IO work runs on the trampoline, that is, on the clicking thread, so the gift request has
        // finished by the time performClick returns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        call.findViewById(R.id.cgv_rose).performClick();
        // Resetting right after the click leaves later code with the normal schedulers; the
        // TestScheduler the click picked up stays in use.
        RxJavaPlugins.reset();
        // Advancing one second ends the combo window, and idle then runs what the end of the combo
        // posted.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        idle();
    }

    @Test
    public void callerRingsIsAnsweredCancelsIsRefusedAndTimesOut() throws Exception {
        // Tom starts with 100 diamonds, so each amount below traces what connecting and gifts
        // cost.
        server.setBalance(TOM, 100);
        long room = callRoom(TOM, LILY);
        // Outgoing call: the status starts at 0 and the local preview sits in the anchor
        // container.
        DatingVideoCallActivity call = open(room, 1, 0);
        assertEquals(0, call.videoCallLayerView.getVideoStatus());
        View preview = call.svcVideoAnchor.getChildAt(0);
        TTTRtcEngine lily = join(room, LILY);
        // Lily joining the channel counts as her answer and moves the status from 0 to 2.
        assertEquals(2, call.videoCallLayerView.getVideoStatus());
        // Lily's answer started the billing of the man, and her first frame took the big window.
        assertEquals(80, server.balance(TOM));
        assertSame(preview, call.svcVideoBroadcast.getChildAt(0));
        // The duration is read before Lily leaves, because the end toast formats this same text.
        CharSequence time = ((TextView) call.findViewById(R.id.tv_time)).getText();
        lily.leaveChannel();
        idle();
        assertEnded(call, app.getString(R.string.dating_video_call_time_format, time));

        call = open(callRoom(TOM, LILY), 1, 0);
        // Hanging up before anyone answers cancels the invite.
        click(call, R.id.ll_hang_up);
        assertEnded(call, app.getString(R.string.dating_cancel_video_invite));

        call = open(callRoom(TOM, LILY), 1, 0);
        // The two refuse pushes end the call differently: a plain refuse uses a fixed string,
        // while a busy refuse shows the content of the push.
        push(PluginConstant.PUSH_TYPE_REFUSE_VIDEO_CALL, null);
        assertEnded(call, app.getString(R.string.dating_video_call_invite_refused));
        call = open(callRoom(TOM, LILY), 1, 0);
        push(PluginConstant.PUSH_TYPE_BUSYNESS_REFUSE_VIDEO_CALL, "Lily is busy");
        assertEnded(call, "Lily is busy");

        call = open(callRoom(TOM, LILY), 1, 0);
        // Sixty seconds of looper time with no answer end the call with the no-reply toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEnded(call, app.getString(R.string.dating_video_call_no_reply));
    }

    @Test
    public void calleeRingsAcceptsHangsUpAndIsCanceled() throws Exception {
        server.setBalance(TOM, 100);
        long room = callRoom(LILY, TOM);
        // Lily is in the channel before Tom's screen opens, which is the usual order for an
        // incoming call.
        TTTRtcEngine lily = join(room, LILY);
        DatingVideoCallActivity call = open(room, 3, 0);
        // Incoming call: the status is 1 and one view is already in the anchor container.
        assertEquals(1, call.videoCallLayerView.getVideoStatus());
        assertEquals(1, call.svcVideoAnchor.getChildCount());
        click(call, R.id.ll_accept);
        assertEquals(2, call.videoCallLayerView.getVideoStatus());
        // Accepting bills Tom 20 diamonds: from 100 down to 80.
        assertEquals(80, server.balance(TOM));
        // The call timer counts seconds, once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Ten idle seconds show up as 00:00:10 in the end toast, which confirms the timer ticks
        // once per second.
        click(call, R.id.fl_hang_up);
        assertEnded(call, app.getString(R.string.dating_video_call_time_format, "00:00:10"));
        lily.leaveChannel();

        call = open(callRoom(LILY, TOM), 3, 0);
        // On the callee's side the same hang-up button refuses the call, with a different toast
        // from the caller's cancel.
        click(call, R.id.ll_hang_up);
        assertEnded(call, app.getString(R.string.dating_toast_refused));

        call = open(callRoom(LILY, TOM), 3, 0);
        push(PluginConstant.PUSH_TYPE_VIDEO_CALL_CANCELED_BY_CALLER, null);
        assertEnded(call, app.getString(R.string.dating_toast_video_call_canceled_by_caller));

        // A system invite has no room: accepting makes one and calls Lily back from it.
        call = open(0, 3, 1);
        // With room 0 and callType 1 the screen still rings as incoming (status 1).
        assertEquals(1, call.videoCallLayerView.getVideoStatus());
        click(call, R.id.ll_accept);
        // Accepting a system invite makes Tom the caller, role 1, of a new room whose id is then
        // read from mRoomId so Lily can join it.
        assertEquals(1, call.mUserRole);
        assertEquals(app.getString(R.string.dating_toast_video_call_connecting), ShadowToast.getTextOfLatestToast());
        join(call.mRoomId, LILY);
        // Lily answering the call-back bills another 20 diamonds: from 80 down to 60.
        assertEquals(60, server.balance(TOM));
        assertEquals(1, call.svcVideoBroadcast.getChildCount());
        // exitRoom ends the call from the test side, and idle runs the teardown it posted.
        call.exitRoom();
        idle();
    }

    @Test
    public void inTheCallTheControlsWorkAndTheOtherSideLeavingEndsIt() throws Exception {
        server.setBalance(TOM, 100);
        long room = callRoom(TOM, LILY);
        DatingVideoCallActivity call = open(room, 1, 0);
        TTTRtcEngine lily = join(room, LILY);
        // After the camera, microphone and voice taps, Lily's engine has recorded only one event,
        // Tom muting his audio.
        click(call, R.id.fl_switch_camera);
        click(call, R.id.fl_microphone);
        click(call, R.id.fl_voice);
        assertEquals("[10001 hears 10002 muted true]", heard.toString());
        assertTrue(call.findViewById(R.id.iv_voice).isSelected());

        // The gift button opens the gift screen with type 0 aimed at Lily, read from the next
        // started intent.
        click(call, R.id.fl_gift);
        Intent gifts = shadowOf(app).getNextStartedActivity();
        assertEquals(0, gifts.getIntExtra(PluginConstant.KEY_TYPE, -1));
        assertEquals(LILY, gifts.getLongExtra(PluginConstant.KEY_USER_ID, 0));
        long now = SystemClock.uptimeMillis();
        // A down and up at the same spot on the big window counts as a tap, and it opens a screen
        // for Lily's user id.
        call.svcVideoAnchor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        call.svcVideoAnchor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(LILY, shadowOf(app).getNextStartedActivity().getLongExtra(PluginConstant.KEY_USER_ID, 0));
        // The small window dragged up and right past the corner stays inside the screen.
        call.svcVideoBroadcast.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        // The drag runs from (50, 50) to (100, 0), 50 px upward from a start that may be near the
        // top; a top of 0 shows the window is clamped to the screen.
        call.svcVideoBroadcast.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 0, 0));
        call.svcVideoBroadcast.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 0, 0));
        assertEquals(0, call.svcVideoBroadcast.getTop());
        // Connected at 80 diamonds, one rose leaves 79, so it costs 1.
        tapRose(call);
        assertEquals(79, server.balance(TOM));
        assertEquals(app.getString(R.string.dating_give_gift_success), ShadowToast.getTextOfLatestToast());
        // The rose shows in the call and slides out (the shown count is shared by every gift layout).
        ViewGroup shown = call.giftShowLayout.findViewById(R.id.container);
        // until repeats its check, and in the second call each pass also advances the looper one
        // second, so the slide-out gets time to finish.
        until(() -> shown.getChildCount() == 1);
        until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return shown.getChildCount() == 0;
        });

        // A third party joining the one-to-one channel is kicked; it is at index 1 because index 0
        // holds the earlier mute event.
        join(room, ANNA);
        assertEquals(ANNA + " kicked", heard.get(1));
        // While connected, back is consumed: the screen neither finishes nor shows a dialog.
        call.onBackPressed();
        assertFalse(call.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        CharSequence time = ((TextView) call.findViewById(R.id.tv_time)).getText();
        // The other side leaving ends the call, with the same duration toast as in the caller
        // test.
        lily.leaveChannel();
        idle();
        assertEnded(call, app.getString(R.string.dating_video_call_time_format, time));
    }

    @Test
    public void giftsBeforeConnectingAreIgnoredAndAManBelowThePriceIsSentToRecharge() {
        // 10 diamonds is below the 20 that connecting cost in the other tests.
        server.setBalance(TOM, 10);
        long room = callRoom(LILY, TOM);
        DatingVideoCallActivity call = open(room, 3, 0);
        click(call, R.id.fl_gift);
        // Before the call connects, the gift button opens no screen and the rose is not charged,
        // so the balance stays at 10.
        tapRose(call);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(10, server.balance(TOM));

        // Accepting with too few diamonds shows the balance toast, opens the recharge screen (type
        // 1) and leaves the call ringing at status 1.
        click(call, R.id.ll_accept);
        assertEquals(app.getString(R.string.dating_diamond_balance_not_enough), ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(app).getNextStartedActivity().getIntExtra(PluginConstant.KEY_TYPE, -1));
        assertEquals(1, call.videoCallLayerView.getVideoStatus());
        call.exitRoom();

        // The server refuses the call-back of a man whose diamonds went below the price meanwhile:
        // the recharge screen opens and the call screen stays.
        server.setBalance(TOM, 100);
        // The screen opens while Tom has 100 diamonds and the balance drops to 0 before accepting,
        // so the check made on the server side is the one that fails.
        call = open(0, 3, 1);
        server.setBalance(TOM, 0);
        click(call, R.id.ll_accept);
        assertEquals(1, shadowOf(app).getNextStartedActivity().getIntExtra(PluginConstant.KEY_TYPE, -1));
        assertFalse(call.isFinishing());
        // The refused call-back leaves Tom in the callee role (3) on a screen that stays open.
        assertEquals(3, call.mUserRole);
        call.exitRoom();
        idle();
    }
}
