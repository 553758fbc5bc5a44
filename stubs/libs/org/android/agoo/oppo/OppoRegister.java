// Stand-in for Umeng push's OPPO vendor channel: registers nothing (no vendor service here).
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
    }
}
