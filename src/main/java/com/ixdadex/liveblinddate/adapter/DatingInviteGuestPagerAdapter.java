package com.ixdadex.liveblinddate.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixdadex.liveblinddate.ui.fragment.InviteGuestListFragment;

import java.util.List;

/**
 * 邀请嘉宾的分页：one list fragment per tab. Pages get the visible hint, which is what makes
 * InviteGuestListFragment load.
 */
public class DatingInviteGuestPagerAdapter extends FragmentPagerAdapter {
    private final List<InviteGuestListFragment> fragments;

    public DatingInviteGuestPagerAdapter(FragmentManager fm, List<InviteGuestListFragment> fragments) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
