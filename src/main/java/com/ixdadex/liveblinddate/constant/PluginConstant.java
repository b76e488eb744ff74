/*
 * Gathers constants used inside the plugin: intent action strings, request and result codes, key
 * names for extras and push payloads, room message type codes, push type codes and fixed gift ids.
 * The string keys are field names, and the int codes tell message and push kinds apart, so a
 * sender and a receiver must use the same constant. ACTION_PUSH, KEY_TYPE, KEY_ROOM_ID,
 * KEY_ROOM_TYPE and KEY_SEX are not final and can be reassigned at runtime, unlike the other
 * fields.
 */
package com.ixdadex.liveblinddate.constant;

/**
 * 插件内部使用的常量
 */
public class PluginConstant {

    // package
    public static final String[] OVERSEAS_PACKAGES = {"com.tanke.aimoyou"};
    // Action
    public static String ACTION_PUSH = "com.ixdadex.action.PUSH";
    public static final String ACTION_BALANCE = "com.ixdadex.action.BALANCE";
    public static final String ACTION_ADD_BUDDY = "com.ixdadex.action.ADD_BUDDY";
    // request code
    public static final int REQUEST_CODE_INVITE = 10001;
    public static final int RESULT_CODE_INVITE_OK = 10002;
    // key
    public static String KEY_TYPE = "type";
    public static String KEY_ROOM_ID = "roomId";
    public static final String KEY_ROOM_NAME = "roomName";
    public static String KEY_ROOM_TYPE = "roomType";
    public static final String KEY_ROOM_PWD = "roomPassword";
    public static final String KEY_INVITE_ENABLE = "inviteEnable";
    public static final String KEY_ENTER_ROOM = "enterRoom";
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_TO_USER_ID = "toUserId";
    public static final String KEY_TO_USER_NICKNAME = "toUserNickname";
    public static final String KEY_GIFT_ID = "giftId";
    public static final String KEY_COUNT = "count";
    public static final String KEY_AVATAR = "avatar";
    public static final String KEY_NICKNAME = "nickname";
    public static final String KEY_VIP = "isVip";
    public static final String KEY_BALANCE = "balance";
    public static final String KEY_VIDEO_CALL_TYPE = "videoCallType";
    public static final String KEY_PUSH_FROM = "pushFrom";
    public static final String KEY_SVGA_FILE_PATH = "svgaFilePath";
    public static final String KEY_GUARD_USER_ID = "guardUserId";
    public static final String KEY_GUARD_USER_NICKNAME = "guardUserName";
    public static final String KEY_LOCK_USER_ID = "lockUserId";
    public static final String KEY_LOCK_USER_NICKNAME = "lockUserName";
    public static final String KEY_IS_ROOM_MANAGER = "isRoomManage";
    public static final String KEY_HOST_TYPE = "hostType";
    /**
     * 房间内消息类型常量
     */
    public static final int PUSH_ROOM_MESSAGE_TYPE_COMMON = 0;
    public static final int PUSH_ROOM_MESSAGE_TYPE_SYSTEM = 1;
    public static final int PUSH_ROOM_MESSAGE_TYPE_GIFT = 2;
    public static final int PUSH_ROOM_MESSAGE_TYPE_SYS_PRIZES_MSG = 3;

    /**
     * PUSH中的常量
     */
    public static final String KEY_DATA = "data";
    public static final String KEY_USER_ROLE = "userRole";
    public static final String KEY_MESSAGE_TYPE = "messageType";
    public static final String KEY_USER_DETAIL = "userDetail";
    public static final String KEY_PRIZES_TYPE = "prizesType";
    public static final String KEY_PRIZES_MSG = "prizesMsg";
    public static final String KEY_GIVE_GIFT_ADD_BUDDY = "giveGiftAddBuddy";
    public static final String KEY_KICKED_REASON = "kickedReason";
    public static final String KEY_CONTENT = "content";
    /**
     * Push type codes run from 1 to 12 in order, except PUSH_TYPE_LOCAL_ADD_BUDDY_AIDL, which uses
     * 666 instead of the next number in the sequence.
     */
    public static final int PUSH_TYPE_RECEIVED_INVITE = 1;
    public static final int PUSH_TYPE_RECEIVED_ROOM_MESSAGE = 2;
    public static final int PUSH_TYPE_RECEIVED_APPLY_DATING = 3;
    public static final int PUSH_TYPE_RECEIVED_GIFT = 4;
    public static final int PUSH_TYPE_RECEIVED_AUTH_LOVERS = 5;
    public static final int PUSH_TYPE_LOCAL_ADD_BUDDY = 6;
    public static final int PUSH_TYPE_LOCAL_ADD_BUDDY_AIDL = 666;
    public static final int PUSH_TYPE_UPDATE_MESSAGE_STATUS = 7;
    public static final int PUSH_TYPE_KICKED_USER = 8;
    public static final int PUSH_TYPE_REFUSE_VIDEO_CALL = 9;
    public static final int PUSH_TYPE_BUSYNESS_REFUSE_VIDEO_CALL = 10;
    public static final int PUSH_TYPE_VIDEO_CALL_CANCELED_BY_CALLER = 11;
    public static final int PUSH_TYPE_RECEIVED_WINNING_THE_LOTTERY = 12;

    public static final String KEY_REMOTE_UID = "remoteUid";
    public static final String KEY_REMOTE_NICKNAME = "remoteNickname";
    public static final String KEY_REMOTE_AVATAR = "remoteAvatar";
    /**
     * Gift ids are strings rather than ints, so comparisons against them need equals, not ==.
     */
    public static final String GIFT_ID_ROSE = "145";
    public static final String GIFT_ID_LUCKY_BAG = "188";
    public static final String KEY_MALE_UID = "maleUid";
    public static final String KEY_MALE_NICKNAME = "maleNickname";
    public static final String KEY_MALE_AVATAR = "maleAvatar";
    public static final String KEY_FEMALE_UID = "femaleUid";
    public static final String KEY_FEMALE_NICKNAME = "femaleNickname";
    public static final String KEY_FEMALE_AVATAR = "femaleAvatar";
    public static String KEY_SEX = "sex";
    public static final String KEY_AUTH_LOVERS = "authLovers";

}
