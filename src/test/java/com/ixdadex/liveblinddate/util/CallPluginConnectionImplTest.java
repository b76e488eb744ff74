/*
 * Robolectric tests that drive the host's CallPluginConnection binder, fetched from RePlugin and
 * wrapped with Stub.asInterface. setUp registers a local-broadcast receiver on ACTION_PUSH that
 * collects every push into a list. Each push test calls one binder method and then takes its
 * broadcast through onlyPush, which also checks that exactly one arrived.
 */
package com.ixdadex.liveblinddate.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.core.replugin.CallPluginConnection;
import com.ixdadex.liveblinddate.App;
import com.ixdadex.liveblinddate.constant.PluginConstant;
import com.qihoo360.replugin.RePlugin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's calls on the binder App registers as "callPluginConnection".
 */
@RunWith(RobolectricTestRunner.class)
public class CallPluginConnectionImplTest {
    /**
     * Filled only by the receiver registered in setUp, and drained one intent at a time by
     * onlyPush, so each check starts from an empty list.
     */
    private final List<Intent> pushes = new ArrayList<>();
    private CallPluginConnection connection;

    @Before
    public void setUp() {
        connection = CallPluginConnection.Stub.asInterface(RePlugin.fetchBinder("callPluginConnection"));
        LocalBroadcastManager.getInstance(App.getInstance()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                pushes.add(intent);
            }
        }, new IntentFilter(PluginConstant.ACTION_PUSH));
    }

    /**
     * LocalBroadcastManager delivers on the main looper, so idling it first makes queued pushes
     * arrive; removing the intent leaves the list empty for the next call.
     */
    private Intent onlyPush() {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pushes.size());
        return pushes.remove(0);
    }

    @Test
    public void inTheDatingRoomAnswersAppsFlag() throws Exception {
        // The flag starts false and is set back to false at the end, so code that runs later
        // against the same App sees the default.
        assertFalse(connection.inTheDatingRoom());
        App.getInstance().setInTheDatingRoom(true);
        assertTrue(connection.inTheDatingRoom());
        App.getInstance().setInTheDatingRoom(false);
    }

    @Test
    public void messengerToIntentForwardsTheUriAsAPush() throws Exception {
        // The action is not ACTION_PUSH; the push still reaches the receiver, so only the extras
        // carried in the URI string are checked (type 8, roomId 42).
        Intent sent = new Intent("other.action").putExtra(PluginConstant.KEY_TYPE, 8).putExtra(PluginConstant.KEY_ROOM_ID, 42L);
        connection.messengerToIntent(sent.toUri(Intent.URI_INTENT_SCHEME));
        Intent push = onlyPush();
        assertEquals(8, push.getIntExtra(PluginConstant.KEY_TYPE, -1));
        assertEquals(42L, push.getLongExtra(PluginConstant.KEY_ROOM_ID, 0));

        // A URI with an unterminated extra and an empty string each still give one push, with no
        // extras; messenger() behaves the same way.
        connection.messengerToIntent("intent:#Intent;S.content=unterminated");
        assertNull(onlyPush().getExtras());
        connection.messengerToIntent("");
        assertNull(onlyPush().getExtras());
        connection.messenger();
        assertNull(onlyPush().getExtras());
    }

    @Test
    public void addFriendGiveGiftPushesTheNewBuddy() throws Exception {
        connection.addFriendGiveGift(10002L);
        Intent push = onlyPush();
        assertEquals(PluginConstant.PUSH_TYPE_LOCAL_ADD_BUDDY, push.getIntExtra(PluginConstant.KEY_TYPE, -1));
        // The long id 10002 arrives as the String "10002".
        assertEquals("10002", push.getStringExtra(PluginConstant.KEY_USER_ID));
    }
}
