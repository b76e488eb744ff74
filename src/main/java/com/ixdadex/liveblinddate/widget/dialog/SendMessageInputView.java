/*
 * Provides a chat input bar with a send button and keeps an unsent draft per room. The constructor
 * inflates and binds the layout, enables send only for non-blank text, and focuses the input with
 * the keyboard shown. setPreContent fills the input with the given text, or with the draft stored
 * under the room id when that text is empty. onClick hands the trimmed text to the listener and
 * clears the draft. onDetachedFromWindow saves the current text as the draft and hides the
 * keyboard.
 */
package com.ixdadex.liveblinddate.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.lib.logger.ILogger;
import com.base.lib.util.KeyboardUtils;
import com.base.lib.util.PreferencesTools;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.util.ResHelper;
import com.ixdadex.liveblinddate.widget.MentionEditText;

public class SendMessageInputView extends LinearLayout {
    @BindView(R.id.message_input)
    MentionEditText messageInput;
    @BindView(R.id.tv_send)
    TextView tvSend;

    /**
     * Receives the trimmed text on send; cleared on detach.
     */
    private OnSendMessageListener onSendMessageListener;
    /**
     * Key for the stored draft, used as its decimal string; stays 0 until setPreContent runs.
     */
    private long roomId;

    public void setOnSendMessageListener(OnSendMessageListener onSendMessageListener) {
        this.onSendMessageListener = onSendMessageListener;
    }

    public SendMessageInputView(Context context) {
        this(context, null);
    }

    public SendMessageInputView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SendMessageInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_send_message, this, true);
        setBackgroundColor(Color.WHITE);
        ButterKnife.bind(this);

        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole text rather than the changed range; whitespace-only input such
                // as "  " trims to empty and disables send.
                String value = messageInput.getText().toString().trim();
                tvSend.setEnabled(!TextUtils.isEmpty(value));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        messageInput.setMentionTextColor(ResHelper.getColor(R.color.colorF03668));
        messageInput.setOnMentionInputListener(mention -> ILogger.e("@用户-->"+mention));

        // Shows the keyboard and requests focus on the input so typing can start at once.
        KeyboardUtils.showSoftInput(this);
        messageInput.setFocusable(true);
        messageInput.setFocusableInTouchMode(true);
        messageInput.requestFocus();
    }

    /**
     * Explicit content takes priority over a saved draft; e.g. room 42 with empty content loads
     * the draft stored under "42", or an empty string if there is none.
     */
    public void setPreContent(long roomId, String content) {
        if (TextUtils.isEmpty(content)) {
            content = "";
            String temp = PreferencesTools.getInstance().getString(String.valueOf(roomId));
            if (!TextUtils.isEmpty(temp)) {
                content = temp;
            }
        }

        this.roomId=roomId;
        messageInput.setText(content);

        ILogger.e("setPreContent："+content);
    }

    /**
     * The input is cleared even with no listener, but the stored draft is cleared only when a
     * listener receives the text.
     */
    @OnClick(R.id.tv_send)
    public void onClick(View view) {
        String content = messageInput.getText().toString().trim();

        messageInput.setText("");
        if (onSendMessageListener != null) {
            PreferencesTools.getInstance().putString(String.valueOf(roomId), "");
            onSendMessageListener.onSendMessage(content);
        }
    }

    /**
     * Drops the listener, then saves the trimmed text under the room key so setPreContent can
     * restore it; an empty input stores "", which setPreContent treats as no draft.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onSendMessageListener = null;
        String content = messageInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        PreferencesTools.getInstance().putString(String.valueOf(roomId),content);
        KeyboardUtils.hideSoftInput(this);
    }

    /**
     * Implemented by the host to send the text, which arrives already trimmed.
     */
    public interface OnSendMessageListener {
        /**
         * 发送消息
         *
         * @param content 消息内容
         */
        void onSendMessage(String content);
    }
}
