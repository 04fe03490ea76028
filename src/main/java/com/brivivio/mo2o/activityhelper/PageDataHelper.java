/*
 * Loads a list one page at a time. Each page reply is parsed into the subclass's type D, and the
 * items from it are appended to one shared list and reported to a PageDataHelprAmpl. refresh
 * restarts from the first page and loadMore advances by one page; both go through load, whose
 * continuation runs on the UI thread. isLoading blocks overlapping loadMore calls, isEnd stops
 * paging after a short page, and generation discards replies that come from before the latest
 * refresh.
 */
package com.brivivio.mo2o.activityhelper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import appframe.module.http.utils.HttpResult;
import appframe.utils.GsonUtil;

import bolts.Continuation;
import bolts.Task;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.model.ResultEntity;
import com.calrilor.pullrefreshview.layout.BaseFooterView;
import com.calrilor.pullrefreshview.layout.BaseHeaderView;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

/**
 * 分页数据：逐页请求，解析为 D，取出列表累加到 getData()。
 * 根视图中的下拉头 (R.id.header) 刷新，上拉尾 (R.id.footer) 或列表滚动到底加载下一页。
 */
public abstract class PageDataHelper<D extends ResultEntity, T> {

    public interface PageDataHelprAmpl<T> {
        /** 第一页：all 为已加载的全部数据，items 为本页 */
        void onRequest(List<T> all, List<T> items);

        void onLoad(List<T> items);

        void onEnd();

        /** msg 为 null 表示网络错误 */
        void onError(String msg);
    }

    private Context context;
    /**
     * The page number sent for pageIndex 0; page k is sent as start + k.
     */
    private int start = 1;
    /**
     * The page size sent with each request, and the size below which a page counts as the end.
     */
    private int count = 10;
    /**
     * Reset by refresh, incremented by loadMore, and stepped back when a later page fails.
     */
    private int pageIndex = 0;
    private boolean isLoading = false;
    private boolean isEnd = false;
    /**
     * Incremented on each refresh; load captures it, so a reply from an earlier generation is
     * ignored.
     */
    private int generation = 0;
    private final List<T> data = new ArrayList<T>();
    private PageDataHelprAmpl<T> pageDataHelprAmpl;
    private BaseHeaderView.OnRefreshListener onRefreshListener;
    private BaseHeaderView header;
    private BaseFooterView footer;
    private final Class<D> dataClass;

    @SuppressWarnings("unchecked")
    public PageDataHelper(Context context) {
        this.context = context;
        // Reads D from the subclass declaration. The subclass must extend PageDataHelper directly,
        // with a concrete class as its first type argument, or this cast fails.
        dataClass = (Class<D>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    /**
     * Must yield the raw JSON text of the page; page and count arrive as decimal strings.
     */
    protected abstract Task<HttpResult<String>> request(Context context, String page, String count);

    protected abstract List<T> getList(D data);

    public List<T> getData() {
        return data;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPageDataHelprAmpl(PageDataHelprAmpl<T> pageDataHelprAmpl) {
        this.pageDataHelprAmpl = pageDataHelprAmpl;
    }

    public void setOnRefreshListener(BaseHeaderView.OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setRootView(Activity activity) {
        setRootView(activity.findViewById(android.R.id.content));
    }

    public void setRootView(View root) {
        View headerView = root.findViewById(R.id.header);
        if (headerView instanceof BaseHeaderView) {
            header = (BaseHeaderView) headerView;
            header.setOnRefreshListener(new BaseHeaderView.OnRefreshListener() {
                @Override
                public void onRefresh(BaseHeaderView baseHeaderView) {
                    // A listener set through setOnRefreshListener replaces the default refresh
                    // entirely.
                    if (onRefreshListener != null)
                        onRefreshListener.onRefresh(baseHeaderView);
                    else
                        refresh();
                }
            });
        }
        View footerView = root.findViewById(R.id.footer);
        if (footerView instanceof BaseFooterView) {
            footer = (BaseFooterView) footerView;
            footer.setOnLoadListener(new BaseFooterView.OnLoadListener() {
                @Override
                public void onLoad(BaseFooterView baseFooterView) {
                    loadMore();
                }
            });
        } else {
            // When there is no footer, a depth-first search finds the first list and gives it a
            // scroll listener, replacing any scroll listener it already had.
            AbsListView listView = findListView(root);
            if (listView != null)
                listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                    }

                    @Override
                    public void onScroll(AbsListView view, int first, int visible, int total) {
                        // Example: first 5, visible 5, total 10 triggers a load. Repeated scroll
                        // callbacks are absorbed by the isLoading check in loadMore.
                        if (total > 0 && first + visible >= total && !isEnd)
                            loadMore();
                    }
                });
        }
    }

    private AbsListView findListView(View view) {
        if (view instanceof AbsListView)
            return (AbsListView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                AbsListView listView = findListView(group.getChildAt(i));
                if (listView != null)
                    return listView;
            }
        }
        return null;
    }

