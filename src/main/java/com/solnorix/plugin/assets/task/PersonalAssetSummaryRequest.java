/*
 * Loads the caller's asset summary from WMS into EmployeeAssets; a plain class literal is enough
 * because the result isn't generic.
 */
package com.solnorix.plugin.assets.task;

import android.app.Activity;

import com.solnorix.plugin.assets.bean.EmployeeAssets;
import com.solnorix.plugin.assets.config.AppIds;

import java.util.Map;

public class PersonalAssetSummaryRequest extends AssetsBaseRequest<EmployeeAssets> {

    public PersonalAssetSummaryRequest(Activity parent, Map<String, Object> params) {
        super(parent, AppIds.wms, "/mobile/wms/warehouse/personal/asset/summary", params, EmployeeAssets.class);
    }
}
