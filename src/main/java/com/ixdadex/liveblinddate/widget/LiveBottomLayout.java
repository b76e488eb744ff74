/*
 * Bottom action bar of the live room: it inflates its row of buttons into itself, binds them, and
 * forwards taps on close, chat, share, gift and the message entry to one Listener, while the rose
 * combo view reports sends through onGiveGiftClick. Callers set the Listener, pass the user id
 * through bindUserInfo, choose which buttons show with configMenu, and toggle the unread dot with
 * updateMsgCountStatus. With no Listener set, every tap is dropped.
 */
package com.ixdadex.liveblinddate.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.constant.PluginConstant;

public class LiveBottomLayout extends LinearLayout implements ComboGiftView.OnGiveGiftListener {
    @BindView(R.id.iv_message_point)
    ImageView ivMessagePoint;
    @BindView(R.id.cgv_global_rose)
    ComboGiftView cgvGlobalRose;
    @BindView(R.id.fl_global_share)
    FrameLayout flGlobalShare;
    @BindView(R.id.fl_global_chat)
    FrameLayout flGlobalChat;
    @BindView(R.id.fl_global_gift)
    FrameLayout flGlobalGift;
    @BindView(R.id.fl_global_close)
    FrameLayout flGlobalClose;


    /**
     * Receiver of every bar event; it may stay null, in which case onClick and onGiveGiftClick do
     * nothing.
     */
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public LiveBottomLayout(Context context) {
        this(context, null);
    }

    public LiveBottomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated into this view before binding, since binding looks the child
        // views up by id and throws if any is absent.
        LayoutInflater.from(context).inflate(R.layout.view_layout_live_bottom, this, true);
        setOrientation(HORIZONTAL);
        ButterKnife.bind(this);
        // Passes this layout as the combo view's gift listener, so gift sends arrive in
        // onGiveGiftClick rather than in onClick, whose id list does not include the combo view.
        cgvGlobalRose.setOnClickListener(this);
    }

    @OnClick({R.id.fl_global_close, R.id.fl_global_chat, R.id.fl_global_share, R.id.fl_global_gift, R.id.tv_message})
    public void onClick(View v) {
        if (listener == null)
            return;
        // Dispatch is by view id; the message entry has no field of its own and is reached only
        // through this branch.
        switch (v.getId()) {
            case R.id.fl_global_close:
                listener.onCloseClick();
                break;
            case R.id.fl_global_chat:
                listener.onChatClick();
                break;
            case R.id.fl_global_share:
                listener.onShareClick();
                break;
            case R.id.fl_global_gift:
                listener.onGiveGiftClick();
                break;
            case R.id.tv_message:
                listener.onSendMessageClick();
                break;
            default:
                break;
        }
    }

    public void bindUserInfo(long userId) {
        // Parameters are set only once; later calls, even with another userId, leave the combo
        // view unchanged.
        if (!cgvGlobalRose.isInitialized()) {
            cgvGlobalRose.setParams(R.drawable.ic_rose, userId, PluginConstant.GIFT_ID_ROSE);
        }
    }


    /**
     * 根据配置决定底部各个view的显隐状态
     */
    public void configMenu(boolean showShare, boolean showChat, boolean showRose, boolean showGift, boolean showClose) {
        //分享
        flGlobalShare.setVisibility(showShare ? VISIBLE : GONE);

        //私聊
        flGlobalChat.setVisibility(showChat ? VISIBLE : GONE);

        //玫瑰
        cgvGlobalRose.setVisibility(showRose ? VISIBLE : GONE);
        //礼物
        flGlobalGift.setVisibility(showGift ? VISIBLE : GONE);
        //关闭
        flGlobalClose.setVisibility(showClose ? VISIBLE : GONE);
    }

    /**
     * Shows the unread dot when true and removes it from the layout (GONE) when false.
     */
    public void updateMsgCountStatus(boolean hasNewMessage) {
        ivMessagePoint.setVisibility(hasNewMessage ? VISIBLE : GONE);
    }

    @Override
    public void onGiveGiftClick(long toUserId, String giftId, int count) {
        if (null != listener) {
            listener.onGiveRoseClick(toUserId, giftId, count);
        }
    }

    public interface Listener {
        void onCloseClick();

        void onChatClick();

        void onShareClick();

        void onSendMessageClick();

        void onGiveGiftClick();

        void onGiveRoseClick(long toUserId, String giftId, int count);
    }
}
