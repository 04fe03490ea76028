/*
 * Runs HTTP GET and POST requests on Bolts background tasks and wraps each outcome as an
 * HttpResult, with a failure's message carried in the data. Each public request calls request
 * inside a task and may read or write the FileManager cache keyed by URL. In the listener variants
 * it reports through notifyFinish, and notifyStart is called before the task is created. runOnUi
 * routes listener calls to the main thread. All requests of one instance share the header map and
 * fileManager, and caching does nothing until setFileManager has been called.
 */
package appframe.module.http;

import android.os.Handler;
import android.os.Looper;

import appframe.module.debug.LogUtil;
import appframe.module.http.file.FileManager;
import appframe.module.http.listener.HttpRequestListener;
import appframe.module.http.mode.HttpGet;
import appframe.module.http.mode.HttpMode;
import appframe.module.http.utils.HttpResult;

import bolts.Task;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 网络请求：在后台线程执行，返回Task；监听器（可为null）在主线程先收到onStart(tag)，
 * 再收到onFinish(1, 返回内容, tag)（成功）或onFinish(2, 错误信息, tag)（失败）。
 * cache=true 的GET成功时写入磁盘缓存，网络失败时用缓存作答。
 */
public class HttpRequester {
    private static final String tag = HttpRequester.class.getSimpleName();

    /**
     * First argument of onFinish: RESULT_OK when the HttpResult succeeded, RESULT_FAIL otherwise.
     */
    private static final int RESULT_OK = 1;
    private static final int RESULT_FAIL = 2;

    /**
     * Used for both the connect timeout and the read timeout, in milliseconds.
     */
    private static final int TIMEOUT = 15000;

    /**
     * Cache store keyed by URL; while it is null, getCache returns null and saveCache does
     * nothing, so the cached modes behave like plain requests.
     */
    private FileManager fileManager;

    /**
     * Applied to every connection before the mode sets it up, so a Content-Type set by the POST
     * mode replaces one from this map.
     */
    private HashMap<String, String> header = new HashMap<String, String>();

    public void setFileManager(FileManager fileManager) {
        this.fileManager = fileManager;
    }

    /**
     * Replaces the map reference, and later requests read the new map.
     */
    public void setHeader(HashMap<String, String> header) {
        this.header = header;
    }

    public Task<HttpResult<String>> get(String url, boolean cache) {
        return get(url, cache, null, 0);
    }

    public Task<HttpResult<String>> get(final String url, final boolean cache, final HttpRequestListener listener, final int what) {
        // Runs on the caller's thread before the task starts; from the main thread onStart fires
        // at once, otherwise it is posted.
        notifyStart(listener, what);
        return Task.callInBackground(new Callable<HttpResult<String>>() {
            @Override
            public HttpResult<String> call() throws Exception {
                HttpResult<String> result = request(url, new HttpGet());
                // With cache on, a success refreshes the entry and a failure is replaced by cached
                // text when there is any, e.g. a timeout on a URL fetched earlier still reports
                // success with the old data.
                if (cache) {
                    if (result.isSucceed()) {
                        saveCache(url, result.getData());
                    } else {
                        String cached = getCache(url);
                        if (cached != null) {
                            result = new HttpResult<String>(true, cached);
                        }
                    }
                }
                // Called from the background thread; runOnUi posts the callback to the main
                // thread.
                notifyFinish(listener, what, result);
                return result;
            }
        });
    }

    /**
     * 先用缓存作答（有缓存时），再用网络结果作答；网络失败且无缓存时回调失败
     */
    public Task<HttpResult<String>> getCacheBefNet(final String url, final HttpRequestListener listener, final int what) {
        notifyStart(listener, what);
        return Task.callInBackground(new Callable<HttpResult<String>>() {
            @Override
            public HttpResult<String> call() throws Exception {
                // The listener can receive onFinish twice: first with cached data, then with fresh
                // data if the network succeeds. Without a cache entry, a network failure is
                // reported once.
                String cached = getCache(url);
                if (cached != null) {
                    notifyFinish(listener, what, new HttpResult<String>(true, cached));
                }
                HttpResult<String> result = request(url, new HttpGet());
                if (result.isSucceed()) {
                    saveCache(url, result.getData());
                    notifyFinish(listener, what, result);
                } else if (cached == null) {
                    notifyFinish(listener, what, result);
                } else {
                    // The cached data was already delivered above, so no second callback is made,
                    // and the task resolves to success with the cached text.
                    result = new HttpResult<String>(true, cached);
                }
                return result;
            }
        });
    }

