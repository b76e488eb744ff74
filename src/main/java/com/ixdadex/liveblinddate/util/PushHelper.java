/*
 * Turns an incoming Push into an Intent and hands it to App.messenger, choosing the Intent's
 * extras by the push's numeric type. parsePush is the single entry point. For most types it builds
 * the Intent at once from the push's room id, its text and the string map from getExt. Type 4
 * instead fetches the room over the network through showDatingInvite and sends only when the reply
 * arrives. Every Intent sent carries pushFrom 1, and a null push or a type with no matching case
 * sends nothing.
 */
package com.ixdadex.liveblinddate.util;

import android.content.Intent;
import android.text.TextUtils;

import com.base.lib.http.Api.ApiObserver;
import com.core.lib.http.model.BaseUserView;
import com.core.lib.http.model.Push;
import com.core.lib.http.model.Room;
import com.core.lib.http.model.request.RoomGetRequest;
import com.core.lib.http.repository.RoomRepository;
import com.ixdadex.liveblinddate.App;
import com.ixdadex.liveblinddate.constant.PluginConstant;

import java.util.HashMap;

/**
 * Has only static members and keeps no state between calls.
 */
public class PushHelper {
    /**
     * Each branch builds one Intent, copies the fields its type uses and sends it once, except
     * type 4, which sends later. Numeric ext values are parsed with Integer.valueOf, so a
     * non-empty, non-numeric value such as "yes" throws NumberFormatException out of this method,
     * and nothing is sent for that push.
     */
    public static void parsePush(Push push) {
        if (push != null) {
            Intent intent;
            // Types 11, 12 and 44 share one branch; any type without a case falls out of the
            // switch and is dropped silently.
            switch (push.getType()) {
                case 4:
                    // Only the room id is taken from the push here; what is finally sent comes
                    // from the fetched Room.
                    showDatingInvite(push.getRoomId());
                    break;
                case 10: {
                    intent = createIntent();
                    HashMap<String, String> ext = push.getExt();
                    intent.putExtra(PluginConstant.KEY_TYPE, PluginConstant.PUSH_TYPE_RECEIVED_APPLY_DATING);
                    intent.putExtra("roomId", push.getRoomId());
                    intent.putExtra("content", push.getText());
                    if (ext != null) {
                        // The ext keys differ from the extra names: "nickName" becomes "nickname"
                        // and "icon" becomes "avatar". A key missing from ext puts a null String
                        // extra.
                        intent.putExtra("userId", ext.get("userId"));
                        intent.putExtra("nickname", ext.get("nickName"));
                        intent.putExtra("avatar", ext.get("icon"));
                        // Here isVip is always present: a missing or empty value becomes 0, and
                        // "1" becomes 1. The room-message and gift branches instead omit the extra
                        // when the value is empty.
                        intent.putExtra("isVip", TextUtils.isEmpty(ext.get("isVip")) ? 0 : Integer.valueOf(ext.get("isVip")));
                    }
                    App.messenger(intent);
                }
                break;
                case 11:
                case 44:
                // All three types send a room-message Intent and differ only in the message-type
                // extra and in enterRoom.
                case 12: {
                    intent = createIntent();
                    HashMap<String, String> ext = push.getExt();
                    intent.putExtra(PluginConstant.KEY_TYPE, PluginConstant.PUSH_TYPE_RECEIVED_ROOM_MESSAGE);
                    // 12 -> 1, 44 -> 3, otherwise 0
                    int messageType = PluginConstant.PUSH_ROOM_MESSAGE_TYPE_COMMON;
                    if (12 == push.getType()) {
                        messageType = PluginConstant.PUSH_ROOM_MESSAGE_TYPE_SYSTEM;
                    } else if (44 == push.getType()) {
                        messageType = PluginConstant.PUSH_ROOM_MESSAGE_TYPE_SYS_PRIZES_MSG;
                    }
                    intent.putExtra(PluginConstant.KEY_TYPE, PluginConstant.PUSH_TYPE_RECEIVED_ROOM_MESSAGE);
                    intent.putExtra(PluginConstant.KEY_MESSAGE_TYPE, messageType);
                    // enterRoom is true only for type 12; for example, type 44 sends the prizes
                    // message type with enterRoom false.
                    intent.putExtra("enterRoom", push.getType() == 12);
                    intent.putExtra("roomId", push.getRoomId());
                    intent.putExtra("content", push.getText());
                    if (ext != null) {
                        // Every field is copied whichever of the three types arrived, and a key
                        // the map lacks yields a null extra.
                        intent.putExtra("userId", ext.get("userId"));
                        intent.putExtra("nickname", ext.get("nickName"));
                        intent.putExtra("avatar", ext.get("icon"));
                        intent.putExtra("toUserNickname", ext.get("remoteUsernickName"));
                        intent.putExtra("toUserId", ext.get("toUserId"));
                        // count stays the raw giftCount String and is not parsed to a number.
                        intent.putExtra("count", ext.get("giftCount"));
                        intent.putExtra("giftId", ext.get("giftId"));
                        intent.putExtra("lockUserId", ext.get("lockUserId"));
                        intent.putExtra("lockUserName", ext.get("lockUserName"));
                        intent.putExtra("guardUserId", ext.get("guardUserId"));
                        intent.putExtra("guardUserName", ext.get("guardUserName"));
                        intent.putExtra("prizesType", ext.get("prizesType"));
                        intent.putExtra("prizesMsg", ext.get("prizesMsg"));
                        // Parsed only when non-empty: hostType "2" puts the number 2, while "" or
                        // a missing key puts no hostType extra at all; isRoomManage and isVip
                        // below follow the same rule.
                        String hostType = ext.get("hostType");
                        if (!TextUtils.isEmpty(hostType)) {
                            intent.putExtra("hostType", Integer.valueOf(hostType));
                        }
                        String isRoomManage = ext.get("isRoomManage");
                        if (!TextUtils.isEmpty(isRoomManage)) {
                            intent.putExtra("isRoomManage", Integer.valueOf(isRoomManage));
                        }
                        String isVip = ext.get("isVip");
                        if (!TextUtils.isEmpty(isVip)) {
                            intent.putExtra("isVip", Integer.valueOf(isVip));
                        }
                    }
                    App.messenger(intent);
                }
                break;
                case 22: {
                    intent = createIntent();
                    HashMap<String, String> ext = push.getExt();
                    intent.putExtra(PluginConstant.KEY_TYPE, PluginConstant.PUSH_TYPE_RECEIVED_AUTH_LOVERS);
                    intent.putExtra("roomId", push.getRoomId());
                    if (ext != null) {
                        intent.putExtra("femaleUid", ext.get("femaleUid"));
                        intent.putExtra("maleUid", ext.get("maleUid"));
                        intent.putExtra("femaleAvatar", ext.get("femaleAvatar"));
                        intent.putExtra("maleAvatar", ext.get("maleAvatar"));
                        intent.putExtra("femaleNickname", ext.get("femaleNickname"));
                        // The male nickname is read from the generic "nickName" key, while the
                        // female one has its own "femaleNickname" key.
                        intent.putExtra("maleNickname", ext.get("nickName"));
                        intent.putExtra("isVip", TextUtils.isEmpty(ext.get("isVip")) ? 0 : Integer.valueOf(ext.get("isVip")));
                    }
                    App.messenger(intent);
                }
                break;
                // The type matched here and the local add-buddy type sent are different constants,
                // and only the receiving user's id is forwarded.
                case PluginConstant.PUSH_TYPE_LOCAL_ADD_BUDDY_AIDL: {
                    intent = createIntent();
                    intent.putExtra(PluginConstant.KEY_TYPE, PluginConstant.PUSH_TYPE_LOCAL_ADD_BUDDY);
                    // Converted to a String, matching the String userId that the other branches
                    // copy from ext.
                    intent.putExtra("userId", String.valueOf(push.getRecvUserId()));
                    App.messenger(intent);
                }
                break;
                case 17: {
                    intent = createIntent();
                    intent.putExtra(PluginConstant.KEY_TYPE, PluginConstant.PUSH_TYPE_RECEIVED_GIFT);
                    // Unlike type 43, the gift branch sets the message-type extra explicitly.
                    intent.putExtra(PluginConstant.KEY_MESSAGE_TYPE, PluginConstant.PUSH_ROOM_MESSAGE_TYPE_GIFT);
                    intent.putExtra("roomId", push.getRoomId());
                    intent.putExtra("content", push.getText());
                    HashMap<String, String> ext = push.getExt();
                    if (ext != null) {
                        intent.putExtra("userId", ext.get("userId"));
                        intent.putExtra("nickname", ext.get("nickName"));
                        intent.putExtra("avatar", ext.get("icon"));
                        intent.putExtra("toUserNickname", ext.get("remoteUsernickName"));
                        intent.putExtra("toUserId", ext.get("toUserId"));
                        intent.putExtra("count", ext.get("giftCount"));
                        intent.putExtra("giftId", ext.get("giftId"));
                        intent.putExtra("lockUserId", ext.get("lockUserId"));
                        intent.putExtra("lockUserName", ext.get("lockUserName"));
                        intent.putExtra("guardUserId", ext.get("guardUserId"));
                        intent.putExtra("guardUserName", ext.get("guardUserName"));
                        String hostType = ext.get("hostType");
                        if (!TextUtils.isEmpty(hostType)) {
                            intent.putExtra("hostType", Integer.valueOf(hostType));
                        }
                        String isRoomManage = ext.get("isRoomManage");
                        if (!TextUtils.isEmpty(isRoomManage)) {
                            intent.putExtra("isRoomManage", Integer.valueOf(isRoomManage));
                        }
                        String isVip = ext.get("isVip");
                        if (!TextUtils.isEmpty(isVip)) {
                            intent.putExtra("isVip", Integer.valueOf(isVip));
                        }
                    }
                    App.messenger(intent);
                }
                break;
                case 43: {
                    intent = createIntent();
                    HashMap<String, String> ext = push.getExt();
                    // This case carries the ext fields of type 17 and the prize type, but sets no
                    // messageType.
                    intent.putExtra(PluginConstant.KEY_TYPE, PluginConstant.PUSH_TYPE_RECEIVED_WINNING_THE_LOTTERY);
                    intent.putExtra("roomId", push.getRoomId());
                    intent.putExtra("content", push.getText());
                    if (ext != null) {
                        intent.putExtra("userId", ext.get("userId"));
                        intent.putExtra("nickname", ext.get("nickName"));
                        intent.putExtra("avatar", ext.get("icon"));
                        intent.putExtra("toUserNickname", ext.get("remoteUsernickName"));
                        intent.putExtra("toUserId", ext.get("toUserId"));
                        intent.putExtra("count", ext.get("giftCount"));
                        intent.putExtra("giftId", ext.get("giftId"));
                        intent.putExtra("lockUserId", ext.get("lockUserId"));
                        intent.putExtra("lockUserName", ext.get("lockUserName"));
                        intent.putExtra("guardUserId", ext.get("guardUserId"));
                        intent.putExtra("guardUserName", ext.get("guardUserName"));
                        // Only prizesType is copied here; prizesMsg is sent only by the branch for
                        // types 11, 12 and 44.
                        intent.putExtra("prizesType", ext.get("prizesType"));
                        String hostType = ext.get("hostType");
                        if (!TextUtils.isEmpty(hostType)) {
                            intent.putExtra("hostType", Integer.valueOf(hostType));
                        }
                        String isRoomManage = ext.get("isRoomManage");
                        if (!TextUtils.isEmpty(isRoomManage)) {
                            intent.putExtra("isRoomManage", Integer.valueOf(isRoomManage));
                        }
                        String isVip = ext.get("isVip");
                        if (!TextUtils.isEmpty(isVip)) {
                            intent.putExtra("isVip", Integer.valueOf(isVip));
                        }
                    }
                    App.messenger(intent);
                }
                break;
            }
        }
    }

