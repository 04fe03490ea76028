/*
 * Downloads a list of URLs in parallel on a fixed thread pool. Each file is written to a .tmp file
 * in the target directory and renamed to the URL's last path segment when complete. pause,
 * recovery and stop change flags under lock, and workers check those flags between chunks through
 * goOn, blocking while paused. Each download that ends without being stopped increments done and
 * posts progress to the main thread, followed by onFinish when done reaches total.
 */
package appframe.module.http;

import android.os.Handler;
import android.os.Looper;

import appframe.module.debug.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 多线程下载一组文件到同一目录（文件名取url最后一段），可暂停、恢复、停止；
 * 进度（0-100）与完成在主线程回调。
 */
public class MultiDownManager {
    private static final String tag = MultiDownManager.class.getSimpleName();

    public interface MultiDownListener {
        void onProgress(float percent);

        void onFinish();
    }

    private int threadCount;
    private ExecutorService executor;
    private MultiDownListener multiDownListener;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Guards paused, stopped, total and done, and is the monitor that paused workers wait on.
     */
    private final Object lock = new Object();
    private boolean paused;
    private boolean stopped;
    private int total;
    private int done;

    public MultiDownManager(int threadCount) {
        this.threadCount = threadCount;
    }

    public void setMultiDownListener(MultiDownListener multiDownListener) {
        this.multiDownListener = multiDownListener;
    }

    /**
     * Stops any previous batch, then resets the counters. shutdown still lets the queued downloads
     * run but accepts no new tasks, so every call creates a fresh executor.
     */
    public void start(List<String> urls, final String dir) {
        stop();
        synchronized (lock) {
            stopped = false;
            paused = false;
            total = urls.size();
            done = 0;
        }
        executor = Executors.newFixedThreadPool(threadCount);
        for (final String url : urls) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    download(url, dir);
                }
            });
        }
        executor.shutdown();
    }

    public boolean isStart() {
        synchronized (lock) {
            // True while a batch exists, has not been stopped and still has files left; e.g. 3 of
            // 5 done gives true, 5 of 5 gives false.
            return executor != null && !stopped && done < total;
        }
    }

    /**
     * Workers finish the chunk in hand and then block at their next goOn check.
     */
    public void pause() {
        synchronized (lock) {
            paused = true;
        }
    }

    public void recovery() {
        synchronized (lock) {
            paused = false;
            // Wakes every waiting worker so it sees that paused is cleared.
            lock.notifyAll();
        }
    }

    public void stop() {
        synchronized (lock) {
            stopped = true;
            // notifyAll wakes paused workers so they can exit; shutdownNow interrupts the running
            // ones and drops the queued downloads.
            lock.notifyAll();
        }
        if (executor != null) {
            executor.shutdownNow();
        }
    }

    /**
     * 暂停时等待，停止时返回false
     */
    private boolean goOn() throws InterruptedException {
        synchronized (lock) {
            // Waits in a loop because wait can return without the flags having changed; an
            // interrupt during the wait throws InterruptedException, which download treats as a
            // stop.
            while (paused && !stopped) {
                lock.wait();
            }
            return !stopped && !Thread.currentThread().isInterrupted();
        }
    }

    private void download(String url, String dir) {
        // The name is the text after the last slash, e.g. ".../img/a.png" writes a.png through
        // a.png.tmp, so URLs that share a last segment write the same file.
        String[] names = url.split("/");
        File file = new File(dir, names[names.length - 1]);
        File temp = new File(dir, file.getName() + ".tmp");
        try {
            if (!goOn()) {
                return;
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            InputStream is = conn.getInputStream();
            OutputStream os = new FileOutputStream(temp);
            try {
                byte[] buf = new byte[8192];
                for (int n; (n = is.read(buf)) != -1; ) {
                    // Returning here skips onOneDone, so a stopped download is not counted; the
                    // finally blocks close the streams and delete the partial temp file.
                    if (!goOn()) {
                        return;
                    }
                    os.write(buf, 0, n);
                }
            } finally {
                os.close();
                is.close();
                conn.disconnect();
            }
            // After a successful rename the temp file is gone, so the delete below only removes a
            // leftover.
            temp.renameTo(file);
        } catch (InterruptedException e) {
            return;
        } catch (Exception e) {
            // Other failures are logged and then fall through to onOneDone, so a failed file
            // advances the progress just like a finished one.
            LogUtil.e(tag, url, e);
        } finally {
            temp.delete();
        }
        onOneDone();
    }

    private void onOneDone() {
        final float percent;
        final boolean finished;
        synchronized (lock) {
            if (stopped || Thread.currentThread().isInterrupted()) {
                return;
            }
            done++;
            // Computed inside the lock so percent and finished agree; e.g. 2 done of 8 gives 25.0.
            percent = done * 100f / total;
            finished = done == total;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (multiDownListener != null) {
                    multiDownListener.onProgress(percent);
                    if (finished) {
                        multiDownListener.onFinish();
                    }
                }
            }
        });
    }
}
