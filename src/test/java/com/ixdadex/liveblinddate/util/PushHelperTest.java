/*
 * Robolectric tests of PushHelper.parsePush, which turns a server Push into at most one local
 * broadcast on ACTION_PUSH. listen registers a receiver that collects these into a list. The tests
 * idle the main looper before asserting, because delivery waits for it. The invite test first
 * creates a room through RoomRepository so parsePush can find it. The mapping test sends one push
 * per server type and checks each broadcast's local type and extras in order.
 */
package com.ixdadex.liveblinddate.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.base.lib.http.Api.ApiObserver;
import com.core.lib.MyApplication;
import com.core.lib.http.model.Push;
import com.core.lib.http.model.request.RoomCreateRequest;
import com.core.lib.http.repository.RoomRepository;
import com.ixdadex.liveblinddate.constant.PluginConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushHelperTest {

    /**
     * Appended in delivery order, and the mapping test relies on that order matching the order of
     * its pushes.
     */
    private final List<Intent> broadcasts = new ArrayList<>();

    @Before
    public void listen() {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter(PluginConstant.ACTION_PUSH));
    }

    @Test
    public void inviteToAHeldRoomBroadcastsTheInvite() {
        List<String> created = new ArrayList<>();
        // The observer gets the new room id as a String. An error fails the test, and the idle
        // below runs the callback before the id is read.
        RoomRepository.getInstance().create(new RoomCreateRequest("Sunday date", 2, null, 1), new ApiObserver<String>() {
            @Override
            public void onNext(String roomId) {
                created.add(roomId);
            }

            @Override
            protected void onErrorResolved(Throwable e, String msg) {
                throw new AssertionError(msg);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        long roomId = Long.parseLong(created.get(0));

        // A type-4 push from the logged-in user to the created room gives a type-1 broadcast that
        // carries the current user's nickname and the room id.
        PushHelper.parsePush(invite(roomId));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, broadcasts.size());
        Intent intent = broadcasts.get(0);
        assertEquals(1, intent.getIntExtra("type", 0));
        assertEquals(MyApplication.getInstance().getCurrentUser().getUserBase().getNickName(), intent.getStringExtra("nickname"));
        assertEquals(roomId, intent.getLongExtra("roomId", 0));
    }

    @Test
    public void inviteToAnUnknownRoomSendsNothing() {
        // Long.MAX_VALUE names no created room, so no broadcast is sent.
        PushHelper.parsePush(invite(Long.MAX_VALUE));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(broadcasts.isEmpty());
    }

    @Test
    public void eachServerPushBecomesItsLocalBroadcast() {
        HashMap<String, String> ext = new HashMap<>();
        ext.put("userId", "10002");
        ext.put("nickName", "Tom");
        ext.put("giftCount", "3");
        ext.put("giftId", "145");
        ext.put("isVip", "1");
        ext.put("prizesType", "2");
        // Each pair is {server type, expected local type}. Server type 99 has no broadcast, and
        // its -1 is never compared, because the loop below runs over the 7 broadcasts and 99 comes
        // last, so indices still line up.
        int[][] serverToLocal = {{10, 3}, {11, 2}, {12, 2}, {44, 2}, {17, 4}, {22, 5}, {43, 12}, {99, -1}};
        for (int[] types : serverToLocal) {
            // Every push shares room 7, the text "hello", the same ext map and sender 10001, so
            // the room and isVip checks hold for each broadcast.
            PushHelper.parsePush(new Push(types[0], 7L, "hello", ext, 10001L));
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(serverToLocal.length - 1, broadcasts.size());
        for (int i = 0; i < broadcasts.size(); i++) {
            Intent intent = broadcasts.get(i);
            assertEquals(serverToLocal[i][1], intent.getIntExtra("type", 0));
            assertEquals(7L, intent.getLongExtra("roomId", 0));
            assertEquals(1, intent.getIntExtra("isVip", 0));
        }
        // The broadcast from server type 10 copies userId, renames ext nickName to nickname, and
        // puts the push text under content.
        Intent apply = broadcasts.get(0);
        assertEquals("10002", apply.getStringExtra("userId"));
        assertEquals("Tom", apply.getStringExtra("nickname"));
        assertEquals("hello", apply.getStringExtra("content"));
        // Server types 11 and 12 both map to local type 2. 11 carries messageType 0, while 12
        // carries the enterRoom flag; type 44 carries messageType 3 plus prizesType.
        assertEquals(0, broadcasts.get(1).getIntExtra("messageType", -1));
        assertTrue(broadcasts.get(2).getBooleanExtra("enterRoom", false));
        assertEquals(3, broadcasts.get(3).getIntExtra("messageType", -1));
        assertEquals("2", broadcasts.get(3).getStringExtra("prizesType"));
        // Type 17 becomes a gift broadcast with ext giftCount under count. Type 22 puts nickName
        // under maleNickname, and type 43 keeps userId.
        Intent gift = broadcasts.get(4);
        assertEquals(2, gift.getIntExtra("messageType", -1));
        assertEquals("3", gift.getStringExtra("count"));
        assertEquals("145", gift.getStringExtra("giftId"));
        assertEquals("Tom", broadcasts.get(5).getStringExtra("maleNickname"));
        assertEquals("10002", broadcasts.get(6).getStringExtra("userId"));
    }

    /**
     * A type-4 invite with empty text and no ext, sent by the logged-in user.
     */
    private static Push invite(long roomId) {
        return new Push(4, roomId, "", null, MyApplication.getInstance().getLoginUid());
    }
}
