/*
 * Colours mentions and reports a typed '@' through one TextWatcher added in the constructor. After
 * each edit every foreground colour span is removed and each match of '@', a run of characters
 * that are neither whitespace nor '@', and one whitespace character is recoloured with
 * mentionTextColor, so a mention with no trailing whitespace stays uncoloured.
 */
package com.ixdadex.liveblinddate.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * EditText that colours each "@nickname " mention and reports a typed '@'.
 */
public class MentionEditText extends AppCompatEditText {
    private static final Pattern MENTION = Pattern.compile("@[^@\\s]+\\s");
    private int mentionTextColor;
    private OnMentionInputListener onMentionInputListener;

    public MentionEditText(Context context) {
        this(context, null);
    }

    public MentionEditText(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MentionEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count == 1 means exactly one character was inserted at start, so an '@' arriving
                // inside a longer paste is not reported.
                if (count == 1 && s.charAt(start) == '@' && onMentionInputListener != null) {
                    onMentionInputListener.onMentionCharacterInput("@");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Removing every ForegroundColorSpan also drops colour spans from other sources,
                // such as pasted styled text.
                for (ForegroundColorSpan span : s.getSpans(0, s.length(), ForegroundColorSpan.class)) {
                    s.removeSpan(span);
                }
                Matcher matcher = MENTION.matcher(s);
                while (matcher.find()) {
                    // end - 1 leaves the trailing whitespace uncoloured: in "hi @Ann there" the
                    // match covers 3..8 and the span 3..7, which is "@Ann".
                    s.setSpan(new ForegroundColorSpan(mentionTextColor), matcher.start(), matcher.end() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        });
    }

    public void setMentionTextColor(int color) {
        mentionTextColor = color;
        // Re-setting the same text fires the watcher again, so existing mentions take the new
        // colour.
        setText(getText());
    }

    public void setOnMentionInputListener(OnMentionInputListener onMentionInputListener) {
        this.onMentionInputListener = onMentionInputListener;
    }

    public interface OnMentionInputListener {
        void onMentionCharacterInput(String tag);
    }
}
