/*
 * Queues incoming gift messages and shows them as GiftMessageView rows. Each row slides in from
 * the left, pulses its count, stays three seconds and slides out. A loop on an io thread takes
 * messages from a bounded queue only while the shared count of shown messages is below three, and
 * passes each one to the main thread. On the main thread the row is built, placed first in the
 * container and animated. The static showingCount is shared by every instance, so all of them draw
 * on the same three slots. dismissAnimation frees a slot, and detaching stops the loop and empties
 * the queue.
 */
package com.ixdadex.liveblinddate.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.lib.logger.ILogger;
import com.base.lib.util.ScreenUtils;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.model.GiftMessage;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 礼物消息显示
 */

public class GiftMessageShowLayout extends LinearLayout {

    /**
     * Static, so one count serves every instance: it holds messages taken for display and not yet
     * dismissed or given back.
     */
    private static AtomicInteger showingCount = new AtomicInteger(0);
    /**
     * Slots this layout's loop has taken whose message the main thread has not shown yet.
     */
    private final AtomicInteger takenCount = new AtomicInteger(0);
    @BindView(R.id.container)
    LinearLayout llContainer;
    private BlockingQueue<GiftMessage> giftMessageQueue;

    public GiftMessageShowLayout(Context context) {
        this(context, null);
    }

    public GiftMessageShowLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftMessageShowLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.view_layout_gift_message_show, this, true);
        ButterKnife.bind(this);

        // Holds up to 300 waiting messages; once full, addGiftShow's put blocks its caller until
        // the loop takes one.
        giftMessageQueue = new ArrayBlockingQueue<>(300);

        // Polling starts when the view is built, not on attach, and nothing restarts it after
        // onDetachedFromWindow sets stopPolling.
        startPolling();
    }

    /**
     * Volatile because the main thread writes it in onDetachedFromWindow while the io-thread loop
     * reads it.
     */
    private volatile boolean stopPolling;
    private Disposable subscribe;

    private void startPolling() {
        // subscribeOn puts the blocking loop on an io thread so take() never stalls the UI, and
        // observeOn delivers each message on the main thread, where views may be created and
        // added.
        subscribe = Observable.create((ObservableOnSubscribe<GiftMessage>) emitter -> {
            while (!stopPolling) {
                // With three or more showing, the loop takes nothing this pass and checks again.
                if (showingCount.get() < 3) {
                    try {
                        GiftMessage giftMessage = giftMessageQueue.take();
                        if (giftMessage != null) {
                            // The slot is claimed before emitting, so it is held from the moment
                            // of taking; both counters rise together so an undelivered message can
                            // be given back on exit.
                            showingCount.getAndIncrement();//礼物展示完毕 showingCount 自动减 1
                            takenCount.getAndIncrement();
                            emitter.onNext(giftMessage);
                            ILogger.e("轮询礼物消息队列：" + giftMessage);
                        }
                    } catch (InterruptedException e) {
                        // dispose() interrupts take() when the layout is detached.
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // A message taken but dropped by dispose() never reaches dismissAnimation, so its
            // slot is given back here.
            showingCount.addAndGet(-takenCount.getAndSet(0));
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(giftMessage -> {
                    // The message has reached the main thread, so it no longer counts as taken but
                    // undelivered; from here only dismissAnimation frees its slot.
                    takenCount.getAndDecrement();
                    try {
                        final GiftMessageView giftMessageView = new GiftMessageView(getContext());
                        giftMessageView.setData(giftMessage);
                        //礼物连击停留3秒后执行消失动画
                        giftMessageView.setOnAnimationEndListener(() -> {
                            // The listener fires after the last count pulse, and the row slides
                            // out 3000 ms later on the main looper.
                            final Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        dismissAnimation(giftMessageView);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    handler.removeCallbacks(this);
                                }
                            }, 3000);
                        });
                        // Index 0 places the newest row first in the container.
                        llContainer.addView(giftMessageView, 0);//位置放在最前面
                        showAnimation(giftMessageView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Adds a message to be shown when a slot is free; if the calling thread is interrupted while
     * blocked on a full queue, the message is dropped.
     */
    public void addGiftShow(GiftMessage giftMessage) {
        try {
            giftMessageQueue.put(giftMessage);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void showAnimation(GiftMessageView giftMessageView) {
        ILogger.e("showAnimation-> [startX：" + ScreenUtils.getScreenWidth(getContext()) + "]");
        // Slides from one screen width left of its place to 0, e.g. -1080 to 0 px on a 1080 px
        // screen over 1000 ms; the overshoot interpolator passes 0 and settles back. The count
        // pulses begin when it ends.
        ObjectAnimator animator = ObjectAnimator.ofFloat(giftMessageView, "translationX", -ScreenUtils.getScreenWidth(getContext()), 0);
        animator.setDuration(1000);
        animator.setInterpolator(new OvershootInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                giftMessageView.showGiftCountAnimation();
            }
        });
        animator.start();
    }

    final void dismissAnimation(GiftMessageView giftMessageView) {
        ILogger.e("dismissAnimation-> [endX：" + (-ScreenUtils.getScreenWidth(getContext())) + "]");
        // Reverse of the slide-in, from 0 to minus the screen width over 1000 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(giftMessageView, "translationX", 0, -ScreenUtils.getScreenWidth(getContext()));
        animator.setDuration(1000);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the row and decrementing showingCount is what lets the polling loop
                // take the next message.
                llContainer.removeView(giftMessageView);//移除
                showingCount.getAndDecrement();  //还有位置可以添加礼物消息
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                llContainer.removeView(giftMessageView);//移除
                showingCount.getAndDecrement();  //还有位置可以添加礼物消息
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The loop is told to stop before dispose interrupts its take(); it ends on either, so it
        // does not take again and block the io thread that the next subscription is given.
        stopPolling = true;
        if (subscribe != null)
            subscribe.dispose();
        if (giftMessageQueue != null)
            giftMessageQueue.clear();
        super.onDetachedFromWindow();
    }
}
