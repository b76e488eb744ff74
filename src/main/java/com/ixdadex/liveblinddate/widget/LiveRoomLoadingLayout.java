/*
 * Loading overlay shown while entering a room: it inflates a layout holding one hint text and lets
 * callers replace that text by string resource or literal string, or restore the default
 * connecting message with reset.
 */
package com.ixdadex.liveblinddate.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.util.ResHelper;

public class LiveRoomLoadingLayout extends ConstraintLayout {
    @BindView(R.id.tv_loading_hint)
    TextView tvLoadingHint;

    public LiveRoomLoadingLayout(Context context) {
        this(context, null);
    }

    public LiveRoomLoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRoomLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_dating_enter_loading, this, true);
        // Binding must follow inflation because it looks the hint view up by id within this view.
        ButterKnife.bind(this);
    }

    public void setLoadingHintText(@StringRes int resId) {
        // The resource id is resolved to text through ResHelper before being set, so callers pass
        // an id rather than a string.
        tvLoadingHint.setText(ResHelper.getString(resId));
    }

    public void setLoadingHintText(String str) {
        tvLoadingHint.setText(str);
    }

    /**
     * Returns the hint to the default connecting string, for reuse after a custom hint was set.
     */
    public void reset() {
        tvLoadingHint.setText(ResHelper.getString(R.string.dating_connect_loading));
    }
}
