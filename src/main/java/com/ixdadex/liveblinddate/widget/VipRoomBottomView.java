/*
 * Builds three equal-width text columns in code: elapsed time, balance, and a leave button that
 * calls the listener. startTime resets the counter and posts tick, which adds one second, redraws
 * and posts itself again each second until stopTime or detaching removes it.
 */
package com.ixdadex.liveblinddate.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.util.ResHelper;

import java.util.Locale;

/**
 * Bottom bar of the exclusive (type 1) date: how long the date has run, the payer's diamond
 * balance, and a button to leave.
 */
public class VipRoomBottomView extends LinearLayout {
    private final TextView tvTime;
    private final TextView tvBalance;
    /**
     * One Runnable instance, so removeCallbacks matches the posted one.
     */
    private final Runnable tick = this::tick;
    private Listener listener;
    /**
     * Elapsed seconds since startTime; stopTime does not reset it, so the display keeps the last
     * value.
     */
    private int second;

    public VipRoomBottomView(Context context) {
        this(context, null);
    }

    public VipRoomBottomView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipRoomBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        tvTime = addText(formatTime());
        tvBalance = addText("");
        TextView tvLeave = addText(ResHelper.getString(R.string.dating_vip_leave));
        tvLeave.setBackgroundResource(R.drawable.shape_ring_exit_room);
        tvLeave.setOnClickListener(v -> {
            if (listener != null) listener.onLeave();
        });
    }

    private TextView addText(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(ResHelper.getColor(R.color.white));
        // 8 dp in pixels; on a density-3 screen that is 24 px on every side.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        // Width 0 with weight 1 gives each of the three texts a third of the row.
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return textView;
    }

    /**
     * true for the guest who pays by the minute (the balance shows), false for the owner.
     */
    public void setRole(boolean payer) {
        // INVISIBLE keeps the balance column's space, so time and leave stay in place for the
        // owner.
        tvBalance.setVisibility(payer ? VISIBLE : INVISIBLE);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setDiamondBalance(String balance) {
        tvBalance.setText(ResHelper.format(R.string.dating_vip_balance_format, balance));
    }

    public void startTime() {
        // Removing a pending tick first keeps a single chain, so calling startTime twice does not
        // make the clock run at double speed.
        removeCallbacks(tick);
        second = 0;
        tvTime.setText(formatTime());
        postDelayed(tick, 1000);
    }

    public void stopTime() {
        removeCallbacks(tick);
    }

    private void tick() {
        second++;
        tvTime.setText(formatTime());
        postDelayed(tick, 1000);
    }

    private String formatTime() {
        // Hours, minutes within the hour and seconds: 3725 s shows 01:02:05; hours never wrap, so
        // 100 hours show 100:00:00.
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", second / 3600, second / 60 % 60, second % 60);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTime();
    }

    public interface Listener {
        void onLeave();
    }
}