    /**
     * 只读缓存：有缓存时不访问网络；尚无缓存时从网络取一次并缓存
     */
    public Task<HttpResult<String>> getJustCache(final String url) {
        return Task.callInBackground(new Callable<HttpResult<String>>() {
            @Override
            public HttpResult<String> call() throws Exception {
                // An existing entry is returned without a network call, so this method does not
                // refresh the data once it is cached.
                String cached = getCache(url);
                if (cached != null) {
                    return new HttpResult<String>(true, cached);
                }
                HttpResult<String> result = request(url, new HttpGet());
                if (result.isSucceed()) {
                    saveCache(url, result.getData());
                }
                return result;
            }
        });
    }

    public Task<HttpResult<String>> post(String url, String body, boolean isJson) {
        return post(url, body, null, 0, isJson);
    }

    /**
     * @param body   请求体，为null时不发送请求体
     * @param isJson 请求体为JSON
     */
    public Task<HttpResult<String>> post(final String url, final String body, final HttpRequestListener listener, final int what, final boolean isJson) {
        notifyStart(listener, what);
        // Runs inside request after the shared headers are applied, and writes the body as UTF-8
        // bytes before request reads the response code.
        final HttpMode post = new HttpMode() {
            @Override
            public void initHttpURLConnection(HttpURLConnection httpConnection) throws Exception {
                httpConnection.setRequestMethod("POST");
                // A null body sets no Content-Type and no output, so the POST is sent without a
                // body.
                if (body != null) {
                    httpConnection.setDoOutput(true);
                    httpConnection.setRequestProperty("Content-Type", (isJson ? "application/json" : "text/plain") + ";charset=UTF-8");
                    OutputStream os = httpConnection.getOutputStream();
                    os.write(body.getBytes("UTF-8"));
                    os.close();
                }
            }
        };
        return Task.callInBackground(new Callable<HttpResult<String>>() {
            @Override
            public HttpResult<String> call() throws Exception {
                HttpResult<String> result = request(url, post);
                notifyFinish(listener, what, result);
                return result;
            }
        });
    }

    /**
     * Opens the connection, applies the headers and then the mode, and reads the whole body only
     * on HTTP 200. Any other status gives a failed result with data such as "HTTP 404". An
     * exception gives a failed result holding its message, or the text "null" when the message is
     * null. The connection is disconnected on every path.
     */
    private HttpResult<String> request(String url, HttpMode mode) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            for (Map.Entry<String, String> entry : header.entrySet()) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }
            mode.initHttpURLConnection(conn);
            int code = conn.getResponseCode();
            // Only 200 counts as success; for example, a 204 response returns a failure.
            if (code != HttpURLConnection.HTTP_OK) {
                return new HttpResult<String>(false, "HTTP " + code);
            }
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads in 4096-byte chunks until the end of the stream, then decodes all the bytes at
            // once, so a multi-byte character split across chunks stays intact.
            for (int n; (n = is.read(buf)) != -1; ) {
                baos.write(buf, 0, n);
            }
            is.close();
            return new HttpResult<String>(true, baos.toString("UTF-8"));
        } catch (Exception e) {
            LogUtil.e(tag, url, e);
            return new HttpResult<String>(false, String.valueOf(e.getMessage()));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private String getCache(String url) {
        // Casts to String to match the text that saveCache stores.
        return fileManager == null ? null : (String) fileManager.get(url);
    }

    private void saveCache(String url, String data) {
        if (fileManager != null) {
            fileManager.save(url, data);
        }
    }

    private void notifyStart(final HttpRequestListener listener, final int what) {
        if (listener == null) {
            return;
        }
        runOnUi(new Runnable() {
            @Override
            public void run() {
                listener.onStart(what);
            }
        });
    }

    private void notifyFinish(final HttpRequestListener listener, final int what, final HttpResult<String> result) {
        if (listener == null) {
            return;
        }
        runOnUi(new Runnable() {
            @Override
            public void run() {
                listener.onFinish(result.isSucceed() ? RESULT_OK : RESULT_FAIL, result.getData(), what);
            }
        });
    }

    private void runOnUi(Runnable runnable) {
        // From the main thread the callback runs immediately, before the call returns; from any
        // other thread it is posted to the main looper and runs later, in posting order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
