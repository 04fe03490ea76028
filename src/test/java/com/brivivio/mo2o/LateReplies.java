package com.brivivio.mo2o;

import android.os.Looper;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowPausedLooper;

import java.util.concurrent.ThreadPoolExecutor;

import bolts.Task;

/**
 * Each test starts without the replies to the requests of the one before: the app's requests still under way when a
 * test ends are let finish, and what they posted to the main thread after that test's end is dropped, as the app
 * that posted it is gone.
 */
public class LateReplies implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        ThreadPoolExecutor requests = (ThreadPoolExecutor) Task.BACKGROUND_EXECUTOR;
        // Waits at most 100 × 50 ms = 5 s until the background pool has no running task and an
        // empty queue. If it never drains, the reset below still runs.
        for (int i = 0; i < 100 && (requests.getActiveCount() > 0 || !requests.getQueue().isEmpty()); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag for the caller and skips the looper reset.
                Thread.currentThread().interrupt();
                return;
            }
        }
        // Without a main looper nothing can have been posted to it.
        if (Looper.getMainLooper() != null) {
            ShadowPausedLooper.resetLoopers();
        }
    }
}
