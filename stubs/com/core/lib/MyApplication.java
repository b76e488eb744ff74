// Stand-in for the host app's application class com.core.lib.MyApplication (the host app is not available): a Context
// around the running application that holds the logged-in user, the message database and the unread count.
package com.core.lib;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import com.base.lib.util.ActivityUtils;
import com.base.lib.util.PreferencesTools;
import com.core.lib.db.RocketDatabase;
import com.core.lib.http.model.UserDetail;
import com.core.lib.http.model.request.InfoRequest;
import com.core.lib.http.server.BackendServer;
import com.qihoo360.replugin.RePlugin;

public class MyApplication extends ContextWrapper {

    /**
     * The host setting naming the logged-in user's id (default: the first seed user).
     */
    public static final String LOGIN_USER_ID = "host.loginUserId";

    private static MyApplication instance;
    private final long loginUid;
    private final RocketDatabase database = new RocketDatabase();
    private UserDetail currentUser;

    private MyApplication(Context app) {
        super(app);
        loginUid = Long.parseLong(System.getProperty(LOGIN_USER_ID, String.valueOf(BackendServer.get().firstUserId())));
        ActivityUtils.track((Application) app);
    }

    public static synchronized MyApplication getInstance() {
        Context app = RePlugin.getHostContext().getApplicationContext();
        if (instance == null || instance.getBaseContext() != app) {
            instance = new MyApplication(app);
        }
        return instance;
    }

    public long getLoginUid() {
        return loginUid;
    }

    public synchronized UserDetail getCurrentUser() {
        if (currentUser == null) {
            setCurrentUser(BackendServer.get().info(loginUid, new InfoRequest(String.valueOf(loginUid))));
        }
        return currentUser;
    }

    public synchronized void setCurrentUser(UserDetail user) {
        currentUser = user;
        if (user != null && user.getUserBean() != null) {
            PreferencesTools.getInstance().putInt("diamondBalance", user.getUserBean().getCounts());
        }
    }

    public RocketDatabase getDatabase() {
        return database;
    }

    public int getNewMsgNum() {
        return database.unread(loginUid);
    }
}
