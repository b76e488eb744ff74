package com.ixdadex.liveblinddate.ui.activity;

import static com.ixdadex.liveblinddate.TestHost.grantCameraAndMic;
import static com.ixdadex.liveblinddate.TestHost.idle;
import static com.ixdadex.liveblinddate.TestHost.until;
import static com.ixdadex.liveblinddate.TestHost.room;
import static com.ixdadex.liveblinddate.TestHost.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bribetix.expansion.bean.VideoCompositingLayout;
import com.bribetix.wstechapi.TTTRtcEngine;
import com.core.lib.MyApplication;
import com.core.lib.http.model.request.GetAdoreListRequest;
import com.core.lib.http.model.request.GiftSendRequest;
import com.core.lib.http.model.response.GetGuardListResponse;
import com.core.lib.http.server.BackendServer;
import com.core.lib.util.GiftUtil;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.adapter.DatingGiftRankingAdapter;
import com.ixdadex.liveblinddate.router.DatingRouter;
import com.ixdadex.liveblinddate.util.DatingHelper;
import com.ixdadex.liveblinddate.widget.dialog.DatingUserDetailCardDialog;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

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
import java.util.List;

/**
 * Gifts and rankings (jobs J12, J13, J17, J24), watched by Tom (10002) in rooms of the matchmaker Leo (10006).
 */
