/*
 * Binds Adore entries into rows of a gift ranking list, each showing the sender's small avatar and
 * the amount sent. The price label's background depends only on the row's layout position: the
 * first row gets one drawable, the second another, and every later row shares a third.
 */
package com.ixdadex.liveblinddate.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.lib.util.ImgUtils;
import com.core.lib.http.model.Adore;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.widget.irecyclerview.BaseRecyclerAdapter;
import com.ixdadex.liveblinddate.widget.irecyclerview.IViewHolder;
import com.qihoo360.replugin.RePlugin;

public class Dating7GiftRankingAdapter extends BaseRecyclerAdapter<Adore> {


    public Dating7GiftRankingAdapter(Context context) {
        super(context, R.layout.item_recycler_7_gift_ranking);
    }

    @Override
    public void convert(IViewHolder holder, Adore item) {
        ImgUtils.load(RePlugin.getPluginContext(),item.getUserView().getIconUrlMininum(),(ImageView) holder.getView(R.id.civ_gift_ranking_avatar));
        // The position comes from the holder, not the data list, so the background follows where
        // the row is laid out. For example, position 4 falls to the final else branch.
        int position = holder.getLayoutPosition();
        TextView tvPrice = (TextView) holder.getView(R.id.tv_gift_ranking_price);
        if (position == 0) {
            tvPrice.setBackgroundResource(R.drawable.shape_label_aebfe4);
        } else if (position == 1) {
            tvPrice.setBackgroundResource(R.drawable.shape_label_da9b79);
        } else {
            tvPrice.setBackgroundResource(R.drawable.shape_label_da849d);
        }
        holder.setText(R.id.tv_gift_ranking_price, String.valueOf(item.getSendAmount()));
    }
}
