// Stand-in for Umeng push's Meizu vendor channel: registers nothing (no vendor service here).
package org.android.agoo.mezu;

import android.content.Context;

public class MeizuRegister {
    public static void register(Context context, String appId, String appKey) {
    }
}
