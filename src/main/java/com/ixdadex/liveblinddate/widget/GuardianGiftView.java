/*
 * Inflates the guardian gift layout into itself and binds its image and count views. setData loads
 * an image from the given URL or path into civGift and shows the quantity.
 */
package com.ixdadex.liveblinddate.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.lib.util.ImgUtils;
import com.ixdadex.liveblinddate.R;
import com.qihoo360.replugin.RePlugin;

public class GuardianGiftView extends RelativeLayout {

    @BindView(R.id.civ_gift)
    CircleImageView civGift;
    @BindView(R.id.tv_gift_count)
    TextView tvGiftCount;

    public GuardianGiftView(Context context) {
        this(context,null);
    }

    public GuardianGiftView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public GuardianGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        LayoutInflater.from(context).inflate(R.layout.view_layout_guardian_gift, this, true);
        ButterKnife.bind(this);

    }


    public void setData(String avatar, int quantity) {
        // Visibility is set on every call, so a count hidden by other code reappears when data is
        // set.
        tvGiftCount.setVisibility(VISIBLE);
        ImgUtils.load(RePlugin.getPluginContext(),avatar,civGift);
        // String.valueOf keeps the int from being read as a string resource id by setText(int).
        tvGiftCount.setText(String.valueOf(quantity));
    }
}
