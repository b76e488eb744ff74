package com.ixdadex.liveblinddate.ui.activity;

import android.content.Context;
import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdadex.liveblinddate.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A screen with one layout: sets it, binds its views and then hands over to afterCreate.
 */
public abstract class BaseActivity extends BaseFragmentActivity {
    protected Context mContext;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarColor(R.color.transparent).statusBarDarkFont(isChangeStatusBarFontColor()).init();
        afterCreate(savedInstanceState);
    }

    /**
     * true gives dark status bar text, for a light screen.
     */
    protected boolean isChangeStatusBarFontColor() {
        return false;
    }

    protected abstract int getLayoutId();

    protected abstract void afterCreate(Bundle savedInstanceState);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
