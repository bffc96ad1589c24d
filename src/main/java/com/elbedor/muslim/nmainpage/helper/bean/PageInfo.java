/*
 * Holds one page of a server list on top of the inherited RootDataList state, and exposes the rows
 * and both page numbers read-only through getters.
 */
package com.elbedor.muslim.nmainpage.helper.bean;

import com.elbedor.muslim.Base.bean.DataItem;
import com.elbedor.muslim.Base.bean.RootDataList;

import java.util.List;

/**
 * One page of a paginated list as the server sends it: the rows in data, plus current_page
 * and last_page.
 */
public class PageInfo<T extends DataItem> extends RootDataList<T> {

    private List<T> data;
    /**
     * Compare current_page with last_page to tell whether another page can be asked for.
     */
    private int current_page;
    private int last_page;

    public List<T> getData() {
        return data;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public int getLast_page() {
        return last_page;
    }
}
