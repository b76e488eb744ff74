/*
 * Top toolbar of the live room: it shows the room name and an online-count line and, when enabled,
 * a row of up to three user avatars kept current by polling. bindRoomData sets the texts, stores
 * the room id and starts the poll; refreshRoomUserList notifies the Callback, schedules itself
 * again after 10 s through a Handler and fetches the user list, whose result fills roomUserList
 * and the avatars. Taps on back, more and each avatar go to the Callback. Detaching from the
 * window removes pending messages, stopping the poll until bindRoomData runs again.
 */
package com.ixdadex.liveblinddate.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.lib.http.Api.ApiObserver;
import com.base.lib.logger.ILogger;
import com.base.lib.util.ImgUtils;
import com.core.lib.MyApplication;
import com.core.lib.http.model.BaseUserView;
import com.core.lib.http.model.request.UserListRequest;
import com.core.lib.http.repository.RoomRepository;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.util.ResHelper;
import com.qihoo360.replugin.RePlugin;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 顶部工具view，包含返回按钮，房间人
 */
public class LiveToolbarLayout extends ConstraintLayout {
    @BindView(R.id.tv_room_name)
    TextView tvRoomName;
    @BindView(R.id.tv_room_desc)
    TextView tvRoomDesc;
    @BindView(R.id.ll_room_user)
    LinearLayout llRoomUser;
    @BindView(R.id.civ_user_no1)
    CircleImageView civUserNo1;
    @BindView(R.id.civ_user_no2)
    CircleImageView civUserNo2;
    @BindView(R.id.civ_user_no3)
    CircleImageView civUserNo3;

    /**
     * Target for taps and poll ticks; when null, clicks are ignored, but refreshes still fetch
     * data.
     */
    private Callback callback;
    /**
     * Room whose users each poll requests; it is read at request time, so a later bindRoomData
     * redirects the next fetch.
     */
    private long roomId;
    /**
     * Last list delivered by a successful fetch, null before the first one; a failed fetch leaves
     * it unchanged. Avatar clicks index into it.
     */
    private List<BaseUserView> roomUserList;

    private ServiceHandler mServiceHandler;
    private static final int CODE_REFRESH_ROOM_USER_LIST = 1;   // 每隔10s刷新下房间的用户列表

    /**
     * Holds the layout only weakly, so a message queued for 10 s does not keep a discarded layout
     * in memory.
     */
    private static class ServiceHandler extends Handler {  //  用于解决内存泄露
        private final WeakReference<LiveToolbarLayout> mViewWeakReference;

        public ServiceHandler(LiveToolbarLayout view) {
            mViewWeakReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            int code = msg.what;
            switch (code) {
                case CODE_REFRESH_ROOM_USER_LIST:
                    // If the layout was collected, the tick is dropped, and since nothing
                    // reschedules, polling ends.
                    if (mViewWeakReference.get() != null)
                        mViewWeakReference.get().refreshRoomUserList();
                    break;
            }
        }
    }


    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public LiveToolbarLayout(Context context) {
        this(context, null);
    }

