/*
 * Shows a profile card for one user in a room. The caller sets a user id and a room id; when the
 * dialog is first created it binds its views and requests that user's details over the network. On
 * a successful response the details go into mUserDetail, and initData fills the avatar, labels and
 * button texts; a response without detail or base profile dismisses the card. onClick either opens
 * other screens through DatingRouter or reports back through Listener, and most of its actions are
 * ignored until the details have arrived.
 */
package com.ixdadex.liveblinddate.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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

public class DatingUserDetailCardDialog extends Dialog {
  @BindView(R.id.civ_avatar) CircleImageView civAvatar;
  @BindView(R.id.iv_avatar_cover) ImageView ivAvatarCover;
  @BindView(R.id.iv_headwear) ImageView ivHeadWear;
  @BindView(R.id.tv_nickname) TextView tvNickname;
  @BindView(R.id.tv_desc) TextView tvUserDesc;
  @BindView(R.id.tv_make_friends_heart_content) TextView tvMakeFriendHeartContent;
  @BindView(R.id.btn_give_gift) Button btnGiveGift;
  @BindView(R.id.btn_add_buddy) Button btnAddBuddy;
  @BindView(R.id.tv_label_sex_male) TextView tvLabelSexMale;
  @BindView(R.id.tv_label_sex_female) TextView tvLabelSexFemale;
  @BindView(R.id.tv_label_height) TextView tvLabelHeight;
  @BindView(R.id.iv_label_vip) ImageView ivLabelVip;
  @BindView(R.id.iv_label_auth_real_name) ImageView ivLabelAuthRealName;
  @BindView(R.id.iv_label_auth_phone) ImageView ivLabelAuthPhone;
  @BindView(R.id.iv_host_label) ImageView ivHostLabel;

  /**
   * Null until the fetch succeeds; every click action that reads user data checks it first.
   */
  private UserDetail mUserDetail;
  /**
   * Stays 0 if setData is never called, and the request is then sent with the user id "0".
   */
  private long userId;
  /**
   * Only passed on to the services dialog; the detail request does not use it.
   */
  private long roomId;

  /**
   * One listener serves both callbacks. When it is null, the @ and more-menu actions do nothing,
   * but the @ button still dismisses the card.
   */
  private Listener listener;

  /**
   * Maps a hex hash code to a soft reference of an image view. getImageView fills it, and
   * onDetachedFromWindow empties it.
   */
  private final Map<String, SoftReference<ImageView>> imageCache = new HashMap<>();

  public DatingUserDetailCardDialog(@NonNull Context context) {
    super(context);
  }

  public DatingUserDetailCardDialog(@NonNull Context context, int themeResId) {
    super(context, themeResId);
  }

