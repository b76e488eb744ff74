/*
 * Confirmation dialog with an optional logo, title and content, and either two buttons or a single
 * acknowledgement button. Callers create it with newInstance, configure it through the chainable
 * setters, then show it. onCreate inflates the layout, binds the views with ButterKnife and copies
 * the stored settings into them once. Clicks go to CustomDialogCallback: the left button to
 * onLeftButtonClick, the right or single button to onRightButtonClick, and the dialog closes after
 * the callback returns.
 */
package com.ixdadex.liveblinddate.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdadex.liveblinddate.R;
import com.qihoo360.replugin.RePlugin;

public class DatingCommonDialog extends Dialog {

    private Context context;

    @BindView(R.id.iv_logo)     ImageView ivLogo;
    @BindView(R.id.tv_title)    TextView tvTitle;
    @BindView(R.id.tv_content)  TextView tvContent;
    @BindView(R.id.tv_left_button)      TextView tvLeftButton;
    @BindView(R.id.tv_right_button)     TextView tvRightButton;
    @BindView(R.id.ll_btn_group)        LinearLayout llBtnGroup;
    @BindView(R.id.tv_i_known)          TextView tvIKnown;

    /**
     * Zero means unset for the logo and both colour ids, and setData then keeps the layout's
     * defaults.
     */
    @DrawableRes
    private int logoResId;
    private String title;
    private String content;
    private String leftButtonText;
    @ColorRes
    private int leftButtonTextColorId;
    private String rightButtonText;
    @ColorRes
    private int rightButtonTextColorId;
    /**
     * When true, setData shows tvIKnown and hides the two-button row.
     */
    private boolean onlySingleButton;

    private CustomDialogCallback customDialogCallback;

    /**
     * Only the cancel-listener constructor is reachable from outside the class, so callers
     * normally go through newInstance, which applies DateCommonDialogStyle.
     */
    private DatingCommonDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    private DatingCommonDialog(@NonNull Context context,
                               int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected DatingCommonDialog(@NonNull Context context, boolean cancelable,
                                 @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    public static DatingCommonDialog newInstance(@NonNull Context context) {
        return new DatingCommonDialog(context, R.style.DateCommonDialogStyle);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_dating_common);
        // Tapping outside does not close the dialog; the back key still cancels it while the
        // dialog is cancelable.
        setCanceledOnTouchOutside(false);
        // Binding must follow setContentView because the views are looked up in the window's decor
        // view.
        ButterKnife.bind(this);
        // The settings are read once, when the dialog is first created, so setters called after
        // the first show do not change what is displayed.
        setData();
    }

    private void setData() {
        // The logo and title are made visible only when set; the content and button texts
        // otherwise keep the layout's text.
        if (logoResId != 0) {
            ivLogo.setImageResource(logoResId);
            ivLogo.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
        if (!TextUtils.isEmpty(leftButtonText)) {
            tvLeftButton.setText(leftButtonText);
        }
        if (leftButtonTextColorId != 0) {
            // Colours are resolved through the plugin context's resources, not through this
            // dialog's context.
            tvLeftButton.setTextColor(RePlugin.getPluginContext().getResources().getColor(leftButtonTextColorId));
        }
        if (!TextUtils.isEmpty(rightButtonText)) {
            tvRightButton.setText(rightButtonText);
        }
        if (rightButtonTextColorId != 0) {
            tvRightButton.setTextColor(RePlugin.getPluginContext().getResources().getColor(rightButtonTextColorId));
        }
        if (onlySingleButton) {
            tvIKnown.setVisibility(View.VISIBLE);
            llBtnGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Without a callback, the buttons do nothing and the dialog stays open.
     */
    public DatingCommonDialog setCustomDialogCallback(CustomDialogCallback customDialogCallback) {
        this.customDialogCallback = customDialogCallback;
        return this;
    }

    public DatingCommonDialog setCTitle(String title) {
        this.title = title;
        return this;
    }

    public DatingCommonDialog setLogo(@DrawableRes int logoResId) {
        this.logoResId = logoResId;
        return this;
    }

    public DatingCommonDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public DatingCommonDialog setLeftText(String leftButtonText) {
        this.leftButtonText = leftButtonText;
        return this;
    }

    public DatingCommonDialog setLeftTextColor(@ColorRes int leftButtonTextColorId) {
        this.leftButtonTextColorId = leftButtonTextColorId;
        return this;
    }

    public DatingCommonDialog setRightText(String rightButtonText) {
        this.rightButtonText= rightButtonText;
        return this;
    }

    public DatingCommonDialog setRightTextColor(@ColorRes int rightButtonTextColorId) {
        this.rightButtonTextColorId = rightButtonTextColorId;
        return this;
    }

    public DatingCommonDialog setSingleButton() {
        onlySingleButton = true;
        return this;
    }

    /**
     * tv_i_known shares the right button's callback. dismiss runs after the callback, so the
     * callback still sees the dialog showing.
     */
    @OnClick({R.id.tv_left_button, R.id.tv_right_button, R.id.tv_i_known})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left_button:
                if (customDialogCallback != null) {
                    customDialogCallback.onLeftButtonClick(this);
                    this.dismiss();
                }
                break;
            case R.id.tv_right_button:
            case R.id.tv_i_known:
                if (customDialogCallback != null) {
                    customDialogCallback.onRightButtonClick(this);
                    this.dismiss();
                }
                break;

        }
    }

}
