/*
 * Lets a user pick a room type, name and optional password, and optionally share to WeChat, before
 * sending a create request and opening the owner room. mRoomType holds the choice: -1 for none, 1
 * for the VIP button, 2 for common, 3 for common with a four-character password, or a multi-user
 * type picked from a popup. When a share option is selected, the create click only starts the
 * share and sets shareSuccessCreatedRoom. The next onResume then creates the room. The room name
 * is saved to preferences after a successful create and filled back in on the next visit.
 */
package com.ixdadex.liveblinddate.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.lib.http.Api.ApiObserver;
import com.base.lib.http.Api.ApiResponse;
import com.base.lib.logger.ILogger;
import com.base.lib.util.BaseTools;
import com.base.lib.util.ImgUtils;
import com.base.lib.util.PreferencesTools;
import com.core.lib.MyApplication;
import com.core.lib.http.model.UserDetail;
import com.core.lib.http.model.request.RoomCreateRequest;
import com.core.lib.http.repository.RoomRepository;
import com.core.lib.util.ShareManager;
import com.core.lib.util.Tools;
import com.gyf.immersionbar.ImmersionBar;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.router.DatingRouter;
import com.ixdadex.liveblinddate.util.ResHelper;
import com.ixdadex.liveblinddate.widget.FilterEmojiEditText;
import com.ixdadex.liveblinddate.widget.popupwindow.PopupWindowManager;
import com.qihoo360.replugin.RePlugin;

