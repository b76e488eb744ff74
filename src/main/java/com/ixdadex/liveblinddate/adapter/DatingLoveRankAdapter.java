/*
 * Binds Adore entries into a ranked list with nickname, age-height-city text, sent-amount text,
 * avatar and a rank mark. The first three rows get a medal image and later rows a number. The
 * avatar view passes through getImageView before reaching the image loader. That method stores a
 * soft reference to each view in imageCache, keyed by the view's hash code written in hex.
 */
package com.ixdadex.liveblinddate.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.base.lib.logger.ILogger;
import com.base.lib.util.ImgUtils;
import com.core.lib.http.model.Adore;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.util.ResHelper;
import com.ixdadex.liveblinddate.widget.irecyclerview.BaseRecyclerAdapter;
import com.ixdadex.liveblinddate.widget.irecyclerview.IViewHolder;
import com.qihoo360.replugin.RePlugin;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 爱意榜
 */
public class DatingLoveRankAdapter extends BaseRecyclerAdapter<Adore> {

    /**
     * Maps a view's hex hash code to a soft reference to that view. Nothing in this class removes
     * entries, so the map gains one entry per distinct avatar view it sees.
     */
    private final Map<String, SoftReference<ImageView>> imageCache = new HashMap<>();

    public DatingLoveRankAdapter(Context context) {
        super(context, R.layout.item_recycler_love_rank);
    }

    @Override
    public void convert(IViewHolder holder, Adore item) {
        holder.setText(R.id.tv_nickname, item.getUserView().getNickName())
                .setText(R.id.tv_user_desc, ResHelper.format(R.string.dating_age_height_address_format,
                        item.getUserView().getAge(), item.getUserView().getHeight(), item.getUserView().getCity()))
                .setText(R.id.tv_diamond_num, item.getSendAmountExplain());
        // Both rank views switch on position >= 3, so the medal image and the number text trade
        // places from the fourth row on.
        int position = holder.getILayoutPosition();
        holder.setInVisibility(R.id.iv_rank,position >= 3);
        holder.setVisibility(R.id.tv_rank,position >= 3);
        // Only positions 0 to 2 set a medal drawable; later rows leave the image as it was while
        // the number is shown instead.
        if (position == 0) {
            ((ImageView)holder.getView(R.id.iv_rank)).setImageResource(R.drawable.ic_rank_no1);
        } else if (position == 1) {
            ((ImageView)holder.getView(R.id.iv_rank)).setImageResource(R.drawable.ic_rank_no2);
        } else if (position == 2) {
            ((ImageView)holder.getView(R.id.iv_rank)).setImageResource(R.drawable.ic_rank_no3);
        }
        // The number is set on every row, even where it is not shown. Position 0 reads 1 and
        // position 3 reads 4.
        holder.setText(R.id.tv_rank, String.valueOf(position + 1));

        ImgUtils.load(RePlugin.getPluginContext(),item.getUserView().getIconUrlMiddle(), getImageView((ImageView) holder.getView(R.id.civ_avatar)));
    }

    /**
     * Looks up or creates the soft reference stored under this view's key and returns whatever
     * that reference holds. A null view gives null.
     */
    private ImageView getImageView(ImageView imageView) {
        SoftReference<ImageView> imageViewSoftReference = null;

        if (imageView == null) return null;

        // The key is the view's hash code in hex, so a hash of 255 becomes "ff".
        String key = Integer.toHexString(imageView.hashCode());

        if (ILogger.DEBUG) {
            ILogger.e(this + " getImageView imageView " + imageView + ", Hashcode (HEX)  " + key + " containsKey " + imageCache.containsKey(key) + ", imageCache size " + imageCache.size());
        }

        // An existing key keeps its stored reference, which is replaced only when the stored value
        // is null. A missing key gets a new reference to the given view.
        if (imageCache.containsKey(key)) {
            imageViewSoftReference = imageCache.get(key);
            if (imageViewSoftReference == null) {
                imageViewSoftReference = new SoftReference<>(imageView);
                imageCache.put(key, imageViewSoftReference);
                if (ILogger.DEBUG) {
                    ILogger.d(this + " getImageView imageViewSoftReference null imageView Hashcode (HEX)" + key + ", imageViewSoftReference.get() " + imageViewSoftReference.get());
                }
            }

        } else {
            imageViewSoftReference = new SoftReference<>(imageView);
            imageCache.put(key, imageViewSoftReference);
        }

        if (ILogger.DEBUG) {
            ILogger.w(this + " getImageView imageViewSoftReference.get() " + imageViewSoftReference.get());
        }
        return imageViewSoftReference.get();
    }

}
