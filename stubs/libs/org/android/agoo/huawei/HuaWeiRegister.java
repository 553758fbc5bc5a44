// Stand-in for Umeng push's Huawei vendor channel: registers nothing (no vendor service here).
package org.android.agoo.huawei;

import android.content.Context;

public class HuaWeiRegister {
    public static void register(Context context) {
    }
}
