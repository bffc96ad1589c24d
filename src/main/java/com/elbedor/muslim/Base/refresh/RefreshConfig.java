/*
 * Chainable settings read by PageRefreshHelper: page size, whether refresh and load more are
 * enabled, and whether each one starts automatically when the layout is bound.
 */
package com.elbedor.muslim.Base.refresh;

public class RefreshConfig {
    /**
     * pageSize, autoRefresh and refreshEnabled have no setters here, so they keep these defaults;
     * create() returns a config with all the defaults.
     */
    private int pageSize = 10;
    private boolean autoRefresh = false;
    private boolean loadMoreEnabled = true;
    private boolean refreshEnabled = true;
    private boolean autoLoadMore = false;

    public static RefreshConfig create() {
        return new RefreshConfig();
    }

    public RefreshConfig setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
        return this;
    }

    public RefreshConfig setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
        return this;
    }

    public int getPageSize() {
        return pageSize;
    }

    public boolean isAutoLoadMore() {
        return autoLoadMore;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }
}
