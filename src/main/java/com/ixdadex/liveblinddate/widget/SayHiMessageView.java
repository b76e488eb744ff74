/*
 * Shows a horizontal, scrollable row of preset greeting messages taken from a string-array
 * resource, plus a close icon. Tapping a message passes its text to the listener's onSendMessage,
 * and tapping the close icon calls onClose. The list and both handlers are set up once in the
 * constructor, which inflates the layout and binds the views before using them.
 */
package com.ixdadex.liveblinddate.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.adapter.SayHiMessageAdapter;
import com.ixdadex.liveblinddate.util.ResHelper;

import java.util.Arrays;

/**
 * Description: Say Hi 消息列表View
 */
public class SayHiMessageView extends LinearLayout {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;// 消息列表显示

    @BindView(R.id.iv_close)
    ImageView ivClose;

    /**
     * Read at tap time, not copied into the handlers, so setListener may be called after
     * construction; while it is null, taps do nothing.
     */
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public SayHiMessageView(Context context) {
        this(context, null);
    }

    public SayHiMessageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SayHiMessageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.view_say_hi_message, this, true);
        ButterKnife.bind(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        SayHiMessageAdapter sayHiMessageAdapter = new SayHiMessageAdapter(context);
        recyclerView.setAdapter(sayHiMessageAdapter);

        sayHiMessageAdapter.setOnItemListener((parent, view, item, position) -> {
            if (listener != null) {
                listener.onSendMessage(item);
            }
        });
        // Arrays.asList wraps the resource array in a fixed-size list, so the adapter gets exactly
        // the messages the resource defines.
        sayHiMessageAdapter.setList(Arrays.asList(ResHelper.getStringArray(R.array.arr_say_hi_message)));

        ivClose.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClose();
            }
        });
    }

    public interface Listener {

        void onSendMessage(String message);

        void onClose();
    }

}
