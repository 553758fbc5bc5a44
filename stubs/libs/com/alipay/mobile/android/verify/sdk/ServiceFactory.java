// Stand-in for the Alipay face-verify SDK: verify stand-in, every verification answers "6001" (not verified).
package com.alipay.mobile.android.verify.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.alipay.mobile.android.verify.sdk.interfaces.IService;

import java.util.HashMap;
import java.util.Map;

public class ServiceFactory {

    public static IService build() {
        return new IService() {
            @Override
            public String getBizCode(Context context) {
                return "FACE_SDK";
            }

            /** Answers on the main thread after startService returns, as when the user comes back. */
            @Override
            public void startService(Activity activity, JSONObject request, ICallback callback) {
                Map<String, String> response = new HashMap<>();
                response.put("resultStatus", "6001");
                new Handler(Looper.getMainLooper()).post(() -> callback.onResponse(response));
            }
        };
    }
}
