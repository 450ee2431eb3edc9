// Stand-in for the Easemob chat demo's settings model (com.easemob.applib.model.HXSDKModel; demo
// app code that the app copied, absent from the tree): the chat notification settings, kept in
// the app's preferences.
package com.easemob.applib.model;

import android.content.Context;
import android.content.SharedPreferences;

public class HXSDKModel {
    private static final String PREFS = "hx_sdk_settings";
    private static final String KEY_MSG_SOUND = "setting_msg_sound";

    private final Context context;

    public HXSDKModel(Context context) {
        this.context = context;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void setSettingMsgSound(boolean enabled) {
        prefs().edit().putBoolean(KEY_MSG_SOUND, enabled).apply();
    }

    public boolean getSettingMsgSound() {
        return prefs().getBoolean(KEY_MSG_SOUND, true);
    }
}
