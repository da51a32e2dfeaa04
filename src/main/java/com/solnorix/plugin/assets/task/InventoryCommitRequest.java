/*
 * Submits an inventory task's result to WMS, sending the sheet number together with a result
 * string, and reads the response as Void.
 */
package com.solnorix.plugin.assets.task;

import android.app.Activity;

import com.solnorix.plugin.assets.config.AppIds;

import java.util.HashMap;
import java.util.Map;

public class InventoryCommitRequest extends AssetsBaseRequest<Void> {

    public InventoryCommitRequest(Activity parent, String inventorySheetNo,String inventoryResult) {
        super(parent, AppIds.wms, "/mobile/wms/inventory/commit", buildParams(inventorySheetNo,inventoryResult), Void.class);
    }

    /**
     * It is static because its result is an argument to super(), where no instance method can be
     * called yet.
     */
    private static Map<String,Object> buildParams(String inventorySheetNo,String inventoryResult){
        Map<String,Object> map = new HashMap<>();
        map.put("inventorySheetNo",inventorySheetNo);
        map.put("inventoryResult",inventoryResult);
        return map;
    }
}