  protected DatingUserDetailCardDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);
  }

  /**
   * Returns this so the call can be chained after newInstance and setData.
   */
  public DatingUserDetailCardDialog setOnAtButtonClickListener(Listener listener) {
    this.listener = listener;
    return this;
  }

  /**
   * Applies the DateCommonDialogStyle theme; the public constructors leave the theme to the
   * caller.
   */
  public static DatingUserDetailCardDialog newInstance(@NonNull Context context) {
    return new DatingUserDetailCardDialog(context, R.style.DateCommonDialogStyle);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before binding, because the binding looks its views up in the
    // window's decor view.
    setContentView(R.layout.dialog_dating_user_detail);
    setCanceledOnTouchOutside(true);
    ButterKnife.bind(this);
    // Starts an asynchronous request; the views keep their layout defaults until the response
    // arrives.
    fetchUserDetail();
  }

  private void initData() {
    // Dismisses instead of showing an empty card when the response has no detail or no base
    // profile.
    if (mUserDetail == null) {
      dismiss();
      return;
    }
    UserBase userBase = mUserDetail.getUserBase();
    if (userBase == null) {
      dismiss();
      return;
    }
    // A guard status of 1 shows the cover over the avatar; any other value removes the cover from
    // the layout.
    ivAvatarCover.setVisibility(userBase.getIsGuardStatus() == 1 ? View.VISIBLE : View.GONE);

    tvMakeFriendHeartContent.setText(userBase.getOwnWords() == null ? "" : userBase.getOwnWords());

    // The avatar goes through getImageView, which hands back the view held by its soft-reference
    // cache.
    ImgUtils.load(RePlugin.getPluginContext(), userBase.getIcon(), getImageView(civAvatar));


    if (mUserDetail.getHostInfo() != null) {
      int level = mUserDetail.getHostInfo().getHostType();
      int headwear = ResHelper.getHostLevelHeadWear(mUserDetail.getUserBase().getGender(), level);
      // ResHelper returns 0 when it has no headwear for that gender and host type. INVISIBLE then
      // hides the image but keeps its space.
      if (headwear != 0) {
        ivHeadWear.setImageResource(headwear);
        ivHeadWear.setVisibility(View.VISIBLE);
      } else {
        ivHeadWear.setVisibility(View.INVISIBLE);
      }
    } else {
      ivHeadWear.setVisibility(View.INVISIBLE);
    }
    tvNickname.setText(userBase.getNickName());
    // Gender 0 puts the age on the male label, and every other value uses the female label. Only
    // the chosen label is made visible here.
    if (userBase.getGender() == 0) {
      tvLabelSexMale.setVisibility(View.VISIBLE);
      tvLabelSexMale.setText(String.valueOf(userBase.getAge()));
    } else {
      tvLabelSexFemale.setVisibility(View.VISIBLE);
      tvLabelSexFemale.setText(String.valueOf(userBase.getAge()));
    }

    // The host label appears only for user type 2 with host info present. Type 2 without host
    // info, or any other type, leaves it GONE.
    if (userBase.getUserType() == 2) {
      if (mUserDetail.getHostInfo() != null) {
        int level = mUserDetail.getHostInfo().getHostType();
        int hostLabel = ResHelper.getHostLevelLabel(userBase.getGender(), level);
        ivHostLabel.setVisibility(View.VISIBLE);
        ivHostLabel.setImageResource(hostLabel);
      } else {
        ivHostLabel.setVisibility(View.GONE);
      }
    } else {
      ivHostLabel.setVisibility(View.GONE);
    }

    tvLabelHeight.setText(ResHelper.format(R.string.dating_height_format2, mUserDetail.getUserMend().getHeight()));

    // Any non-zero VIP day count shows the badge.
    ivLabelVip.setVisibility(mUserDetail.getVipDays() != 0 ? View.VISIBLE : View.GONE);
    ivLabelAuthRealName.setVisibility(userBase.getRealNameAuthenticationStatus() == 1 ? View.VISIBLE : View.GONE);
    ivLabelAuthPhone.setVisibility(userBase.getMobileAuthenticationStatus() == 1 ? View.VISIBLE : View.GONE);
    // A null or empty city falls back to the unknown-location string.
    tvUserDesc.setText(TextUtils.isEmpty(userBase.getCity()) ? ResHelper.getString(R.string.dating_unknown_location) : userBase.getCity());

    if (userBase.getGender() == 0) {
      btnGiveGift.setText(ResHelper.getString(R.string.dating_give_gift_to_he));
      btnGiveGift.setTextColor(ResHelper.getColor(R.color.color3CC3FF));
    } else {
      btnGiveGift.setText(ResHelper.getString(R.string.dating_give_gift_to_her));
      btnGiveGift.setTextColor(ResHelper.getColor(R.color.colorF13768));
    }
    // This text is also the state onClick reads: isFriend 0 gives the add-buddy text, and any
    // other value gives the send-message text.
    btnAddBuddy.setText(mUserDetail.getIsFriend() == 0 ? R.string.dating_give_gift_add_buddy : R.string.dating_send_message);
  }

  /**
   * Only stores the ids. Call it before show so that fetchUserDetail in onCreate sees them.
   */
  public DatingUserDetailCardDialog setData(long userId, long roomId) {
    this.userId = userId;
    this.roomId = roomId;
    return this;
  }

  private void fetchUserDetail() {
    RecommendRepository.getInstance().info(new InfoRequest(String.valueOf(userId)), new ApiObserver<UserDetail>() {
      @Override
      public void onNext(UserDetail data) {
        // A null payload is ignored, which leaves the card at its layout defaults rather than
        // dismissing it.
        if (data != null) {
          ILogger.e("查看用户资料：" + data.toString());
          DatingUserDetailCardDialog.this.mUserDetail = data;
          initData();
        }
      }

      protected void onErrorResolved(Throwable e, String errorMsg) {
        // The error toast appears only when filterError accepts the error; otherwise the error
        // goes no further here.
        if (ApiResponse.ApiResponseError.filterError(e, errorMsg)) {
          BaseTools.showToast(errorMsg);
        }
      }
    });
  }

  @OnClick({
          R.id.civ_avatar,
          R.id.btn_give_gift,
          R.id.btn_add_buddy,
          R.id.tv_more,
          R.id.tv_cancel,
          R.id.tv_guardian_list,
          R.id.btn_invite_dating,
          R.id.btn_at_ta
  })
  public void onClick(View view) {
    // Each case that needs user data returns early while mUserDetail is null, so taps before the
    // response do nothing; cancel is the one case that still works then.
    switch (view.getId()) {
      case R.id.civ_avatar:
        if (mUserDetail == null) return;
        DatingRouter.userDetail(RePlugin.getPluginContext(), mUserDetail.getUserBase().getGuid());
        break;
      case R.id.btn_at_ta:
        if (mUserDetail == null) return;
        if (listener != null) {
          // The formatted mention is passed on with a trailing space, so the receiver can append
          // text right after it.
          String nickname = ResHelper.format(R.string.dating_at_nickname, mUserDetail.getUserBase().getNickName());
          listener.onAtButtonClick(nickname + " ");
          ILogger.e("@用户：" + nickname);
        }
        // Dismisses whether or not a listener is set.
        dismiss();
        break;
      case R.id.btn_give_gift:
        if (mUserDetail == null) return;
        // The last argument is false for the gift path; the add-buddy path passes true to the same
        // call.
        DatingRouter.showAddedServicesDialog(RePlugin.getPluginContext(), 0, mUserDetail.getUserBase().getGuid(), roomId, mUserDetail.getUserBase().getNickName(), mUserDetail.getUserBase().getIconUrlMininum(), false);
        dismiss();
        break;
      case R.id.btn_add_buddy:
        if (mUserDetail == null) return;
        // Compares the visible button text with the send-message string. A friend goes to chat and
        // the card stays open; anyone else gets the services dialog and the card closes.
        if (ResHelper.getString(R.string.dating_send_message).equals(btnAddBuddy.getText().toString())) {
          DatingRouter.chat(RePlugin.getPluginContext(), mUserDetail.getUserBase().getGuid(), mUserDetail.getUserBase().getNickName(), mUserDetail.getUserBase().getIconUrlMiddle());
        } else {
          DatingRouter.showAddedServicesDialog(RePlugin.getPluginContext(), 0, mUserDetail.getUserBase().getGuid(), roomId, mUserDetail.getUserBase().getNickName(), mUserDetail.getUserBase().getIconUrlMininum(), true);
          dismiss();
        }
        break;
      case R.id.tv_more:
        if (mUserDetail == null) return;
        if (listener != null) {
          // Passes the more view as the anchor and whether the user's lock status is 1; the card
          // stays open.
          listener.onMoreMenuClick(findViewById(R.id.tv_more), mUserDetail.getUserBean().getIsLockStatus() == 1);
        }
        break;
      case R.id.tv_cancel:
        dismiss();
        break;
      case R.id.tv_guardian_list:
        if (mUserDetail == null) return;
        DatingRouter.guardRanking(RePlugin.getPluginContext(), mUserDetail.getUserBase().getGuid());
        break;
      default:
        break;
    }
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Emptying the map drops the soft references held for this dialog's views once it leaves the
    // window.
    if (imageCache != null) {
      imageCache.clear();
    }
  }

  // Keeps a soft reference to the view, keyed by its hash code in hex.
  private ImageView getImageView(ImageView imageView) {
    // A null view gives null, and that null is passed on to ImgUtils.load unchanged.
    if (imageView == null) return null;

    // For a hash code of 255 the key is "ff", so the map holds one entry per distinct hash.
    String imageViewKey = Integer.toHexString(imageView.hashCode());
    if (ILogger.DEBUG) {
      ILogger.e(this + " getImageView imageView " + imageView + ", Hashcode (HEX)  "
              + imageViewKey + " containsKey " + imageCache.containsKey(imageViewKey)
              + ", imageCache size " + imageCache.size());
    }

    SoftReference<ImageView> imageViewSoftReference;
    // An existing entry is reused. A new reference is made only when the key is absent or maps to
    // null.
    if (imageCache.containsKey(imageViewKey)) {
      imageViewSoftReference = imageCache.get(imageViewKey);
      if (imageViewSoftReference == null) {
        imageViewSoftReference = new SoftReference<>(imageView);
        imageCache.put(imageViewKey, imageViewSoftReference);
        if (ILogger.DEBUG) {
          ILogger.d(this + " getImageView imageViewSoftReference null imageView Hashcode (HEX)" + imageViewKey
                  + ", imageViewSoftReference.get() " + imageViewSoftReference.get());
        }
      }
    } else {
      imageViewSoftReference = new SoftReference<>(imageView);
      imageCache.put(imageViewKey, imageViewSoftReference);
    }
    if (ILogger.DEBUG) ILogger.w(this + " getImageView imageViewSoftReference.get() " + imageViewSoftReference.get());
    // Returns what the stored reference holds rather than the argument itself.
    return imageViewSoftReference.get();
  }

  /**
   * Callbacks from the card to its host, called from onClick while it handles a tap.
   */
  public interface Listener {
    /**
     * Receives the localized mention text with one trailing space appended.
     */
    void onAtButtonClick(String nickname);

    /**
     * isLocked is true only when the user's lock status equals 1.
     */
    void onMoreMenuClick(View view, boolean isLocked);
  }
}
