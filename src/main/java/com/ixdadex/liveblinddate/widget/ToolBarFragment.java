/*
 * Builds a reusable toolbar fragment with a left button, a title with an optional subtitle line,
 * and a right button. The static factory stores resource ids in the arguments, and onCreateView
 * inflates the layout, wires the three click targets and applies any id above -1. After that, the
 * host changes text, icons, styles, margins and listeners through the public setters. Those
 * setters work directly on the view fields filled in onCreateView, so they must be called only
 * once the view exists. The listener fields are read when a click happens, so a listener set at
 * any time after inflation takes effect.
 */
package com.ixdadex.liveblinddate.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.base.lib.util.StringUtils;
import com.ixdadex.liveblinddate.R;

public class ToolBarFragment extends Fragment{

    private IToolBarTitleOnClickListener titleOnClickListener;
    private IToolBarLeftOnClickListener leftOnClickListener;
    private IToolBarRightOnClickListener rightOnClickListener;

    private View titleLayout;
    private TextView leftView, titleBottomState, rightView;
    private TextView titleName;

    public ToolBarFragment() {
    }

    /**
     * Use this factory method to create a new instance of this fragment.
     *
     * @return A new instance of fragment ToolBarFragment.
     */
    public static ToolBarFragment newInstance(int title, int leftBtnImage, int rightBtnImage) {
        // Passing -1 for both button names means only icons (or nothing) are shown. For example,
        // newInstance(R.string.x, -1, R.drawable.y) shows a title, no left button and a right
        // icon.
        return newInstance(title, -1, leftBtnImage, -1, rightBtnImage);
    }

