// Stand-in for Umeng APM's UMCrash: asks the callback on an uncaught Java exception, then hands the crash on; uploads nothing.
package com.umeng.umcrash;

public class UMCrash {
    private static volatile IUMCrashCallbackWithType callback;
    private static boolean handlerInstalled;

    public static synchronized void registerUMCrashCallback(IUMCrashCallbackWithType cb) {
        callback = cb;
        if (handlerInstalled) return;
        handlerInstalled = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            IUMCrashCallbackWithType c = callback;
            if (c != null) {
                try {
                    c.onCallback(IUMCrashCallbackWithType.CrashType.CRASH_TYPE_JAVA);
                } catch (Throwable ignored) {
                    // the crash goes on to the previous handler all the same
                }
            }
            if (previous != null) previous.uncaughtException(thread, throwable);
        });
    }

    /** The process is ended by the handler the crash is handed on to, not here. */
    public static void enableKillProcessAfterCrash(boolean enable) {
    }
}
