/*
 * Starts the package installer for an APK, and ends or restarts the process. restart schedules the
 * app's launch intent with AlarmManager before exit kills the process, so the alarm fires after
 * the process has ended.
 */
package appframe.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;

/**
 * 应用安装、重启、退出
 */
public class AppUtil {

    public static void installAPK(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK allows starting from a context that is not an Activity; the read grant lets the
        // installer open a content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * 延时delay毫秒后结束进程，随后重新打开应用
     */
    public static void restart(Context context, int delay) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pi = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Fires 500 ms after the kill, e.g. delay 1000 schedules it 1.5 s from now.
            am.set(AlarmManager.RTC, System.currentTimeMillis() + delay + 500, pi);
        }
        // Called even when there is no launch intent, so the process still ends but is not
        // relaunched.
        exit(context, delay);
    }

    /**
     * 延时delay毫秒后结束进程
     */
    public static void exit(Context context, int delay) {
        if (delay > 0) {
            try {
                // Blocks the calling thread; an interrupt only cuts the wait short before the
                // kill.
                Thread.sleep(delay);
            } catch (InterruptedException e) {
            }
        }
        Process.killProcess(Process.myPid());
    }
}
