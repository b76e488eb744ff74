/*
 * Tracks a numeric connection state and a list of push stream URLs for conference callbacks.
 * Result callbacks such as OnConnectServerResult, OnEnterRoom and OnDisconnected map onto state
 * codes through setmConnectionState, which stores the code and notifies GlobalHolder under
 * mConnectStateLock. User enter, exit, unlink and device-update callbacks parse device XML into
 * GlobalHolder and switch that user's default video device on or off through VideoJni. URLs
 * registered with addPublishStreamUrl are consumed by OnVideoMixerCreate when a mixer for the same
 * url is reported, and that list is guarded by its own lock.
 */
package com.bribetix.api;

import android.text.TextUtils;

import com.bribetix.jni.VideoJni;
import com.bribetix.library.GlobalConfig;
import com.bribetix.library.GlobalHolder;
import com.bribetix.library.LocalSDKConstants;
import com.bribetix.library.UserDeviceConfig;
import com.bribetix.utils.PviewLog;
import com.bribetix.utils.XMLParseUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

class EnterConfApiImplAssist {
    private static final String TAG = EnterConfApiImplAssist.class.getSimpleName();
    /**
     * The two locks are independent, so a state change and a stream-list update never wait on each
     * other.
     */
    private Lock mConnectStateLock = new ReentrantLock();
    private Lock mPublishStreamLock = new ReentrantLock();
    /**
     * Only written inside setmConnectionState, and it stays 0 until the first accepted state.
     */
    private int mConnectionState;
    /**
     * Can hold the same url more than once, since addPublishStreamUrl does not check for
     * duplicates; every access goes through mPublishStreamLock.
     */
    private List<String> mPushStreamUrls = new ArrayList<>();

    int getmConnectionState() {
        // Reads under the same lock as the writer, so a caller on another thread sees the last
        // stored state.
        mConnectStateLock.lock();
        try {
            return mConnectionState;
        } finally {
            mConnectStateLock.unlock();
        }
    }

    void setmConnectionState(int connectionState) {
        // The listener behind notifyConnectStatusChanged runs with this lock held. Because the
        // lock is reentrant, that listener may call getmConnectionState on the same thread, while
        // other threads block until it returns. A rejected 4 or 5 is neither stored nor notified.
        mConnectStateLock.lock();
        try {
            // 不在房间内时忽略状态 4 和 5
            if (!GlobalConfig.mIsInRoom.get() && (connectionState == 4 || connectionState == 5)) {
                PviewLog.w("mConnectionState : " + connectionState);
                return;
            }
            mConnectionState = connectionState;
            // The code is stored before notifying, so a listener that reads the state gets the new
            // code.
            GlobalHolder.getInstance().notifyConnectStatusChanged(connectionState);
            PviewLog.d("mConnectionState : " + connectionState);
        } finally {
            mConnectStateLock.unlock();
        }
    }

    void enterRoom() {
        setmConnectionState(2);
    }

    void leaveRoom() {
        setmConnectionState(1);
    }

    void OnConnectServerResult(int result, String errorMsg) {
        // Result 0 gives state 3, and any other result gives 1.
        if (result == 0) {
            setmConnectionState(3);
        } else {
            setmConnectionState(1);
        }
    }

    void OnConfRefreshToken(String token, int result, int remainLivetime, int expiretime) {
        // A successful refresh leaves the state unchanged; only a failure drops it to 1.
        if (result != 0) {
            setmConnectionState(1);
        }
    }

    void OnEnterRoom(long confID, int result, int confMode, long confRight,
                     int audioCode, int videoCode, long startTime, long duration,
                     long accountID, long anchorID, long nameID, long fluency, String utc_time) {
        // Only result decides the state here: 0 gives 3, and anything else gives 1.
        if (result == 0) {
            setmConnectionState(3);
        } else {
            setmConnectionState(1);
        }
    }

    void OnUserExit(long channelID, long accountID, int reason) {
        // Turns off the leaving user's default device by id; this method itself does not change
        // the stored device list.
        UserDeviceConfig userDeviceConfig = GlobalHolder.getInstance().getUserDefaultDevice(accountID);
        if (userDeviceConfig != null) {
            String deviceID = userDeviceConfig.getmDeviceID();
            if (!TextUtils.isEmpty(deviceID)) {
                VideoJni.getInstance().VideoUpdateDefaultDevice(deviceID, false);
            }
        }
    }

    void OnDisconnected(String errorMsg) {
        // setmConnectionState discards state 4 while GlobalConfig.mIsInRoom is false.
        setmConnectionState(4);
    }

    void OnAnchorUnlinked(long channelID, long accountID){
        // Performs the same switch-off as OnUserExit, for the account that was unlinked.
        UserDeviceConfig userDeviceConfig = GlobalHolder.getInstance().getUserDefaultDevice(accountID);
        if (userDeviceConfig != null) {
            String deviceID = userDeviceConfig.getmDeviceID();
            if (!TextUtils.isEmpty(deviceID)) {
                VideoJni.getInstance().VideoUpdateDefaultDevice(deviceID, false);
            }
        }
    }

    void OnUserEnter(long channelID, long accountID, String userParams,
                     int flag, int role, boolean talkAble) {
        // The device list is refreshed first, so the default looked up next comes from this
        // userParams. If parsing fails, whatever GlobalHolder already held is used.
        initUserDevices("OnUserEnter", accountID, userParams);
        UserDeviceConfig userDeviceConfig = GlobalHolder.getInstance().getUserDefaultDevice(accountID);
        if (userDeviceConfig != null) {
            String deviceID = userDeviceConfig.getmDeviceID();
            if (!TextUtils.isEmpty(deviceID)) {
                VideoJni.getInstance().VideoUpdateDefaultDevice(deviceID, true);
            }
        }
    }

