/*
 * Fetches the agent asset list from WMS, using the team path when isTeam is true and the caller's
 * own path otherwise.
 */
package com.solnorix.plugin.assets.task;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.solnorix.plugin.assets.bean.AgencyAssets;
import com.solnorix.plugin.assets.config.AppIds;

import java.util.List;
import java.util.Map;

/**
 * 代理资产
 */
public class AgentAssetsRequest extends AssetsBaseRequest<List<AgencyAssets>> {

    public AgentAssetsRequest(Activity parent, Map<String, Object> params, boolean isTeam) {
        // TypeToken keeps the List<AgencyAssets> element type, which type erasure would drop from
        // a plain class literal.
        super(parent, AppIds.wms, isTeam ? "/mobile/wms/warehouse/personal/asset/list-team-agent" : "/mobile/wms/warehouse/personal/asset/list-my-agent", params,
                new TypeToken<List<AgencyAssets>>() {
                }.getType());
    }
}