    /** 首次加载 */
    public void init() {
        refresh();
    }

    /** 列表被清空后重新加载 */
    public void reSet() {
        refresh();
    }

    /** 从第一页重新加载 */
    public Task<Boolean> refresh() {
        // Clearing and incrementing generation first means a reply still pending for an old page
        // is dropped, not appended to the new list.
        generation++;
        pageIndex = 0;
        isEnd = false;
        data.clear();
        return load();
    }

    /** 加载下一页 */
    public void loadMore() {
        // While any request is in flight, loadMore does nothing; refresh does not check this flag.
        if (isLoading)
            return;
        if (isEnd) {
            // At the end, each further call stops the views and reports onEnd again, without
            // sending a request.
            stopViews();
            if (pageDataHelprAmpl != null)
                pageDataHelprAmpl.onEnd();
            return;
        }
        pageIndex++;
        load();
    }

    private Task<Boolean> load() {
        isLoading = true;
        final boolean isFirst = pageIndex == 0;
        final int gen = generation;
        // Example: start 1, count 10, two loadMore calls give pageIndex 2, so page "3" is
        // requested with count "10".
        return request(context, String.valueOf(start + pageIndex), String.valueOf(count))
                .continueWith(new Continuation<HttpResult<String>, Boolean>() {
                    @Override
                    public Boolean then(Task<HttpResult<String>> task) throws Exception {
                        // A stale reply leaves isLoading alone, because the newer request set it
                        // and will clear it.
                        if (gen != generation)
                            return false;
                        isLoading = false;
                        stopViews();
                        HttpResult<String> result = task.getResult();
                        if (task.isFaulted() || task.isCancelled() || result == null || !result.isSucceed()) {
                            onFail(isFirst, null);
                            return false;
                        }
                        // A reply that cannot be parsed reports a null message; if D reports
                        // failure, its own message is passed on.
                        D d = GsonUtil.getObject(result.getData(), dataClass);
                        if (d == null || !d.isSucceed()) {
                            onFail(isFirst, d == null ? null : d.getMsg());
                            return false;
                        }
                        List<T> items = getList(d);
                        if (items == null)
                            items = new ArrayList<T>();
                        // With count 10, a page of 10 items keeps paging open and a page of 7
                        // closes it. A full last page needs one more request; if that returns no
                        // items, onEnd follows.
                        isEnd = items.size() < count;
                        data.addAll(items);
                        if (pageDataHelprAmpl != null) {
                            // The first page goes to onRequest even when it is empty; an empty
                            // later page reports onEnd instead of onLoad.
                            if (isFirst)
                                pageDataHelprAmpl.onRequest(data, items);
                            else if (items.isEmpty())
                                pageDataHelprAmpl.onEnd();
                            else
                                pageDataHelprAmpl.onLoad(items);
                        }
                        return true;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    private void onFail(boolean isFirst, String msg) {
        // Stepping back lets the next loadMore retry the same page; the first page stays at 0.
        if (!isFirst)
            pageIndex--;
        if (pageDataHelprAmpl != null)
            pageDataHelprAmpl.onError(msg);
    }

    private void stopViews() {
        if (header != null)
            header.stopRefresh();
        if (footer != null)
            footer.stopLoad();
    }
}
