// Stand-in for Umeng APM's crash callback: returns extra text to keep with a crash of the given type.
package com.umeng.umcrash;

public interface IUMCrashCallbackWithType {
    enum CrashType { CRASH_TYPE_NATIVE, CRASH_TYPE_JAVA, CRASH_TYPE_ANR, CRASH_TYPE_CUSTOM_LOG, CRASH_TYPE_BLOCK }

    String onCallback(CrashType type);
}
