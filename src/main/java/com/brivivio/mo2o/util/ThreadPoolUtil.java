/*
 * Holds one fixed pool of six threads for the whole process. execute queues a task on it, and
 * getPoolManager exposes the same pool.
 */
package com.brivivio.mo2o.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolUtil {
    private static final int CORE_POOL_SIZE = 6;
    private static ExecutorService poolManager = Executors.newFixedThreadPool(CORE_POOL_SIZE);

    public static ExecutorService getPoolManager() {
        return poolManager;
    }

    public static void execute(Runnable command) {
        poolManager.execute(command);
    }
}
