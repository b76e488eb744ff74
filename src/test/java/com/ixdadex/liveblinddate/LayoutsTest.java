package com.ixdadex.liveblinddate;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ixdadex.liveblinddate.ui.activity.CreateDatingRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * Every layout of the plug-in inflates with the classes its views name.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() {
        File[] layouts = new File("src/main/res/layout").listFiles();
        assertNotNull(layouts);
        for (File layout : layouts) {
            // A screen of its own for each, as a <fragment> id may be added once per screen.
            Activity activity = Robolectric.setupActivity(CreateDatingRoomActivity.class);
            String name = layout.getName().replace(".xml", "");
            int id = activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
            assertNotEquals(name, 0, id);
            FrameLayout parent = new FrameLayout(activity);
            activity.getLayoutInflater().inflate(id, parent, true);
            assertNotEquals(name, 0, parent.getChildCount());
        }
    }
}