    /**
     * Starts each Intent that parsePush sends itself with pushFrom 1; the callers then add
     * KEY_TYPE and their own fields.
     */
    private static Intent createIntent() {
        Intent intent = new Intent();
        intent.putExtra("pushFrom", 1);
        return intent;
    }

    /**
     * 播送推送邀请约会（开始约会）
     */
    private static void showDatingInvite(long roomId) {
        // The result arrives through the observer, so this method returns before anything is sent.
        RoomGetRequest request = new RoomGetRequest(roomId);
        RoomRepository.getInstance().get(request, new ApiObserver<Room>() {
            // A failed lookup sends nothing.
            @Override
            protected void onErrorResolved(Throwable t, String error) {

            }

            @Override
            public void onNext(Room room) {
                // A null room also sends nothing.
                if (room != null) {
                    Intent intent = new Intent();
                    // Sets pushFrom inline to the same value 1 that createIntent uses, so invite
                    // intents carry the same marker.
                    intent.putExtra("pushFrom", 1);
                    intent.putExtra(PluginConstant.KEY_TYPE, PluginConstant.PUSH_TYPE_RECEIVED_INVITE);
                    BaseUserView host = room.getHost();
                    // Without a host the Intent is still sent, only without a nickname extra.
                    if (host != null) {
                        intent.putExtra("nickname", host.getNickName());
                    }
                    // The room id comes from the fetched Room, not from the argument the request
                    // was built with.
                    intent.putExtra("roomId", room.getRoomId());
                    App.messenger(intent);
                }
            }
        });
    }
}
