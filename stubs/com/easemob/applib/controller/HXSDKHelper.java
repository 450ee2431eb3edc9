// Stand-in for the Easemob chat demo's SDK helper (com.easemob.applib.controller.HXSDKHelper; demo
// app code that the app copied, absent from the tree): the one helper instance, the chat user's
// id and password, the settings model, and whether contacts/groups were synced (no IM server
// here: nothing to sync, so they count as synced once logged in).
package com.easemob.applib.controller;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.applib.model.HXSDKModel;
import com.easemob.chat.EMChatManager;

public class HXSDKHelper {
    private static HXSDKHelper me;

    protected Context appContext;
    private HXSDKModel model;
    private String hxId;
    private String password;
    private boolean receivingEvents;

    public HXSDKHelper() {
        me = this;
    }

    public static HXSDKHelper getInstance() {
        return me;
    }

    /**
     * Initialises once per application; true when this call did it. A new application (a new
     * process) starts with no chat session.
     */
    public synchronized boolean onInit(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (appContext == app) {
            return false;
        }
        appContext = app;
        model = new HXSDKModel(appContext);
        hxId = null;
        password = null;
        EMChatManager.getInstance().logout(null);
        return true;
    }

    public HXSDKModel getModel() {
        return model;
    }

    public String getHXId() {
        return hxId;
    }

    public void setHXId(String hxId) {
        this.hxId = hxId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isLogined() {
        return EMChatManager.getInstance().getCurrentUser() != null;
    }

    public boolean isGroupsSyncedWithServer() {
        return isLogined();
    }

    public boolean isContactsSyncedWithServer() {
        return isLogined();
    }

    /** Starts handing chat events to the listeners (they are delivered at once here). */
    public void notifyForRecevingEvents() {
        receivingEvents = true;
    }

    public void logout(EMCallBack callback) {
        setPassword(null);
        receivingEvents = false;
        EMChatManager.getInstance().logout(callback);
    }
}
