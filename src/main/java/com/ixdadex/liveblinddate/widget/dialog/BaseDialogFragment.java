/*
 * Base for full-window dialog fragments. onCreate sets a frameless translucent style. onCreateView
 * inflates the subclass layout from getLayoutId() into mRootView. onViewCreated optionally makes
 * the status bar transparent and then hands off to afterCreate, where subclasses do their setup.
 * show and dismiss wrap the framework calls so that calling them after the host has saved its
 * state still adds or removes the dialog.
 */
package com.ixdadex.liveblinddate.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Set in onCreateView, so it is null before inflation; afterCreate can rely on it because
     * onViewCreated runs after onCreateView returns.
     */
    protected View mRootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
        setCancelable(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the dialog machinery adds the returned view itself.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }

        // Called last, so subclass setup sees mRootView filled and the status bar already
        // configured.
        afterCreate(savedInstanceState);
    }


    /**
     * Hook: a subclass returns false to leave the status bar untouched for this dialog.
     */
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    protected void initImmersionBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(android.R.color.transparent);

        if (isChangeStatusBarFontColor()) {
            immersionBar.statusBarDarkFont(true);
        }

        immersionBar.init();
    }

    /**
     * Hook: when true, status-bar text and icons are drawn dark over the transparent bar.
     */
    protected boolean isChangeStatusBarFontColor() {
        return true;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Adding a fragment that is already added throws, so a repeated show on the same
            // instance is ignored.
            if (!isAdded() && !isRemoving() && !isVisible()) {
                super.show(manager, tag);
            }
        } catch (IllegalStateException e) {
            // show() throws IllegalStateException once the host has saved its state; this fallback
            // commits the same add while allowing state loss, so the dialog still appears.
            if (!isAdded() && !isRemoving() && !isVisible()) {
                e.printStackTrace();
                FragmentTransaction ft = manager.beginTransaction();
                ft.add(this, tag);
                ft.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void dismiss() {
        try {
            // Tries dismissAllowingStateLoss first so that dismissing after onSaveInstanceState
            // does not throw; plain dismiss is only the fallback.
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            super.dismiss();
        }
    }

    /**
     * 布局文件id
     */
    protected abstract int getLayoutId();

    /**
     * Dialog创建后需要进行的初始化
     */
    protected abstract void afterCreate(Bundle savedInstanceState);

}
