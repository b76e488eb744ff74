/*
 * Shows a loading screen for 1.5 seconds, then opens the room passed in the "room" intent extra
 * through DatingRouter and finishes right after. onCreate binds the views before setting the hint
 * text. If the room is missing, it shows an error toast and finishes without scheduling anything.
 * The delayed task and onDestroy share the one Handler, so leaving early cancels the switch.
 */
package com.ixdadex.liveblinddate.ui.activity;

import android.os.Bundle;
import android.os.Handler;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.lib.http.model.Room;
import com.core.lib.util.Tools;
import com.gyf.immersionbar.ImmersionBar;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.router.DatingRouter;
import com.ixdadex.liveblinddate.widget.LiveRoomLoadingLayout;

public class DatingSwitchRoomLoadingActivity extends BaseFragmentActivity {

  @BindView(R.id.loading_layout)
  LiveRoomLoadingLayout liveRoomLoadingLayout;

  /**
   * Held in a field so that onDestroy can cancel the pending task.
   */
  private final Handler handler = new Handler();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_dating_switch_room_loading);
    // Must follow setContentView; until this runs, liveRoomLoadingLayout is null and the hint call
    // below would fail.
    ButterKnife.bind(this);
    ImmersionBar.with(this).statusBarColor(R.color.transparent).fitsSystemWindows(true).init();

    liveRoomLoadingLayout.setLoadingHintText(R.string.dating_loading_switch_room);
      // The extra must be a Serializable Room; an object of another type would throw
      // ClassCastException at this cast.
      Room room = (Room) getIntent().getSerializableExtra("room");
      if (room == null) {
          Tools.showToast(R.string.dating_params_error);
          finish();
          return;
      }
      // The Handler is created on the UI thread's looper, so the task runs on the UI thread.
      handler.postDelayed(new Runnable() {
          @Override
          public void run() {
              // 加载页停留1.5秒后进入新房间
              DatingRouter.datingCommonRoom(DatingSwitchRoomLoadingActivity.this, room.getRoomId(), room.getRoomType(), 3, room);
              // Finishing after routing removes the loading screen, so leaving the new room does
              // not return here.
              finish();
          }
      }, 1500);
    }

  @Override
  protected void onDestroy() {
    // A screen left during the delay opens no room.
    handler.removeCallbacksAndMessages(null);
    super.onDestroy();
  }
}
