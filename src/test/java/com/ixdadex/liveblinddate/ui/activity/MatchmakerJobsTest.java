/*
 * Runs room creation, the owner room, the invite screen and the guest-criteria screen under
 * Robolectric. Screens are opened through DatingRouter and then openNext(), which keeps each
 * ActivityController in opened so tearDown can pause, stop and destroy them. Clicks go through
 * click(), which idles the main looper so posted work runs before the next click or assertion.
 * Other room members are either TTTRtcEngine guests built by guest(), whose callbacks log SEI,
 * kicks and mutes as strings, or joins() calls fed straight into RtcEngineEventHandlerImpl. Rooms,
 * applications, balances and criteria are seeded and read back through BackendServer.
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

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bribetix.wstechapi.TTTRtcEngine;
import com.bribetix.wstechapi.TTTRtcEngineEventHandler;
import com.core.lib.MyApplication;
import com.core.lib.http.model.Room;
import com.core.lib.http.model.TUserMend;
import com.core.lib.http.model.UserMend;
import com.core.lib.http.model.request.InfoRequest;
import com.core.lib.http.model.request.RoomGetRequest;
import com.core.lib.http.model.request.RoomRequest;
import com.core.lib.http.model.request.UpdateOtherInfoRequest;
import com.core.lib.http.server.BackendServer;
import com.core.replugin.CallPluginConnection;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.model.CdnSei;
import com.ixdadex.liveblinddate.router.DatingRouter;
import com.ixdadex.liveblinddate.ttt.RtcEngineEventHandlerImpl;
import com.ixdadex.liveblinddate.widget.dialog.ChooseConditionDialog;
import com.qihoo360.replugin.RePlugin;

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
import java.util.Arrays;
import java.util.List;

/**
 * The matchmaker (the logged-in 10001) creates a room, runs it, invites guests and fills in a
 * guest's criteria.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchmakerJobsTest {
    /**
     * Controllers of every screen opened through openNext(), torn down after each test; screens
     * from Robolectric.setupActivity or kept by hand are not in it.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    private Application app;
    /**
     * Set by openOwnerRoom; later joins, applications and router calls in the same test target
     * this room.
     */
    private long roomId;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        grantCameraAndMic();
    }

    @After
    public void tearDown() {
        // Posted work (ButterKnife re-enables clicks through the looper) runs before the next test.
        idle();
        // Controllers are destroyed in opening order, and the looper is idled again so work posted
        // during destroy finishes inside this test.
        for (ActivityController<? extends Activity> controller : opened) {
            controller.pause().stop().destroy();
        }
        idle();
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T openNext() {
        ActivityController<? extends Activity> controller = startNext();
        opened.add(controller);
        return (T) controller.get();
    }

    /**
     * Creates a room of this type for 10001 on the server, stores its id in roomId and opens it
     * through the owner route.
     */
    private DatingOwnerRoomActivity openOwnerRoom(int type) {
        roomId = room(10001, type);
        DatingRouter.datingOwnerRoom(app, roomId, type, "Room " + type);
        return openNext();
    }

    private static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    // Butterknife lets the next click through once the main looper has run.
    private static void click(View view) {
        view.performClick();
        idle();
    }

    private void assertToast(int text) {
        assertEquals(app.getString(text), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Delivers a role-2 join for uid straight to a new RtcEngineEventHandlerImpl, so that user
     * needs no engine of its own; the idle lets the screen react.
     */
    private void joins(long uid) {
        new RtcEngineEventHandlerImpl(app).onUserJoined(uid, 2, 0);
        idle();
    }

    @Test
    public void matchmakerCreatesARoom() {
        // The checks follow the screen's order: no type chosen toasts first, then an empty name,
        // then a too-short password.
        CreateDatingRoomActivity create = Robolectric.setupActivity(CreateDatingRoomActivity.class);
        EditText name = create.findViewById(R.id.et_room_name);
        EditText password = create.findViewById(R.id.et_room_password);
        name.setText("");
        click(create, R.id.btn_create);
        assertToast(R.string.dating_select_room_type);
        click(create, R.id.btn_common_room);
        click(create, R.id.btn_create);
        assertToast(R.string.dating_please_input_room_name);
        // Accented letters, CJK punctuation and kana are plain text; an emoji is taken out again.
        name.setText("Café。かな");
        assertEquals("Café。かな", name.getText().toString());
        // Appending this surrogate pair leaves the text as it was and shows the no-emoji toast.
        name.append("\uD83D\uDE00");
        assertEquals("Café。かな", name.getText().toString());
        assertToast(R.string.dating_toast_room_not_support_emoji);
        name.setText("Sunday tea");
        // A two-digit password is refused and the field is emptied; four digits pass below.
        password.setText("12");
        click(create, R.id.btn_create);
        assertToast(R.string.dating_toast_room_password_length);
        assertEquals("", password.getText().toString());

        password.setText("1234");
        // The count is taken before the create click; the assertion message shows the latest toast
        // if the count changed.
        int toasts = ShadowToast.shownToastCount();
        click(create, R.id.btn_create);
        assertTrue(create.isFinishing());
        // The host's release build shows no debug toast.
        assertEquals(ShadowToast.getTextOfLatestToast(), toasts, ShadowToast.shownToastCount());
        DatingOwnerRoomActivity owner = openNext();
        Room room = BackendServer.get().get(new RoomGetRequest(owner.mRoomId));
        assertEquals("Sunday tea", room.getRoomName());
        // With the password set, the common-room button leads to room type 3 on the server.
        assertEquals(3, room.getRoomType());

        // The name is remembered; the popup offers the multi-seat types.
        create = Robolectric.setupActivity(CreateDatingRoomActivity.class);
        assertEquals("Sunday tea", ((EditText) create.findViewById(R.id.et_room_name)).getText().toString());
        click(create, R.id.btn_multi_room);
        // The multi-room button opens a popup window; its type-5 entry leads to a
        // Dating7RoomActivity and room type 5 on the server.
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_multi_room_type5));
        click(create, R.id.btn_create);
        Dating7RoomActivity group = openNext();
        assertEquals(5, BackendServer.get().get(new RoomGetRequest(group.mRoomId)).getRoomType());
    }

    @Test
    public void matchmakerSharesACommonRoomWhosePasswordSheCleared() {
        // WeChat is installed; the matchmaker's nickname holds a percent sign.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        MyApplication.getInstance().getCurrentUser().getUserBase().setNickName("Lily 100%");
        // Built with a controller so the test can pause and resume it, as when returning from the
        // share.
        ActivityController<CreateDatingRoomActivity> controller = Robolectric.buildActivity(CreateDatingRoomActivity.class).setup();
        CreateDatingRoomActivity create = controller.get();
        click(create, R.id.btn_common_room);
        ((EditText) create.findViewById(R.id.et_room_name)).setText("Tea for two");
        EditText password = create.findViewById(R.id.et_room_password);
        // Typing a password and then clearing it must still create the room without one.
        password.setText("1234");
        password.setText("");
        click(create, R.id.btn_create);
        // Back from the share, the room is created without a password.
        controller.pause().resume();
        idle();
        DatingOwnerRoomActivity owner = openNext();
        // Without a password the common room is stored as type 2, unlike the type 3 in
        // matchmakerCreatesARoom.
        assertEquals(2, BackendServer.get().get(new RoomGetRequest(owner.mRoomId)).getRoomType());
    }

    @Test
    public void matchmakerRunsTheThreeSeatRoom() {
        DatingOwnerRoomActivity owner = openOwnerRoom(2);
        List<String> tom = new ArrayList<>();
        List<String> jack = new ArrayList<>();
        // 10002 joins with its own engine so its SEI log can be checked; 10003 joins only through
        // joins().
        guest(tom).joinChannel("", String.valueOf(roomId), 10002);
        idle();
        joins(10003);
        assertTrue(owner.rwMatchmaker.isTheSameUserShow(10001));
        assertTrue(owner.rwMaleGuest.isTheSameUserShow(10002));
        assertTrue(owner.rwFemaleGuest.isTheSameUserShow(10003));
        // The newest SEI seen by 10002 names 10003 as an id, so the layout is republished once the
        // second seat fills.
        assertTrue(tom.get(tom.size() - 1).contains("\"id\":\"10003\""));
        // Both seats are taken: a third guest is kicked.
        guest(jack).joinChannel("", String.valueOf(roomId), 10004);
        idle();
        assertTrue(jack.contains("kicked 10004"));

        // An application from 10005 shows up in the female seat's counter once the looper idles.
        BackendServer.get().request(10005, new RoomRequest(roomId));
        idle();
        assertEquals(app.getString(R.string.dating_apply_and_total_num, 1, 1), owner.tvFemaleApplyAndTotalNum.getText().toString());
        // The counter opens the invite screen, which refuses while the seat is taken.
        click(owner.tvFemaleApplyAndTotalNum);
        DatingInviteGuestActivity invite = openNext();
        click(invite, R.id.tv_confirm);
        assertToast(R.string.dating_invite_disenable);
        assertTrue(invite.isFinishing());

        // Mute toggles the icon's selected state and reaches 10002's engine as a mute event.
        click(owner.rwMaleGuest.findViewById(R.id.iv_mute));
        assertTrue(owner.rwMaleGuest.findViewById(R.id.iv_mute).isSelected());
        assertTrue(tom.contains("muted 10002 true"));
        click(owner.rwFemaleGuest.findViewById(R.id.fl_send_wechat_id));
        assertToast(R.string.dating_send_success);
        // Removing the male guest leaves his seat hidden.
        click(owner.rwMaleGuest.findViewById(R.id.tv_remove_guest));
        assertFalse(owner.rwMaleGuest.isShowing());

        // Back asks for confirmation in a dialog showing the logo; confirming finishes the screen
        // and publishes a final layout whose CdnSei liveStatus is -1.
        owner.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, exit.findViewById(R.id.iv_logo).getVisibility());
        click(exit.findViewById(R.id.tv_right_button));
        assertTrue(owner.isFinishing());
        assertEquals(-1, JSON.parseObject(owner.mVideoCompositingLayout.mExtInfos, CdnSei.class).getLiveStatus());
    }

    @Test
    public void vipRoomKicksASecondGuestOfTheSameGender() {
        // In a type-1 room, with 10002 already in the male seat, the engine joining as 10004 is
        // kicked and the female seat stays empty.
        DatingOwnerRoomActivity owner = openOwnerRoom(1);
        joins(10002);
        List<String> jack = new ArrayList<>();
        guest(jack).joinChannel("", String.valueOf(roomId), 10004);
        idle();
        assertTrue(owner.rwMaleGuest.isTheSameUserShow(10002));
        assertFalse(owner.rwFemaleGuest.isShowing());
        assertTrue(jack.contains("kicked 10004"));
    }

    @Test
    public void noEffectiveDateRemovesOnlyTheWomanItWatched() {
        DatingOwnerRoomActivity owner = openOwnerRoom(2);
        joins(10003);
        new RtcEngineEventHandlerImpl(app).onUserOffline(10003, 0);
        // 10003 joined at 0 and left; 10005 joins a minute later. After a further 11 min 30 s,
        // 12.5 minutes have passed since 10003's join but only 11.5 since 10005's, so 10005 must
        // still be seated.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        joins(10005);
        // Anna's twelve minutes are up; Mia's are not.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11 * 60 + 30));
        assertTrue(owner.rwFemaleGuest.isTheSameUserShow(10005));
    }

    /**
     * A guest's own engine in the room's channel, noting the layouts it sees, its kick and mutes.
     */
    private TTTRtcEngine guest(List<String> seen) {
        TTTRtcEngine engine = TTTRtcEngine.create(app, "x", false, new TTTRtcEngineEventHandler() {
            @Override
            public void onSetSEI(String sei) {
                seen.add(sei);
            }

            @Override
            public void onUserKicked(long uid, int reason) {
                seen.add("kicked " + uid);
            }

            @Override
            public void onSpeakingMuted(long uid, boolean muted) {
                seen.add("muted " + uid + " " + muted);
            }
        });
        // Role 2 is set before any join; callers choose the uid in joinChannel.
        engine.setClientRole(2);
        return engine;
    }

    @Test
    public void friendAddedByAGiftReachesTheMatchmakersSeat() throws Exception {
        DatingOwnerRoomActivity owner = openOwnerRoom(2);
        // Fetches the binder registered as "callPluginConnection" and calls addFriendGiveGift for
        // 10001; after idle the matchmaker seat's buddy button reads send-message.
        CallPluginConnection.Stub.asInterface(RePlugin.fetchBinder("callPluginConnection")).addFriendGiveGift(10001);
        idle();
        assertEquals(app.getString(R.string.dating_send_message),
                ((TextView) owner.rwMatchmaker.findViewById(R.id.tv_add_buddy)).getText().toString());
    }

    @Test
    public void matchmakerInvitesGuests() {
        DatingOwnerRoomActivity owner = openOwnerRoom(2);
        // Jack applies for the male seat (the fee is checked, not charged), Tom is in the room.
        BackendServer.get().setBalance(10004, 10);
        BackendServer.get().request(10004, new RoomRequest(roomId));
        // The balance drops to 0 after the application, which still holds since applying only
        // checked the fee.
        BackendServer.get().setBalance(10004, 0);
        BackendServer.get().enter(10002, new RoomRequest(roomId));
        idle();
        click(owner.rwMaleGuest.findViewById(R.id.fl_invite_guest));
        // Started by hand rather than through openNext() because its intent is needed below for
        // receiveResult.
        ActivityController<? extends Activity> controller = startNext();
        opened.add(controller);
        DatingInviteGuestActivity invite = (DatingInviteGuestActivity) controller.get();
        // Tabs map to fragment indexes read by rows() and names(): friends 3, activity 2, in the
        // room 1, apply 0.
        click(invite, R.id.rb_friends);
        assertEquals(Arrays.asList("Tom", "Jack"), names(invite, 3));
        click(invite, R.id.rb_activity);
        assertEquals(Arrays.asList("Jack", "Leo"), names(invite, 2));
        click(invite, R.id.rb_in_the_room);
        assertEquals(Arrays.asList("Tom"), names(invite, 1));
        click(invite, R.id.rb_apply_connect_mike);
        assertEquals(Arrays.asList("Jack"), names(invite, 0));
        // Confirm with no row checked only toasts invite-empty.
        click(invite, R.id.tv_confirm);
        assertToast(R.string.dating_invite_empty);
        click(rows(invite, 0).get(0));
        // The check survives a look at another tab.
        click(invite, R.id.rb_in_the_room);
        click(invite, R.id.rb_apply_connect_mike);
        click(invite, R.id.tv_confirm);
        assertToast(R.string.dating_invite_success);
        assertTrue(invite.isFinishing());

        // Back in the room, the seat waits for the invitee before inviting again.
        shadowOf(owner).receiveResult(controller.getIntent(), shadowOf(invite).getResultCode(), shadowOf(invite).getResultIntent());
        click(owner.rwMaleGuest.findViewById(R.id.fl_invite_guest));
        assertToast(R.string.dating_invite_wait_user_accept);
        assertNull(shadowOf(app).getNextStartedActivity());

        // A room id of 0 makes the invite screen toast params-error as soon as it opens.
        DatingRouter.datingInviteGuest(owner, 0, 2, 1);
        openNext();
        assertTrue(ShadowToast.showedToast(app.getString(R.string.dating_params_error)));

        // An invite the server refuses (the room was closed on it meanwhile) says why and stays.
        DatingRouter.datingInviteGuest(owner, roomId, 2, 1);
        invite = openNext();
        click(invite, R.id.rb_in_the_room);
        click(rows(invite, 1).get(0));
        BackendServer.get().exit(10001, new RoomRequest(roomId));
        click(invite, R.id.tv_confirm);
        // The server's refusal text is shown as it comes.
        assertEquals("the room is closed", ShadowToast.getTextOfLatestToast());
        assertFalse(invite.isFinishing());
    }

    @Test
    public void emptyFriendsTabEndsItsRefresh() {
        DatingOwnerRoomActivity owner = openOwnerRoom(2);
        click(owner.rwFemaleGuest.findViewById(R.id.fl_invite_guest));
        DatingInviteGuestActivity invite = openNext();
        click(invite, R.id.rb_friends);
        // Lily has no woman friend: pulling the empty list down refreshes it, and the spinner goes.
        ViewGroup list = invite.getFragments().get(3).getView().findViewById(R.id.recyclerview);
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 5, 300, 0));
        idle();
        assertEquals(0, list.getChildCount());
    }

    private static List<View> rows(DatingInviteGuestActivity invite, int tab) {
        // Keeps only children that contain a nickname view, skipping any child without one.
        ViewGroup list = invite.getFragments().get(tab).getView().findViewById(R.id.recyclerview);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tv_nickname) != null) rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /**
     * Nicknames of those rows, in child order.
     */
    private static List<String> names(DatingInviteGuestActivity invite, int tab) {
        List<String> names = new ArrayList<>();
        for (View row : rows(invite, tab)) {
            names.add(((TextView) row.findViewById(R.id.tv_nickname)).getText().toString());
        }
        return names;
    }

    @Test
    public void matchmakerFillsInAGuestsCriteria() {
        DatingOwnerRoomActivity owner = openOwnerRoom(2);
        // Criteria for 10003 are stored by 10001 on the server before 10003 joins, so the criteria
        // screen opens with them.
        TUserMend mend = new TUserMend();
        mend.setGuid(10003);
        mend.setMatchAgeStart(22);
        mend.setMatchAgeEnd(30);
        mend.setMatchHeightStart(170);
        mend.setMatchHeightEnd(185);
        mend.setMatchProvince(2);
        mend.setMatchIncome(3);
        mend.setMatchEdu(4);
        BackendServer.get().updateOtherInfo(10001, new UpdateOtherInfoRequest(mend, roomId));
        joins(10003);
        click(owner.rwFemaleGuest.findViewById(R.id.tv_perfect_information));
        PerfectGuestInfoActivity perfect = openNext();
        assertEquals(app.getString(R.string.dating_age_format, 22, 30), perfect.tvAgeValue.getText().toString());
        assertEquals("Shanghai", perfect.tvRegionValue.getText().toString());

        // The age picker refuses a start above the end.
        click(perfect, R.id.tv_age_value);
        // The picker dialog is the fragment tagged "dialog"; the first two children of its wheel
        // layout are the start and end wheels.
        View picker = ((ChooseConditionDialog) perfect.getSupportFragmentManager().findFragmentByTag("dialog")).getView();
        ViewGroup wheels = picker.findViewById(R.id.picker_view_layout);
        NumberPicker start = (NumberPicker) wheels.getChildAt(0);
        NumberPicker end = (NumberPicker) wheels.getChildAt(1);
        // Taps start past end by five steps: with start 4 and end 12 it taps 13 times, reaching
        // 17, five above end.
        tap(start, end.getValue() - start.getValue() + 5);
        click(picker.findViewById(R.id.btn_ok));
        assertEquals("起始项不能大于结束项", ShadowToast.getTextOfLatestToast());
        // Raises end to five above the new start, so the pair is valid again.
        tap(end, start.getValue() - end.getValue() + 5);
        click(picker.findViewById(R.id.btn_ok));
        // Advances the main looper by a second before the label is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Wheel values are offsets from 18: value 0 is age 18, value 5 is age 23.
        int from = 18 + start.getValue();
        int to = 18 + end.getValue();
        assertEquals(app.getString(R.string.dating_age_format, from, to), perfect.tvAgeValue.getText().toString());

        // Leaving with the change asks to save it; saving sends every criterion.
        perfect.onBackPressed();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_button));
        assertToast(R.string.dating_modify_success);
        assertTrue(perfect.isFinishing());
        // Read back as 10001; height, province, income and education keep the seeded values and
        // are saved with the new ages.
        UserMend saved = BackendServer.get().info(10001, new InfoRequest("10003")).getUserMend();
        assertEquals(Arrays.asList(from, to, 170, 185, 2, 3, 4), Arrays.asList(saved.getMatchAgeStart(), saved.getMatchAgeEnd(),
                saved.getMatchHeightStart(), saved.getMatchHeightEnd(), saved.getMatchProvince(), saved.getMatchIncome(), saved.getMatchEdu()));
    }

    /**
     * Clicks the framework NumberPicker's increment button, found by its android id, the given
     * number of times; each click idles the looper.
     */
    private static void tap(NumberPicker wheel, int times) {
        View increment = wheel.findViewById(Resources.getSystem().getIdentifier("increment", "id", "android"));
        for (int i = 0; i < times; i++) {
            click(increment);
        }
    }
}