    public LiveToolbarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_dating_live_toolbar, this, true);
        ButterKnife.bind(this);

        // Created with the no-argument Handler constructor, so it posts to the looper of the
        // constructing thread.
        mServiceHandler = new ServiceHandler(this);
    }

    @OnClick({R.id.iv_back, R.id.iv_room_user_more, R.id.civ_user_no1, R.id.civ_user_no2, R.id.civ_user_no3})
    public void onClick(View v) {
        if (callback == null)
            return;

        switch (v.getId()) {
            case R.id.iv_back:
                callback.onBackClick();
                break;
            case R.id.iv_room_user_more:
                callback.onRoomUserMoreClick();
                break;
            case R.id.civ_user_no1:
                // Each avatar maps to one list index and is ignored if the list is too short; with
                // two users, taps on the third avatar do nothing.
                if (roomUserList == null || roomUserList.isEmpty())
                    return;
                callback.onRoomUserClick(roomUserList.get(0));
                break;
            case R.id.civ_user_no2:
                if (roomUserList == null || roomUserList.size() < 2)
                    return;

                callback.onRoomUserClick(roomUserList.get(1));
                break;
            case R.id.civ_user_no3:
                if (roomUserList == null || roomUserList.size() < 3)
                    return;
                callback.onRoomUserClick(roomUserList.get(2));
                break;
            default:
                break;
        }
    }

    public void bindRoomData(long roomId, String roomName, String des, long onlineCount, boolean showRoomUser) {
        tvRoomName.setText(roomName);
        String currentAppId = MyApplication.getInstance().getApplicationContext().getPackageName();
        // The description format is chosen by comparing this app's package name with one fixed
        // name; the online count is inserted as its decimal string, e.g. 42 becomes "42".
        tvRoomDesc.setText(ResHelper.format("com.xxzx.rocketdating".equals(currentAppId)
                ? R.string.dating_room_desc_fromat : R.string.dating_room_desc_other_fromat,
                String.valueOf(onlineCount)));

        this.roomId = roomId;
        // A refresh pending from an earlier bind is dropped first. Polling starts only when the user
        // row is shown; with showRoomUser false no refresh is scheduled.
        if (mServiceHandler != null)
            mServiceHandler.removeMessages(CODE_REFRESH_ROOM_USER_LIST);
        // Showing the row triggers one immediate refresh, which then keeps rescheduling itself.
        if (showRoomUser) {
            llRoomUser.setVisibility(View.VISIBLE);
            refreshRoomUserList();
        } else {
            llRoomUser.setVisibility(View.GONE);
        }
    }

    /**
     * Same as the full form with the user row shown, so it always starts polling.
     */
    public void bindRoomData(long roomId, String roomName, String des, long onlineCount) {
        this.bindRoomData(roomId, roomName, des, onlineCount, true);
    }

    private void refreshRoomUserList() {
        if (callback != null) {
            callback.onRefreshRoomUser();
        }
        //10秒后再次刷新
        if (mServiceHandler != null)
            mServiceHandler.sendEmptyMessageDelayed(CODE_REFRESH_ROOM_USER_LIST, 10000);
        // The next tick is queued before the request is sent, so a failed or slow request does not
        // stop polling. The request carries the current room id and fixed paging arguments.
        RoomRepository.getInstance().userList(new UserListRequest(roomId, 2, 1, 10), new ApiObserver<ArrayList<BaseUserView>>() {
            @Override
            public void onNext(final ArrayList<BaseUserView> roomUsers) {
                ILogger.e("请求房间内用户列表：" + (roomUsers != null ? roomUsers.size() : 0));
                // The stored list may be longer than three; only the first three get avatars, but
                // the whole list is kept.
                roomUserList = roomUsers;
                // Each avatar is first animated out, and those with a user are then animated in
                // with the same duration, so the three avatars' durations differ by 500 ms.
                showOrHideView(civUserNo1, false, 1000);
                showOrHideView(civUserNo2, false, 1500);
                showOrHideView(civUserNo3, false, 2000);

                if (roomUsers != null && !roomUsers.isEmpty()) {
                    for (int i = 0; i < roomUsers.size(); i++) {
                        if (i == 3) {   //  显示前3个用户头像
                            break;
                        }

                        final BaseUserView roomUser = roomUsers.get(i);
                        if (i == 0) {
                            showOrHideView(civUserNo1, true, 1000);
                            ImgUtils.load(RePlugin.getPluginContext(), roomUser.getIconUrlMininum(), civUserNo1);
                        } else if (i == 1) {
                            showOrHideView(civUserNo2, true, 1500);
                            ImgUtils.load(RePlugin.getPluginContext(), roomUser.getIconUrlMininum(), civUserNo2);
                        } else if (i == 2) {
                            showOrHideView(civUserNo3, true, 2000);
                            ImgUtils.load(RePlugin.getPluginContext(), roomUser.getIconUrlMininum(), civUserNo3);
                        }
                    }

                }
            }

            @Override
            protected void onErrorResolved(Throwable e, String errorMsg) {
                ILogger.e("获取房间内用户失败：" + errorMsg);
            }
        });
    }

    private void showOrHideView(final View view, final boolean show, long duration) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Showing runs alpha and both scales from 0 to 1, and hiding runs them from 1 to 0, all
        // together for the given duration.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "alpha", show ? 0.0f : 1.0f, show ? 1.0f : 0.0f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "scaleX", show ? 0.0f : 1.0f, show ? 1.0f : 0.0f);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(view, "scaleY", show ? 0.0f : 1.0f, show ? 1.0f : 0.0f);
        animatorSet.setDuration(duration);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Visibility changes only when the animation ends; hidden avatars end as GONE and
                // give up their space in the row.
                view.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });

        animatorSet.playTogether(animator1, animator2, animator3);
        animatorSet.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the pending refresh so no poll ticks run while the view is detached.
        if (mServiceHandler != null) {
            mServiceHandler.removeCallbacksAndMessages(null);
        }
    }


    public interface Callback {
        void onBackClick();

        void onRoomUserMoreClick();

        void onRefreshRoomUser();

        void onRoomUserClick(BaseUserView roomUser);
    }
}
