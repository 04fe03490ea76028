/*
 * Loads a page in a script-enabled WebView that it creates itself and exposes a Java object to the
 * page's JavaScript under a given name. A flag allows one listening session at a time; the timed
 * variant also posts a task that ends the session and runs a callback after the delay.
 * recycleWebView destroys the view, and reSet must run before listening can start again.
 */
package appframe.tool;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;

public class FromJsTaskManager {
    WebView webView;
    String interfaceName;
    Context context;
    /**
     * Bound to the main looper, so the timeout task runs on the UI thread, where WebView calls are
     * made.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    Task task;
    boolean islistening = false;

    public FromJsTaskManager(Context context) {
        this.context = context;
        reSet();
    }

    /**
     * webView已回收时重新创建
     */
    public void reSet() {
        if (webView == null) {
            webView = new WebView(context);
            webView.getSettings().setJavaScriptEnabled(true);
        }

    }

    public void listenJsTask(String url, Object obj, String interfaceName) {
        // A call while already listening, or after recycleWebView without reSet, is ignored.
        if (!islistening && webView != null) {
            this.interfaceName = interfaceName;
            webView.addJavascriptInterface(obj, interfaceName);// 此方法可以使JS拥有调用java的能力
            Log.e("url", url);
            webView.loadUrl(url);
            islistening = true;
        }
    }

    /**
     * @param url
     * @param interfaceName
     * @param timeOutRun    完全超时时的回调runnable
     * @param d             超时时间，到时后会停止监听。
     */
    public void listenJsTask(String url, Object obj, String interfaceName, Runnable timeOutRun, int d) {
        if (!islistening) {
            listenJsTask(url, obj, interfaceName);
            // If the inner call was skipped because the WebView is gone, no timeout is posted and
            // the flag stays false.
            if (webView != null) {
                task = new Task(timeOutRun);
                handler.postDelayed(task, d);// 超时后停止监听
            }
        }

    }

    class Task implements Runnable {
        Runnable timeOutRun;

        public Task(Runnable timeOutRun) {
            this.timeOutRun = timeOutRun;
        }

        @Override
        public void run() {
            // Stopping first removes this task from the handler and clears the session fields, and
            // only then runs the caller's callback.
            stoplistenJsTask();
            if (timeOutRun != null)
                timeOutRun.run();
        }

    }

    public void stoplistenJsTask() {
        if (islistening) {
            if (webView != null) {
                if (task != null)
                    handler.removeCallbacks(task);
                webView.removeJavascriptInterface(interfaceName);
                webView.stopLoading();
                webView.loadUrl("");
            }
            islistening = false;
            interfaceName = null;
            task = null;
        }
    }

    public void recycleWebView() {
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }
}
