/*
 * Extension hook for the core API. handleApiExpansion takes a type code, such as the constants
 * below, plus variable arguments, and returns an untyped result. receiveCallBackEvent gets a
 * worker Message together with the event handler, worker thread and cached delayed messages, and
 * returns a boolean.
 */
package com.bribetix.api;

import android.os.Message;

import com.bribetix.bean.TTTDelayMessageBean;
import com.bribetix.expansion.inter.TTTRtcEngineEventInter;

import java.util.List;

public interface TTTCoreApiExpansionCallBack {
    int EXTERNAL_AUDIO_STATUS = 100;
    int EXTERNAL_VIDEO_STATUS = 101;
    int EXTERNAL_LOCAL_VIDEO_STATUS = 102;
    int EXTERNAL_LOCAL_AUDIO_STATUS = 103;
    int INTER_PREFER_AUDIO_CODEC = 200;
    int CHAT_EVENT_HANDLE = 300;
    Object handleApiExpansion(int type, Object ... params);
    boolean receiveCallBackEvent(TTTRtcEngineEventInter eventHandler, JniWorkerThread workerThread,
                                 List<TTTDelayMessageBean> cacheMessages, Message msg);
}
