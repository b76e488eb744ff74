/*
 * Runs the TTTHelper engine with RtcEngineEventHandlerImpl as its handler and checks what reaches
 * a LocalBroadcastManager receiver: each engine event arrives as an ActionData under the extra
 * "data", with an action code and, for joins and kicks, a map of details. The engine lives in a
 * static of TTTHelper, so each test first leaves any channel, and a test that swaps the handler
 * puts a broadcasting one back. The last test checks that AudioHelper's volume receiver stops
 * hearing broadcasts once unregistered.
 */
package com.ixdadex.liveblinddate.ttt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bribetix.wstechapi.TTTRtcEngine;
import com.bribetix.wstechapi.TTTRtcEngineEventHandler;
import com.ixdadex.liveblinddate.model.ActionData;
import com.ixdadex.liveblinddate.util.AudioHelper;
import com.ixdadex.liveblinddate.util.TTTHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

// The engine's events need no App start-up: a plain application stands for it.
@RunWith(RobolectricTestRunner.class)
public class RtcEngineEventHandlerImplTest {

    /**
     * Filled in order of arrival by the receiver the first test registers.
     */
    private final List<ActionData> events = new ArrayList<>();

    private ActionData last() {
        // Local broadcasts are delivered from the main looper, so it must run first; with no event
        // received yet, the get throws.
        shadowOf(Looper.getMainLooper()).idle();
        return events.get(events.size() - 1);
    }

    @Test
    public void engineEventsReachTheScreensAsLocalBroadcasts() {
        Context ctx = RuntimeEnvironment.getApplication();
        LocalBroadcastManager.getInstance(ctx).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                events.add((ActionData) intent.getSerializableExtra("data"));
            }
        }, new IntentFilter("com.ixdadex.liveblinddate.action.3T_CALLBACK"));
        TTTHelper helper = TTTHelper.getInstance();
        helper.initRtcEngine(ctx, "appId", false, new RtcEngineEventHandlerImpl(ctx));
        // The engine is static in TTTHelper: an earlier test may have made it, with its own handler and channel.
        helper.setRtcEngineEventHandler(new RtcEngineEventHandlerImpl(ctx));
        // Leaving first means the join below starts from no channel, whatever an earlier test
        // left.
        helper.leaveChannel();

        assertEquals(0, helper.joinChannel("", "90417", 1001));
        // The uid in the map is a Long, so it is compared with 1001L below.
        Map<?, ?> joined = (Map<?, ?>) last().getData();
        assertEquals(1000, last().getAction());
        assertEquals("90417", joined.get("channel"));
        assertEquals(1001L, joined.get("uid"));

        List<Long> kicked = new ArrayList<>();
        // A second engine joins the same channel as 2002 with its own handler, so the kick is seen
        // from both sides: the host's broadcast and the guest's onUserKicked, called exactly once.
        TTTRtcEngine guest = TTTRtcEngine.create(ctx, "appId", false, new TTTRtcEngineEventHandler() {
            @Override
            public void onUserKicked(long uid, int reason) {
                kicked.add(uid);
            }
        });
        guest.joinChannel("", "90417", 2002);
        assertEquals(1001, last().getAction());
        helper.kickChannelUser(2002);
        assertEquals(1006, last().getAction());
        assertEquals(2002L, ((Map<?, ?>) last().getData()).get("uid"));
        assertEquals(Constant.KICKED_BY_HOST, ((Map<?, ?>) last().getData()).get("reason"));
        assertEquals(1, kicked.size());

        assertEquals(0, helper.leaveChannel());
        assertEquals(1005, last().getAction());
    }

    @Test
    public void aDestroyedEngineIsCreatedAgain() {
        Context ctx = RuntimeEnvironment.getApplication();
        TTTHelper helper = TTTHelper.getInstance();
        helper.initRtcEngine(ctx, "appId", false, new RtcEngineEventHandlerImpl(ctx));
        helper.leaveChannel();
        helper.destroyRtcEngin();
        List<Long> joined = new ArrayList<>();
        // After the destroy, the handler given to this fresh init is the one the join must reach.
        helper.initRtcEngine(ctx, "appId", false, new TTTRtcEngineEventHandler() {
            @Override
            public void onJoinChannelSuccess(String channel, long uid, int elapsed) {
                joined.add(uid);
            }
        });
        helper.joinChannel("", "90418", 1001);
        // Delivers the join callback before leaving.
        shadowOf(Looper.getMainLooper()).idle();
        helper.leaveChannel();
        // Later tests' screens hear the engine through the broadcasting handler again.
        helper.setRtcEngineEventHandler(new RtcEngineEventHandlerImpl(ctx));
        // Asserted only after the handler is restored, so a failure still leaves later tests a
        // broadcasting handler.
        assertEquals(Collections.singletonList(1001L), joined);
    }

    @Test
    public void theVolumeListenerHearsTheSystemUntilUnregistered() {
        Context ctx = RuntimeEnvironment.getApplication();
        List<String> heard = new ArrayList<>();
        AudioHelper.getInstance().registerVolumeReceiver(ctx, () -> heard.add("volume"));
        // The first broadcast, delivered on idle, is heard; the one sent after unregistering must
        // not be, which leaves exactly one entry.
        ctx.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        shadowOf(Looper.getMainLooper()).idle();
        AudioHelper.getInstance().unRegisterVolumeReceiver(ctx);
        ctx.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, heard.size());
    }
}
