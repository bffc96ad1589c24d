/*
 * Callbacks a paged screen implements: PageRefreshHelper requests pages from 1 upward, and results
 * come back through refreshSuccess or refreshFail.
 */
package com.elbedor.muslim.Base.view;

import com.elbedor.muslim.nmainpage.helper.bean.PageInfo;

public interface PageView<T extends PageInfo> extends PageViewBase {
    void refreshFail(int page, String message);//刷新失败

    void refreshSuccess(T data);//刷新成功

    void loadMoreData(int page, int pageSize);//加载更多

    void refreshData(int page, int pageSize, boolean showLoading);//刷新数据

    void emptyView(boolean isShow);//空试图展示,true:展示；false:不展示
}
