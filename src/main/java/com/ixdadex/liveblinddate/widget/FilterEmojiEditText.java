/*
 * Rejects emoji-like input in an EditText. A text watcher added by every constructor checks each
 * newly inserted span against a fixed pattern. On a match it shows a toast and deletes the whole
 * span, so nothing from that insertion stays.
 */
package com.ixdadex.liveblinddate.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.base.lib.util.BaseTools;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.util.ResHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 自定义输入框：过滤emoji表情
 */
@SuppressLint("AppCompatCustomView")
public class FilterEmojiEditText extends EditText {

    public FilterEmojiEditText(Context context) {
        super(context);
        initEditText();
    }

    public FilterEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEditText();
    }

    public FilterEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initEditText();
    }

    private void initEditText() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit that puts text in is checked over the whole new span, also when an input
                // method replaces its composing text. Example: typing one character at position 5
                // gives start 5, before 0 and count 1, so the span 5..6 is tested.
                if (count >= 1) {
                    CharSequence inputStr = s.subSequence(start, start + count);
                    // One match anywhere in the span is enough, so a paste mixing plain letters
                    // with one matching character is removed in full. The deletion raises another
                    // change with count 0, which skips the check.
                    if (isEmoji(inputStr.toString())) {
                        BaseTools.showToast(ResHelper.getString(R.string.dating_toast_room_not_support_emoji));
                        ((SpannableStringBuilder) s).delete(start, start + count);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    //过滤emoji
    private boolean isEmoji(String str) {
        // The pattern is compiled on each call, and find() looks for a match at any position
        // rather than requiring the whole string to match.
        Pattern pattern = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\uD83E\uDC00-\uD83E\uDFFF]|[\u2100-\u2BFF\u3030\u303D\u3297\u3299]|[\u0030-\u007F][\u20D0-\u20FF]|[\u00A9\u00AE]");
        Matcher matcher = pattern.matcher(str);
        if (matcher.find()) {
            return true;
        } else {
            return false;
        }
    }
}
