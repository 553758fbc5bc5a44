// Stand-in for Umeng push's vivo vendor channel: registers nothing (no vendor service here).
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {
    public static void register(Context context) {
    }
}
