/*
 * Shows a profile card for the user set through setUserId, loading the profile from
 * RecommendRepository when the dialog is created. onCreate sets the layout, binds the views and
 * starts the request, so setUserId must be called before show. The callback stores the UserDetail
 * and calls initData, which fills the avatar, headwear, sex and age, host label, height, VIP and
 * verification badges and city. Avatar and guardian-list taps route to other pages once details
 * have loaded, and cancel dismisses. The avatar passes through getImageView, which keeps soft
 * references keyed by each view's hash code and empties them on detach.
 */
package com.ixdadex.liveblinddate.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.lib.http.Api.ApiObserver;
import com.base.lib.http.Api.ApiResponse;
import com.base.lib.logger.ILogger;
import com.base.lib.util.BaseTools;
import com.base.lib.util.ImgUtils;
import com.core.lib.http.model.UserBase;
import com.core.lib.http.model.UserDetail;
import com.core.lib.http.model.request.InfoRequest;
import com.core.lib.http.repository.RecommendRepository;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.router.DatingRouter;
import com.ixdadex.liveblinddate.util.ResHelper;
import com.ixdadex.liveblinddate.widget.CircleImageView;
import com.qihoo360.replugin.RePlugin;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 用户资料（包含自己）
 */
public class DatingSelfInfoCardDialog extends Dialog {

    @BindView(R.id.iv_avatar_cover) protected ImageView ivAvatarCover;
    @BindView(R.id.civ_avatar) protected CircleImageView civAvatar;
    @BindView(R.id.iv_headwear) protected ImageView ivHeadWear; //用户头饰
    @BindView(R.id.tv_make_friends_heart_content) protected TextView tvMakeFriendHeartContent;
    @BindView(R.id.tv_nickname) protected TextView tvNickname;
    @BindView(R.id.tv_label_sex_male) protected TextView tvLabelSexMale;
    @BindView(R.id.tv_label_sex_female) protected TextView tvLabelSexFemale;
    @BindView(R.id.iv_label_vip) protected ImageView ivLabelVip;
    @BindView(R.id.iv_host_label) protected ImageView ivHostLabel;
    @BindView(R.id.tv_label_height) TextView tvLabelHeight;
    @BindView(R.id.iv_label_auth_real_name) protected ImageView ivLabelAuthRealName;
    @BindView(R.id.iv_label_auth_phone) protected ImageView ivLabelAuthPhone;
    @BindView(R.id.tv_desc) protected TextView tvUserDesc;

    /**
     * Maps the hex hash code of an ImageView to a soft reference to that view. getImageView fills
     * it and onDetachedFromWindow clears it.
     */
    private final Map<String, SoftReference<ImageView>> imageCache = new HashMap<>();
    /**
     * Null until a response arrives; onClick checks it before routing.
     */
    private UserDetail mUserDetail;
    /**
     * Sent as a decimal string in the InfoRequest; it stays 0 if setUserId is never called.
     */
    private long userId;


    public DatingSelfInfoCardDialog(@NonNull Context context) {
        super(context);
    }

    public DatingSelfInfoCardDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DatingSelfInfoCardDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static DatingSelfInfoCardDialog newInstance(Context context) {
        // Builds the dialog with the DateCommonDialogStyle theme.
        return new DatingSelfInfoCardDialog(context, R.style.DateCommonDialogStyle);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_dating_self_detail);
        setCanceledOnTouchOutside(true);

        // Must follow setContentView, because ButterKnife looks up the views in the dialog's
        // window content.
        ButterKnife.bind(this);

