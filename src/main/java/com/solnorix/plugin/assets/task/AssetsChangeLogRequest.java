/*
 * Loads asset change-log rows from WMS as a list of AssetsInfo, sending the caller's map as
 * parameters; TypeToken keeps the list's element type.
 */
package com.solnorix.plugin.assets.task;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.solnorix.plugin.assets.bean.AssetsInfo;
import com.solnorix.plugin.assets.config.AppIds;

import java.util.List;
import java.util.Map;

public class AssetsChangeLogRequest extends AssetsBaseRequest<List<AssetsInfo>> {

    public AssetsChangeLogRequest(Activity parent, Map<String, Object> params) {
        super(parent, AppIds.wms, "/mobile/wms/warehouse/asset/log/change-list", params, new TypeToken<List<AssetsInfo>>() {
        }.getType());
    }
}
