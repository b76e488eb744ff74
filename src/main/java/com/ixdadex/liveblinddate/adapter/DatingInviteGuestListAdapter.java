/*
 * Binds users into invite-list rows showing avatar, nickname, an age-height-city line and a
 * selection checkbox. The avatar is registered with the base adapter's child-click handling, with
 * the row's user as the payload.
 */
package com.ixdadex.liveblinddate.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.base.lib.util.ImgUtils;
import com.core.lib.http.model.BaseUserView;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.util.ResHelper;
import com.ixdadex.liveblinddate.widget.irecyclerview.BaseRecyclerAdapter;
import com.ixdadex.liveblinddate.widget.irecyclerview.IViewHolder;
import com.qihoo360.replugin.RePlugin;

/**
 * 邀请嘉宾
 */
public class DatingInviteGuestListAdapter extends BaseRecyclerAdapter<BaseUserView> {

    /**
     * Decides whether the checkbox appears. The one-argument constructor leaves it at 0, which
     * shows the checkbox.
     */
    private int type;

    public DatingInviteGuestListAdapter(Context context) {
        super(context, R.layout.item_recycler_invite_guest);
    }

    public DatingInviteGuestListAdapter(Context context,int type) {
        super(context, R.layout.item_recycler_invite_guest);
        this.type = type;
    }

    @Override
    public void convert(IViewHolder holder, BaseUserView item) {
        ImgUtils.load(RePlugin.getPluginContext(),item.getIconUrlMiddle(), (ImageView) holder.getView(R.id.civ_avatar));
        holder.setText(R.id.tv_nickname, item.getNickName())
                .setText(R.id.tv_desc, ResHelper.format(R.string.dating_room_invite_guest_desc, item.getAge(), item.getHeight(), item.getCity()));
        CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_select);
        checkBox.setChecked(item.isChecked());

        // A user flagged as on live or locked always shows unchecked, overriding the checked state
        // set just above. Only the view changes here, not the item's flag.
        if (item.getIsOnlive() == 1 || item.getIsLock() == 1) {
            checkBox.setChecked(false);
        }
        // Only types 0 and 2 show the checkbox; any other value hides it.
        holder.setVisibility(R.id.cb_select, type == 0 || type == 2);
        addOnChildClick(holder.getView(R.id.civ_avatar), item);
    }

}
