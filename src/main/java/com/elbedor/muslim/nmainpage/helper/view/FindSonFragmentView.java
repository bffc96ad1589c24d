/*
 * Re-declares, with @Override, the paging callbacks that PageView already defines: refresh success
 * with a PageInfo, refresh failure with a code and message, empty-state toggling, and refresh or
 * load-more by rank and partCount.
 */
package com.elbedor.muslim.nmainpage.helper.view;

import com.elbedor.muslim.Base.view.PageView;
import com.elbedor.muslim.nmainpage.helper.bean.PageInfo;

public interface FindSonFragmentView extends PageView{

    @Override
    public void refreshSuccess(PageInfo data);

    @Override
    public void refreshFail(int code, String msg);

    @Override
    public void emptyView(boolean flag);

    @Override
    public void refreshData(int rank, int partCount, boolean isRefresh);

    @Override
    public void loadMoreData(int rank, int partCount);
}
