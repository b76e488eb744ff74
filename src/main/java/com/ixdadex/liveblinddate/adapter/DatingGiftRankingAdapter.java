/*
 * Fills one row per guard-list response with the user's avatar, nickname, period text and total
 * given, then up to three gift icons with their counts. Every gift slot is shown or hidden by the
 * size of the gift list before any icon is loaded. This means a recycled row never keeps a slot
 * that the current item does not fill.
 */
package com.ixdadex.liveblinddate.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.base.lib.util.ImgUtils;
import com.core.lib.http.model.BaseUserView;
import com.core.lib.http.model.GuardGift;
import com.core.lib.http.model.response.GetGuardListResponse;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.util.ResHelper;
import com.ixdadex.liveblinddate.widget.irecyclerview.BaseRecyclerAdapter;
import com.ixdadex.liveblinddate.widget.irecyclerview.IViewHolder;
import com.qihoo360.replugin.RePlugin;

import java.util.List;

/**
 * 送礼排行榜
 */
public class DatingGiftRankingAdapter extends BaseRecyclerAdapter<GetGuardListResponse> {

    public DatingGiftRankingAdapter(Context context) {
        super(context, R.layout.item_recycler_gift_ranking);
    }

    @Override
    public void convert(IViewHolder holder, GetGuardListResponse item) {
        BaseUserView userBase = item.getUserBase();
        ImgUtils.load(RePlugin.getPluginContext(),userBase.getIconUrlMiddle(), (ImageView) holder.getView(R.id.civ_avatar));
        // The period string is formatted with the explain time. The total string takes the summed
        // amount first and its explain value second, in that argument order.
        holder.setText(R.id.tv_nickname, userBase.getNickName())
                .setText(R.id.tv_period, ResHelper.format(R.string.dating_ndays_give, item.getExplainTime()))
                .setText(R.id.tv_total_price, ResHelper.format(R.string.dating_ndays_give_amount,
                        item.getSumAmount(), item.getExplainValue()));
        List<GuardGift> guardGifts = item.getGifts();
        // With a null or empty gift list the three gift slots are hidden, so a reused row does
        // not keep the previous user's gifts.
        if (guardGifts == null || guardGifts.isEmpty()) {
            holder.setVisibility(R.id.iv_gift1, false).setVisibility(R.id.tv_gift1_count, false)
                    .setVisibility(R.id.iv_gift2, false).setVisibility(R.id.tv_gift2_count, false)
                    .setVisibility(R.id.iv_gift3, false).setVisibility(R.id.tv_gift3_count, false);
            return;
        }
        // At least one gift exists at this point, so slot one is always shown. Slots two and three
        // depend on the size: a list of two gifts shows slots one and two and hides slot three.
        holder.setVisibility(R.id.iv_gift1, true);
        holder.setVisibility(R.id.tv_gift1_count, true);
        holder.setVisibility(R.id.iv_gift2, guardGifts.size() >= 2);
        holder.setVisibility(R.id.tv_gift2_count, guardGifts.size() >= 2);
        holder.setVisibility(R.id.iv_gift3, guardGifts.size() >= 3);
        holder.setVisibility(R.id.tv_gift3_count, guardGifts.size() >= 3);
        // The loop walks the whole list, but only indices 0 to 2 map to a slot. A fourth or later
        // gift changes nothing, which matches the three slots the visibility rules above allow.
        for (int i = 0; i < guardGifts.size(); i++) {
            GuardGift guardGift = guardGifts.get(i);
            if (i == 0) {
                ImgUtils.load(RePlugin.getPluginContext(),guardGift.getGiftUrl(), (ImageView) holder.getView(R.id.iv_gift1));
                holder.setText(R.id.tv_gift1_count, String.valueOf(guardGift.getSumGiftCount()));
            } else if (i == 1) {
                ImgUtils.load(RePlugin.getPluginContext(),guardGift.getGiftUrl(), (ImageView) holder.getView(R.id.iv_gift2));
                holder.setText(R.id.tv_gift2_count, String.valueOf(guardGift.getSumGiftCount()));
            } else if (i == 2) {
                ImgUtils.load(RePlugin.getPluginContext(),guardGift.getGiftUrl(), (ImageView) holder.getView(R.id.iv_gift3));
                holder.setText(R.id.tv_gift3_count, String.valueOf(guardGift.getSumGiftCount()));
            }
        }
    }


}
