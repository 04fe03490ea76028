/*
 * Runs HttpRequester against a ShopServer inside Robolectric and checks the listener calls it
 * makes: their order, that they arrive on the main looper, the result code and the JSON data. The
 * server's Version answer depends on the version and broken fields, which the tests change between
 * requests to tell cached answers from fresh ones.
 */
package appframe.module.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import appframe.module.http.cache.diskcache.StrCacheManager;
import appframe.module.http.listener.HttpRequestListener;
import appframe.module.http.utils.HttpResult;

import bolts.Task;

import com.brivivio.mo2o.utils.ParameSwitchUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpRequesterTest {

    private ShopServer server;
    private HttpRequester requester;
    private final List<String> calls = new ArrayList<>();
    private int version;
    private boolean broken;

    /** Records each callback with the thread it came on. */
    private final HttpRequestListener listener = new HttpRequestListener() {
        @Override
        public void onStart(int actionId) {
            calls.add(onMain() + " start " + actionId);
        }

        @Override
        public void onFinish(int code, String msg, int actionId) {
            // Only code 1 answers are parsed, so failures are recorded without data.
            calls.add(onMain() + " finish " + code + " " + actionId + (code == 1 ? " " + data(msg) : ""));
        }
    };

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start();
        // Echo returns its first path parameter, the text of the second, and the request body, so
        // a test can see what the server received.
        server.add("Echo", (params, body) -> Arrays.asList(params.get(0), ShopServer.text(params.get(1)), body));
        server.add("Version", (params, body) -> {
            if (broken) {
                throw new IllegalStateException("down");
            }
            return "v" + version;
        });
        StrCacheManager cache = new StrCacheManager();
        // Cache files go under the app's cache directory.
        cache.setCacheMB(1).setMinSDSize(0).setFilerName("jsonCache")
                .setPath(RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath());
        requester = new HttpRequester();
        requester.setFileManager(cache);
    }

    @Test
    public void getDecodesParametersAndCallsBackOnTheMainLooper() throws Exception {
        String url = server.baseUrl() + "Echo/" + ParameSwitchUtil.switchParame("user?>~/1>?~") + "&" + ParameSwitchUtil.switchChinese("女装 新款");
        run(requester.get(url, false, listener, 7));
        // The encoded parameters arrive decoded and the GET body is empty; both callbacks run on
        // the main looper.
        assertEquals(Arrays.asList("main start 7", "main finish 1 7 [\"user?>~/1>?~\",\"女装 新款\",\"\"]"), calls);
    }

    @Test
    public void postSendsTheBody() throws Exception {
        String url = server.baseUrl() + "Echo/" + ParameSwitchUtil.switchParame("") + "&" + ParameSwitchUtil.switchChinese(null);
        run(requester.post(url, "{\"comment\":\"你好\"}", listener, 3, true));
        // Only the finish entry is checked; the expected echo fixes what an empty parameter and a
        // null Chinese parameter arrive as.
        assertEquals("main finish 1 3 [\"0\",\" \",\"{\\\"comment\\\":\\\"你好\\\"}\"]", calls.get(1));
    }

    @Test
    public void failuresGiveResult2() throws Exception {
        HttpResult<String> result = run(requester.get(server.baseUrl() + "NoSuchEndpoint", false, listener, 1));
        assertFalse(result.isSucceed());
        broken = true;
        run(requester.post(server.baseUrl() + "Version", null, listener, 2, true));
        // An unknown endpoint and a handler that throws both finish with code 2.
        assertEquals(Arrays.asList("main start 1", "main finish 2 1", "main start 2", "main finish 2 2"), calls);
    }

    @Test
    public void cacheAnswers() throws Exception {
        String url = server.baseUrl() + "Version";
        run(requester.get(url, true));
        version = 2;
        // version is now 2 but the cache still gives v0, so the first call stored its answer.
        assertEquals("\"v0\"", data(run(requester.getJustCache(url)).getData()));
        run(requester.getCacheBefNet(url, listener, 5));
        version = 3;
        broken = true;
        run(requester.get(url, true, listener, 6));
        // getCacheBefNet finishes twice for one start, cached v0 first and then fresh v2; with the
        // server throwing, request 6 still finishes with code 1 and the v2 stored before.
        assertEquals(Arrays.asList("main start 5", "main finish 1 5 \"v0\"", "main finish 1 5 \"v2\"",
                "main start 6", "main finish 1 6 \"v2\""), calls);
    }

    private HttpResult<String> run(Task<HttpResult<String>> task) throws InterruptedException {
        task.waitForCompletion();
        // Callbacks posted to the main looper run only when the test idles it, so this must follow
        // the wait and come before calls are asserted.
        shadowOf(Looper.getMainLooper()).idle();
        return task.getResult();
    }

    private static String onMain() {
        return Looper.myLooper() == Looper.getMainLooper() ? "main" : "other";
    }

    private static String data(String body) {
        JsonObject answer = JsonParser.parseString(body).getAsJsonObject();
        assertEquals("1", answer.get("code").getAsString());
        // Returns the data element as JSON text, so strings keep their quotes, e.g. "v0".
        return answer.get("data").toString();
    }
}
