/*
 * Tests PageDataHelper's paging against a "Letters" endpoint added to the local ShopServer, which
 * serves the letters "a" to "e" in pages. LetterHelper builds each page request and pulls the list
 * out of the parsed answer. Every helper callback is logged into calls as a string, and the tests
 * compare that log. run polls a task while idling the main looper so callbacks posted there run.
 * waitLoad gives loadMore, which returns no task, something to wait on.
 */
package com.brivivio.mo2o.activityhelper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import appframe.module.http.HttpRequester;
import appframe.module.http.utils.HttpResult;

import bolts.Task;

import com.brivivio.mo2o.model.ResultEntity;
import com.brivivio.mo2o.utils.ParameSwitchUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class PageDataHelperTest {

    /**
     * Parsed answer of the endpoint; data holds one page of letters.
     */
    public static class Letters extends ResultEntity {
        List<String> data;
    }

    /** Pages of "a".."e", two a page; page numbers start at 1. */
    static class LetterHelper extends PageDataHelper<Letters, String> {
        LetterHelper(Context context) {
            super(context);
        }

        @Override
        protected Task<HttpResult<String>> request(Context context, String page, String count) {
            // The URL is the base, then "Letters/", then page and count, each passed through
            // ParameSwitchUtil and joined by "&". The handler reads them back as its first and
            // second parameter.
            return new HttpRequester().get(server.baseUrl() + "Letters/" + ParameSwitchUtil.switchParame(page)
                    + "&" + ParameSwitchUtil.switchParame(count), false);
        }

        @Override
        protected List<String> getList(Letters data) {
            return data.data;
        }
    }

    /**
     * Static because the static nested LetterHelper reaches the server through this field; setUp
     * sets it anew for each test.
     */
    static ShopServer server;
    private final List<String> calls = new ArrayList<String>();
    private LetterHelper helper;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start();
        server.add("Letters", (params, body) -> {
            int page = Integer.parseInt(params.get(0));
            int count = Integer.parseInt(params.get(1));
            // A page below 1, such as 0, is refused with a Failure whose message reaches onError.
            if (page < 1)
                throw new ShopServer.Failure("页码错误");
            List<String> all = java.util.Arrays.asList("a", "b", "c", "d", "e");
            // Both ends are capped at the list size. Page 1 of 2 gives [0, 2) = a, b, and page 3
            // gives [4, 5) = e. Page 4 gives [5, 5), an empty list rather than an exception.
            return all.subList(Math.min(all.size(), (page - 1) * count), Math.min(all.size(), page * count));
        });
        helper = new LetterHelper(RuntimeEnvironment.getApplication());
        // Two items a page, which the expected logs below rely on.
        helper.setCount(2);
        helper.setPageDataHelprAmpl(new PageDataHelper.PageDataHelprAmpl<String>() {
            @Override
            public void onRequest(List<String> all, List<String> items) {
                calls.add("request " + all + " " + items);
            }

            @Override
            public void onLoad(List<String> items) {
                calls.add("load " + items);
            }

            @Override
            public void onEnd() {
                calls.add("end");
            }

            @Override
            public void onError(String msg) {
                calls.add("error " + msg);
            }
        });
    }

    private void run(Task<Boolean> task) throws InterruptedException {
        // At most 100 rounds of 20 ms, about two seconds; each round runs what is queued on the
        // main looper.
        for (int i = 0; i < 100 && !task.isCompleted(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void pagesAreAddedUntilTheEnd() throws Exception {
        run(helper.refresh());
        helper.loadMore();
        run(waitLoad());
        helper.loadMore();
        run(waitLoad());
        helper.loadMore();
        // After a refresh, onRequest gets the whole list and the first page, both [a, b]; each
        // loadMore reports only its own page. The third loadMore is asserted without waiting. The
        // last page held one item, fewer than the count of 2, and "end" is expected at once.
        assertEquals("[request [a, b] [a, b], load [c, d], load [e], end]", calls.toString());
        assertEquals("[a, b, c, d, e]", helper.getData().toString());

        calls.clear();
        run(helper.refresh());
        // A second refresh starts over: the log shows a fresh first page, not a page appended
        // after e.
        assertEquals("[request [a, b] [a, b]]", calls.toString());
    }

    @Test
    public void aRefusedRequestGivesTheServerMessage() throws Exception {
        // Starting at page 0 makes the handler throw, so onError receives the server's message.
        helper.setStart(0);
        run(helper.refresh());
        assertEquals("[error 页码错误]", calls.toString());
    }

    /** loadMore starts its request itself; wait until its answer has been handed over. */
    private Task<Boolean> waitLoad() {
        // Log size before loadMore's answer; the background task ends when the log grows or after
        // about two seconds.
        final int before = calls.size();
        return Task.callInBackground(() -> {
            for (int i = 0; i < 100 && calls.size() == before; i++) {
                Thread.sleep(20);
            }
            return true;
        });
    }
}