public class CreateDatingRoomActivity extends BaseFragmentActivity {
    @BindView(R.id.btn_multi_room)
    Button btnCommonMultiUser;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.et_room_name)
    FilterEmojiEditText etRoomName;
    @BindView(R.id.et_room_password)
    EditText etRoomPassword;
    @BindView(R.id.view_line_room_password)
    View viewLineRoomPassword;
    @BindView(R.id.iv_lock_status)
    ImageView ivLockStatus;
    @BindView(R.id.ll_room_password)
    LinearLayout llRoomPassword;
    @BindView(R.id.iv_room_type_common_selected)
    ImageView ivRoomTypeCommonSelected;
    @BindView(R.id.iv_room_type_vip_selected)
    ImageView ivRoomTypeVipSelected;
    @BindView(R.id.iv_room_type_multi_selected)
    ImageView ivRoomTypeMultiSelected;
    @BindView(R.id.iv_share_wechat_friend)
    ImageView ivShareWeChatFriend;
    @BindView(R.id.iv_share_wechat_circle)
    ImageView ivShareWeChatCircle;

    // 是否分享成功后自动创建房间
    private boolean shareSuccessCreatedRoom;
    /**
     * roomPassword stays null until the password text watcher first runs, and it is passed as it
     * stands to the create request.
     */
    private String roomName, roomPassword;
    /**
     * -1 means no type is chosen yet. Both the create click and createLiveRoom refuse to go on
     * while it is -1.
     */
    private int mRoomType = -1;
    // 房间 Id
    private String mRoomId;

    /**
     * Static, so it outlives this activity and is shared by every instance. It stays null until
     * the image load callback stores a bitmap.
     */
    private static Bitmap avatarBitmap;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dating_room_create);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .fitsSystemWindows(true)
                .init();

        // Runs after ButterKnife.bind because the listener setup uses the bound views.
        initListener();
    }

    private void initListener() {
        etRoomPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field after trimming, so a password made only of spaces counts as
                // empty.
                roomPassword = etRoomPassword.getText().toString().trim();
                if (TextUtils.isEmpty(roomPassword)) {
                    ivLockStatus.setSelected(false);
                    // Clearing a four-character password turns the password room back into 2.
                    if (mRoomType == 3) {
                        mRoomType = 2;
                    }
                } else {
                    // Exactly four characters gives 3 and any other length gives 2: "1234" gives
                    // 3, "12" gives 2.
                    ivLockStatus.setSelected(roomPassword.length() == 4);
                    mRoomType = (roomPassword.length() == 4) ? 3 : 2;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The share row appears only when ShareManager reports WeChat is available. The circle
        // option starts selected, so a create click shares to the circle unless the user turns it
        // off.
        if (ShareManager.isWeixinAvilible(RePlugin.getHostContext())) {
            fetchCurrentUserAvatarBitmap();
            llShare.setVisibility(View.VISIBLE);
            ivShareWeChatCircle.setSelected(true);
        }

        // Restores the name saved by the last successful create.
        roomName = PreferencesTools.getInstance().getString("roomName");
        if (!TextUtils.isEmpty(roomName)) {
            etRoomName.setText(roomName);
        }
    }

    @OnClick({R.id.iv_back, R.id.btn_create, R.id.iv_share_wechat_friend, R.id.iv_share_wechat_circle,
            R.id.btn_vip_room, R.id.btn_common_room, R.id.btn_multi_room
    })
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_create:
                // Checks run in order: room type, then name, then password length. Each failure
                // shows a toast and stops.
                if (mRoomType == -1){
                    BaseTools.showToast(ResHelper.getString(R.string.dating_select_room_type));
                    return;
                }

                // roomName is read here so that createLiveRoom, which may run later from onResume,
                // sees the name typed at click time.
                roomName = etRoomName.getText().toString().trim();
                if (TextUtils.isEmpty(roomName)) {
                    BaseTools.showToast(ResHelper.getString(R.string.dating_please_input_room_name));
                    return;
                }
                // Only type 2 can hold a non-empty password whose length is not four, since the
                // watcher gives 3 for exactly four characters. For example, "12" shows the length
                // toast and clears both the field and roomPassword.
                if (mRoomType == 2 && !TextUtils.isEmpty(roomPassword) && roomPassword.length() != 4) {
                    Tools.showToast(ResHelper.getString(R.string.dating_toast_room_password_length));
                    etRoomPassword.setText("");
                    roomPassword = "";
                    return;
                }
                // 两个分享中选择一个
                if (ivShareWeChatFriend.isSelected()) {
                    ShareManager.getInstance().share2Friend(CreateDatingRoomActivity.this, "http://share.example", getLiveShareTitle(), "火箭相亲app-视频闲聊交友", avatarBitmap);
                    shareSuccessCreatedRoom = true;
                    return;
                }
                if (ivShareWeChatCircle.isSelected()) {
                    ShareManager.getInstance().share2FriendCircle(CreateDatingRoomActivity.this, "http://share.example", getLiveShareTitle(), "火箭相亲app-视频闲聊交友", avatarBitmap);
                    shareSuccessCreatedRoom = true;
                    return;
                }
                createLiveRoom();
                break;
            case R.id.iv_share_wechat_friend:
                // The two share toggles exclude each other. Selecting one deselects the other.
                // Deselecting shows a toast and can leave neither selected, in which case create
                // goes straight to createLiveRoom.
                ivShareWeChatFriend.setSelected(!ivShareWeChatFriend.isSelected());
                if (ivShareWeChatFriend.isSelected()) {
                    ivShareWeChatCircle.setSelected(false);
                } else {
                    Tools.showToast(ResHelper.getString(R.string.dating_toast_cancel_share_friend));
                }
                break;
            case R.id.iv_share_wechat_circle:
                ivShareWeChatCircle.setSelected(!ivShareWeChatCircle.isSelected());
                if (ivShareWeChatCircle.isSelected()) {
                    ivShareWeChatFriend.setSelected(false);
                } else {
                    Tools.showToast(ResHelper.getString(R.string.dating_toast_cancel_share_circle));
                }
                break;
            case R.id.btn_common_room:
                // Common shows the password row and clears any earlier password, so the room
                // starts as type 2 until four characters are typed.
                mRoomType = 2;
                ivRoomTypeCommonSelected.setVisibility(View.VISIBLE);
                ivRoomTypeVipSelected.setVisibility(View.GONE);
                ivRoomTypeMultiSelected.setVisibility(View.GONE);
                llRoomPassword.setVisibility(View.VISIBLE);
                viewLineRoomPassword.setVisibility(View.VISIBLE);
                etRoomPassword.setText("");
                break;
            case R.id.btn_vip_room:
                // VIP hides the password row and sets type 1.
                mRoomType = 1;
                ivRoomTypeCommonSelected.setVisibility(View.GONE);
                ivRoomTypeMultiSelected.setVisibility(View.GONE);
                ivRoomTypeVipSelected.setVisibility(View.VISIBLE);
                llRoomPassword.setVisibility(View.GONE);
                viewLineRoomPassword.setVisibility(View.GONE);
                break;
            case R.id.btn_multi_room:
                // Keeps an earlier multi-user choice of 4, 5 or 6 so the popup opens with it. Any
                // other value becomes 4.
                if((mRoomType !=4)&&(mRoomType != 5)&&(mRoomType != 6)){
                    mRoomType =4;
                }
                ivRoomTypeCommonSelected.setVisibility(View.GONE);
                ivRoomTypeVipSelected.setVisibility(View.GONE);
                ivRoomTypeMultiSelected.setVisibility(View.VISIBLE);
                llRoomPassword.setVisibility(View.GONE);
                viewLineRoomPassword.setVisibility(View.GONE);

                // The popup, anchored on the multi button, receives the current type, and its
                // callback overwrites mRoomType with the picked type.
                PopupWindowManager.showCreateMultiDatingRoomMenu(btnCommonMultiUser, mRoomType, type ->{
                        this.mRoomType = type;
                });
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (shareSuccessCreatedRoom) {
            // The flag is cleared before creating so that later resumes do not create another
            // room.
            shareSuccessCreatedRoom = false;
            createLiveRoom();
        }
    }

    private void createLiveRoom() {
        // The name and type are checked again because this method is also reached from onResume
        // after a share.
        if (TextUtils.isEmpty(roomName)) {
            Tools.showToast(ResHelper.getString(R.string.dating_please_input_room_name));
            return;
        }

        if (mRoomType == -1){
            BaseTools.showToast(ResHelper.getString(R.string.dating_select_room_type));
            return;
        }
        int cdnLineNum = PreferencesTools.getInstance().getInt("cdnLineNum",  1);

        RoomRepository.getInstance().create(new RoomCreateRequest(roomName, mRoomType, roomPassword, cdnLineNum), new ApiObserver<String>() {
            @Override
            public void onNext(String roomId) {
                if (ILogger.DEBUG) {
                    BaseTools.showToast("房间创建成功：" + roomId);
                }

                // The first successful id is kept. If create succeeds again, routing uses the
                // stored id rather than the new response.
                if (!TextUtils.isEmpty(mRoomId)) {
                    roomId = mRoomId;
                } else {
                    mRoomId = roomId;
                }

                PreferencesTools.getInstance().putString("roomName", roomName);
                // The id string must be numeric, because Long.parseLong throws
                // NumberFormatException otherwise. The creation screen closes after routing to the
                // owner room.
                DatingRouter.datingOwnerRoom(RePlugin.getPluginContext(), Long.parseLong(roomId), mRoomType, roomName);
                finish();
            }

            protected void onErrorResolved(Throwable e, String errorMessage) {
                // A toast appears only when filterError accepts the error. The screen stays open
                // either way, so the user can retry.
                if (ApiResponse.filterError(e, errorMessage)) {
                    BaseTools.showToast(errorMessage);
                }
            }
        });
    }

    /**
     * Uses the formatted title with the current user's nickname. When there is no user or user
     * base, it falls back to fixed text.
     */
    private String getLiveShareTitle() {
        UserDetail currentUser = MyApplication.getInstance().getCurrentUser();

        if (currentUser != null && currentUser.getUserBase() != null){
            return  ResHelper.format(R.string.dating_format_matchmaker_live_share, currentUser.getUserBase().getNickName());
        } else {
            return "找到喜欢的人直接视频聊，红娘撮合，成功率超高";
        }
    }

    /**
     * Loads the user's smallest icon asynchronously into the static avatarBitmap used as the share
     * image. Nothing is loaded when there is no current user or user base.
     */
    private void fetchCurrentUserAvatarBitmap() {
        UserDetail currentUser = MyApplication.getInstance().getCurrentUser();

        if (currentUser != null && currentUser.getUserBase() != null){
            ImgUtils.getBitmap(RePlugin.getPluginContext(), currentUser.getUserBase().getIconUrlMininum(),
                    bitmap -> avatarBitmap = bitmap);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
