/*
 * One line of EmployeeAssets.datas, giving an int amount under a title for one change type.
 */
package com.solnorix.plugin.assets.bean;

import java.io.Serializable;

/**
 * 资产Item
 */
public class AssetsItems implements Serializable {
    public int amount;
    public String title;
    public int changeType;// 资产变更类型
}
