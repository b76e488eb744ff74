/*
 * Shows a dialog body that lets the viewer send one of two configured gift bundles to a guest.
 * After the constructor inflates and binds the layout, setParams stores the guest and room and
 * runs initView. initView reads gift ids and counts from the shared config, loads the gift icons
 * and the guest's avatar, name and description, then logs a show event. onClick sends the chosen
 * bundle through DatingHelper with the stored guest id and room id, then dismisses the dialog
 * given to setDialog. setDialog should be called before setParams, because initView dismisses that
 * dialog when config is missing.
 */
package com.ixdadex.liveblinddate.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.lib.logger.ILogger;
import com.base.lib.util.ImgUtils;
import com.core.lib.http.model.GoodFeel;
import com.core.lib.http.model.LoveHer;
import com.core.lib.http.model.UserBase;
import com.core.lib.http.model.UserDetail;
import com.core.lib.http.model.response.ConfigResponse;
import com.core.lib.util.GiftUtil;
import com.core.lib.util.LogMonitoringUtil;
import com.core.lib.util.Tools;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.util.DatingHelper;
import com.ixdadex.liveblinddate.util.ResHelper;
import com.ixdadex.liveblinddate.widget.CircleImageView;
import com.qihoo360.replugin.RePlugin;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class DialogLikeFemaleGuestView extends ConstraintLayout {
    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.iv_good_feel_gift)
    ImageView ivGoodFeelGift;
    @BindView(R.id.iv_love_her_gift)
    ImageView ivLoveHerGift;
    @BindView(R.id.tv_good_feel_gift_count)
    TextView tvGoodFeelGiftCount;
    @BindView(R.id.tv_love_her_gift_count)
    TextView tvLoveHerGiftCount;

    /**
     * Guest shown in the dialog; null until setParams, and initView does nothing while it is null.
     */
    private UserDetail userDetail;
    private int goodFeelGiveGiftId;
    /**
     * Fallback count used when the config has no good-feel section; initView overwrites it when
     * the section exists, and the gift id stays 0 otherwise.
     */
    private int goodFeelGiveGiftCount = 15;
    private int loveHerGiveGiftId;
    /**
     * Same fallback rule for the love-her bundle, with a default count of 6.
     */
    private int loveHerGiveGiftCount = 6;
    /**
     * Room passed to giveGift together with the guest id.
     */
    private long roomId;

    private Dialog dialog;
    /**
     * Keyed by the hex string of an ImageView's hash code; the map holds soft references, so it
     * does not keep the views strongly reachable, and it is cleared on detach.
     */
    private final Map<String, SoftReference<ImageView>> imageCache = new HashMap<>();

    public DialogLikeFemaleGuestView(Context context) {
        this(context, null);
    }

    public DialogLikeFemaleGuestView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates into this view with attachToRoot true before ButterKnife.bind, because binding
     * searches the inflated children for the annotated ids.
     */
    public DialogLikeFemaleGuestView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.dialog_dating_like_female_guest, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Dialog hosting this view; every click branch dismisses it, and initView dismisses it when
     * config is missing.
     */
    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Fills all widgets from userDetail and the config; with no config it shows an error toast and
     * closes the dialog, leaving the gift fields at their defaults.
     */
    private void initView() {
        if (userDetail == null) {
            return;
        }

        ConfigResponse configResponse = Tools.getConfig();
        if (configResponse == null) {
            Tools.showToast(ResHelper.getString(R.string.dating_params_error));
            dialog.dismiss();
            return;
        }

        // A missing goodFeel or loveHer section keeps the field defaults, e.g. id 0 and count 15
        // for good feel.
        GoodFeel goodFeel = configResponse.getGoodFeel();
        if (goodFeel != null) {
            goodFeelGiveGiftId = goodFeel.getGoodFeelByGiftId();
            goodFeelGiveGiftCount = goodFeel.getGoodFeelByGiftCount();
        }

        LoveHer loveHer = configResponse.getLoveHer();
        if (loveHer != null) {
            loveHerGiveGiftId = loveHer.getLoveHerByGiftId();
            loveHerGiveGiftCount = loveHer.getLoveHerByGiftCount();
        }

        // Icons are delivered through callbacks, so an image may be set after initView returns.
        GiftUtil.getInstance().getGiftIcon(String.valueOf(goodFeelGiveGiftId), (drawable -> ivGoodFeelGift.setImageDrawable(drawable)));
        GiftUtil.getInstance().getGiftIcon(String.valueOf(loveHerGiveGiftId), (drawable -> ivLoveHerGift.setImageDrawable(drawable)));

        // Counts are formatted into the labels; with no loveHer section the love-her label is
        // formatted with 6.
        tvGoodFeelGiftCount.setText(ResHelper.format(R.string.dating_good_feel_gift_count_format, goodFeelGiveGiftCount));
        tvLoveHerGiftCount.setText(ResHelper.format(R.string.dating_love_her_gift_count_format, loveHerGiveGiftCount));

        // The avatar view goes through getImageView, which hands back the view held in the
        // soft-reference cache for that instance.
        UserBase userBase = userDetail.getUserBase();
        // 加载头像URL
        ImgUtils.load(RePlugin.getPluginContext(), userBase.getIconUrlMiddle(), getImageView(civAvatar));
        // 显示昵称
        tvNickname.setText(userBase.getNickName());
        // 显示年龄、身高、城市
        tvDesc.setText(ResHelper.format(R.string.dating_age_height_address_format,
                userBase.getAge(), userDetail.getUserMend().getHeight(), userBase.getCity()));

        LogMonitoringUtil.getInstance().onEvent("showLikeGuestDialog");
    }

    /**
     * Both values are later read by onClick when giving a gift, so this must run before either
     * gift row is clicked.
     */
    public void setParams(UserDetail userDetail, long roomId) {
        this.userDetail = userDetail;
        this.roomId = roomId;
        initView();
    }

    /**
     * Each gift row logs its own event, sends its matching id and count, then closes the dialog;
     * cancel only closes it. A null dialog is skipped on every branch.
     */
    @OnClick({R.id.tv_cancel, R.id.ll_good_feel, R.id.ll_love_her})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;

            case R.id.ll_good_feel:
                LogMonitoringUtil.getInstance().onEvent("leftClickLikeGuest");
                DatingHelper.getInstance().giveGift(RePlugin.getPluginContext(), userDetail.getUserBase().getGuid(),
                        roomId, String.valueOf(goodFeelGiveGiftId), goodFeelGiveGiftCount);
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;

            case R.id.ll_love_her:
                LogMonitoringUtil.getInstance().onEvent("rightClickLikeGuest");
                DatingHelper.getInstance().giveGift(RePlugin.getPluginContext(), userDetail.getUserBase().getGuid(),
                        roomId, String.valueOf(loveHerGiveGiftId), loveHerGiveGiftCount);
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;

        }
    }


    /**
     * Drops every cached soft reference when the view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (imageCache != null) {
            imageCache.clear();
        }
    }

    /**
     * Looks up imageCache under the hex hash of the given view and inserts a new soft reference
     * when the key is absent or maps to null; null input returns null. The result is the
     * reference's referent, which is null if the reference has been cleared. Example: a view whose
     * hashCode is 255 uses key "ff".
     */
    private ImageView getImageView(ImageView imageView) {
        if (imageView == null) {
            return null;
        }

        int hashcode = imageView.hashCode();
        String key = Integer.toHexString(hashcode);

        if (ILogger.DEBUG) {
            ILogger.e(this + " getImageView imageView " + imageView
                    + ", Hashcode (HEX)  " + key + " containsKey " + imageCache.containsKey(key)
                    + ", imageCache size " + imageCache.size());
        }

        // When the key maps to a non-null reference, that stored reference is reused as is.
        SoftReference<ImageView> imageViewSoftReference;
        if (imageCache.containsKey(key)) {
            imageViewSoftReference = imageCache.get(key);
            if (imageViewSoftReference == null) {
                imageViewSoftReference = new SoftReference<>(imageView);
                imageCache.put(key, imageViewSoftReference);
                if (ILogger.DEBUG) {
                    ILogger.d(this + " getImageView imageViewSoftReference null imageView Hashcode (HEX)" + key
                            + ", imageViewSoftReference.get() " + imageViewSoftReference.get());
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
