// Stand-in for Umeng push's notification click handler: by default opens the message's link or the app.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    public void handleMessage(Context context, UMessage msg) {
        Intent intent = "go_url".equals(msg.after_open) && msg.url != null && !msg.url.isEmpty()
                ? new Intent(Intent.ACTION_VIEW, Uri.parse(msg.url))
                : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) return;
        try {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (android.content.ActivityNotFoundException ignored) {
            // nothing here can open it
        }
    }
}
