/*
 * Shows queued AuthLoversMessage items one at a time. Messages offered from any thread wait in a
 * bounded queue, and a background loop started in the constructor takes one whenever the shared
 * static gate reads zero, then hands it to the main thread. There a banner slides in from the
 * left, holds, then slides out to the right, and the end or cancel of that exit slide lowers the
 * gate so the next message can be taken. Messages with isShowRose also pop up a larger centred
 * card with a bounce. Detaching from the window disposes the loop and empties the queue.
 */
package com.ixdadex.liveblinddate.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.lib.logger.ILogger;
import com.base.lib.util.ImgUtils;
import com.base.lib.util.ScreenUtils;
import com.base.lib.util.SizeUtils;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.model.AuthLoversMessage;
import com.ixdadex.liveblinddate.util.ResHelper;
import com.qihoo360.replugin.RePlugin;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class AuthLoversNoticeLayout extends FrameLayout {
    @BindView(R.id.civ_male_avatar)
    CircleImageView civMaleAvatar;

    @BindView(R.id.civ_female_avatar)
    CircleImageView civFemaleAvatar;

    @BindView(R.id.tv_auth_info)
    TextView tvAuthInfo;

    @BindView(R.id.ctl_main)
    ConstraintLayout ctlMain;

    private CircleImageView civNoticeFemaleAvatar;
    private CircleImageView civNoticeMaleAvatar;
    private TextView tvNoticeAuthInfo;
    private View authLoversView;

    @BindView(R.id.fl_notice)
    FrameLayout flNotice;

    /**
     * Holds at most 50 pending messages: take() in the loop blocks while it is empty, and once it
     * is full offer() returns false and the new message is lost.
     */
    private BlockingQueue<AuthLoversMessage> authLoversMessageQueue = new ArrayBlockingQueue<AuthLoversMessage>(50);
    /**
     * Static, so it acts as one display gate for every instance: 0 means nothing is showing and
     * the next message may be taken. It is raised on take and lowered when the exit slide ends or
     * is cancelled, or when the view is detached before the taken message is shown.
     */
    private static AtomicInteger showingCount = new AtomicInteger(0);
    /**
     * Raises of the gate by this view's loop whose message the main thread has not shown yet.
     */
    private final AtomicInteger takenCount = new AtomicInteger(0);
    /**
     * Volatile because it is written on the main thread at detach and read by the loop condition
     * on the io thread.
     */
    private volatile boolean stopPolling;
    /**
     * Kept so onDetachedFromWindow can end the stream started in startPolling.
     */
    private Disposable subscribe;


    public AuthLoversNoticeLayout(Context context) {
        this(context,null);
    }

    public AuthLoversNoticeLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AuthLoversNoticeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_layout_auth_lovers_message_notice,this,true);
        ButterKnife.bind(this);
        setClickable(false);

        // Polling starts here, once per instance, not on attach, so a view that is detached and
        // then attached again does not poll again.
        startPolling();
    }


    private void startPolling() {
        subscribe = Observable.create(emitter -> {
            while (!stopPolling){
                // While the gate is nonzero the loop reads it again at once, without blocking or
                // sleeping, until an exit slide lowers it.
                int count = showingCount.get();
                ILogger.e("轮询认证情侣消息队列-> 当前是否有在展示消息：" + (count != 0));
                if(count == 0){
                    try {
                        // Blocks the io thread until a message is offered; the gate was checked
                        // before this wait, not after it.
                        AuthLoversMessage message = authLoversMessageQueue.take();
                        if (message != null) {
                            // The gate is raised before emitting so the next pass sees it nonzero
                            // and waits instead of taking a second message.
                            showingCount.getAndIncrement();
                            takenCount.getAndIncrement();
                            emitter.onNext(message);
                            ILogger.e("轮询认证情侣消息队列：" + message);
                        }

                    }catch (InterruptedException e){
                        // dispose() interrupts take() when the view is detached.
                        break;
                    }catch (Exception e){
                        // Any other failure is only printed, and the loop keeps polling.
                        e.printStackTrace();

                    }
                }
            }
            // A message taken but dropped by dispose() never reaches the exit slide, so the gate
            // it raised is lowered here.
            showingCount.addAndGet(-takenCount.getAndSet(0));
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(item -> {
            //刷到认证情侣消息后，展示在UI上
            AuthLoversMessage message = (AuthLoversMessage) item;
            // The message has reached the main thread, so the exit slide now lowers its gate, not
            // the cleanup at the end of the loop.
            takenCount.getAndDecrement();
            //横向弹幕消息
            createAuthLoverView(message);
            // The banner view is reused, so this addView relies on the previous exit slide having
            // removed it from flNotice; adding a view that still has a parent throws
            // IllegalStateException.
            flNotice.addView(authLoversView);
            startEnterAnimation(authLoversView);

            //中间大的礼物消息（如果可以展示的话）
            if(message.isShowRose()){
                // These fill the centred card, which is separate from the banner avatars set in
                // createAuthLoverView.
                ImgUtils.load(RePlugin.getPluginContext(),message.getFemaleAvatar(),civFemaleAvatar);
                ImgUtils.load(RePlugin.getPluginContext(),message.getMaleAvatar(),civMaleAvatar);
                tvAuthInfo.setText(ResHelper.format(R.string.dating_auth_lovers_info_format,message.getFemaleNickname(),message.getMaleNickname()));
                startRoseAnimation();
            }
        });
    }

    /**
     * Inflates the banner and looks up its child views only on the first call, then caches them;
     * every call rebinds both avatars and the notice text for the given message.
     */
    private void  createAuthLoverView(AuthLoversMessage message){
        if(authLoversView == null){
            authLoversView = LayoutInflater.from(getContext()).inflate(R.layout.view_layout_auth_lovers_message, null, false);
            // Screen width minus 20dp on each side, e.g. a 1080px screen at density 3 gives 1080 -
            // 60*2 = 960px.
            int w = ScreenUtils.getScreenWidth(authLoversView.getContext()) - SizeUtils.dp2px(authLoversView.getContext(), 20)*2;
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT);
            authLoversView.setLayoutParams(params);

            civNoticeFemaleAvatar = authLoversView.findViewById(R.id.civ_female_notice_avatar);
            civNoticeMaleAvatar = authLoversView.findViewById(R.id.civ_male_notice_avatar);
            tvNoticeAuthInfo = authLoversView.findViewById(R.id.tv_notice_auth_info);
        }

        ImgUtils.load(RePlugin.getPluginContext(),message.getFemaleAvatar(),civNoticeFemaleAvatar);
        ImgUtils.load(RePlugin.getPluginContext(),message.getMaleAvatar(),civNoticeMaleAvatar);
        tvNoticeAuthInfo.setText(ResHelper.format(R.string.dating_auth_lovers_info_notice_format,message.getFemaleNickname(),message.getMaleNickname()));
    }

    /**
     * Can be called from any thread because the queue is a BlockingQueue; the result of offer is
     * ignored.
     */
    public void addAuthLoversMessage(AuthLoversMessage authLoversMessage){
        authLoversMessageQueue.offer(authLoversMessage);
        ILogger.e("AuthLoversNoticeLayout addAuthLoversMessage -> "+authLoversMessage);
    }


    private void startEnterAnimation(View v) {
        // Starts one screen width off the left edge and stops at 20dp, the same value the exit
        // slide starts from, so the banner does not jump between the two slides.
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "translationX", -ScreenUtils.getScreenWidth(getContext()), SizeUtils.dp2px(getContext(),20));
        animator.setDuration(3000);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Each banner takes 3s to slide in, holds for 7s, then slides out over 2s, about
                // 12s per message before the gate can drop.
                new Handler().postDelayed(() -> startExitAnimation(v),7 * 1000);
            }
        });
        animator.start();
    }

    final void startExitAnimation(View v) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "translationX", SizeUtils.dp2px(getContext(),20), ScreenUtils.getScreenWidth(getContext()));
        animator.setDuration(2000);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ILogger.e("认证情侣消息执行完成...");
                flNotice.removeAllViews();
                // Lowering the gate here lets the polling loop take the next message.
                showingCount.getAndDecrement();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                flNotice.removeAllViews();
                showingCount.getAndDecrement();
            }
        });
        animator.start();
    }

    /**
     * Shows the centred card, scaling it from zero to full size with a bounce on both axes while
     * fading it in; it is hidden 7s after the 3s set ends.
     */
    private void startRoseAnimation(){
        ctlMain.setVisibility(VISIBLE);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(ctlMain, "scaleX", 0f, 1f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(ctlMain, "scaleY", 0f, 1f);
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(ctlMain, "alpha", 0f, 1f);
        BounceInterpolator bounceInterpolator = new BounceInterpolator();
        animatorX.setInterpolator(bounceInterpolator);
        animatorY.setInterpolator(bounceInterpolator);

        AnimatorSet animator = new AnimatorSet();
        // The duration set on the AnimatorSet applies to all three animators.
        animator.setDuration(3000);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                new Handler().postDelayed(() -> ctlMain.setVisibility(GONE),7 * 1000);
            }
        });
        // play().with() runs the three animators together.
        animator.play(animatorX).with(animatorY).with(animatorAlpha);
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Disposing interrupts a take() that is blocked on an empty queue, which setting
        // stopPolling alone would not end.
        if(subscribe != null){
            subscribe.dispose();
        }
        stopPolling = true;
        if(authLoversMessageQueue != null){
            // Pending messages are discarded rather than shown later.
            authLoversMessageQueue.clear();
        }
        super.onDetachedFromWindow();
    }
}
