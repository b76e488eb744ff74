// Stand-in for the host app's HTTP client behind the repositories (not available): a call runs on the in-process
// backend server, and its answer or error reaches the observer posted to the main thread.
package com.core.lib.http.repository;

import android.os.Handler;
import android.os.Looper;

import com.base.lib.http.Api.ApiObserver;
import com.base.lib.util.PreferencesTools;
import com.core.lib.MyApplication;
import com.core.lib.http.server.BackendServer;

import java.util.concurrent.Callable;

final class Remote {

    static <T> void call(ApiObserver<T> observer, Callable<T> call) {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            T answer = call.call();
            main.post(() -> observer.onNext(answer));
        } catch (Exception e) {
            main.post(() -> observer.onError(e));
        }
    }

    static long me() {
        return MyApplication.getInstance().getLoginUid();
    }

    static BackendServer server() {
        return BackendServer.get();
    }

    /**
     * Keeps the host's copy of the balance, "diamondBalance", equal to what the server holds after a call that may
     * have charged.
     */
    static <T> T keepBalance(T answer) {
        PreferencesTools.getInstance().putInt("diamondBalance", server().balance(me()));
        return answer;
    }
}
