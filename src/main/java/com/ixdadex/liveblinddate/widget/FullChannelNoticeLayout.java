/*
 * Shows full-channel notices one at a time as a banner. Messages enter a bounded queue from any
 * thread. A loop on an io thread takes the next message only when no notice is on screen, and it
 * passes the message to the main thread. There the notice view is built, slid in from the left to
 * the centre, held for 3 s, then slid out to the right, and only then is the next message allowed.
 * Pair notices flagged to show a rose also pop up a header with both avatars. Detaching stops the
 * loop and drops any queued messages.
 */
package com.ixdadex.liveblinddate.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.lib.http.Api.ApiObserver;
import com.base.lib.http.Api.ApiResponse;
import com.base.lib.logger.ILogger;
import com.base.lib.util.ImgUtils;
import com.base.lib.util.ScreenUtils;
import com.base.lib.util.SizeUtils;
import com.core.lib.http.model.Room;
import com.core.lib.http.model.request.RoomGetRequest;
import com.core.lib.http.repository.RoomRepository;
import com.core.lib.util.GiftUtil;
import com.core.lib.util.Tools;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.model.FullChannelMessage;
import com.ixdadex.liveblinddate.util.ResHelper;
import com.qihoo360.replugin.RePlugin;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class FullChannelNoticeLayout extends FrameLayout {

    @BindView(R.id.ctl_main)
    ConstraintLayout ctlMain;
    @BindView(R.id.civ_female_avatar)
    CircleImageView civFemaleAvatar;
    @BindView(R.id.civ_male_avatar)
    CircleImageView civMaleAvatar;
    @BindView(R.id.tv_auth_info)
    TextView tvAuthInfo;

    private Disposable subscribe;
    /**
     * Holds at most 50 pending messages; offer() in addFullChannelMessage drops a message when the
     * queue is full, and its result is ignored.
     */
    private BlockingQueue<FullChannelMessage> fullChannelMessageQueue = new ArrayBlockingQueue<>(50);

    @BindView(R.id.fl_notice)
    FrameLayout flNotice;
    /**
     * Written on the main thread when the view is detached and read by the polling loop on an io
     * thread, hence volatile.
     */
    private volatile boolean stopPolling;//停止轮询

    //当前正在展示的公告数，为0时才取下一条
    private AtomicInteger showingCount = new AtomicInteger(0);

    /**
     * Called only from the GO button of a prize notice, and only for the room types accepted
     * there.
     */
    Listener listener;
    // Hides the rose header; one kept instance, so a later rose notice can cancel it.
    private final Runnable hideRose = () -> ctlMain.setVisibility(GONE);

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public FullChannelNoticeLayout(Context context) {
        this(context, null);
    }

    public FullChannelNoticeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullChannelNoticeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_layout_auth_lovers_message_notice, this, true);
        ButterKnife.bind(this);
        setClickable(false);
        // Polling starts at construction, so messages added before the view is attached are still
        // queued and shown once they are taken.
        startPolling();
    }

    private void startPolling() {
        subscribe = Observable.<FullChannelMessage>create(emitter -> {
            while (!stopPolling) {
                if (showingCount.get() == 0) {
                    try {
                        // Blocks the io thread until a message arrives, so an empty queue costs no
                        // work.
                        FullChannelMessage fullChannelMessage = fullChannelMessageQueue.take();
                        if (fullChannelMessage != null) {
                            // The counter is raised before the message is emitted, so the loop
                            // cannot take a second message while the first is still on its way to
                            // the main thread.
                            showingCount.getAndIncrement();
                            emitter.onNext(fullChannelMessage);
                            ILogger.e("轮询全频道消息队列：" + fullChannelMessage);
                        }
                    } catch (InterruptedException e) {
                        // dispose() interrupts take() when the view is detached.
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(fullChannelMessage -> {
                    View noticeView;
                    if (fullChannelMessage.getType() == 0) {//中奖公告
                        noticeView = createPrizeNoticeView(fullChannelMessage);
                    } else {//配对成功公告
                        // Any type other than 0 gets the pair layout.
                        noticeView = createAuthLoverNoticeView(fullChannelMessage);
                    }
                    // Clears any leftover notice, so the container holds only the view that is
                    // about to animate.
                    if (flNotice.getChildCount() > 0) flNotice.removeAllViews();
                    flNotice.addView(noticeView);
                    startEnterAnimation(noticeView);

                    // Only type 1 with the rose flag shows the header; other non-zero types get
                    // the pair banner without it.
                    if (fullChannelMessage.getType() == 1 && fullChannelMessage.isShowRose()) {
                        //设置用户信息
                        ImgUtils.load(RePlugin.getPluginContext(), fullChannelMessage.getFemaleAvatar(), civFemaleAvatar);
                        ImgUtils.load(RePlugin.getPluginContext(), fullChannelMessage.getMaleAvatar(), civMaleAvatar);
                        tvAuthInfo.setText(ResHelper.format(R.string.dating_auth_lovers_info_format, fullChannelMessage.getFemaleNickname(), fullChannelMessage.getMaleNickname()));
                        startRoseAnimation();
                    }
                });
    }

    //生成配对公告
    private View createAuthLoverNoticeView(FullChannelMessage fullChannelMessage) {
        // Inflated with no parent, so the layout params are set by hand. The width is the screen
        // width minus 20 dp on each side, for example 1080 − 2 × 60 = 960 px at density 3.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_layout_auth_lovers_message, null, false);
        int screenWidth = ScreenUtils.getScreenWidth(view.getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(screenWidth - SizeUtils.dp2px(view.getContext(), 20) * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);

        CircleImageView femaleCivAvatar = view.findViewById(R.id.civ_female_notice_avatar);
        CircleImageView maleCivAvatar = view.findViewById(R.id.civ_male_notice_avatar);
        TextView tvAuthInfo = view.findViewById(R.id.tv_notice_auth_info);
        //设置用户头像,昵称
        ImgUtils.load(RePlugin.getPluginContext(), fullChannelMessage.getFemaleAvatar(), femaleCivAvatar);
        ImgUtils.load(RePlugin.getPluginContext(), fullChannelMessage.getMaleAvatar(), maleCivAvatar);
        tvAuthInfo.setText(ResHelper.format(R.string.dating_auth_lovers_info_notice_format, fullChannelMessage.getFemaleNickname(), fullChannelMessage.getMaleNickname()));
        return view;
    }

    //生成全服中奖公告
    private View createPrizeNoticeView(FullChannelMessage fullChannelMessage) {
        // The prize banner wraps its content, so its width, and therefore its centred position,
        // depends on the text and the icon.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_layout_winning_the_prize_message, null, false);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);

        ImageView ivGift = view.findViewById(R.id.iv_gift);
        TextView tvPrizeNoticeContent = view.findViewById(R.id.tv_prize_notice_info);
        //设置礼物图标
        GiftUtil.getInstance().getGiftIcon("" + fullChannelMessage.getGiftId(), new ImgUtils.DownloadDrawable() {
            @Override
            public void downloadDrawable(Drawable drawable) {
                ivGift.setImageDrawable(drawable);
            }
        });
        //设置中奖公告
        tvPrizeNoticeContent.setText(fullChannelMessage.getContent());
        //设置GO状态
        view.findViewById(R.id.tv_go).setVisibility(fullChannelMessage.isShowGo() ? View.VISIBLE : View.GONE);
        // Tapping GO loads the room by id and passes it to the listener only if its room type is
        // 2, 4, 5, 6 or 7; other types do nothing. A failed lookup shows a toast only when
        // filterError accepts the error.
        view.findViewById(R.id.tv_go).setOnClickListener(v -> {
            RoomRepository.getInstance().get(new RoomGetRequest(fullChannelMessage.getRoomId()), new ApiObserver<Room>() {
                @Override
                public void onNext(Room room) {
                    if (listener != null && (2 == room.getRoomType()
                            || 4 == room.getRoomType()
                            || 5 == room.getRoomType()
                            || 6 == room.getRoomType()
                            || 7 == room.getRoomType())) {
                        listener.onClickGoToOtherLiveRoom(room);
                    }
                }

                @Override
                protected void onErrorResolved(Throwable e, String errorMsg) {
                    if (ApiResponse.ApiResponseError.filterError(e, errorMsg)) {
                        Tools.showToast(errorMsg);
                    }
                }
            });
        });
        return view;
    }

    /**
     * Can be called from any thread, because the queue is a BlockingQueue; the polling loop picks
     * the message up once the current notice has left.
     */
    public void addFullChannelMessage(FullChannelMessage fullChannelMessage) {
        fullChannelMessageQueue.offer(fullChannelMessage);
        ILogger.e("FullChannelNoticeLayout fullChannelMessage -> " + fullChannelMessage);
    }


    //公告进入动画
    private void startEnterAnimation(View view) {
        // Waits for the first layout, because the centre position needs the measured width.
        int screenWidth = ScreenUtils.getScreenWidth(view.getContext());
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (viewTreeObserver.isAlive()) {
                    // The listener is removed before animating, so later layout passes do not
                    // start the animation again.
                    viewTreeObserver.removeGlobalOnLayoutListener(this);
                    // Centres the banner: with a 1080 px screen and a 960 px view the end position
                    // is (1080 − 960) / 2 = 60.
                    int tempEndPosX = (screenWidth - view.getMeasuredWidth()) / 2;
                    // Starts one full screen width off to the left and decelerates into the centre
                    // over 1000 ms.
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationX", -ScreenUtils.getScreenWidth(getContext()), tempEndPosX);
                    objectAnimator.setDuration(1000);
                    objectAnimator.setInterpolator(new DecelerateInterpolator());
                    objectAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            Handler handler = new Handler();
                            // The banner stays centred for 3000 ms before it leaves.
                            handler.postDelayed(() -> startExitAnimation(view), 3000);
                        }
                    });
                    objectAnimator.start();
                }
            }
        });
    }

    //公告退出动画
    final void startExitAnimation(View view) {
        int screenWidth = ScreenUtils.getScreenWidth(view.getContext());
        // A width of 0 means the view has not been measured yet, so the start position waits for
        // layout. Either way the formula matches the one that ended the enter animation.
        if (view.getMeasuredWidth() != 0) {
            int tempEndPosX = (screenWidth - view.getMeasuredWidth()) / 2;
            startExitAnimation(view, tempEndPosX);
        } else {
            ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (viewTreeObserver.isAlive()) {
                        viewTreeObserver.removeGlobalOnLayoutListener(this);
                        int tempEndPosX = (screenWidth - view.getMeasuredWidth()) / 2;
                        startExitAnimation(view, tempEndPosX);
                    }
                }
            });
        }
    }

    private void startExitAnimation(View view, int tempEndPosX) {
        // Moves from the centre to one screen width to the right over 500 ms; the anticipate
        // interpolator first pulls the banner slightly back.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationX", tempEndPosX, ScreenUtils.getScreenWidth(getContext()));
        objectAnimator.setDuration(500);
        objectAnimator.setInterpolator(new AnticipateInterpolator());
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Ending or cancelling the exit both clear the banner and lower the counter, which
                // lets the polling loop take the next message.
                flNotice.removeAllViews();
                showingCount.getAndDecrement();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                flNotice.removeAllViews();
                showingCount.getAndDecrement();
            }
        });
        objectAnimator.start();
    }

    //玫瑰弹跳缩放动画
    private void startRoseAnimation() {
        // ctlMain is the rose header, and hideRose is the shared instance that this call cancels.
        ctlMain.removeCallbacks(hideRose);
        ctlMain.setVisibility(VISIBLE);
        // Scale and alpha both grow from 0 to 1; only the two scale animators bounce, and alpha
        // keeps the default interpolator.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(ctlMain, "scaleX", 0, 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(ctlMain, "scaleY", 0, 1);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(ctlMain, "alpha", 0, 1);

        BounceInterpolator bounceInterpolator = new BounceInterpolator();
        scaleX.setInterpolator(bounceInterpolator);
        scaleY.setInterpolator(bounceInterpolator);

        AnimatorSet animatorSet = new AnimatorSet();
        // Applies 3 s to all three animators. The header hides 7 s after the set ends, so it shows
        // for about 10 s. A hide still pending from an earlier rose notice is dropped first.
        animatorSet.setDuration(3000);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ctlMain.postDelayed(hideRose, 7000);
            }
        });
        // All three animators run together, so the header grows and fades in at the same time.
        animatorSet.play(scaleX).with(scaleY).with(alpha);
        animatorSet.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop from taking any further message; the queue is then cleared, so notices
        // not yet shown are dropped.
        stopPolling = true;
        if (subscribe != null) subscribe.dispose();
        if (fullChannelMessageQueue != null) fullChannelMessageQueue.clear();
        super.onDetachedFromWindow();
    }

    /**
     * Receives the room that a GO tap resolved, only for the accepted room types.
     */
    public interface Listener {
        void onClickGoToOtherLiveRoom(Room room);
    }
}
