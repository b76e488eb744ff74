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
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushHelperTest {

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
        PushHelper.parsePush(invite(Long.MAX_VALUE));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(broadcasts.isEmpty());
    }

    private static Push invite(long roomId) {
        return new Push(4, roomId, "", null, MyApplication.getInstance().getLoginUid());
    }
}
