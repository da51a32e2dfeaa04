/*
 * Loads the inventory task list from WMS as InventoryListBean items.
 */
package com.solnorix.plugin.assets.task;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.solnorix.plugin.assets.bean.InventoryListBean;
import com.solnorix.plugin.assets.config.AppIds;

import java.util.List;
import java.util.Map;

public class InventoryTaskListRequest extends AssetsBaseRequest<List<InventoryListBean>> {

    public InventoryTaskListRequest(Activity parent, Map<String, Object> params) {
        super(parent, AppIds.wms, "/mobile/wms/inventory/list-task", params, new TypeToken<List<InventoryListBean>>() {
        }.getType());
    }
    /**
     * Overrides the base default of true so that this list loads without showing progress.
     */
    @Override
    protected boolean shouldShowProgress() {
        return false;
    }
}
