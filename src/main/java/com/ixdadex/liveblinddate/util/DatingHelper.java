/*
 * Groups dating-room operations behind one lazily created singleton. Sending a gift first checks
 * the cached diamond balance, then calls the trade service. Both success and failure lead to
 * refreshBalance, which stores the new account balance on the current user and announces it with a
 * local broadcast. Other methods convert between user details and CDN SEI positions, send greeting
 * and system messages into a room, and map between the seven video slots' normalized rectangles,
 * slot indexes and compositing regions.
 */
package com.ixdadex.liveblinddate.util;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.base.lib.http.Api.ApiException;
import com.base.lib.http.Api.ApiObserver;
import com.base.lib.http.Api.ApiResponse;
import com.base.lib.logger.ILogger;
import com.base.lib.util.BaseTools;
import com.base.lib.util.PreferencesTools;
import com.core.lib.MyApplication;
import com.core.lib.http.model.Gift;
import com.core.lib.http.model.UserBase;
import com.core.lib.http.model.UserBean;
import com.core.lib.http.model.UserDetail;
import com.core.lib.http.model.UserMend;
import com.core.lib.http.model.request.GiftSendRequest;
import com.core.lib.http.model.request.SendRoomTextRequest;
import com.core.lib.http.model.response.GetUserAccountResponse;
import com.core.lib.http.repository.MessageRepository;
import com.core.lib.http.repository.TradeRepository;
import com.core.lib.http.repository.UserRepository;
import com.core.lib.util.GiftUtil;
import com.core.lib.util.LogMonitoringUtil;
import com.core.lib.util.Tools;
import com.ixdadex.liveblinddate.App;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.constant.PluginConstant;
import com.ixdadex.liveblinddate.model.CdnSei;
import com.ixdadex.liveblinddate.model.Sei;
import com.ixdadex.liveblinddate.router.DatingRouter;
import com.bribetix.expansion.bean.VideoCompositingLayout;

public class DatingHelper{

    public static DatingHelper getInstance(){
        return Inner.INSTANCE;
    }

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * ensures the instance is created only once.
     */
    private final static class Inner{
        private final static DatingHelper INSTANCE = new DatingHelper();
    }

    public void giveGift(Context context,long userId,long roomId,String giftId,int giftQuality){
        // An unknown gift id stops here with a failure toast and no request.
        Gift gift = GiftUtil.getInstance().getGiftById(giftId);
        if(gift==null){
            BaseTools.showToast(ResHelper.getString(R.string.dating_give_gift_failure));
            return;
        }
        // Cost is unit price times quantity. Price 10 and quantity 3 need 30 diamonds, so a cached
        // balance of 25 shows the toast and opens the added-services dialog instead of sending.
        int diamond = gift.getPrice() * giftQuality;
        // The cached balance defaults to 0, so with nothing stored, any gift with a positive price
        // is refused locally.
        int diamondBalance = PreferencesTools.getInstance().getInt("diamondBalance", 0);
        if(diamondBalance < diamond){
            BaseTools.showToast(ResHelper.getString(R.string.dating_diamond_balance_not_enough));
            DatingRouter.showAddedServicesDialog(context,1,0,0);
            return;
        }
        GiftSendRequest giftSendRequest = new GiftSendRequest(String.valueOf(userId),giftId,giftQuality,roomId);
        // The balance is refreshed and the success toast shown only after the server accepts the
        // gift.
        TradeRepository.getInstance().send(giftSendRequest,new ApiObserver<String>() {
            @Override
            public void onNext(String s) {
                refreshBalance();
                Tools.showToast(ResHelper.getString(R.string.dating_give_gift_success));
                ILogger.w("礼物赠送成功！！！！", new Object[0]);
            }

            // filterError decides whether the server message is shown. Error code 1100 also logs
            // an interception event and opens the added-services dialog. The balance is refreshed
            // on every error.
            protected void onErrorResolved(Throwable e, String message) {
                if (ApiResponse.ApiResponseError.filterError(e, message)) {
                    Tools.showToast(message);
                    ILogger.e(new StringBuilder("礼物赠送失败：" + message).toString(), new Object[0]);
                }
                if (e instanceof ApiException && ((ApiException) e).getCode() == 1100) {
                    LogMonitoringUtil.getInstance().onEvent("roomGiftPayInterception");
                    DatingRouter.showAddedServicesDialog(context,1,0,0);
                }
                refreshBalance();
            }
        });
    }

