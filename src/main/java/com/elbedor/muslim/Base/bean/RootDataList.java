/*
 * Generic class with no members whose element type must extend DataItem; it extends DataBase.
 */
package com.elbedor.muslim.Base.bean;

public class RootDataList<T extends DataItem> extends DataBase {

}
