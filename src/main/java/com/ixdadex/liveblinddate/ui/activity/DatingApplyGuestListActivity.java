/*
 * Shows ApplyGuestListFragment for one room, using the room id and a type read from the launching
 * intent. A missing or zero room id shows an error toast and closes the screen before any fragment
 * is added.
 */
package com.ixdadex.liveblinddate.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.base.lib.util.BaseTools;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.constant.PluginConstant;
import com.ixdadex.liveblinddate.ui.fragment.ApplyGuestListFragment;
import com.ixdadex.liveblinddate.util.ResHelper;

public class DatingApplyGuestListActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dating_apply_guest_list);
        ButterKnife.bind(this);

        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // 0 stands for a missing extra, so a real room id of 0 would be rejected too.
        long roomId = intent.getLongExtra(PluginConstant.KEY_ROOM_ID, 0);
        int type = intent.getIntExtra(PluginConstant.KEY_TYPE, 0);
        if (roomId == 0) {
            BaseTools.showToast(ResHelper.getString(R.string.dating_params_error));
            finish();
            return;
        }
        ApplyGuestListFragment fragment = ApplyGuestListFragment.create(roomId, type);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_container, fragment);
        // commitNow applies the replace at once, so the fragment is attached before onCreate
        // returns.
        transaction.commitNow();
    }
}
