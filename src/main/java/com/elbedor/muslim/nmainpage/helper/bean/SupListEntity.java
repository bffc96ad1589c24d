/*
 * Holds two lists of MoreEntity items as one DataBase record. They are set in the constructor or
 * replaced through setters, and each list is kept as the reference passed in.
 */
package com.elbedor.muslim.nmainpage.helper.bean;

import com.elbedor.muslim.Base.bean.DataBase;
import com.elbedor.muslim.Entity.MoreEntity;

import java.util.List;

public class SupListEntity extends DataBase {
    private List<MoreEntity> list1;
    private List<MoreEntity> list2;

    public SupListEntity(List<MoreEntity> list1, List<MoreEntity> list2) {
        this.list1 = list1;
        this.list2 = list2;
    }

    public List<MoreEntity> getList1() {
        return list1;
    }

    public List<MoreEntity> getList2() {
        return list2;
    }

    public void setList1(List<MoreEntity> list1) {
        this.list1 = list1;
    }

    public void setList2(List<MoreEntity> list2) {
        this.list2 = list2;
    }
}