    /**
     * Fetches the account, writes its balance into the current user's bean counts, and stores the
     * user back in MyApplication before broadcasting the balance.
     */
    public void refreshBalance(){
        UserRepository.getInstance().getUserAccount(new ApiObserver<GetUserAccountResponse>() {
            @Override
            public void onNext(GetUserAccountResponse getUserAccountResponse) {
                if (null != getUserAccountResponse) {
                    UserDetail userDetail = MyApplication.getInstance().getCurrentUser();
                    if (userDetail != null) {
                        UserBean userBean = userDetail.getUserBean();
                        if (userBean != null) {
                            userBean.setCounts(getUserAccountResponse.getAccountBalance());
                        }
                        // Runs even when the bean is null, in which case null is set back.
                        userDetail.setUserBean(userBean);
                        MyApplication.getInstance().setCurrentUser(userDetail);
                    }
                    // Broadcast whenever the response is non-null, even when there is no current
                    // user. Failures are logged only in debug builds.
                    notifyBalanceChanged(getUserAccountResponse.getAccountBalance());
                }
            }

            protected void onErrorResolved(Throwable e, String message) {
                if (ILogger.DEBUG) {
                    ILogger.e(new StringBuilder("刷新用户余额失败："+e.getMessage()).toString(), new Object[0]);
                }
            }
        });
    }

    /**
     * Receivers must register for the action com.ixdadex.action.BALANCE with LocalBroadcastManager
     * on App.mAppCtx, and read the int extra balance.
     */
    private void notifyBalanceChanged(int balance){
        Intent balanceIntent = new Intent();
        balanceIntent.setAction("com.ixdadex.action.BALANCE");
        balanceIntent.putExtra("balance",balance);
        LocalBroadcastManager.getInstance(App.mAppCtx).sendBroadcast(balanceIntent);
    }

    /**
     * 应用CDN SEI数据转换为用户信息
     */
    public UserDetail convertCdnSeiPosToUserDetail(CdnSei.Pos dataPos){
        // dataPos must be non-null. The single avatar URL fills all three icon fields, and height
        // goes into a new UserMend. Host type is not carried over.
        UserDetail userDetail = new UserDetail();
        UserBase userBase = new UserBase();
        userBase.setGuid(dataPos.getUserId());
        userBase.setAge(dataPos.getAge());
        userBase.setGender(dataPos.getSex());
        userBase.setIcon(dataPos.getAvatar());
        userBase.setIconUrlMiddle(dataPos.getAvatar());
        userBase.setIconUrlMininum(dataPos.getAvatar());
        userBase.setNickName(dataPos.getNickname());
        UserMend userMend = new UserMend();
        userMend.setHeight(dataPos.getHeight());
        userBase.setCity(dataPos.getCity());
        userDetail.setUserBase(userBase);
        userDetail.setUserMend(userMend);
        return userDetail;
    }

    /**
     * 用户信息转换为CDN SEI 返回值
     */
    public CdnSei.Pos convertUserDetailToCdnSeiPos(UserDetail detail){
        CdnSei.Pos pos = new CdnSei.Pos();
        // Returns null when detail or its UserBase is null. The avatar comes from the minimum-size
        // icon URL. Host type and height are set only when their holders exist.
        if(detail!=null && detail.getUserBase()!=null){
            UserBase userBase = detail.getUserBase();
            pos.setUserId(userBase.getGuid());
            pos.setNickname(userBase.getNickName());
            pos.setSex(userBase.getGender());
            pos.setAge(userBase.getAge());
            pos.setAvatar(userBase.getIconUrlMininum());
            if(detail.getHostInfo()!=null){
                pos.setHostType(detail.getHostInfo().getHostType());
            }
            pos.setCity(userBase.getCity());
            if(detail.getUserMend()!=null){
                pos.setHeight(detail.getUserMend().getHeight());
            }
        }else{
            return null;
        }
        return pos;
    }

