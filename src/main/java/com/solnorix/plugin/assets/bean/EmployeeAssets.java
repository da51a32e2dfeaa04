/*
 * Personal asset summary from PersonalAssetSummaryRequest, holding the items per type, an int
 * total and a waiting amount kept as text.
 */
package com.solnorix.plugin.assets.bean;

import java.io.Serializable;
import java.util.List;

public class EmployeeAssets implements Serializable {

    public List<AssetsItems> datas;
    public String waitForAmount;
    public int totalAmount;                     //资产总数
}