    void OnUpdateVideoDev(long accountID, String userParams) {
        // Captured before initUserDevices replaces the list, since afterwards only the new default
        // can be read.
        String lastDeviceID = "";
        UserDeviceConfig userDeviceConfig = GlobalHolder.getInstance().getUserDefaultDevice(accountID);
        if (userDeviceConfig != null) {
            lastDeviceID = userDeviceConfig.getmDeviceID();
            // Normalized so the equals below never throws. Example: old "camA" and new "camB"
            // turns camA off and then camB on, while equal ids make no call.
            if (lastDeviceID == null) {
                lastDeviceID = "";
            }
        }
        initUserDevices("OnUpdateVideoDev", accountID, userParams);
        userDeviceConfig = GlobalHolder.getInstance().getUserDefaultDevice(accountID);
        if (userDeviceConfig != null) {
            String deviceID = userDeviceConfig.getmDeviceID();
            // Calls are made only when the default device changed: the old one is turned off
            // before the new one is turned on. With no new default the old one is only turned off.
            if (!lastDeviceID.equals(deviceID)) {
                if (!TextUtils.isEmpty(lastDeviceID)) {
                    VideoJni.getInstance().VideoUpdateDefaultDevice(lastDeviceID, false);
                }
                if (!TextUtils.isEmpty(deviceID)) {
                    VideoJni.getInstance().VideoUpdateDefaultDevice(deviceID, true);
                }
            }
        } else if (!TextUtils.isEmpty(lastDeviceID)) {
            VideoJni.getInstance().VideoUpdateDefaultDevice(lastDeviceID, false);
        }
    }

    public void OnVideoMixerCreate(String streamID, String url, JniWorkerThread workerThread) {
        // Each entry equal to url starts mixing of the local user's video. Unless
        // GlobalConfig.mBranch equals the excluded branch constant, it also posts message 63 with
        // {url, true}. All of this runs while the lock is held.
        mPublishStreamLock.lock();
        try {
            // Holds the index of the last match, and removal waits until after the loop so indices
            // don't shift mid-scan. Example: list [a, b, a] with url a gives two mix calls and
            // delPos 2, leaving [a, b].
            int delPos = -1;
            for (int i = 0; i < mPushStreamUrls.size(); i++) {
                if (mPushStreamUrls.get(i).equals(url)) {
                    EnterConfApiImpl.getInstance().mixGuestVideo(GlobalConfig.mLocalUserID, String.valueOf(GlobalConfig.mLocalUserID), true, url);
                    PviewLog.d("MULTI_STREAM", "OnVideoMixerCreate -> update stream url : " + url);
                    if (GlobalConfig.mBranch != LocalSDKConstants.BRANCH_CLIENT_MOMO) {
                        workerThread.sendMessage(63, new Object[]{url, true});
                    }
                    delPos = i;
                }
            }
            if (delPos != -1) {
                mPushStreamUrls.remove(delPos);
            }
        } finally {
            mPublishStreamLock.unlock();
        }
    }

    private List<UserDeviceConfig> initUserDevices(String methodName, long accountID, String userParams) {
        // A null parse result means the XML could not be read; that is logged and null is
        // returned.
        List<UserDeviceConfig> userDeviceConfigs = XMLParseUtils.inflateUserDeviceConfig(accountID, userParams);
        if (userDeviceConfigs != null) {
            List<UserDeviceConfig> userDevices = GlobalHolder.getInstance().updateUserDevice(accountID, userDeviceConfigs);
            // The user lookup only affects logging, because updateUserDevice above has already
            // stored the devices.
            if (GlobalHolder.getInstance().getUser(accountID) != null) {
                boolean hasDefDevice = false;
                for (int i = 0; i < userDevices.size(); i++) {
                    UserDeviceConfig udc = userDevices.get(i);
                    if (udc != null) {
                        PviewLog.d(TAG, methodName + " initUserDevices -> update device, id : "
                                + udc.getUerID() + " | devID : " + udc.getmDeviceID() + " | inuse : "
                                + udc.isUse() + " | isDef : " + udc.ismIsDef());
                        // A missing default is only logged as an error; nothing is switched off
                        // here.
                        if (udc.ismIsDef()) {
                            hasDefDevice = true;
                        }
                    }
                }
                if (!hasDefDevice){
                    PviewLog.e(TAG, methodName + " initUserDevices , not find def device!, xml : " + userParams);
                }
            } else {
                PviewLog.d(TAG, methodName + " initUserDevices , user is null! , xml : " + userParams);
            }
            return userDevices;

        } else {
            PviewLog.e(TAG, methodName + " initUserDevices parse xml get null! , xml : " + userParams);
        }
        return null;
    }

    void addPublishStreamUrl(String url) {
        mPublishStreamLock.lock();
        try {
            mPushStreamUrls.add(url);
            PviewLog.d("MULTI_STREAM", "addPublishStreamUrl -> add stream url : " + url);
        } finally {
            mPublishStreamLock.unlock();
        }
    }

    void removePublishStreamUrl(String url) {
        mPublishStreamLock.lock();
        try {
            // List.remove(Object) drops only the first equal entry, and an absent url leaves the
            // list unchanged.
            mPushStreamUrls.remove(url);
            PviewLog.d("MULTI_STREAM", "removePublishStreamUrl -> remove stream url : " + url);
        } finally {
            mPublishStreamLock.unlock();
        }
    }

    ArrayList<String> getPublishStreamUrls() {
        mPublishStreamLock.lock();
        try {
            // Returns a copy, so callers can iterate without the lock and their changes never
            // reach the stored list.
            return new ArrayList<String>(mPushStreamUrls);
        } finally {
            mPublishStreamLock.unlock();
        }
    }
}
