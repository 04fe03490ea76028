/*
 * Becomes the process-wide handler for uncaught exceptions once init runs, keeping the handler it
 * replaced. Each crash goes to the subclass's onCrash; unless that returns true, the previous
 * handler receives it too.
 */
package appframe.module.debug;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

/**
 * 未捕获异常处理：子类在onCrash中处理（记录、重启等），返回false时交给系统默认处理
 */
public abstract class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler defaultHandler;

    protected void init() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Stays false if onCrash throws, so the previous handler still runs for that crash.
        boolean handled = false;
        try {
            handled = onCrash(thread, throwable);
        } catch (Throwable e) {
            LogUtil.e(CrashHandler.class.getSimpleName(), "onCrash error", e);
        }
        if (!handled && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }

    /**
     * @return true 已处理
     */
    protected abstract boolean onCrash(Thread thread, Throwable throwable);

    /**
     * 在新线程中显示提示（崩溃的线程可能已不能显示）
     */
    public void showTostMsg(final Context context, final String msg) {
        new Thread() {
            @Override
            public void run() {
                // The new thread needs its own Looper before it can show a Toast; loop() then
                // keeps the thread running so the message can be displayed.
                Looper.prepare();
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                Looper.loop();
            }
        }.start();
    }
}
