/*
 * View callbacks for a screen with typed DataBase results. Success and failure carry the
 * requestType that produced them, and updateTfD delivers a latitude, longitude and city name.
 */
package com.elbedor.muslim.nmainpage.helper.view;

import com.elbedor.muslim.Base.bean.DataBase;
import com.elbedor.muslim.Base.view.PageViewBase;

public interface SecondFragment1View<T extends DataBase> extends PageViewBase {
    public void success(int requestType, T data, String msg);

    public void fail(int requestType, int code, String errStr);

    public void updateTfD(float lat, float lon, String city);

    public void tipHandler(String mgstr);
}
