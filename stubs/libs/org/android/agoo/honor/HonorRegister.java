// Stand-in for Umeng push's Honor vendor channel: registers nothing (no vendor service here).
package org.android.agoo.honor;

import android.content.Context;

public class HonorRegister {
    public static void register(Context context) {
    }
}
