/*
 * Draws the controls laid over a one-to-one video call and switches panels by call status: invite
 * menus while inviting or invited, and in-call controls plus a running clock once the call starts.
 * setVideoStatus picks what is visible, and onClick forwards taps to the host's Listener, which
 * performs the real call actions. Entering IN_THE_CALL starts a loop in which startTime and
 * TimerHandler call each other once per second, adding to `second` and refreshing tvTime. The same
 * clock text is reported to the listener on hang-up, and HANG_UP stops the loop. bindOtherInfo and
 * setListener should be called before the user interacts, since taps are dropped while no listener
 * is set.
 */
package com.ixdadex.liveblinddate.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.lib.util.ImgUtils;
import com.core.lib.MyApplication;
import com.core.lib.http.model.UserDetail;
import com.core.lib.util.Tools;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.constant.PluginConstant;
import com.ixdadex.liveblinddate.util.ResHelper;
import com.qihoo360.replugin.RePlugin;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.Locale;

public class VideoCallLayerView extends ConstraintLayout {
    /**
     * Holds the last value passed to setVideoStatus. It starts as SEND_INVITE, so ll_hang_up
     * cancels the invite until the status is changed.
     */
    public int videoStatus = VideoStatus.SEND_INVITE;
    @BindView(R.id.ctl_invite_top_menu)
    ConstraintLayout ctlInviteTopMenu;
    @BindView(R.id.tv_diamond_balance)
    TextView tvDiamondBalance;
    @BindView(R.id.tv_other_nickname)
    TextView tvOtherNickname;
    @BindView(R.id.ctl_invite_bottom_menu)
    ConstraintLayout ctlInviteBottomMenu;
    @BindView(R.id.iv_other_avatar)
    ImageView ivRemoteAvatar;
    @BindView(R.id.tv_invite_hint)
    TextView tvInviteHint;
    @BindView(R.id.tv_hang_up)
    TextView tvHangUp;
    @BindView(R.id.ll_accept)
    LinearLayout llAccept;
    @BindView(R.id.iv_microphone)
    ImageView ivMicrophone;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.cgv_rose)
    ComboGiftView comboGiftView;
    @BindView(R.id.ll_in_the_call)
    LinearLayout llInTheCall;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ctl_in_the_call)
    ConstraintLayout ctlInTheCall;
    @BindView(R.id.tv_price_one_min)
    TextView tvPriceOneMin;
    private Listener listener;
    /**
     * Read once when the view is constructed, so a config change during the call does not alter
     * the displayed per-minute price.
     */
    private int videoCallPricePer = Tools.getConfig().getVideoCallPricePer();
    private TimerHandler mTimerHandler;
    /**
     * Elapsed call seconds. It stays 0 until the call starts, which is what stops a repeated
     * IN_THE_CALL from starting a second timer loop.
     */
    private int second;

    /**
     * Source-only int constants, so the four states are plain ints at runtime and setVideoStatus
     * silently ignores any other value.
     */
    @IntDef({VideoStatus.SEND_INVITE, VideoStatus.RECEIVED_INVITE, VideoStatus.IN_THE_CALL, VideoStatus.HANG_UP})
    @Retention(RetentionPolicy.SOURCE)
    public @interface VideoStatus {
        int SEND_INVITE = 0, RECEIVED_INVITE = 1, IN_THE_CALL = 2, HANG_UP = 3;
    }

    /**
     * Callbacks through which the overlay hands every real call action to its host. The view
     * itself only updates its own icons and clock.
     */
    public interface Listener {
        void switchCamera();

        void onSelfMicrophoneStatusChanged(boolean isMicrophoneDisable);

        void onOtherVoiceStatusChanged(boolean isVoiceDisable);

        void onAcceptInvite();

        void onGiftClick();

        void giveRoseGift(String giftId, int giftNum);

        void onHangUp(String time);

        void onCancelInvite();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public VideoCallLayerView(Context context) {
        this(context, null);
    }

    public VideoCallLayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoCallLayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates with this view as root and attaches the result, so the bind call that follows
        // can find every @BindView id among the children. Binding before inflation would leave the
        // fields null.
        LayoutInflater.from(context).inflate(R.layout.view_layout_video_call_layer, this, true);
        ButterKnife.bind(this);
        mTimerHandler = new TimerHandler(this);
    }

    public void bindOtherInfo(long uid, String userName, String avatar) {
        comboGiftView.setParams(R.drawable.ic_rose, uid, PluginConstant.GIFT_ID_ROSE);
        // The gift view's own uid argument is dropped; only the gift id and combo count reach the
        // listener.
        comboGiftView.setOnClickListener((giftUid, giftId, giftNum) -> {
            if (listener != null) {
                listener.giveRoseGift(giftId, giftNum);
            }
        });

        tvOtherNickname.setText(userName);
        // Loads the avatar with the plugin's context and a corner radius of 10.
        ImgUtils.loadRoundedCorners(RePlugin.getPluginContext(), avatar, ivRemoteAvatar, 10);
    }

    public void updateDiamondBalance(String balance) {
        tvDiamondBalance.setText(ResHelper.format(R.string.dating_diamond_balance, balance));
    }

    public void setVideoStatus(@VideoStatus int status) {
        videoStatus = status;
        switch (videoStatus) {
            case VideoStatus.SEND_INVITE:
                llInTheCall.setVisibility(GONE);
                ctlInTheCall.setVisibility(GONE);
                ctlInviteTopMenu.setVisibility(VISIBLE);
                ctlInviteBottomMenu.setVisibility(VISIBLE);
                llAccept.setVisibility(GONE);
                tvInviteHint.setText(ResHelper.getString(R.string.dating_wait_accept_invite));
                tvHangUp.setText(ResHelper.getString(R.string.dating_cancel));

                break;
            case VideoStatus.RECEIVED_INVITE:
                llInTheCall.setVisibility(GONE);
                ctlInTheCall.setVisibility(GONE);
                ctlInviteTopMenu.setVisibility(VISIBLE);
                ctlInviteBottomMenu.setVisibility(VISIBLE);
                llAccept.setVisibility(VISIBLE);
                tvInviteHint.setText(ResHelper.getString(R.string.dating_received_video_invite));
                tvHangUp.setText(ResHelper.getString(R.string.dating_hang_up));
                break;
            // Entering the call starts the once-per-second timer, once however often the status is
            // set. The per-minute price is shown only when the current user's gender value is 0.
            case VideoStatus.IN_THE_CALL:
                if (second == 0) {
                    startTime();
                }
                llInTheCall.setVisibility(VISIBLE);
                ctlInTheCall.setVisibility(VISIBLE);
                ctlInviteTopMenu.setVisibility(GONE);
                ctlInviteBottomMenu.setVisibility(GONE);
                UserDetail userDetail = MyApplication.getInstance().getCurrentUser();
                if (userDetail != null && userDetail.getUserBase().getGender() == 0) {
                    tvPriceOneMin.setVisibility(VISIBLE);
                    tvPriceOneMin.setText(ResHelper.format(R.string.dating_price_one_min, videoCallPricePer));
                } else {
                    tvPriceOneMin.setVisibility(GONE);
                }
                break;
            // The timer is stopped before the time is read, so the duration passed to onHangUp is
            // the last value shown.
            case VideoStatus.HANG_UP:
                stopTime();
                listener.onHangUp(getVideoCallTime());

                break;
        }
    }

    public int getVideoStatus() {
        return videoStatus;
    }

    @OnClick({R.id.fl_hang_up, R.id.fl_microphone, R.id.fl_voice, R.id.ll_accept, R.id.ll_hang_up, R.id.fl_switch_camera, R.id.fl_gift})
    public void onClick(View v) {
        // With no listener, the microphone and speaker toggles also keep their selected state, so
        // the icons never drift from what the host was told.
        if (listener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.fl_microphone:
                // The icon's selected state is the toggle itself. After flipping, the new state is
                // passed on, so selected means the microphone is disabled.
                ivMicrophone.setSelected(!ivMicrophone.isSelected());
                listener.onSelfMicrophoneStatusChanged(ivMicrophone.isSelected());
                break;
            case R.id.fl_voice:
                ivVoice.setSelected(!ivVoice.isSelected());
                listener.onOtherVoiceStatusChanged(ivVoice.isSelected());

                break;

            case R.id.fl_gift:
                listener.onGiftClick();
                break;

            case R.id.fl_hang_up:
                listener.onHangUp(getVideoCallTime());
                break;
            case R.id.fl_switch_camera:
                listener.switchCamera();
                break;
            case R.id.ll_hang_up:
                if (videoStatus == VideoStatus.SEND_INVITE) {
                    // 取消邀请
                    listener.onCancelInvite();
                } else {
                    // 挂断
                    listener.onHangUp(getVideoCallTime());
                }
                break;
            case R.id.ll_accept:
                listener.onAcceptInvite();
                break;
        }
    }

    /**
     * Reads the clock text rather than `second`, so the result matches what the user sees. An
     * empty clock (call never started) is reported as 00:00:00 inside the localized time format.
     */
    private String getVideoCallTime() {
        String time = tvTime.getText().toString().trim();
        return ResHelper.format(R.string.dating_video_call_time_format, TextUtils.isEmpty(time) ? "00:00:00" : time);
    }

    //================================================开启视频通话时计时类 开始=========================================

    private void startTime() {
        // The count is increased before it is shown, so the first tick displays 00:00:01 right
        // away. The delayed empty message makes TimerHandler call this method again a second
        // later, which keeps the loop going.
        second++;
        tvTime.setText(formatTime(second));
        mTimerHandler.sendEmptyMessageDelayed(0, 1000);

    }

    private void stopTime() {
        if (mTimerHandler != null) {
            // Removing every pending message and callback ends the once-per-second loop at once.
            // No later tick can change the clock after hang-up.
            mTimerHandler.removeCallbacksAndMessages(null);
            mTimerHandler = null;
        }
    }

    /**
     * Splits seconds into hours, minutes and seconds, each padded to two digits. For example, 3725
     * gives hour 1, 125 seconds left, then minute 2 and second 5, shown as 01:02:05. 75 gives
     * 00:01:15, and under 60 only the seconds part is non-zero.
     */
    private String formatTime(int second) {
        int hour = 0;
        int minute = 0;

        if (second >= 60 && second < 3600) { // 比60秒以上但不够60分，不够一小时通话的
            minute = second / 60;
            second = second % 60;
        } else if (second >= 3600) { //如果大于等于一小时
            hour = second / 60 / 60;
            second = second - hour * 60 * 60;

            if (second >= 60) { // 剩余秒数满一分钟
                minute = second / 60;
                second = second % 60;
            }
        }
        String hourLength;
        String minuteLength;
        String secondLength;

        hourLength = formatTimeLength(hour);
        minuteLength = formatTimeLength(minute);
        secondLength = formatTimeLength(second);

        return String.format(Locale.getDefault(), "%1$s:%2$s:%3$s", hourLength, minuteLength, secondLength);
    }

    private String formatTimeLength(int time) {
        String timeLength;

        // Values 0 to 9 get a leading zero. Values of 10 or more are shown as they are, so 100
        // hours or more shows three digits.
        if (time >= 10) {
            timeLength = String.valueOf(time);
        } else {
            timeLength = "0" + time;
        }
        return timeLength;
    }

    //================================================开启视频通话时计时类 结束=========================================

    //================================================开启视频通话时计时类 开始=========================================

    private static class TimerHandler extends Handler {

        /**
         * A static class with a weak reference, so a pending delayed message does not keep a
         * detached view alive. Once the view is collected, the next tick finds null and the loop
         * ends.
         */
        private final WeakReference<VideoCallLayerView> mVideoCallLayerViewWeakReference;

        /**
         * Created without an explicit looper, so it runs its messages on the looper of the thread
         * that constructed the view.
         */
        public TimerHandler(VideoCallLayerView videoCallLayerView) {
            mVideoCallLayerViewWeakReference = new WeakReference<>(videoCallLayerView);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (mVideoCallLayerViewWeakReference.get() != null) {
                mVideoCallLayerViewWeakReference.get().startTime();
            }
        }
    }
    //================================================开启视频通话时计时类 结束=========================================

}
