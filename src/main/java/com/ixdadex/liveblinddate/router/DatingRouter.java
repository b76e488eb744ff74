package com.ixdadex.liveblinddate.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.core.lib.http.model.Room;
import com.core.lib.http.model.UserBase;
import com.core.lib.http.model.UserDetail;
import com.core.lib.ui.activity.DialogManagerActivity;
import com.ixdadex.liveblinddate.constant.PluginConstant;
import com.ixdadex.liveblinddate.ui.activity.Dating7RoomActivity;
import com.ixdadex.liveblinddate.ui.activity.DatingApplyGuestListActivity;
import com.ixdadex.liveblinddate.ui.activity.DatingCommonRoomActivity;
import com.ixdadex.liveblinddate.ui.activity.DatingGiftRankingActivity;
import com.ixdadex.liveblinddate.ui.activity.DatingInviteGuestActivity;
import com.ixdadex.liveblinddate.ui.activity.DatingOwnerRoomActivity;
import com.ixdadex.liveblinddate.ui.activity.DatingSwitchRoomLoadingActivity;
import com.ixdadex.liveblinddate.ui.activity.PerfectGuestInfoActivity;

/**
 * Starts the plug-in's screens and the host's. Room types 1-3 are the 3-seat rooms, 4-7 the
 * 7-seat rooms. A context that is not an Activity starts the screen in a new task.
 */
public class DatingRouter {

    private static final String KEY_PAGE = "page";

    public static void datingOwnerRoom(Context context, long roomId, int roomType, String roomName) {
        Intent intent = new Intent(context, roomType >= 4 ? Dating7RoomActivity.class : DatingOwnerRoomActivity.class);
        intent.putExtra(PluginConstant.KEY_ROOM_ID, roomId);
        intent.putExtra(PluginConstant.KEY_ROOM_TYPE, roomType);
        intent.putExtra(PluginConstant.KEY_ROOM_NAME, roomName);
        intent.putExtra(PluginConstant.KEY_USER_ROLE, 1);
        start(context, intent);
    }

    public static void datingCommonRoom(Context context, long roomId, int roomType, int userRole, Room room) {
        Intent intent = new Intent(context, roomType >= 4 ? Dating7RoomActivity.class : DatingCommonRoomActivity.class);
        intent.putExtra(PluginConstant.KEY_ROOM_ID, roomId);
        intent.putExtra(PluginConstant.KEY_ROOM_TYPE, roomType);
        intent.putExtra(PluginConstant.KEY_USER_ROLE, userRole);
        intent.putExtra("room", room);
        start(context, intent);
    }

    public static void datingSwitchRoom(Context context, Room room) {
        Intent intent = new Intent(context, DatingSwitchRoomLoadingActivity.class);
        intent.putExtra("room", room);
        start(context, intent);
    }

    public static void datingInviteGuest(Activity activity, long roomId, int roomType, int sex) {
        datingInviteGuest(activity, roomId, roomType, sex, true);
    }

    public static void datingInviteGuest(Activity activity, long roomId, int roomType, int sex, boolean inviteEnable) {
        Intent intent = new Intent(activity, DatingInviteGuestActivity.class);
        intent.putExtra(PluginConstant.KEY_ROOM_ID, roomId);
        intent.putExtra(PluginConstant.KEY_ROOM_TYPE, roomType);
        intent.putExtra(PluginConstant.KEY_SEX, sex);
        intent.putExtra(PluginConstant.KEY_INVITE_ENABLE, inviteEnable);
        activity.startActivityForResult(intent, PluginConstant.REQUEST_CODE_INVITE);
    }

    /**
     * type 0: the anchor invites an applicant; 1: a viewer applies.
     */
    public static void applyGuestList(Activity activity, long roomId, int type) {
        Intent intent = new Intent(activity, DatingApplyGuestListActivity.class);
        intent.putExtra(PluginConstant.KEY_ROOM_ID, roomId);
        intent.putExtra(PluginConstant.KEY_TYPE, type);
        activity.startActivity(intent);
    }

    /**
     * The room's users: the anchor may invite them to a date (type 2), others only see them (3).
     */
    public static void roomGuestList(Context context, long roomId, boolean isHost) {
        Intent intent = new Intent(context, DatingApplyGuestListActivity.class);
        intent.putExtra(PluginConstant.KEY_ROOM_ID, roomId);
        intent.putExtra(PluginConstant.KEY_TYPE, isHost ? 2 : 3);
        start(context, intent);
    }

    /**
     * The screen fetches the guest's profile itself; it is handed the guest's id in a UserDetail.
     */
    public static void perfectGuestInfo(Context context, long roomId, long guestUserId) {
        UserBase userBase = new UserBase();
        userBase.setGuid(guestUserId);
        UserDetail userDetail = new UserDetail();
        userDetail.setUserBase(userBase);
        Intent intent = new Intent(context, PerfectGuestInfoActivity.class);
        intent.putExtra(PluginConstant.KEY_ROOM_ID, roomId);
        intent.putExtra(PluginConstant.KEY_USER_DETAIL, userDetail);
        start(context, intent);
    }

    public static void guardRanking(Context context, long userId) {
        Intent intent = new Intent(context, DatingGiftRankingActivity.class);
        intent.putExtra(PluginConstant.KEY_USER_ID, userId);
        start(context, intent);
    }

    /**
     * The host's added-services sheet: type 1 recharges diamonds, type 0 gives userId a gift.
     */
    public static void showAddedServicesDialog(Context context, int type, long userId, long roomId) {
        showAddedServicesDialog(context, type, userId, roomId, null, null, false);
    }

    public static void showAddedServicesDialog(Context context, int type, long userId, long roomId, boolean giveGiftAddBuddy) {
        showAddedServicesDialog(context, type, userId, roomId, null, null, giveGiftAddBuddy);
    }

    public static void showAddedServicesDialog(Context context, int type, long userId, long roomId, String nickname, String avatar, boolean giveGiftAddBuddy) {
        Intent intent = hostPage(context, "addedServices");
        intent.putExtra(PluginConstant.KEY_TYPE, type);
        intent.putExtra(PluginConstant.KEY_USER_ID, userId);
        intent.putExtra(PluginConstant.KEY_ROOM_ID, roomId);
        intent.putExtra(PluginConstant.KEY_NICKNAME, nickname);
        intent.putExtra(PluginConstant.KEY_AVATAR, avatar);
        intent.putExtra(PluginConstant.KEY_GIVE_GIFT_ADD_BUDDY, giveGiftAddBuddy);
        start(context, intent);
    }

    public static void chat(Context context, long userId, String nickname, String avatar) {
        Intent intent = hostPage(context, "chat");
        intent.putExtra(PluginConstant.KEY_USER_ID, userId);
        intent.putExtra(PluginConstant.KEY_NICKNAME, nickname);
        intent.putExtra(PluginConstant.KEY_AVATAR, avatar);
        start(context, intent);
    }

    public static void chatDialog(Context context) {
        start(context, hostPage(context, "chatList"));
    }

    public static void userDetail(Context context, long userId) {
        Intent intent = hostPage(context, "userDetail");
        intent.putExtra(PluginConstant.KEY_USER_ID, userId);
        start(context, intent);
    }

    public static void editCurrentInfo(Context context) {
        start(context, hostPage(context, "editInfo"));
    }

    private static Intent hostPage(Context context, String page) {
        return new Intent(context, DialogManagerActivity.class).putExtra(KEY_PAGE, page);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
