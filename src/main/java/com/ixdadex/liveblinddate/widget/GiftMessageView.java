/*
 * One gift-message row. setData fills the avatar, sender name, receiver text and gift icon, and
 * records how many gifts were sent. showGiftCountAnimation then pulses the count text, raising it
 * by one after each pulse until that total is reached, and then calls the end listener once.
 * GiftMessageShowLayout calls setData, starts the pulses after its slide-in, and uses the end
 * listener to schedule the slide-out.
 */
package com.ixdadex.liveblinddate.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.lib.logger.ILogger;
import com.base.lib.util.ImgUtils;
import com.core.lib.util.GiftUtil;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.model.GiftMessage;
import com.ixdadex.liveblinddate.util.ResHelper;
import com.qihoo360.replugin.RePlugin;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 礼物消息
 */

public class GiftMessageView extends ConstraintLayout {
    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_to_user_nickname)
    TextView tvToUserNickname;
    @BindView(R.id.iv_gift)
    ImageView ivGift;
    @BindView(R.id.tv_count)
    TextView tvCount;
    /**
     * Both start at 1: giftTotalCount is replaced by the message's count, and count is how far
     * tvCount has been stepped, so a message with count 1 or less ends after a single pulse.
     */
    private int giftTotalCount = 1;
    private int count = 1;
    private OnAnimationEndListener onAnimationEndListener;

    /**
     * Keyed by the hex string of a view's hashCode; emptied when this row is detached.
     */
    private final Map<String, SoftReference<ImageView>> imageCache = new HashMap<>();

    public GiftMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_layout_gift_message, this, true);
        ButterKnife.bind(this);
    }

    public static interface OnAnimationEndListener {
        void onAnimationEnd();
    }

    public void setOnAnimationEndListener(OnAnimationEndListener onAnimationEndListener) {
        this.onAnimationEndListener = onAnimationEndListener;
    }

    public GiftMessageView(Context context) {
        this(context, null);
    }

    public GiftMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setData(GiftMessage giftMessage) {
        ImgUtils.load(RePlugin.getPluginContext(), giftMessage.getAvatar(), getImageView(civAvatar));
        tvNickname.setText(giftMessage.getNickname());
        tvToUserNickname.setText(ResHelper.format(R.string.dating_give_gift_format, giftMessage.getToUserNickname()));
        // The icon arrives through a callback; a null drawable leaves ivGift as it was.
        GiftUtil.getInstance().getGiftIcon(giftMessage.getGiftId(), drawable -> {
            if (drawable != null) {
                ivGift.setImageDrawable(drawable);
            }
        });
        // Only the total is stored here; tvCount text is changed only by the pulse loop.
        giftTotalCount = giftMessage.getCount();
    }

    public void showGiftCountAnimation() {
        // Each pulse scales the count text from 1 to 2 and back to 1, both axes together, over 300
        // ms.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(tvCount, "scaleX", 1f, 2f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(tvCount, "scaleY", 1f, 2f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        set.playTogether(scaleX, scaleY);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Example with total 3: the first pulse ends with count 1 < 3, so the text becomes
                // x2 and another pulse starts. That one ends with 2 < 3, so the text becomes x3.
                // The third pulse ends with 3 not below 3 and calls the listener, for about 900 ms
                // of pulsing.
                if (count < giftTotalCount) {
                    tvCount.setText("x" + (++count));
                    showGiftCountAnimation();
                } else {
                    if (onAnimationEndListener != null)
                        onAnimationEndListener.onAnimationEnd();
                }
            }
        });
        set.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (imageCache != null) imageCache.clear();
    }

    /**
     * Stores the view under its hashCode key as a soft reference and returns the referent; the
     * caller still holds the view strongly, so get() returns that same view.
     */
    private ImageView getImageView(ImageView imageView) {
        if (imageView == null) return null;
        SoftReference<ImageView> imageViewSoftReference = null;
        String imageViewKey = Integer.toHexString(imageView.hashCode());
        if (ILogger.DEBUG) {
            ILogger.e(this + " getImageView imageView " + imageView + ", Hashcode (HEX)  " + imageViewKey + " containsKey " + imageCache.containsKey(imageViewKey) + ", imageCache size " + imageCache.size());
        }
        if (imageCache.containsKey(imageViewKey)) {
            imageViewSoftReference = imageCache.get(imageViewKey);
            // A key mapped to null gets a new soft reference in its place.
            if (imageViewSoftReference == null) {
                imageViewSoftReference = new SoftReference<>(imageView);
                imageCache.put(imageViewKey, imageViewSoftReference);
                if (ILogger.DEBUG) {
                    ILogger.d(this + " getImageView imageViewSoftReference null imageView Hashcode (HEX)" + imageViewKey + ", imageViewSoftReference.get() " + imageViewSoftReference.get());
                }
            }
        } else {
            imageViewSoftReference = new SoftReference<>(imageView);
            imageCache.put(imageViewKey, imageViewSoftReference);
        }
        if (ILogger.DEBUG) {
            ILogger.w(this + " getImageView imageViewSoftReference.get() " + imageViewSoftReference.get());
        }
        return imageViewSoftReference.get();
    }
}
