/*
 * Inflates the subclass's layout, binds its views with ButterKnife, then calls afterCreate and
 * reports page visibility through onVisible. Visibility comes from the user-visible hint,
 * delivered once when the view is created and again on every later hint change; the binding is
 * released in onDestroyView.
 */
package com.ixdadex.liveblinddate.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A fragment with one layout: inflates and binds it, hands over to afterCreate, and reports
 * whenever it becomes visible or hidden as a page.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Set in onCreateView; setUserVisibleHint treats non-null as "the view exists".
     */
    protected View mRootView;
    protected Context mContext;
    private Unbinder unbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterCreate(savedInstanceState);
        // A hint set before the view existed skipped onVisible in setUserVisibleHint, so it is
        // delivered here instead.
        if (getUserVisibleHint()) {
            onVisible(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mRootView != null) {
            onVisible(isVisibleToUser);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields bound in onCreateView.
        unbinder.unbind();
    }

    protected abstract int getLayoutId();

    protected abstract void afterCreate(Bundle savedInstanceState);

    protected abstract void onVisible(boolean isVisible);
}
