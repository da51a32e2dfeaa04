/*
 * Fetches an inventory task's detail from WMS by plan number, sent under the key inventoryPlanNo.
 */
package com.solnorix.plugin.assets.task;

import android.app.Activity;

import com.solnorix.plugin.assets.bean.InventoryTaskDetail;
import com.solnorix.plugin.assets.config.AppIds;

import java.util.HashMap;
import java.util.Map;

public class InventoryDetailRequest extends AssetsBaseRequest<InventoryTaskDetail> {

    public InventoryDetailRequest(Activity parent, String inventoryPlanNo) {
        super(parent, AppIds.wms, "/mobile/wms/inventory/get-detail", buildParams(inventoryPlanNo), InventoryTaskDetail.class);
    }

    /**
     * It is static because it runs inside the super() call, before the instance exists.
     */
    private static Map<String,Object> buildParams(String inventoryPlanNo){
        Map<String,Object> map = new HashMap<>();
        map.put("inventoryPlanNo",inventoryPlanNo);

        return map;
    }
}
