/*
 * Empty class with no members; it bounds RootDataList's type parameter.
 */
package com.elbedor.muslim.Base.bean;

public class DataItem {

}
