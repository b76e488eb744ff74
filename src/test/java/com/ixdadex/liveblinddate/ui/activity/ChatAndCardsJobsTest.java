/*
 * Each test first calls watch: it logs a viewer in through a system property, creates a room of
 * 10006 on the BackendServer, joins an anchor engine whose compositing layout carries the seats as
 * CdnSei JSON, and opens the room through DatingRouter. Tests then click views and idle the main
 * looper, take the newest dialog from ShadowDialog, read message rows from the bottom of the chat
 * list, and read the host pages the room asks for from the application's started activities.
 * tearDown clears the login, leaves the anchor's channel and destroys the room screen, so every
 * test gets its own room.
 */
package com.ixdadex.liveblinddate.ui.activity;

import static com.ixdadex.liveblinddate.TestHost.grantCameraAndMic;
import static com.ixdadex.liveblinddate.TestHost.idle;
import static com.ixdadex.liveblinddate.TestHost.room;
import static com.ixdadex.liveblinddate.TestHost.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bribetix.expansion.bean.VideoCompositingLayout;
import com.bribetix.wstechapi.TTTRtcEngine;
import com.core.lib.MyApplication;
import com.core.lib.db.RocketDatabase;
import com.core.lib.http.model.Message;
import com.core.lib.http.model.request.AddFollowRequest;
import com.core.lib.http.model.request.GetFollowStatusRequest;
import com.core.lib.http.model.request.GiftSendRequest;
import com.core.lib.http.model.request.SaveLockLoversRequest;
import com.core.lib.http.model.request.SendRoomTextRequest;
import com.core.lib.http.server.BackendServer;
import com.core.replugin.CallPluginConnection;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.model.CdnSei;
import com.ixdadex.liveblinddate.router.DatingRouter;
import com.ixdadex.liveblinddate.util.ResHelper;
import com.qihoo360.replugin.RePlugin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/**
 * Chat, greetings, user cards, the room user list, follow, add buddy, private chat and share, run
 * by a viewer of a common room whose anchor Leo (10006) publishes the seats on the CDN stream.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp") // tall enough for the chat list to show its rows
public class ChatAndCardsJobsTest {
    private Application app;
    private TTTRtcEngine anchor;
    /**
     * Kept so tearDown can drive the room screen through destroy.
     */
    private ActivityController<? extends Activity> roomScreen;
    private DatingCommonRoomActivity room;
    /**
     * The room watch created; sendAs posts into it.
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
        // The system property outlives the test, so it is cleared here.
        System.clearProperty(MyApplication.LOGIN_USER_ID);
        // The null checks cover a test that stopped inside watch before these fields were set.
        if (anchor != null) anchor.leaveChannel();
        if (roomScreen != null) roomScreen.pause().stop().destroy();
    }

    /**
     * Logs in as the viewer and opens a fresh room of Leo's whose stream shows Leo and the two guests.
     */
    private void watch(long viewer, long male, String maleName, long female, String femaleName) {
        System.setProperty(MyApplication.LOGIN_USER_ID, String.valueOf(viewer));
        // A type 2 room hosted by 10006, who is Leo in the seats below.
        roomId = room(10006, 2);
        anchor = TTTRtcEngine.create(app, "x", false, null);
        anchor.setClientRole(2);
        anchor.joinChannel("", String.valueOf(roomId), 10006);
        CdnSei sei = new CdnSei();
        sei.setRoomId(roomId);
        // Three seats: Leo as anchor, then the male and the female guest, whose buttons the tests
        // later read on the male and female seat layers.
        sei.setPosList(Arrays.asList(seat(10006, "Leo", 0, true), seat(male, maleName, 0, false), seat(female, femaleName, 1, false)));
        VideoCompositingLayout layout = new VideoCompositingLayout();
        // Only region 0 is filled, with the anchor; the seats travel as JSON in the layout's extra
        // info.
        layout.regions[0] = new VideoCompositingLayout.Region();
        layout.regions[0].mUserID = 10006;
        layout.mExtInfos = JSON.toJSONString(sei);
        anchor.setVideoCompositingLayout(layout);
        DatingRouter.datingCommonRoom(app, roomId, 2, 3, null);
        // The router asked the application to start the room; startNext takes that Intent and sets
        // the activity up.
        roomScreen = startNext();
        room = (DatingCommonRoomActivity) roomScreen.get();
    }

    private static CdnSei.Pos seat(long uid, String nickname, int sex, boolean anchor) {
        CdnSei.Pos pos = new CdnSei.Pos();
        pos.setUserId(uid);
        pos.setNickname(nickname);
        pos.setSex(sex);
        pos.setAnchor(anchor);
        return pos;
    }

    private static Dialog click(View parent, int id) {
        // Clicks, runs what the click posted, then returns the newest dialog ShadowDialog knows,
        // which is an older one if the click opened none.
        parent.findViewById(id).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private TextView lastRow() {
        return lastRow(R.id.tv_content);
    }

    private TextView lastRow(int id) {
        // The last message row by its adapter position; it must be laid out, as
        // findViewHolderForAdapterPosition returns null for rows that are not.
        RecyclerView.ViewHolder row = room.iRecyclerView.findViewHolderForAdapterPosition(room.messageAdapter.getItemCount() - 1);
        return row.itemView.findViewById(id);
    }

    /**
     * The text of the last line's tag, null while it is hidden.
     */
    private String lastTag(int id) {
        TextView tag = lastRow(id);
        return tag.getVisibility() == View.VISIBLE ? tag.getText().toString() : null;
    }

    private String layerButton(int layer) {
        // layer is the id of a seat view inside cdnVideoView; each seat has its own
        // add-buddy-or-chat button.
        return ((TextView) room.cdnVideoView.findViewById(layer).findViewById(R.id.tv_cdn_add_buddy_or_chat)).getText().toString();
    }

    private Bundle hostScreen() {
        // getNextStartedActivity takes the Intent off the queue, so successive calls return
        // successive requests.
        return shadowOf(app).getNextStartedActivity().getExtras();
    }

    private void sendAs(long uid, String text) {
        BackendServer.get().sendRoomText(uid, new SendRoomTextRequest(roomId, text));
        // Idling lets the message reach the room's list before the caller reads it.
        idle();
    }

    @Test
    public void chatSendsTheTypedTextAndListsTheRoomsMessages() {
        // The viewer 10002 shows as Tom; 10004 is Jack and 10003 is Anna.
        watch(10002, 10004, "Jack", 10003, "Anna");
        Dialog input = click(room.liveBottomLayout, R.id.tv_message);
        EditText text = input.findViewById(R.id.message_input);
        // Whitespace alone leaves send disabled.
        text.setText("   ");
        assertFalse(input.findViewById(R.id.tv_send).isEnabled());
        text.setText("see you");
        // Dismissing without sending keeps the typed text for the next opening.
        input.dismiss();
        idle();
        // The draft is kept for this room.
        input = click(room.liveBottomLayout, R.id.tv_message);
        text = input.findViewById(R.id.message_input);
        assertEquals("see you", text.getText().toString());
        text.setText("hi @Leo nice room");
        assertTrue(input.findViewById(R.id.tv_send).isEnabled());
        input.findViewById(R.id.tv_send).performClick();
        idle();
        assertFalse(input.isShowing());
        // Rows read the nickname, a full-width colon, then the text.
        assertEquals("Tom：hi @Leo nice room", lastRow().getText().toString());

        // Scrolled up, a new message shows the hint instead of moving the list; the hint goes back down.
        for (int i = 0; i < 20; i++) {
            // Twenty lines fill more than the screen, so scrolling to row 0 leaves the newest rows
            // out of view.
            sendAs(10004, "line " + i);
        }
        room.iRecyclerView.scrollToPosition(0);
        idle();
        sendAs(10004, "anyone?");
        assertEquals(View.VISIBLE, room.tvHasNewRoomMsg.getVisibility());
        // Clicking the hint hides it and brings the newest row back into view, so lastRow finds
        // it.
        room.tvHasNewRoomMsg.performClick();
        idle();
        assertEquals(View.GONE, room.tvHasNewRoomMsg.getVisibility());
        assertEquals("Jack：anyone?", lastRow().getText().toString());
    }

    @Test
    public void chatLinesTagTheSendersPartnerAndGuardian() {
        watch(10002, 10004, "Jack", 10003, "Anna");
        BackendServer server = BackendServer.get();
        long otherRoom = room(10006, 2);
        // A lock pair of 10006 and 10005 made in another room: the tag on 10005's line names the
        // partner Leo, while 10002, with no pair, gets no tag.
        server.saveLockLovers(10006, new SaveLockLoversRequest(otherRoom, 10006, 10005));
        sendAs(10005, "hello");
        assertEquals(ResHelper.format(R.string.dating_user_tag_lock_format, "Leo"), lastTag(R.id.tv_couples_tag));
        assertNull(lastTag(R.id.tv_guardian_tag));
        sendAs(10002, "hi");
        assertNull(lastTag(R.id.tv_couples_tag));

        // Leo gets a balance and sends 10005 (Mia) one gift in the other room; afterwards Leo's
        // own line names Mia in both the guardian and the couples tag.
        server.setBalance(10006, 5);
        server.send(10006, new GiftSendRequest("10005", "146", 1, otherRoom));
        sendAs(10006, "welcome");
        assertEquals(ResHelper.format(R.string.dating_user_tag_guard_format, "Mia"), lastTag(R.id.tv_guardian_tag));
        assertEquals(ResHelper.format(R.string.dating_user_tag_lock_format, "Mia"), lastTag(R.id.tv_couples_tag));
    }

    @Test
    public void quickPhraseIsSentToTheRoom() {
        watch(10002, 10004, "Jack", 10003, "Anna");
        RecyclerView phrases = room.sayHiMessageView.findViewById(R.id.recyclerview);
        // Child 1 of the phrase list is the second phrase; clicking it hides the phrase view and
        // sends that phrase as Tom.
        phrases.getChildAt(1).performClick();
        idle();
        assertEquals(View.GONE, room.sayHiMessageView.getVisibility());
        assertEquals("Tom：" + ResHelper.getStringArray(R.array.arr_say_hi_message)[1], lastRow().getText().toString());
    }

    @Test
    public void messageStatusPushShowsTheUnreadBadge() throws Exception {
        watch(10002, 10004, "Jack", 10003, "Anna");
        View badge = room.liveBottomLayout.findViewById(R.id.iv_message_point);
        assertEquals(View.GONE, badge.getVisibility());
        // The host stores a private message for Tom, then tells the plug-in the message status changed.
        MyApplication.getInstance().getDatabase().updateMessage(new Message(1, 10004, 10002, 0, "hello"), false);
        CallPluginConnection.Stub.asInterface(RePlugin.fetchBinder("callPluginConnection"))
                .messengerToIntent(new Intent().putExtra("type", 7).toUri(Intent.URI_INTENT_SCHEME));
        idle();
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    @Test
    public void streamStartGreetsTheMatchmakerInTheRoom() {
        watch(10002, 10004, "Jack", 10003, "Anna");
        int count = room.messageAdapter.getItemCount();
        // Advances the main looper's clock by 3 s so the delayed greeting is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Tom's id is even: he greets the matchmaker, two sentences with a space between.
        assertEquals(count + 1, room.messageAdapter.getItemCount());
        assertTrue(lastRow().getText().toString().startsWith("Tom：" + ResHelper.format(R.string.dating_say_hi_to_male_format, "Leo").trim() + " "));
    }

    @Test
    public void nicknameAndSeatOpenTheUserCards() {
        watch(10002, 10004, "Jack", 10003, "Anna");
        sendAs(10002, "me");
        Spanned own = (Spanned) lastRow().getText();
        // The first clickable span on Tom's own line opens his self card.
        own.getSpans(0, own.length(), ClickableSpan.class)[0].onClick(lastRow());
        idle();
        Dialog card = ShadowDialog.getLatestDialog();
        assertEquals("DatingSelfInfoCardDialog", card.getClass().getSimpleName());
        assertEquals("Tom", ((TextView) card.findViewById(R.id.tv_nickname)).getText().toString());
        card.dismiss();

        // Tapping the info on the matchmaker seat opens Leo's detail card, where the invite button
        // is hidden.
        card = click(room.cdnVideoView.findViewById(R.id.cdn_vlv_matchmaker), R.id.ll_cdn_user_info);
        assertEquals("DatingUserDetailCardDialog", card.getClass().getSimpleName());
        assertEquals("Leo", ((TextView) card.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("Wuhan", ((TextView) card.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals(View.GONE, card.findViewById(R.id.btn_invite_dating).getVisibility());
        // The guardian list asks for the ranking screen of the card's user, 10006.
        click(card.getWindow().getDecorView(), R.id.tv_guardian_list);
        Intent ranking = shadowOf(app).getNextStartedActivity();
        assertEquals(DatingGiftRankingActivity.class.getName(), ranking.getComponent().getClassName());
        assertEquals(10006L, ranking.getLongExtra("userId", 0));
        // @TA closes the card and opens the input prefilled with the name and a trailing space.
        Dialog input = click(card.getWindow().getDecorView(), R.id.btn_at_ta);
        assertFalse(card.isShowing());
        assertEquals("@Leo ", ((EditText) input.findViewById(R.id.message_input)).getText().toString());
    }

    @Test
    public void roomUserListShowsTheRoomsUsersAndOpensTheirDetail() {
        watch(10002, 10004, "Jack", 10003, "Anna");
        Dialog list = click(room.liveToolbarLayout, R.id.iv_room_user_more);
        RecyclerView users = list.findViewById(R.id.recyclerview);
        // Only two users are listed, Leo and the viewer Tom, in that order; the guests seated on
        // the stream are not among them.
        assertEquals(2, users.getChildCount());
        assertEquals("Leo", ((TextView) users.getChildAt(0).findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("Tom", ((TextView) users.getChildAt(1).findViewById(R.id.tv_nickname)).getText().toString());
        // A user row asks the host for the userDetail page of that user.
        users.getChildAt(0).performClick();
        Bundle asked = hostScreen();
        assertEquals("userDetail", asked.getString("page"));
        assertEquals(10006L, asked.getLong("userId"));
    }

    @Test
    public void followTheMatchmaker() throws Exception {
        // Watched by 10005; following Leo turns the seat's button from follow to add buddy and
        // sets follow status 1 on the server.
        watch(10005, 10004, "Jack", 10003, "Anna");
        assertEquals(ResHelper.getString(R.string.dating_follow), layerButton(R.id.cdn_vlv_matchmaker));
        click(room.cdnVideoView.findViewById(R.id.cdn_vlv_matchmaker), R.id.tv_cdn_add_buddy_or_chat);
        assertEquals(ResHelper.getString(R.string.dating_follow_success), ShadowToast.getTextOfLatestToast());
        assertEquals(ResHelper.getString(R.string.dating_add_buddy), layerButton(R.id.cdn_vlv_matchmaker));
        assertEquals(1, BackendServer.get().getFollowStatus(10005, new GetFollowStatusRequest("10006")));
        // The server's follow message is stored by a background thread.
        RocketDatabase database = MyApplication.getInstance().getDatabase();
        // Polls up to 100 times, 10 ms apart, for the unread count to leave 0, then asserts it is
        // 1.
        for (int i = 0; i < 100 && database.unread(10006) == 0; i++) {
            Thread.sleep(10);
        }
        assertEquals(1, database.unread(10006));
    }

    @Test
    public void addBuddyByGiftThenChatWithTheNewFriend() throws Exception {
        // Viewed by 10004 (Jack), with Tom and Mia as guests; Mia's seat starts at add buddy.
        watch(10004, 10002, "Tom", 10005, "Mia");
        String follow = ResHelper.getString(R.string.dating_follow);
        String addBuddy = ResHelper.getString(R.string.dating_add_buddy);
        assertEquals(addBuddy, layerButton(R.id.cdn_vlv_female_guest));
        click(room.cdnVideoView.findViewById(R.id.cdn_vlv_female_guest), R.id.tv_cdn_add_buddy_or_chat);
        Bundle asked = hostScreen();
        assertEquals("addedServices", asked.getString("page"));
        assertEquals(10005L, asked.getLong("userId"));
        assertTrue(asked.getBoolean("giveGiftAddBuddy"));
        // The gift made them friends; the host confirms through the binder.
        BackendServer.get().addFollow(10004, new AddFollowRequest("10005"));
        BackendServer.get().addFollow(10005, new AddFollowRequest("10004"));
        CallPluginConnection.Stub.asInterface(RePlugin.fetchBinder("callPluginConnection")).addFriendGiveGift(10005);
        idle();
        // After the binder call only the female seat switches to send message.
        assertEquals(ResHelper.getString(R.string.dating_send_message), layerButton(R.id.cdn_vlv_female_guest));
        // The other seats keep their own users' state.
        assertEquals(follow, layerButton(R.id.cdn_vlv_matchmaker));
        assertEquals(addBuddy, layerButton(R.id.cdn_vlv_male_guest));

        // Once they are friends, the same button asks the host for the chat page with Mia's id and
        // nickname.
        click(room.cdnVideoView.findViewById(R.id.cdn_vlv_female_guest), R.id.tv_cdn_add_buddy_or_chat);
        asked = hostScreen();
        assertEquals("chat", asked.getString("page"));
        assertEquals(10005L, asked.getLong("userId"));
        assertEquals("Mia", asked.getString("nickname"));
    }

    @Test
    public void bottomBarOpensTheChatListAndShares() {
        watch(10002, 10004, "Jack", 10003, "Anna");
        click(room.liveBottomLayout, R.id.fl_global_chat);
        assertEquals("chatList", hostScreen().getString("page"));
        // The share dialog closes once the friend circle item is clicked, and the share is logged
        // under the liveblinddate tag.
        Dialog share = click(room.liveBottomLayout, R.id.fl_global_share);
        assertTrue(share.isShowing());
        share.findViewById(R.id.ll_share_to_friend_circle).performClick();
        assertFalse(share.isShowing());
        assertTrue(ShadowLog.getLogsForTag("liveblinddate").stream().anyMatch(log -> log.msg.contains("share the app to WeChat moments")));
    }
}
