/*
 * Empty class with no fields or methods; RootDataList extends it.
 */
package com.elbedor.muslim.Base.bean;

public class DataBase {

}
