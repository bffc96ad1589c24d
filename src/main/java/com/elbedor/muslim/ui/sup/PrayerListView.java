/*
 * Defines the callbacks a paged prayer-list screen receives: prayer lists, an empty state, one
 * prayer's detail, ZSJ data, and success or failure keyed by request id.
 */
package com.elbedor.muslim.ui.sup;

import com.elbedor.muslim.Base.bean.DataBase;
import com.elbedor.muslim.Base.view.PageViewBase;
import com.elbedor.muslim.Entity.PrayerRequestEntity;
import com.elbedor.muslim.Entity.ZSJEntity;

import java.util.List;

public interface PrayerListView<T extends DataBase> extends PageViewBase {
    void fail(int requestId, int rawPage, String msg);

    void showPrayers(List<PrayerRequestEntity.EntityEntity> prays);
    void showEmpty();
    void showPrayerDetail(PrayerRequestEntity.EntityEntity pray);
    void success(int requestId, T data, String msg);

    void showZsjData(ZSJEntity.ZsjDataBean zsjDataBean);
}
