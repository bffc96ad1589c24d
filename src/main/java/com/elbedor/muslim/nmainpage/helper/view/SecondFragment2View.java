/*
 * View callbacks for request results, keyed by requestType: a DataBase-typed payload and message
 * on success, or a code and error string on failure.
 */
package com.elbedor.muslim.nmainpage.helper.view;

import com.elbedor.muslim.Base.bean.DataBase;
import com.elbedor.muslim.Base.view.PageViewBase;

public interface SecondFragment2View<T extends DataBase> extends PageViewBase {
    public void success(int requestType, T data, String msg);

    public void fail(int requestType, int code, String errStr);

}
