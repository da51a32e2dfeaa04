/*
 * Loads the team's asset totals per product from WMS.
 */
package com.solnorix.plugin.assets.task;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.solnorix.plugin.assets.bean.TeamAssetsInfo;
import com.solnorix.plugin.assets.config.AppIds;

import java.util.List;
import java.util.Map;

public class TeamAssetsRequest extends AssetsBaseRequest<List<TeamAssetsInfo>> {

    public TeamAssetsRequest(Activity parent, Map<String, Object> params) {
        super(parent, AppIds.wms, "/mobile/wms/warehouse/personal/asset/list-team-asset", params, new TypeToken<List<TeamAssetsInfo>>() {
        }.getType());
    }
    /**
     * Returns false so that this list loads without showing progress, overriding the base default.
     */
    @Override
    protected boolean shouldShowProgress() {
        return false;
    }
}
