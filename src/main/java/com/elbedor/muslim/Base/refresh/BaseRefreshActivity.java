/*
 * Base activity that connects a SmartRefreshLayout to a PageRefreshHelper and passes the helper's
 * paged results to two subclass hooks. initRefreshView must run before any refresh; until it does,
 * executeRefresh does nothing and the result methods skip the helper.
 */
package com.elbedor.muslim.Base.refresh;

import com.elbedor.muslim.Base.BaseTitleActivity;
import com.elbedor.muslim.Base.presenter.BaseModel;
import com.elbedor.muslim.Base.view.PageView;
import com.elbedor.muslim.nmainpage.helper.bean.PageInfo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class BaseRefreshActivity<T extends BaseModel, P extends PageInfo> extends BaseTitleActivity<T> implements PageView<P> {

    private PageRefreshHelper<P> paginator;

    private SmartRefreshLayout refreshLayout;

    protected void initRefreshView(SmartRefreshLayout layout, RefreshConfig config) {
        refreshLayout = layout;
        paginator = new PageRefreshHelper<>(this, config);
        paginator.bindLayout(layout);
    }

    protected void executeRefresh() {
        if (paginator != null) {
            paginator.startRefresh(refreshLayout);
        }
    }

    @Override
    public final void refreshFail(int page, String message) {
        if (paginator != null) {
            paginator.finishRefresh(refreshLayout);
            paginator.finishLoadMore(refreshLayout);
            // Puts page back to its value before the failed request, so a retry asks for the same
            // page again.
            paginator.restorePage();
        }
        onRefreshFailed(page, message);
    }

    @Override
    public final void refreshSuccess(P data) {
        if (paginator != null) {
            // Pagination is updated before the finish calls so the footer state reflects this
            // response's hasMore.
            paginator.updatePagination(data);
            paginator.finishRefresh(refreshLayout);
            paginator.finishLoadMore(refreshLayout);
        }
        // The flag is false when no helper is bound.
        onDataLoaded(data, paginator != null && paginator.isLoadingMore());
    }

    @Override
    public void emptyView(boolean isShow) {

    }

    protected abstract void onRefreshFailed(int page, String message);

    protected abstract void onDataLoaded(P data, boolean isLoadingMore);

}
