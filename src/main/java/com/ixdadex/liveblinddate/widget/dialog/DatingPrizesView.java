package com.ixdadex.liveblinddate.widget.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdadex.liveblinddate.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Prize result panel. The owning Dialog is passed in through bindPrizeInfo so the buttons can
 * dismiss it.
 */
public class DatingPrizesView extends ConstraintLayout {

    /**
     * Source-only annotation holding the prize type codes. NONE and GIFT get no image of their own
     * in bindPrizeInfo.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PrizesType {
        int NONE = 0;
        int VIP = 1;
        int DIAMONDS = 2;
        int GIFT = 3;
    }

    @BindView(R.id.iv_prizes_star) protected ImageView ivPrizesStar;
    @BindView(R.id.iv_prizes) protected ImageView ivPrizes;
    @BindView(R.id.tv_prizes_msg) protected TextView tvPrizesMsg;
    private Dialog dialog;
    private Listener listener;
    private ObjectAnimator animator;

    public void setListener(Listener callback) {
        this.listener = callback;
    }

    public DatingPrizesView(Context context) {
        this(context, null);
    }

    public DatingPrizesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DatingPrizesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_layout_prizes, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Only DIAMONDS and VIP change the image; any other type keeps the image from the layout. Each
     * call restarts the star animation, which stops when the view leaves its window.
     */
    public void bindPrizeInfo(Dialog dialog, String prizesMsg, int prizeType) {
        this.dialog = dialog;
        // Appending "" turns a null message into the text "null" rather than passing null.
        tvPrizesMsg.setText(prizesMsg + "");
        if (PrizesType.DIAMONDS == prizeType) {
            ivPrizes.setImageResource(R.drawable.ic_prizes_diamond);
        } else if (PrizesType.VIP == prizeType) {
            ivPrizes.setImageResource(R.drawable.ic_prizes_vip);
        }
        startAnimation();
    }

    @OnClick({R.id.tv_again, R.id.fl_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_again:
                // The listener is told before the dialog is dismissed.
                if (listener != null) {
                    listener.onDrawAgain();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case R.id.fl_close:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
        }
    }


    /***
     * 星光无限旋转动画
     */
    private void startAnimation() {
        // Only the end value is given, so the star turns from its current rotation to 360 degrees.
        // One linear turn takes 3000 ms and repeats until cancelled.
        if (animator != null) {
            animator.cancel();
        }
        animator = ObjectAnimator.ofFloat(ivPrizesStar, "rotation", 360f);
        animator.setDuration(3000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }


    public interface Listener {
        void onDrawAgain();
    }
}
