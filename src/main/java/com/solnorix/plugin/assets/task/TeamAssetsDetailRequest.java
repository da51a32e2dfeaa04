/*
 * Loads team asset rows per employee from WMS as TeamAssetsDetail items, and unlike
 * TeamAssetsRequest it keeps the base default of showing progress.
 */
package com.solnorix.plugin.assets.task;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.solnorix.plugin.assets.bean.TeamAssetsDetail;
import com.solnorix.plugin.assets.config.AppIds;

import java.util.List;
import java.util.Map;

/**
 * 查看团队人员资产列表
 */
public class TeamAssetsDetailRequest extends AssetsBaseRequest<List<TeamAssetsDetail>> {

    public TeamAssetsDetailRequest(Activity parent, Map<String, Object> params) {
        super(parent, AppIds.wms, "/mobile/wms/warehouse/personal/asset/list-team-asset-detail", params, new TypeToken<List<TeamAssetsDetail>>() {
        }.getType());
    }
}
