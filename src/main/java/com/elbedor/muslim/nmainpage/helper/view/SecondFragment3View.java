/*
 * View callbacks keyed by requestType for typed success and coded failure, plus showList, which
 * takes a SupListEntity directly rather than through the generic success payload.
 */
package com.elbedor.muslim.nmainpage.helper.view;

import com.elbedor.muslim.Base.bean.DataBase;
import com.elbedor.muslim.Base.view.PageViewBase;
import com.elbedor.muslim.nmainpage.helper.bean.SupListEntity;

public interface SecondFragment3View<T extends DataBase> extends PageViewBase {
    public void success(int requestType, T data, String msg);
    public void showList(SupListEntity data);
    public void fail(int requestType, int code, String errStr);

}
