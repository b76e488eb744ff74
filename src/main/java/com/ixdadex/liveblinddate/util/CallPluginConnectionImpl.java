/*
 * Implements the plugin connection's binder methods on the host side. Two methods turn a call into
 * a local ACTION_PUSH broadcast. One feeds a locally built add-friend gift push into
 * PushHelper.parsePush, and one reports App.inTheDatingRoom. The broadcasting methods use the
 * plugin context and fall back to the App instance when RePlugin returns none.
 */
package com.ixdadex.liveblinddate.util;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.base.lib.logger.ILogger;
import com.base.lib.util.StringUtils;
import com.core.lib.http.model.Push;
import com.core.replugin.CallPluginConnection;
import com.ixdadex.liveblinddate.App;
import com.ixdadex.liveblinddate.constant.PluginConstant;
import com.qihoo360.replugin.RePlugin;

import java.net.URISyntaxException;

public class CallPluginConnectionImpl extends CallPluginConnection.Stub {

    @Override
    public void messenger() throws RemoteException {
        // The intent carries only the action, so receivers get no extras and the debug log shows
        // -1 for the type.
        Intent intent = new Intent();
        intent.setAction(PluginConstant.ACTION_PUSH);
        Context pluginContext = RePlugin.getPluginContext();
        if(pluginContext ==null){
            pluginContext = App.getInstance();
        }
        if(pluginContext !=null) {
            try {
                // Delivered only to receivers registered with LocalBroadcastManager in this
                // process. A failure is printed, not reported back to the caller.
                LocalBroadcastManager.getInstance(pluginContext).sendBroadcast(intent);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        if (ILogger.DEBUG) {
            ILogger.i("AlarmReceiver aidl CallPluginConnection收到的Push推送消息："
                    +intent.getIntExtra(PluginConstant.KEY_TYPE,-1)+", context "+pluginContext);
        }
    }

    @Override
    public void messengerToIntent(String intentUri) throws RemoteException {
        Intent intent = new Intent();
        // An empty or unparsable URI leaves a bare intent. After parsing, the action is
        // overwritten with ACTION_PUSH, but the URI's extras are kept.
        if(!StringUtils.isEmpty(intentUri)) {
            try {
                intent = Intent.parseUri(intentUri, 0);
            }catch(URISyntaxException e){
                e.printStackTrace();
            }
        }
        intent.setAction(PluginConstant.ACTION_PUSH);
        Context pluginContext = RePlugin.getPluginContext();
        if(pluginContext ==null){
            pluginContext = App.getInstance();
        }
        if(pluginContext !=null) {
            try {
                LocalBroadcastManager.getInstance(pluginContext).sendBroadcast(intent);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        if (ILogger.DEBUG) {
            ILogger.i("AlarmReceiver aidl CallPluginConnection收到的Push推送消息："
                    +(intent!=null?intent.getIntExtra(PluginConstant.KEY_TYPE,-1):null)+", context "+pluginContext+", intentUri "+intentUri);
        }
    }

    @Override
    public void addFriendGiveGift(long friendUserId) throws RemoteException {
        // The friend's user id is set as the receiving user, under the local add-buddy push type.
        Push push = new Push();
        push.setType(PluginConstant.PUSH_TYPE_LOCAL_ADD_BUDDY_AIDL);//加好友送礼物推送消息
        push.setRecvUserId(friendUserId);//礼物赠送对方的用户id号
        PushHelper.parsePush(push);
        if (ILogger.DEBUG) {
            ILogger.i("AlarmReceiver aidl CallPluginConnection加好友送礼物推送消息：");
        }
    }

    @Override
    public boolean inTheDatingRoom() throws RemoteException {
        boolean isInTheDatingRoom = App.inTheDatingRoom();
        if (ILogger.DEBUG) {
            ILogger.i("AlarmReceiver aidl CallPluginConnection当前房间状态inTheDatingRoom＝"+isInTheDatingRoom);
        }
        return isInTheDatingRoom;
    }
}
