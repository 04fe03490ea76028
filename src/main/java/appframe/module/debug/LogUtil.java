/*
 * Wraps the platform Log calls behind one static switch: while logging is off each method returns
 * -1 without writing, otherwise it returns Log's own result.
 */
package appframe.module.debug;

import android.util.Log;

public class LogUtil {
    /**
     * Shared by all callers and on by default; isDebuggable reports this same flag as isLoggable.
     */
    private static boolean mbLoggable = true;

    public static void setLoggable(boolean bLoggable) {
        mbLoggable = bLoggable;
    }

    public static boolean isLoggable() {
        return mbLoggable;
    }

    public static boolean isDebuggable() {
        return mbLoggable;
    }

    public static int i(String tag, String msg, Throwable tr) {
        // -1 marks a suppressed call, apart from the non-negative byte count that Log returns.
        return (!mbLoggable) ? -1 : Log.i(tag, msg, tr);
    }

    public static int i(String tag, String msg) {
        return (!mbLoggable) ? -1 : Log.i(tag, msg);
    }

    public static int d(String tag, String msg) {
        return (!mbLoggable) ? -1 : Log.d(tag, msg);

    }

    public static int d(String tag, String msg, Throwable tr) {
        return (!mbLoggable) ? -1 : Log.d(tag, msg, tr);
    }

    public static int e(String tag, String msg) {
        return (!mbLoggable) ? -1 : Log.e(tag, msg);
    }

    public static int e(String tag, String msg, Throwable tr) {
        return (!mbLoggable) ? -1 : Log.e(tag, msg, tr);
    }

    public static int w(String tag, String msg, Throwable tr) {
        return (!mbLoggable) ? -1 : Log.w(tag, msg, tr);
    }

    public static int w(String tag, String msg) {
        return (!mbLoggable) ? -1 : Log.w(tag, msg);
    }
}
