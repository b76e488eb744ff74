/*
 * Binds users into couples-relationship rows with avatar, nickname, an age-height-city line, a VIP
 * sign and a checkbox that mirrors each user's checked flag. As in the other soft-reference
 * adapters, the avatar view goes through getImageView, which keys a soft reference by the view's
 * hex hash code in imageCache. The overridden clear empties that map.
 */
package com.ixdadex.liveblinddate.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.base.lib.logger.ILogger;
import com.base.lib.util.ImgUtils;
import com.core.lib.http.model.BaseUserView;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.util.ResHelper;
import com.ixdadex.liveblinddate.widget.irecyclerview.BaseRecyclerAdapter;
import com.ixdadex.liveblinddate.widget.irecyclerview.IViewHolder;
import com.qihoo360.replugin.RePlugin;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 情侣关系
 */
public class DatingSettingCouplesRelationshipAdapter extends BaseRecyclerAdapter<BaseUserView> {

    /**
     * Maps a view's hex hash code to a soft reference to that view. Entries are added in
     * getImageView and removed only by clear.
     */
    private final Map<String, SoftReference<ImageView>> imageCache = new HashMap<>();

    public DatingSettingCouplesRelationshipAdapter(Context context) {
        super(context, R.layout.item_recycler_couples_relationship);
    }

    @Override
    public void convert(IViewHolder holder, BaseUserView item) {
        // The avatar view is passed through getImageView before loading, so a null avatar view
        // reaches the loader as null.
        ImgUtils.load(RePlugin.getPluginContext(),item.getIconUrlMiddle(), getImageView((ImageView)holder.getView(R.id.civ_avatar)));
        holder.setText(R.id.tv_nickname, item.getNickName())
                .setText(R.id.tv_desc, ResHelper.format(R.string.dating_age_height_address_format, item.getAge(), item.getHeight(), item.getCity()))
                .setVisibility(R.id.iv_vip_sign,item.isVip());
        CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_check_status);
        // The checkbox is set from the item on every bind, so a recycled row shows the current
        // user's state rather than the previous one's.
        checkBox.setChecked(item.isChecked());
    }

    /**
     * Looks up or creates the soft reference stored under this view's key and returns what it
     * holds. An existing key keeps its reference unless the stored value is null, and a null view
     * gives null.
     */
    private ImageView getImageView(ImageView imageView) {
        SoftReference<ImageView> imageViewSoftReference = null;

        if (imageView == null) return null;

        String key = Integer.toHexString(imageView.hashCode());

        if (ILogger.DEBUG) {
            ILogger.e(this + " getImageView imageView " + imageView + ", Hashcode (HEX)  " + key + " containsKey " + imageCache.containsKey(key) + ", imageCache size " + imageCache.size());
        }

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

    /**
     * Replaces the base clear with one that empties only imageCache. The base implementation is
     * not called here, so whatever it does is not run through this method.
     */
    @Override
    public void clear() {
        if (imageCache != null) {
            imageCache.clear();
        }
    }
}
