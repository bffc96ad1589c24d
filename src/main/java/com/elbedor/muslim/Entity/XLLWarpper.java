/*
 * Extends XXLLISTEntity.DataBean1 with three extra pieces of state: an int statu, a TradPlusView
 * reference and an isInsert flag. Each has a plain getter and setter.
 */
package com.elbedor.muslim.Entity;

import com.tradplus.ads.mobileads.TradPlusView;

public class XLLWarpper extends XXLLISTEntity.DataBean1{

private int statu;
    public int getStatu() {
        return statu;
    }

    public void setStatu(int statu) {
        this.statu = statu;
    }


    public TradPlusView getTradPlusView() {
        return tradPlusView;
    }

    public void setTradPlusView(TradPlusView tradPlusView) {
        this.tradPlusView = tradPlusView;
    }

     private TradPlusView  tradPlusView;

    public boolean isInsert() {
        return isInsert;
    }

    public void setInsert(boolean insert) {
        isInsert = insert;
    }

    /**
     * This flag defaults to false, and setInsert is the only writer here.
     */
    private  boolean isInsert;
}
