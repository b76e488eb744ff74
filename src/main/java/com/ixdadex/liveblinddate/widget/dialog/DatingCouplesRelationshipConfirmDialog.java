/*
 * Shows two users who are about to be locked as a couple in a room, and on confirm sends that pair
 * to the server. Callers build it with newInstance, pass the room and both users through
 * setParams, may set a success listener, and then show it. onCreate binds the views and fills them
 * from the two users, so setParams must come before the first show. A successful save shows a
 * toast, notifies the listener and closes the dialog; a failure only shows a toast and leaves the
 * dialog open.
 */
package com.ixdadex.liveblinddate.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.core.lib.http.model.BaseUserView;
import com.core.lib.http.model.request.SaveLockLoversRequest;
import com.core.lib.http.repository.LockRepository;
import com.core.lib.util.Tools;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.util.ResHelper;
import com.ixdadex.liveblinddate.widget.CircleImageView;
import com.qihoo360.replugin.RePlugin;

public class DatingCouplesRelationshipConfirmDialog extends Dialog {

    @BindView(R.id.civ_female_avatar)
    CircleImageView civFemaleAvatar;
    @BindView(R.id.tv_female_nickname)
    TextView tvFemaleNickname;
    @BindView(R.id.tv_female_desc)
    TextView tvFemaleDesc;
    @BindView(R.id.civ_male_avatar)
    CircleImageView civMaleAvatar;
    @BindView(R.id.tv_male_nickname)
    TextView tvMaleNickname;
    @BindView(R.id.tv_male_desc)
    TextView tvMaleDesc;

    /**
     * These values are read in initView and again at confirm time, and stay 0 and null until
     * setParams is called.
     */
    private long roomId;
    private BaseUserView sendBaseUserView;
    private BaseUserView receiveBaseUserView;

    public DatingCouplesRelationshipConfirmDialog(@NonNull Context context) {
        super(context);
    }

    public DatingCouplesRelationshipConfirmDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DatingCouplesRelationshipConfirmDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static DatingCouplesRelationshipConfirmDialog newInstance(Context context) {
        // Applies the DialogStyle theme; the public constructors take the default theme or one the
        // caller gives.
        return new DatingCouplesRelationshipConfirmDialog(context, R.style.DialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_dating_confirm_couples_relationship);
        // Binding must follow setContentView, because the views are found in the inflated layout,
        // and must come before initView, which writes to them.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Returns this so calls can be chained after newInstance. It only stores the values, so
     * calling it after the dialog has been created does not change the text already shown.
     */
    public DatingCouplesRelationshipConfirmDialog setParams(long roomId, BaseUserView sendBaseUserView, BaseUserView receiveBaseUserView) {
        this.roomId = roomId;
        this.sendBaseUserView = sendBaseUserView;
        this.receiveBaseUserView = receiveBaseUserView;
        ILogger.e("确认锁定情侣：sendBaseUserView -> " + sendBaseUserView + ",receiveBaseUserView -> " + receiveBaseUserView);
        return this;
    }

    private void initView() {
        // This runs inside onCreate, before show() puts the dialog on screen, so the close for a
        // missing user is posted; the confirm button can never use either object.
        if (sendBaseUserView == null || receiveBaseUserView == null) {
            BaseTools.showToast(R.string.dating_params_error);
            getWindow().getDecorView().post(this::dismiss);
            return;
        }
        // The sender fills the views named female and the receiver fills those named male. Images
        // load through RePlugin's plugin context.
        ImgUtils.load(RePlugin.getPluginContext(), sendBaseUserView.getIconUrlMiddle(), civFemaleAvatar);
        tvFemaleNickname.setText(sendBaseUserView.getNickName());
        // isEmpty is true for both null and "", so a null city becomes "" and the city slot of the
        // description gets an empty string rather than null. The user objects passed in are
        // changed in place.
        if (TextUtils.isEmpty(sendBaseUserView.getCity())) {
            sendBaseUserView.setCity("");
        }
        if (TextUtils.isEmpty(receiveBaseUserView.getCity())) {
            receiveBaseUserView.setCity("");
        }
        tvFemaleDesc.setText(ResHelper.format(R.string.dating_age_height_address_format, sendBaseUserView.getAge(), sendBaseUserView.getHeight(), sendBaseUserView.getCity()));
        ImgUtils.load(RePlugin.getPluginContext(), receiveBaseUserView.getIconUrlMiddle(), civMaleAvatar);
        tvMaleNickname.setText(receiveBaseUserView.getNickName());
        tvMaleDesc.setText(ResHelper.format(R.string.dating_age_height_address_format, receiveBaseUserView.getAge(), receiveBaseUserView.getHeight(), receiveBaseUserView.getCity()));
    }

    @OnClick({R.id.btn_cancel, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                bindCouplesRelationship();
                break;
            default:
                break;
        }
    }

    /**
     * Optional. When it is null, a successful save still shows the toast and closes the dialog.
     */
    private OnBindCouplesListener onBindCouplesListener;

    public interface OnBindCouplesListener {
        void onBindCouplesSuccess();
    }

    public DatingCouplesRelationshipConfirmDialog setOnBindCouplesListener(OnBindCouplesListener onBindCouplesListener) {
        this.onBindCouplesListener = onBindCouplesListener;
        return this;
    }

    private void bindCouplesRelationship() {
        // Sends the room id, then the sender's guid, then the receiver's guid. The string in the
        // response is not read.
        LockRepository.getInstance().saveLockLovers(new SaveLockLoversRequest(roomId, sendBaseUserView.getGuid(), receiveBaseUserView.getGuid()), new ApiObserver<String>() {
            @Override
            public void onNext(String s) {
                // The listener runs before dismiss, so the caller hears of the success while this
                // dialog is still showing.
                Tools.showToast(ResHelper.getString(R.string.dating_couples_relationship_success));
                if (onBindCouplesListener != null) {
                    onBindCouplesListener.onBindCouplesSuccess();
                }
                dismiss();
            }

            @Override
            protected void onErrorResolved(Throwable e, String errorMsg) {
                // The toast appears only when filterError accepts the error. The dialog stays up
                // either way, so confirm can be pressed again.
                if (ApiResponse.ApiResponseError.filterError(e, errorMsg)) {
                    BaseTools.showToast(errorMsg);
                }
            }
        });
    }
}