@RunWith(RobolectricTestRunner.class)
public class GiftJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> rooms = new ArrayList<>();

    @Before
    public void setUp() {
        grantCameraAndMic();
        System.setProperty(MyApplication.LOGIN_USER_ID, "10002");
        // Tom has bought no diamonds (the server outlives a test).
        BackendServer.get().setBalance(10002, 0);
    }

    @After
    public void tearDown() {
        // Posted work (ButterKnife re-enables clicks through the looper) runs before the next test.
        idle();
        // Leaving the rooms also ends their gift layouts' polling threads.
        for (ActivityController<? extends Activity> room : rooms) {
            room.pause().stop().destroy();
        }
        System.clearProperty(MyApplication.LOGIN_USER_ID);
    }

    @Test
    public void sendGift() throws Exception {
        long roomId = room(10006, 2);
        View rose = watch(roomId, 2).findViewById(R.id.cdn_vlv_matchmaker).findViewById(R.id.cgv_cdn_rose);
        // Unpaid, the combo rose ends on the host's recharge screen.
        rose.performClick();
        assertEquals(1, hostPage("addedServices").getIntExtra("type", -1));
        assertEquals(app.getString(R.string.dating_diamond_balance_not_enough), ShadowToast.getTextOfLatestToast());
        // Paid (and known to the host after the next heartbeat), the rose goes to Leo.
        BackendServer.get().setBalance(10002, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        rose.performClick();
        until(() -> BackendServer.get().balance(10002) == 99);
        until(() -> app.getString(R.string.dating_give_gift_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10002, BackendServer.get().getAdoreList(new GetAdoreListRequest(roomId, 10006)).getAdoreList().get(0).getUserView().getGuid());
        // The server refuses (1100) what the host's last known balance allowed.
        BackendServer.get().setBalance(10002, 0);
        DatingHelper.getInstance().giveGift(app, 10006, roomId, "145", 1);
        assertEquals(1, hostPage("addedServices").getIntExtra("type", -1));
        assertEquals("diamond balance too low", ShadowToast.getTextOfLatestToast());
        // An unknown gift is refused before anything is asked.
        DatingHelper.getInstance().giveGift(app, 10006, roomId, "999", 1);
        assertEquals(app.getString(R.string.dating_give_gift_failure), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void receiveGifts() throws Exception {
        // Tom watched another room for a while and left: its layouts must have let go of their io threads.
        watch(room(10006, 2), 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        rooms.remove(0).pause().stop().destroy();
        long roomId = room(10006, 2);
        DatingCommonRoomActivity room = (DatingCommonRoomActivity) watch(roomId, 2);
        View loveRank = room.findViewById(R.id.cdn_vlv_matchmaker).findViewById(R.id.ctl_cdn_love_rank);
        assertEquals(View.GONE, loveRank.getVisibility());
        for (int i = 0; i < 4; i++) {
            send(10003, roomId, "146", 1);
        }
        ViewGroup shown = room.giftShowLayout.findViewById(R.id.container);
        until(() -> shown.getChildCount() == 3);
        Thread.sleep(300);
        idle();
        assertEquals(3, shown.getChildCount());
        assertEquals(View.VISIBLE, loveRank.getVisibility());
        SVGAImageView svga = room.svgAnimationView.findViewById(R.id.svga_image_view);
        assertTrue(svga.getDrawable() instanceof SVGADrawable);
        // The gifts' animations play one after another: as the first ends (1 s), the next starts.
        Drawable first = svga.getDrawable();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(svga.isAnimating());
        assertTrue(svga.getDrawable() != first);
        // Each leaves after its 3 s; the fourth follows.
        until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return shown.getChildCount() == 0;
        });
    }

    @Test
    public void refreshBalance() {
        DatingCommonRoomActivity room = (DatingCommonRoomActivity) watch(room(10006, 2), 2);
        BackendServer.get().setBalance(10002, 42);
        DatingHelper.getInstance().refreshBalance();
        idle();
        assertEquals(42, MyApplication.getInstance().getCurrentUser().getUserBean().getCounts());
        assertEquals(app.getString(R.string.dating_vip_balance_format, "42"), ((TextView) room.vipRoomBottomView.getChildAt(1)).getText().toString());
    }

    @Test
    public void rankings() throws Exception {
        long roomId = room(10006, 2);
        for (String gift : new String[]{"145", "146", "160", "188"}) {
            send(10004, roomId, gift, 1);
        }
        send(10003, roomId, "145", 3);
        Activity room = watch(roomId, 2);
        View leo = room.findViewById(R.id.cdn_vlv_matchmaker);
        // Leo's love rank: Jack first, a row opens the host's user detail.
        leo.findViewById(R.id.ctl_cdn_love_rank).performClick();
        idle();
        clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview), "Jack");
        assertEquals(10004L, hostPage("userDetail").getLongExtra("userId", 0));
        // Leo's guard ranking from his card: Jack and his four gifts in the header, Anna listed.
        leo.findViewById(R.id.civ_cdn_avatar).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_guardian_list).performClick();
        Activity ranking = startNext().get();
        assertEquals("Jack", ((TextView) ranking.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("1", ((TextView) ranking.findViewById(R.id.gift_view4).findViewById(R.id.tv_gift_count)).getText().toString());
        assertTrue(has(ranking.findViewById(R.id.recyclerview), "Anna"));
        // Her row, bound again to a guardian with no gifts, shows no gift slots.
        RecyclerView rows = ranking.findViewById(R.id.recyclerview);
        DatingGiftRankingAdapter adapter = (DatingGiftRankingAdapter) ((ConcatAdapter) rows.getAdapter()).getAdapters().get(1);
        GetGuardListResponse anna = adapter.getDatas().get(0);
        adapter.setList(Collections.singletonList(new GetGuardListResponse(anna.getUserBase(), anna.getExplainTime(), 0, 0, "diamonds", new ArrayList<>())));
        idle();
        assertEquals(View.GONE, rows.findViewById(R.id.iv_gift1).getVisibility());
        DatingRouter.guardRanking(app, 0);
        startNext();
        assertEquals(app.getString(R.string.dating_params_error), ShadowToast.getTextOfLatestToast());
        // The 7-seat room's top list.
        long groupId = room(10006, 5);
        send(10003, groupId, "145", 2);
        Activity group = watch(groupId, 5);
        clickRow(group.findViewById(R.id.rv_cdn_video_7_gift_rank), "2");
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatingUserDetailCardDialog);
    }

    @Test
    public void cdnGiftButtonAddressesTheShownUser() throws Exception {
        DatingCommonRoomActivity room = (DatingCommonRoomActivity) watch(room(10006, 2), 2);
        room.findViewById(R.id.cdn_vlv_matchmaker).findViewById(R.id.fl_cdn_gift).performClick();
        assertEquals(10006L, hostPage("addedServices").getLongExtra("userId", 0));
        assertEquals(10006L, room.mReceiveGiftUserId);
    }

    /**
     * Leo goes live in the room (his layout reaches the CDN stream) and Tom opens it as a viewer.
     */
    private Activity watch(long roomId, int type) {
        TTTRtcEngine anchor = TTTRtcEngine.create(app, "x", false, null);
        anchor.setClientRole(1);
        anchor.joinChannel("", String.valueOf(roomId), 10006);
        VideoCompositingLayout layout = new VideoCompositingLayout();
        layout.mExtInfos = "{\"liveStatus\":1,\"roomId\":" + roomId
                + ",\"posList\":[{\"userId\":10006,\"nickname\":\"Leo\",\"anchor\":true,\"position\":0}]}";
        anchor.setVideoCompositingLayout(layout);
        DatingRouter.datingCommonRoom(app, roomId, type, 3, null);
        rooms.add(startNext());
        return rooms.get(rooms.size() - 1).get();
    }

    /**
     * Another user, paid by the test, sends Leo a gift in the room.
     */
    private static void send(long from, long roomId, String giftId, int count) {
        BackendServer.get().setBalance(from, BackendServer.get().balance(from) + GiftUtil.getInstance().getGiftById(giftId).getPrice() * count);
        BackendServer.get().send(from, new GiftSendRequest("10006", giftId, count, roomId));
    }

    /**
     * The host page the plug-in asks for next (the combo rose asks a second later, on a background timer).
     */
    private Intent hostPage(String page) throws Exception {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(page, next[0].getStringExtra("page"));
        return next[0];
    }

    private static boolean has(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    private static void clickRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (has(list.getChildAt(i), text)) {
                list.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        fail(text);
    }
}
