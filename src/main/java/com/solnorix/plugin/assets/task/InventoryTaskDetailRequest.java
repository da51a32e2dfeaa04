/*
 * Fetches an inventory task's detail by sheet number, using a different WMS path from
 * InventoryDetailRequest but the same InventoryTaskDetail type.
 */
package com.solnorix.plugin.assets.task;

import android.app.Activity;

import com.solnorix.plugin.assets.bean.InventoryTaskDetail;
import com.solnorix.plugin.assets.config.AppIds;

import java.util.HashMap;
import java.util.Map;

public class InventoryTaskDetailRequest extends AssetsBaseRequest<InventoryTaskDetail> {

    public InventoryTaskDetailRequest(Activity parent, String inventorySheetNo) {
        super(parent, AppIds.wms, "/mobile/wms/inventory/task-detail", buildParams(inventorySheetNo), InventoryTaskDetail.class);
    }

    /**
     * Builds a new one-entry map for each request; a null sheet number goes into the map
     * unchanged.
     */
    private static Map<String,Object> buildParams(String inventorySheetNo){
        Map<String,Object> map = new HashMap<>();
        map.put("inventorySheetNo",inventorySheetNo);
        return map;
    }
}
