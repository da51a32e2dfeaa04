/*
 * Full inventory task returned by both InventoryDetailRequest and InventoryTaskDetailRequest; it
 * has the same header fields as InventoryListBean plus the task's product list.
 */
package com.solnorix.plugin.assets.bean;

import java.io.Serializable;
import java.util.List;

public class InventoryTaskDetail implements Serializable {
    public String inventorySheetId;//盘点任务id
    public String inventorySheetNo;//盘点任务编号
    public int inventoryStatus;//盘点状态
    public long inventoryStartDate;//盘点开始时间
    public long inventoryEndDate;//盘点结束时间
    public long systemCurrentTime;//当前服务器时间
    public List<InventoryProduct> inventoryProductInfos;// 盘点商品信息列表
}