        fetchUserDetail();
    }

    /**
     * Returns this so it can be chained after newInstance. It must run before show, since onCreate
     * reads userId for the request.
     */
    public DatingSelfInfoCardDialog setUserId(long userId) {
        this.userId = userId;
        return this;
    }

    private void fetchUserDetail() {
        RecommendRepository.getInstance().info(new InfoRequest(String.valueOf(userId)), new ApiObserver<UserDetail>() {

            @Override
            public void onNext(UserDetail response) {
                // A null response leaves the card as laid out and logs nothing.
                if (response != null) {
                    ILogger.e("查看用户资料：" + response.toString());
                    mUserDetail = response;
                    // initData runs here, after onCreate has already bound the views it writes to.
                    initData();
                }
            }

            protected void onErrorResolved(Throwable e, String errorMsg) {
                if (ApiResponse.ApiResponseError.filterError(e, errorMsg)) {
                    BaseTools.showToast(errorMsg);
                }
            }
        });
    }


    private void initData() {

        // Details without a UserBase dismiss the dialog, because every field below reads from it.
        if (mUserDetail == null || mUserDetail.getUserBase() == null) {
            dismiss();
            return;
        }
        // A guard status of 0 hides the cover; any other value shows it.
        ivAvatarCover.setVisibility(mUserDetail.getUserBase().getIsGuardStatus() == 0 ? View.GONE : View.VISIBLE);
        // The avatar view goes through getImageView, which returns the same view while its soft
        // reference still holds it.
        ImgUtils.load(RePlugin.getPluginContext(), mUserDetail.getUserBase().getIcon(), getImageView(civAvatar));

        // A null own-words value is shown as an empty string.
        tvMakeFriendHeartContent.setText(mUserDetail.getUserBase().getOwnWords() == null ? "" : mUserDetail.getUserBase().getOwnWords());

        tvNickname.setText(mUserDetail.getUserBase().getNickName());

        // Headwear comes from gender and host type. It is INVISIBLE, keeping its space, when there
        // is no host info or ResHelper returns resource 0.
        if (mUserDetail.getHostInfo() != null) {
            int hostType = mUserDetail.getHostInfo().getHostType();
            int headwearRes = ResHelper.getHostLevelHeadWear(mUserDetail.getUserBase().getGender(), hostType);
            if (headwearRes != 0) {
                ivHeadWear.setImageResource(headwearRes);
                ivHeadWear.setVisibility(ImageView.VISIBLE);
            } else {
                ivHeadWear.setVisibility(ImageView.INVISIBLE);
            }
        } else {
            ivHeadWear.setVisibility(ImageView.INVISIBLE);
        }

        UserBase userInfo = mUserDetail.getUserBase();

        //男女性别标识
        if (userInfo.getGender() == 0) {
            // Gender 0 shows tvLabelSexMale with the age, and any other value shows
            // tvLabelSexFemale.
            tvLabelSexMale.setVisibility(View.VISIBLE);
            tvLabelSexMale.setText(String.valueOf(userInfo.getAge()));
        } else {
            tvLabelSexFemale.setVisibility(View.VISIBLE);
            tvLabelSexFemale.setText(String.valueOf(userInfo.getAge()));
        }
        // The host label shows only for user type 2 with host info and a non-zero resource from
        // ResHelper; every other path sets it GONE.
        if (userInfo.getUserType() == 2) {
            if (mUserDetail.getHostInfo() != null) {
                int hostType = mUserDetail.getHostInfo().getHostType();
                int iconLabel = ResHelper.getHostLevelLabel(userInfo.getGender(), hostType);
                if (iconLabel != 0) {
                    ivHostLabel.setVisibility(View.VISIBLE);
                    ivHostLabel.setImageResource(iconLabel);
                } else {
                    ivHostLabel.setVisibility(View.GONE);
                }
            } else {
                ivHostLabel.setVisibility(View.GONE);
            }
        } else {
            ivHostLabel.setVisibility(View.GONE);
        }

        // Formats the height from getUserMend with the dating_height_format2 string resource.
        tvLabelHeight.setText(ResHelper.format(R.string.dating_height_format2, mUserDetail.getUserMend().getHeight()));

        // Any non-zero VIP day count shows the badge.
        ivLabelVip.setVisibility(mUserDetail.getVipDays() != 0 ? View.VISIBLE : View.GONE);

        //实名和手机认证标识
        ivLabelAuthRealName.setVisibility(userInfo.getRealNameAuthenticationStatus() == 1 ? View.VISIBLE : View.GONE);
        // Each verification badge shows only when its status is exactly 1.
        ivLabelAuthPhone.setVisibility(userInfo.getMobileAuthenticationStatus() == 1 ? View.VISIBLE : View.GONE);

        //地区
        tvUserDesc.setText(TextUtils.isEmpty(userInfo.getCity()) ? ResHelper.getString(R.string.dating_unknown_location) : userInfo.getCity());
    }


    /**
     * Guardian-list and avatar taps do nothing until the details have loaded.
     */
    @OnClick({R.id.tv_guardian_list, R.id.tv_cancel, R.id.civ_avatar})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_guardian_list:
                if (mUserDetail != null) {
                    DatingRouter.guardRanking(RePlugin.getPluginContext(), mUserDetail.getUserBase().getGuid());
                }
                break;
            case R.id.civ_avatar:
                if (mUserDetail != null) {
                    DatingRouter.userDetail(RePlugin.getPluginContext(), mUserDetail.getUserBase().getGuid());
                }
                break;
            case R.id.btn_invite_dating:
                break;
            case R.id.tv_cancel:
                dismiss();
                break;

        }
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Drops the stored soft references when the dialog's window detaches.
        if (imageCache != null) {
            imageCache.clear();
        }
    }


    /**
     * Looks up or stores a soft reference for the view under its hex hash code, then returns what
     * that reference holds. On the first call for civAvatar a new entry is stored and civAvatar is
     * returned; a later call finds the entry and returns its referent. A null view returns null.
     */
    private ImageView getImageView(ImageView imageView) {
        if (imageView == null) {
            return null;
        }
        String imageViewKey = Integer.toHexString(imageView.hashCode());
        if (ILogger.DEBUG) {
            ILogger.e(this + " getImageView imageView " + imageView + ", Hashcode (HEX)  " + imageViewKey + " containsKey " + imageCache.containsKey(imageViewKey) + ", imageCache size " + imageCache.size());
        }
        SoftReference<ImageView> imageViewSoftReference;
        if (imageCache.containsKey(imageViewKey)) {
            imageViewSoftReference = imageCache.get(imageViewKey);
            // A key that maps to a null reference gets a fresh reference to the given view.
            if (imageViewSoftReference == null) {
                imageViewSoftReference = new SoftReference<>(imageView);
                imageCache.put(imageViewKey, imageViewSoftReference);
                if (ILogger.DEBUG) {
                    ILogger.d(this + " getImageView imageViewSoftReference null imageView Hashcode (HEX)" + imageViewKey + ", imageViewSoftReference.get() " + imageViewSoftReference.get());
                }
            }
        } else {
            imageViewSoftReference = new SoftReference<>(imageView);
            imageCache.put(imageViewKey, imageViewSoftReference);
        }

        if (ILogger.DEBUG) {
            ILogger.w(this + " getImageView imageViewSoftReference.get() " + imageViewSoftReference.get());
        }
        // Returns the referent, which is the stored view while it is still reachable.
        return imageViewSoftReference.get();
    }

}
