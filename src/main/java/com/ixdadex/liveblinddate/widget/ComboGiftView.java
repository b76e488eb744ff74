/*
 * Turns a burst of quick taps on a gift icon into one send with a count. Every tap is timestamped,
 * and a tap within 1000 ms of the previous one cancels the pending one-second timer and starts a
 * new one with the larger count. A longer gap starts a fresh count of 1. When a timer fires, it
 * calls the OnGiveGiftListener on the main thread with the user id and gift id from setParams, so
 * setParams should run before the first tap.
 */
package com.ixdadex.liveblinddate.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.lib.logger.ILogger;
import com.ixdadex.liveblinddate.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class ComboGiftView extends FrameLayout implements View.OnClickListener {
    /**
     * Delay in seconds before a send; the 1000 ms gap test in onClick is a separate threshold.
     */
    private static final int DEFAULT_COMBO_TIME = 1;
    @BindView(R.id.iv_gift)
    ImageView ivGift;
    private long toUserId;
    private String giftId;
    private Disposable subscribe;
    /**
     * Timestamps of the current burst; only the last entry and the size are read, and the size
     * becomes the gift count.
     */
    private List<Long> clickTimeStampList;
    private OnGiveGiftListener onClickListener;

    /**
     * This overload takes the gift listener; it does not replace the View click handling that the
     * constructor sets.
     */
    public void setOnClickListener(OnGiveGiftListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * @param context 1.在代码中实例化时使用
     */
    public ComboGiftView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * @param context 2.在XML文件中引用时,使用这个初始化布局
     * @param attrs
     */
    public ComboGiftView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * @param context  3.再次用，默认一般不用
     * @param attrs
     * @param defStyle
     */
    public ComboGiftView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.view_layout_combo_gift, this, true);
        ButterKnife.bind(this);
        // Resolves to View.setOnClickListener because the argument is a View.OnClickListener, so
        // every tap reaches onClick below.
        setOnClickListener(this);
        clickTimeStampList = new CopyOnWriteArrayList<>();
    }

    /**
     * @param giftIcon 礼物图标
     * @param toUserId 给指定userId送礼物
     * @param giftId   礼物id
     */
    public void setParams(@DrawableRes int giftIcon, long toUserId, String giftId) {
        ivGift.setImageResource(giftIcon);
        this.toUserId = toUserId;
        this.giftId = giftId;
    }

    public boolean isInitialized() {
        // A toUserId of 0 means that no recipient has been set yet.
        return toUserId != 0;
    }

    @Override
    public void onClick(View v) {
        long currentClickTime = System.currentTimeMillis();
        if (!clickTimeStampList.isEmpty()) {
            Long lastClickTime = clickTimeStampList.get(clickTimeStampList.size() - 1);
            ILogger.e("lastClickTime:" + lastClickTime + " | currentClickTime:" + currentClickTime + " | timeDiff:" + (currentClickTime - lastClickTime));

            // Example: taps at 0, 400 and 900 ms give gaps of 400 and 500 ms, so the list grows to
            // sizes 1, 2 and 3, each new timer replaces the last, and one send with count 3 fires
            // at about 1900 ms.
            if (currentClickTime - lastClickTime < 1000) {
                // The tap is counted and the send is rescheduled only while the previous timer is
                // still pending.
                if (subscribe != null && !subscribe.isDisposed()) {
                    subscribe.dispose();
                    ILogger.e("cancel giveGift task...");
                    //符合连击条件，记录当前点击时间
                    clickTimeStampList.add(currentClickTime);
                    //延迟发送
                    timingToSend(clickTimeStampList.size());
                }
            } else {
                ILogger.e("timeDiff > 1000ms");
                clickTimeStampList.clear();
                clickTimeStampList.add(currentClickTime);
                //延迟发送
                timingToSend(clickTimeStampList.size());
            }
        } else {
            ILogger.e("clickTimeStampList isEmpty...");
            clickTimeStampList.add(currentClickTime);
            timingToSend(clickTimeStampList.size());
        }
    }

    private void timingToSend(int count) {
        ILogger.e("ready run giveGift task -> count:" + count);
        // The lambda captures count at scheduling time, so each rescheduled timer carries the size
        // reached at that tap, not a value read later.
        subscribe = Observable.timer(DEFAULT_COMBO_TIME, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    ILogger.e("giveGift -> [toUserId：" + toUserId + "| giftId：" + giftId + " | count：" + count + "]");
                    // Without a listener, the finished combo is discarded.
                    if (onClickListener != null) {
                        onClickListener.onGiveGiftClick(toUserId, giftId, count);
                    }
                });
    }

    @Override
    protected void onDetachedFromWindow() {
        // A combo still waiting when the screen is left is not sent.
        if (subscribe != null) subscribe.dispose();
        super.onDetachedFromWindow();
    }

    public interface OnGiveGiftListener {
        void onGiveGiftClick(long toUserId, String giftId, int count);
    }
}