    /**
     * The room text is built from sex and toNickname and sent to roomId. The outcome is only
     * logged.
     */
    public void sendRandomSayHiMessage(Context context,
            int sex, String nickname, long roomId, String toUid, String toAvatar, String toNickname, int toVip, int toHostType){
        String content = createRandomSayHiMessage(sex, toNickname);
        MessageRepository.getInstance().sendRoomText(new SendRoomTextRequest(roomId, content), new ApiObserver<String>() {
            @Override
            public void onNext(String s) {
                ILogger.e("打招呼消息发送成功：" + content);
            }

            protected void onErrorResolved(Throwable e, String message) {
                ILogger.e("打招呼消息发送失败：" + message);
            }
        });
    }

    public void sendDatingRoomSystemMessage(Context context, long roomId){
        // Shaped like a received push, with pushFrom 1 and the system room-message type, so local
        // ACTION_PUSH receivers handle it as an incoming room message.
        Intent intent = new Intent(PluginConstant.ACTION_PUSH);
        intent.putExtra("pushFrom", 1);
        intent.putExtra(PluginConstant.KEY_TYPE, PluginConstant.PUSH_TYPE_RECEIVED_ROOM_MESSAGE);
        intent.putExtra(PluginConstant.KEY_MESSAGE_TYPE, PluginConstant.PUSH_ROOM_MESSAGE_TYPE_SYSTEM);
        intent.putExtra(PluginConstant.KEY_ROOM_ID, roomId);
        intent.putExtra("nickname",ResHelper.getString(R.string.dating_room_system_nickname));

        // If formatting the content fails, the error is printed and the intent still goes out
        // without a content extra.
        try {
            intent.putExtra("content", ResHelper.getString(R.string.dating_room_system_message, context.getApplicationContext().getString(R.string.app_name)));
        }catch(Exception e){
            e.printStackTrace();
        }

        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }

    private String createRandomSayHiMessage(int sex,String nickname){
        String sayHiMessage = "";
        // When sex is 0, the text is the dating_say_hi_to_male_format greeting plus one random
        // line from the male array. Any other value gives only the female-format greeting.
        if(sex==0){
            sayHiMessage = ResHelper.format(R.string.dating_say_hi_to_male_format,
                    nickname);
            String[] array = ResHelper.getStringArray(R.array.arr_auto_say_hi_for_male_message);
            double rand = Math.random();
            // Math.random is in [0,1), so the truncated product is a valid index from 0 to length
            // minus 1. With 5 lines, 0.73 gives 3.65 and index 3.
            rand = (int) (rand*(array.length));
            sayHiMessage += array[(int)rand];
        }else{
            sayHiMessage = ResHelper.format(R.string.dating_say_hi_to_female_format,
                    nickname);
        }
        return sayHiMessage;
    }

    /**
     * 匹配吧阵七图片位置
     */
    public int matchRegion7(Sei.Pos pos){
        // Maps a normalized rectangle to a slot, and a null position returns -1. Slot 0 sits at
        // the top left, one third wide and 0.272727 tall. Slots 1 to 3 form the row below it, and
        // slots 4 to 6 the row at 0.636363, each 0.363636 tall. The heights sum to 0.272727 + 2 ×
        // 0.363636 = 0.999999.
        if(pos==null){
            return -1;
        }
        // The comparison is exact equality on doubles, so only inputs carrying these exact
        // literals match. For example, 1.0/3 is not 0.333333 and yields -1, as does any other
        // rectangle.
        double x = pos.getX();
        double y = pos.getY();
        double w = pos.getW();
        double h = pos.getH();
        //男主播封面图片位置
        if (x == 0 && y == 0 && w == 0.333333 && h == 0.272727) {//0号stream：位置：(0,0) 宽高：1/3 9/33
            return 0;
        }
        //第一排左边
        else if (x == 0 && y == 0.272727 && w == 0.333333 && h == 0.363636) {//1号stream：位置：(0,9/33) 宽高：1/3 12/33
            return 1;
        }
        //第一排中间
        else if (x == 0.333333 && y == 0.272727 && w == 0.333333 && h == 0.363636) {//2号stream：位置：(1/3,9/33) 宽高：1/3 12/33
            return 2;
        }
        //第一排右边
        else if (x == 0.666666 && y == 0.272727 && w == 0.333333 && h == 0.363636) {//3号stream：位置：(2/3,9/33) 宽高：1/3 12/33
            return 3;
        }
        //第二排左边
        else if (x == 0 && y == 0.636363 && w == 0.333333 && h == 0.363636) {//4号stream：位置：(0,21/33) 宽高：1/3 12/33
            return 4;
        }
        //第二排中间
        else if (x == 0.333333 && y == 0.636363 && w == 0.333333 && h == 0.363636) {//5号stream：位置：(1/3,21/33) 宽高：1/3 12/33
            return 5;
        }
        //第二排右边 位置：(2/3,21/33) 宽高：1/3 12/33
        else if (x == 0.666666 && y == 0.636363 && w == 0.333333 && h == 0.363636) {//6号stream：位置：(2/3,21/33) 宽高：1/3 12/33
            return 6;
        }
        return -1;
    }

