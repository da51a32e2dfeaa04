/*
 * One product line of an inventory task; the system count is an int, while the counted amount is
 * kept as text.
 */
package com.solnorix.plugin.assets.bean;

import java.io.Serializable;

public class InventoryProduct implements Serializable {
    public long productId;//商品id
    public String productName;//商品名称
    public int systemAmount;//系统盘点数量
    public String actualAmount;//实际盘点数量
}
