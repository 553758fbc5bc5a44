// Stand-in for Umeng push's PushAgent: registers locally with a device token made once per install; nothing leaves the machine.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.message.api.UPushAliasCallback;
import com.umeng.message.api.UPushRegisterCallback;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;

    private final SharedPreferences prefs;
    private UmengNotificationClickHandler clickHandler;

    private PushAgent(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("upush_stand_in", Context.MODE_PRIVATE);
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent(context);
        return instance;
    }

    public void setPullUpEnable(boolean enable) {
    }

    public void setSmartEnable(boolean enable) {
    }

    public void setNotificationOnForeground(boolean show) {
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    public void register(UPushRegisterCallback callback) {
        String token;
        synchronized (this) {
            token = getRegistrationId();
            if (token.isEmpty()) {
                token = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("device_token", token).commit();
            }
        }
        callback.onSuccess(token);
    }

    public void onAppStart() {
    }

    /** Empty until the first registration on this install. */
    public String getRegistrationId() {
        return prefs.getString("device_token", "");
    }

    /**
     * This reports success at once and keeps no alias, whereas Umeng's push service binds the
     * alias on its server and reports the result later.
     */
    public void addAlias(String alias, String type, UPushAliasCallback callback) {
        callback.onMessage(true, "");
    }

    public void deleteAlias(String alias, String type, UPushAliasCallback callback) {
        callback.onMessage(true, "");
    }
}
