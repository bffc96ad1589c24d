/*
 * Joins a SmartRefreshLayout to a PageRefreshHelper and turns the PageView callbacks into two
 * subclass hooks. initRefreshView must run before any refresh; until then the paginator is null
 * and the final callbacks go straight to the hooks.
 */
package com.elbedor.muslim.Base.refresh;

import com.elbedor.muslim.Base.LazyBaseFragment;
import com.elbedor.muslim.Base.presenter.BaseModel;
import com.elbedor.muslim.Base.view.PageView;
import com.elbedor.muslim.nmainpage.helper.bean.PageInfo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Fragment twin of BaseRefreshActivity: the final callbacks settle the layout and the paging
 * state first, then hand off to the subclass hooks.
 */
public abstract class RefreshFragment<P extends BaseModel, T extends PageInfo> extends LazyBaseFragment<P> implements PageView<T> {

    private PageRefreshHelper<T> paginator;

    private SmartRefreshLayout refreshLayout;

    protected void initRefreshView(SmartRefreshLayout layout, RefreshConfig config) {
        refreshLayout = layout;
        paginator = new PageRefreshHelper<>(this, config);
        paginator.bindLayout(layout);
    }

    /**
     * Starts a refresh through the layout, which calls refreshData for page 1.
     */
    protected void executeRefresh() {
        // Does nothing if initRefreshView has not been called.
        if (paginator != null) {
            paginator.startRefresh(refreshLayout);
        }
    }

    @Override
    public final void refreshFail(int page, String message) {
        if (paginator != null) {
            // Both the refresh and the load-more indicators are stopped, since this one callback
            // serves either kind of request; restorePage then runs before the failure hook is
            // called.
            paginator.finishRefresh(refreshLayout);
            paginator.finishLoadMore(refreshLayout);
            paginator.restorePage();
        }
        refreshUIFail(page, message);
    }

    @Override
    public final void refreshSuccess(T data) {
        boolean isLoadMore = false;
        if (paginator != null) {
            // Pagination is updated from the new data before the indicators stop. isLoadingMore is
            // read last and passed to the hook; it is false when no paginator exists.
            paginator.updatePagination(data);
            paginator.finishRefresh(refreshLayout);
            paginator.finishLoadMore(refreshLayout);
            isLoadMore = paginator.isLoadingMore();
        }
        refreshUISuccess(data, isLoadMore);
    }

    @Override
    public void emptyView(boolean isShow) {

    }

    protected abstract void refreshUISuccess(T data, boolean isLoadMore);

    protected abstract void refreshUIFail(int code, String message);
}
