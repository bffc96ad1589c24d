/*
 * View callbacks for typed request results: success delivers one DataBase item, showItemList a
 * list of the same type, and fail a code and error string.
 */
package com.elbedor.muslim.nmainpage.helper.view;

import com.elbedor.muslim.Base.bean.DataBase;
import com.elbedor.muslim.Base.view.PageViewBase;

import java.util.List;

public interface SecondMainView<T extends DataBase> extends PageViewBase {
    public void success(int reqType, T data, String msg);
    public void showItemList(List<T> data, String msg);
    public void fail(int reqType, int code, String errStr);
}
