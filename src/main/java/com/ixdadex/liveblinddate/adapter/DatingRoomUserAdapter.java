/*
 * Binds room users into rows with nickname, an age-height-city line and a medium avatar. Before
 * loading, the avatar view goes through getImageView, which stores a soft reference to each view
 * in imageCache under its hex hash code and returns the view read back from that reference.
 */
package com.ixdadex.liveblinddate.adapter;

import android.content.Context;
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

public class DatingRoomUserAdapter extends BaseRecyclerAdapter<BaseUserView> {

    /**
     * Maps a view's hex hash code to a soft reference to that view. Nothing in this class removes
     * entries.
     */
    private final Map<String, SoftReference<ImageView>> imageCache = new HashMap<>();


    public DatingRoomUserAdapter(Context context) {
        super(context, R.layout.item_recycler_room_user);
    }

    @Override
    public void convert(IViewHolder holder, BaseUserView item) {
        holder.setText(R.id.tv_nickname, item.getNickName())
                .setText(R.id.tv_user_desc, ResHelper.format(R.string.dating_age_height_address_format,
                        item.getAge(), item.getHeight(), item.getCity()));
        // The loader receives whatever getImageView returns, which can be null when the holder has
        // no avatar view.
        ImgUtils.load(RePlugin.getPluginContext(),item.getIconUrlMiddle(), getImageView((ImageView) holder.getView(R.id.civ_avatar)));
    }


    /**
     * Looks up or creates the soft reference stored under this view's key and returns what that
     * reference holds. A null view gives null.
     */
    private ImageView getImageView(ImageView imageView) {
        SoftReference<ImageView> imageViewSoftReference = null;

        if (imageView == null) return null;

        String key = Integer.toHexString(imageView.hashCode());

        if (ILogger.DEBUG) {
            ILogger.e(this + " getImageView imageView " + imageView + ", Hashcode (HEX)  " + key + " containsKey " + imageCache.containsKey(key) + ", imageCache size " + imageCache.size());
        }

        // An existing key keeps its stored reference, which is replaced only when the stored value
        // is null. A new key stores a reference to the given view, so a hash of 255 is stored
        // under "ff".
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