    /**
     * 根据用户ID创建一个占位符
     */
    public Sei.Pos createAnchorPos(long userId){
        // Uses slot 0's rectangle, so matchRegion7 returns 0 for it. The user id is stored as its
        // decimal string.
        Sei.Pos pos = new Sei.Pos();
        pos.setId(String.valueOf(userId));
        pos.setX(0.0);
        pos.setY(0.0);
        pos.setW(0.333333);
        pos.setH(0.272727);
        return pos;
    }

    /**
     * Uses the same rectangles as matchRegion7, so matchRegion7 on a Pos with these values gives
     * back the index. An index outside 0 to 6 returns null.
     */
    public VideoCompositingLayout.Region getRegion7ByIndex(long userId, int index) {
        VideoCompositingLayout.Region region = new VideoCompositingLayout.Region();
        switch (index) {
            case 0:
                region.mUserID = userId;
                region.x = 0;
                region.y = 0.0;
                region.width = 0.333333;
                region.height = 0.272727;
                break;
            case 1:
                region.mUserID = userId;
                region.x = 0.0;
                region.y = 0.272727;
                region.width = 0.333333;
                region.height = 0.363636;
                break;
            case 2:
                region.mUserID = userId;
                region.x = 0.333333;
                region.y = 0.272727;
                region.width = 0.333333;
                region.height = 0.363636;
                break;
            case 3:
                region.mUserID = userId;
                region.x = 0.666666;
                region.y = 0.272727;
                region.width = 0.333333;
                region.height = 0.363636;
                break;
            case 4:
                region.mUserID = userId;
                region.x = 0.0;
                region.y = 0.636363;
                region.width = 0.333333;
                region.height = 0.363636;
                break;
            case 5:
                region.mUserID = userId;
                region.x = 0.333333;
                region.y = 0.636363;
                region.width = 0.333333;
                region.height = 0.363636;
                break;
            case 6:
                region.mUserID = userId;
                region.x = 0.666666;
                region.y = 0.636363;
                region.width = 0.333333;
                region.height = 0.363636;
                break;
            default:
                region = null;
                break;
        }
        return region;
    }

    /**
     * 测试发送授权约会消息
     */
    public void testSendAuthLoversMessage(Context context, long roomId){
        // Broadcasts a received-auth-lovers push for roomId with fixed user ids, avatars and
        // nicknames, in the same local ACTION_PUSH form as the system message.
        Intent intent = new Intent(PluginConstant.ACTION_PUSH);
        intent.putExtra("pushFrom", 1);
        intent.putExtra(PluginConstant.KEY_TYPE, PluginConstant.PUSH_TYPE_RECEIVED_AUTH_LOVERS);
        intent.putExtra(PluginConstant.KEY_ROOM_ID, roomId);
        intent.putExtra("femaleUid","1001");
        intent.putExtra("maleUid","1002");
        intent.putExtra("femaleAvatar","https://gss3.bdstatic.com/7Po3dSag_xI4khGkpoWK1HF6hhy/baike/c0%3Dbaike92%2C5%2C5%2C92%2C30/sign=f6a05670f403738dca470470d272db34/902397dda144ad341623ae57d2a20cf430ad8545.jpg");
        intent.putExtra("maleAvatar","http://avatar.example/images/avatar.jpg?rundom=1");
        intent.putExtra("femaleNickname","老娘们");
        intent.putExtra("maleNickname","老爷们");
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }
}
