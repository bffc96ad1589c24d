/*
 * Keeps page-number state for a SmartRefreshLayout list and turns its refresh and load-more
 * gestures into refreshData and loadMoreData calls on a PageView. Each request moves page (back to
 * 1 on refresh, up by one on load more) and keeps the old value. When the response arrives,
 * updatePagination records whether more pages remain, finishRefresh or finishLoadMore closes the
 * gesture that started the request, and on failure restorePage rolls page back. bindLayout must
 * run before any gesture, because it installs the listeners.
 */
package com.elbedor.muslim.Base.refresh;

import androidx.annotation.NonNull;

import com.elbedor.muslim.Base.AppLog;
import com.elbedor.muslim.Base.view.PageView;
import com.elbedor.muslim.nmainpage.helper.bean.PageInfo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;

public class PageRefreshHelper<T extends PageInfo> {

    /**
     * Held weakly so the helper does not keep the view reachable; once the view is collected,
     * getView returns null and refresh, loadMore and startRefresh return without acting.
     */
    private WeakReference<PageView> viewRef;
    private RefreshConfig config;

    private int loadState = 0;//0表示刷新/1表示加载更多
    private boolean hasMore = true;
    private int page = 1;
    /**
     * Page before the last request; it stays 0 until the first refresh or loadMore, and
     * restorePage raises that 0 to 1.
     */
    private int prevPage;
    /**
     * Set to false whenever a gesture listener fires and to true by resetAndRefresh; nothing reads
     * it except canPullRefresh.
     */
    private boolean pullRefresh = true;


    public PageRefreshHelper(PageView view, RefreshConfig config) {
        this.viewRef = new WeakReference<>(view);
        this.config = config;
    }

    private void showEmptyView(boolean isShow) {
        if (getView() == null) {
            return;
        }
        if (!isLoadingMore()) {
            getView().emptyView(isShow);
        }
    }

    public void startRefresh(SmartRefreshLayout layout) {
        if (getView() == null) {
            return;
        }
        layout.autoRefresh();
    }

    public void finishLoadMore(SmartRefreshLayout layout) {
        // Acts only after a loadMore request, so the caller can call both finish methods on every
        // response and only the gesture that started the request is closed.
        if (loadState != 1) {
            return;
        }
        if (hasMore) {
            layout.finishLoadMore();
        } else {
            layout.finishLoadMoreWithNoMoreData();
        }
    }

    public void finishRefresh(SmartRefreshLayout layout) {
        if (loadState != 0) {
            return;
        }
        layout.finishRefresh();
        // After a refresh the footer is reset while pages remain, so load more works again after
        // an earlier no-more-data end.
        if (hasMore) {
            layout.resetNoMoreData();
        } else {
            layout.finishLoadMoreWithNoMoreData();
        }
    }

    public void bindLayout(SmartRefreshLayout layout) {
        layout.setEnableRefresh(config.isRefreshEnabled());
        if (config.isRefreshEnabled()) {
            layout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    PageRefreshHelper.this.pullRefresh = false;
                    PageRefreshHelper.this.refresh();
                }
            });
        } else {
            layout.setEnableRefresh(false);
        }

        if (config.isLoadMoreEnabled()) {
            layout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    PageRefreshHelper.this.pullRefresh = false;
                    PageRefreshHelper.this.loadMore();
                }
            });
        } else {
            layout.setEnableLoadMore(false);
        }

        if (config != null && config.isAutoRefresh()) {
            // autoRefresh triggers the refresh listener installed above, which calls refresh().
            layout.autoRefresh();
        }
        if (config != null && config.isAutoLoadMore()) {
            layout.autoLoadMore();
        }
    }

    public boolean isLoadingMore() {
        return loadState == 1;
    }

    public boolean canPullRefresh() {
        return pullRefresh;
    }

    public void loadMore() {
        if (getView() == null) {
            return;
        }
        this.loadState = 1;
        this.prevPage = page;
        this.page += 1;
        getView().loadMoreData(page, config.getPageSize());
    }

    public void resetAndRefresh() {
        this.pullRefresh = true;
        refresh();
    }

    public PageView getView() {
        return viewRef != null ? viewRef.get() : null;
    }

    public void restorePage() {
        // Example: on page 3, loadMore sets prevPage to 3 and requests page 4; after a failure
        // this puts page back to 3, so the next loadMore asks for 4 again.
        this.page = Math.max(1, prevPage);
    }

    public void refresh() {
        if (getView() == null) {
            return;
        }
        this.loadState = 0;
        this.prevPage = page;
        this.page = 1;
        getView().refreshData(page, config.getPageSize(), false);
    }

    public void updatePagination(T data) {
        AppLog.log("判断是否有更多数据》》》》》》》》》》："+(data==null?"0":"1"));
        // Null data leaves hasMore at its previous value and asks for the empty view, which
        // showEmptyView suppresses during load more.
        if (data == null) {
            showEmptyView(true);
            return;
        }
        // hasMore becomes false once current_page reaches or passes last_page.
        if (data.getLast_page() > data.getCurrent_page()) {
            hasMore = true;
        } else {
            hasMore = false;
        }
    }
}
