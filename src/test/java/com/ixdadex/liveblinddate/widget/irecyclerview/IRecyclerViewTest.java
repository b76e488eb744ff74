/*
 * Robolectric test of IRecyclerView with a DatingRoomUserAdapter inside a real activity. It fills
 * the adapter through setList and then append, turns refreshing on, idles the main looper so
 * layout runs, and then checks the child views and the reported click. It then turns refreshing
 * off, clears the adapter, and checks that no children are left.
 */
package com.ixdadex.liveblinddate.widget.irecyclerview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.core.lib.http.model.BaseUserView;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.adapter.DatingRoomUserAdapter;
import com.ixdadex.liveblinddate.ui.activity.CreateDatingRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IRecyclerViewTest {

    private static BaseUserView user(long guid, String nickname) {
        BaseUserView user = new BaseUserView();
        user.setGuid(guid);
        user.setNickName(nickname);
        return user;
    }

    @Test
    public void listShowsItsItemsAndReportsTheClickedOne() {
        // The activity supplies the context and window the list is laid out in.
        Activity activity = Robolectric.setupActivity(CreateDatingRoomActivity.class);
        IRecyclerView list = new IRecyclerView(activity);
        list.setLayoutManagerType(0);
        DatingRoomUserAdapter adapter = new DatingRoomUserAdapter(activity);
        list.setIAdapter(adapter);
        List<Object> clicked = new ArrayList<>();
        // Records the clicked item's guid and the position passed to the listener.
        adapter.setOnItemListener((parent, view, item, position) -> clicked.addAll(Arrays.asList(item.getGuid(), position)));
        adapter.setList(Arrays.asList(user(1, "Ann"), user(2, "Bob")));
        // append after setList gives three rows: Ann, Bob, Cid.
        adapter.append(user(3, "Cid"));
        // While it refreshes the list shows its header first; rows still report their own index.
        list.setRefreshing(true);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        // Header plus three rows gives 4 children. Child 2 is Bob, whose row position is 1, so the
        // click records guid 2L and position 1.
        assertEquals(4, list.getChildCount());
        View bob = list.getChildAt(2);
        assertEquals("Bob", ((TextView) bob.findViewById(R.id.tv_nickname)).getText().toString());
        bob.performClick();
        assertEquals(Arrays.asList(2L, 1), clicked);

        // With refreshing off there is no header, and clear removes every row, so no child is
        // left.
        list.setRefreshing(false);
        adapter.clear();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getChildCount());
    }
}
