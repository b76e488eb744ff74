/*
 * Queues VIP entries and shows them one after another in a single TextView. addVipEnterMessage
 * starts the chain only when nothing is showing; each showNext takes the next entry, slides its
 * text in and schedules itself again after SHOW_TIME, and the first call that finds the queue
 * empty hides the text and ends the chain. Detaching drops the pending call and the queue.
 */
package com.ixdadex.liveblinddate.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.model.Tourist;
import com.ixdadex.liveblinddate.util.ResHelper;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Shows "<nickname> entered the room" for each VIP who enters, one at a time, 3 seconds each.
 */
public class VipEnterMessageShowLayout extends FrameLayout {
    private static final long SHOW_TIME = 3000;
    private final Queue<Tourist> touristQueue = new ArrayDeque<>();
    private final TextView tvMessage;
    /**
     * One Runnable instance, so removeCallbacks in onDetachedFromWindow matches the posted one.
     */
    private final Runnable showNext = this::showNext;
    /**
     * True from a shown entry until showNext finds the queue empty; guards against starting a
     * second chain.
     */
    private boolean showing;

    public VipEnterMessageShowLayout(Context context) {
        this(context, null);
    }

    public VipEnterMessageShowLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipEnterMessageShowLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tvMessage = new TextView(context);
        tvMessage.setTextColor(ResHelper.getColor(R.color.white));
        tvMessage.setBackgroundResource(R.drawable.shape_scrim);
        tvMessage.setGravity(Gravity.CENTER_VERTICAL);
        tvMessage.setVisibility(GONE);
        addView(tvMessage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void addVipEnterMessage(Tourist tourist) {
        touristQueue.add(tourist);
        if (!showing) {
            showNext();
        }
    }

    private void showNext() {
        Tourist tourist = touristQueue.poll();
        // An empty queue clears showing, so the next add restarts the chain.
        showing = tourist != null;
        if (tourist == null) {
            tvMessage.setVisibility(GONE);
            return;
        }
        tvMessage.setText(ResHelper.format(R.string.dating_vip_enter_room_format, tourist.getNickname()));
        tvMessage.setVisibility(VISIBLE);
        // Starts one screen width to the left and slides to 0 in 500 ms; the 3000 ms wait counts
        // from here, so each entry rests in place for about 2.5 s.
        tvMessage.setTranslationX(-getResources().getDisplayMetrics().widthPixels);
        tvMessage.animate().translationX(0).setDuration(500).start();
        postDelayed(showNext, SHOW_TIME);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(showNext);
        touristQueue.clear();
        showing = false;
    }
}
