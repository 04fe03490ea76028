/*
 * Logs when each registered Activity is created and when the garbage collector reclaims it. Each
 * Activity gets a phantom reference on a shared queue, mapped to a label made from its toString
 * and hash code. The first registration starts one timer that, every 500 ms, requests a collection
 * and takes at most one enqueued reference, logs its label and drops it from the map.
 */
package appframe;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.lang.ref.PhantomReference;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ActivityMemoryMonitor {

    private static final ReferenceQueue<Activity> referenceQueue = new ReferenceQueue<Activity>();

    private static final Map<PhantomReference<Activity>, String> phantomReferenceMap = new HashMap<PhantomReference<Activity>, String>();

    private static Timer memoryMonitorTimer = null;

    public static void setActivityToMonitoringQueue(Activity context) {
        String content = context.toString() + "." + context.hashCode();
        // The map keeps each phantom reference reachable; a phantom reference that is itself
        // collected is never enqueued, so its reclaim line would never be logged.
        phantomReferenceMap.put(new PhantomReference<Activity>(context,
                referenceQueue), content);
        log(context, "Activity 创建: " + content);
        startMonitoringIfNeeded(context.getApplicationContext());
    }

    private static void startMonitoringIfNeeded(Context context) {
        if (memoryMonitorTimer == null) {
            memoryMonitorTimer = new Timer();
            memoryMonitorTimer.schedule(new MemoryMonitorTask(context), 0, 500);
        }

    }

    private static class MemoryMonitorTask extends TimerTask {

        private Context context;

        MemoryMonitorTask(Context context) {
            this.context = context;
        }

        public void run() {
            System.gc();
            // poll does not block and returns null when nothing is queued, so one tick handles at
            // most one reclaimed Activity and a backlog drains over later ticks.
            Reference<? extends Activity> reference = referenceQueue.poll();
            if (reference != null) {
                log(context,
                        "Activity 回收: "
                                + phantomReferenceMap.get(reference));
                phantomReferenceMap.remove(reference);
            }
        }
    }

    private static synchronized void log(Context context, String message) {
        Log.e("ActivityMemoryMonitor", message);
    }
}