    /**
     * Every value goes into the arguments Bundle, so it survives fragment recreation and is read
     * again in onCreateView. Use -1 for any slot that should stay untouched.
     */
    public static ToolBarFragment newInstance(int title, int leftBtnName, int leftBtnImage, int rightBtnName, int rightBtnImage) {
        ToolBarFragment fragment = new ToolBarFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("title", title);
        bundle.putInt("leftBtnName", leftBtnName);
        bundle.putInt("leftBtnImage", leftBtnImage);
        bundle.putInt("rightBtnName", rightBtnName);
        bundle.putInt("rightBtnImage", rightBtnImage);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View contentView = inflater.inflate(R.layout.fragment_plugin_toolbar_layout, container, false);
        titleLayout = contentView.findViewById(R.id.activity_main_toolbar);

        leftView = contentView.findViewById(R.id.btn_left);
        // The listener is looked up on each click rather than captured here, so a listener
        // assigned later through a setter still fires, and a click with no listener does nothing.
        leftView.setOnClickListener(v -> {
            if (leftOnClickListener != null) {
                leftOnClickListener.onClick(v);
            }
        });

        titleBottomState = contentView.findViewById(R.id.title_bottom_state);
        titleName = contentView.findViewById(R.id.title_name);
        // Only taps on the title text reach titleOnClickListener. setTitleOnClickListener attaches
        // a separate handler to the whole bar.
        titleName.setOnClickListener(v -> {
            if (titleOnClickListener != null) {
                titleOnClickListener.onClick(v);
            }
        });
        rightView = contentView.findViewById(R.id.btn_right);
        rightView.setOnClickListener(v -> {
            if (rightOnClickListener != null) {
                rightOnClickListener.onClick(v);
            }
        });

        // Missing keys default to -1 and are skipped, so the layout's own text and visibility stay
        // as inflated. Any value above -1 is used as a resource id, and the button it belongs to
        // is made visible.
        Bundle bundle = getArguments();
        if (bundle != null) {
            int title = bundle.getInt("title", -1);
            if (title > -1) {
                titleName.setText(title);
            }
            int leftBtnName = bundle.getInt("leftBtnName", -1);
            if (leftBtnName > -1) {
                leftView.setText(leftBtnName);
                leftView.setVisibility(View.VISIBLE);
            }
            int leftBtnImage = bundle.getInt("leftBtnImage", -1);
            if (leftBtnImage > -1) {
                // The icon goes to the start side of the left button and to the end side of the
                // right button (below), so text and icon can share one view.
                leftView.setCompoundDrawablesWithIntrinsicBounds(leftBtnImage, 0, 0, 0);
                leftView.setVisibility(View.VISIBLE);
            }
            int rightBtnName = bundle.getInt("rightBtnName", -1);
            if (rightBtnName > -1) {
                rightView.setText(rightBtnName);
                rightView.setVisibility(View.VISIBLE);
            }
            int rightBtnImage = bundle.getInt("rightBtnImage", -1);
            if (rightBtnImage > -1) {
                rightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightBtnImage, 0);
                rightView.setVisibility(View.VISIBLE);
            }
        }
        return contentView;
    }

    /**
     * Like the other setters, this dereferences a view assigned in onCreateView and cannot be used
     * before the view is created.
     */
    public void setTitleName(String titleName) {
        this.titleName.setText(titleName);
    }

    public static interface IToolBarLeftOnClickListener{
        void onClick(View v);
    }

    public static interface IToolBarTitleOnClickListener{
        void onClick(View v);
    }

    public static interface IToolBarRightOnClickListener{
        void onClick(View v);
    }

    public static interface IActionBarLeft2OnClickListener{
        void onClick(View v);
    }

    /**
     * An empty or null state hides the subtitle line with GONE, so it takes no space. Non-empty
     * text both sets it and shows it.
     */
    public void setTitleStateName(String stateName) {
        if (!StringUtils.isEmpty(stateName)) {
            titleBottomState.setText(stateName);
            titleBottomState.setVisibility(View.VISIBLE);
        } else {
            titleBottomState.setVisibility(View.GONE);
        }
    }

    public void setTitleName(int titleRes) {
        titleName.setText(titleRes);
    }

    public void setTitleNameStyle(int id) {
        titleName.setTextAppearance(getActivity(), id);
    }

    public void setTitleNameColor(int color) {
        titleName.setTextColor(color);
    }

    /**
     * The end-side icon is applied only when a listener is given. Passing null clears the listener
     * but leaves any icon set earlier in place.
     */
    public void setTitleName(String title, int imageId, IToolBarTitleOnClickListener titleOnClickListener) {
        this.titleName.setText(title);

        this.titleOnClickListener = titleOnClickListener;
        if (titleOnClickListener != null) {
            this.titleName.setCompoundDrawablesWithIntrinsicBounds(0, 0, imageId, 0);
        }
    }

    public void setRightBtnStyle(int id) {
        rightView.setTextAppearance(getActivity(), id);
    }

    /**
     * Replaces the button's layout params with new ones: wrap width, full height, aligned right
     * and centred in the parent. Any rules the layout file gave the button are dropped.
     */
    public void setRightBtnMarginRight(int margin) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.setMargins(0, 0, margin, 0);
        rightView.setLayoutParams(layoutParams);
    }

    public void setRightBtnName(String title) {
        rightView.setText(title);
    }

    public void setRightBtnName(int titleRes) {
        rightView.setText(titleRes);
    }

    public void setRightBtnName(String title, IToolBarRightOnClickListener onClickListener) {
        rightView.setText(title);
        if (rightView.getVisibility() != View.VISIBLE) {
            rightView.setVisibility(View.VISIBLE);
        }
        rightOnClickListener = onClickListener;
    }

    /**
     * Here the icon is applied only for ids above 0, unlike the arguments path, which accepts
     * anything above -1.
     */
    public void setRightBtnName(String title, int imageId, IToolBarRightOnClickListener onClickListener) {
        rightView.setText(title);
        if (imageId > 0) {
            rightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, imageId, 0);
        }
        if (rightView.getVisibility() != View.VISIBLE) {
            rightView.setVisibility(View.VISIBLE);
        }
        rightOnClickListener = onClickListener;
    }

    public void setRightBtnName(int titleRes, IToolBarRightOnClickListener onClickListener) {
        rightView.setText(titleRes);
        if (rightView.getVisibility() != View.VISIBLE) {
            rightView.setVisibility(View.VISIBLE);
        }
        rightOnClickListener = onClickListener;
    }

    public void setRightBtnOnClickListener(IToolBarRightOnClickListener onClickListener) {
        rightOnClickListener = onClickListener;
    }

    /**
     * Setting an image also makes the button visible and replaces its listener, so a null listener
     * here turns off click handling.
     */
    public void setRightBtnImage(int imageId, IToolBarRightOnClickListener onClickListener) {
        rightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, imageId, 0);
        if (rightView.getVisibility() != View.VISIBLE) {
            rightView.setVisibility(View.VISIBLE);
        }
        rightOnClickListener = onClickListener;
    }

    public void setRightBtnVisible(int visibility) {
        rightView.setVisibility(visibility);
    }

    public int getRightBtnVisible() {
        return rightView.getVisibility();
    }

    public void setLeftBtnName(String title, IToolBarLeftOnClickListener onClickListener) {
        leftView.setText(title);
        if (leftView.getVisibility() != View.VISIBLE) {
            leftView.setVisibility(View.VISIBLE);
        }
        leftOnClickListener = onClickListener;
    }

    public void setLeftBtnName(int titleRes, IToolBarLeftOnClickListener onClickListener) {
        leftView.setText(titleRes);
        if (leftView.getVisibility() != View.VISIBLE) {
            leftView.setVisibility(View.VISIBLE);
        }
        leftOnClickListener = onClickListener;
    }

    public void setLeftBtnStyle(int id) {
        leftView.setTextAppearance(getActivity(), id);
    }

    public void setLeftBtnColor(int color) {
        leftView.setTextColor(color);
    }

    /**
     * The button's existing params are kept when present, so its other layout rules stay and only
     * the left margin changes.
     */
    public void setLeftBtnMarginLeft(int margin) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) leftView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        }

        layoutParams.leftMargin = margin;
        leftView.setLayoutParams(layoutParams);
    }

    public void setLeftBtnImage(int imageId, IToolBarLeftOnClickListener onClickListener) {
        leftView.setCompoundDrawablesWithIntrinsicBounds(imageId, 0, 0, 0);
        if (leftView.getVisibility() != View.VISIBLE) {
            leftView.setVisibility(View.VISIBLE);
        }
        leftOnClickListener = onClickListener;
    }

    public void hideLeftBtn() {
        leftView.setVisibility(View.GONE);
    }


    public void setTitleBackground(int resId) {
        titleLayout.setBackgroundResource(resId);
    }


    /**
     * Attaches a plain View listener to the whole bar container, separate from the
     * titleOnClickListener field used for the title text.
     */
    public void setTitleOnClickListener(View.OnClickListener onClickListener) {
        titleLayout.setOnClickListener(onClickListener);
    }

    public void setLeftBtnOnClickListener(IToolBarLeftOnClickListener onClickListener) {
        leftOnClickListener = onClickListener;
    }

    public String getTitleStr() {
        // Returns an empty string when the title view has not been created yet. Otherwise it
        // returns the displayed title with surrounding whitespace trimmed.
        return titleName != null ? titleName.getText().toString().trim() : "";
    }

}
