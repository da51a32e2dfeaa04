/*
 * Loads personal asset rows from WMS into the same AssetsInfo list type that
 * AssetsChangeLogRequest uses, but from a different path.
 */
package com.solnorix.plugin.assets.task;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.solnorix.plugin.assets.bean.AssetsInfo;
import com.solnorix.plugin.assets.config.AppIds;

import java.util.List;
import java.util.Map;

/*
 * 个人资产
 */
public class PersonalAssetsRequest extends AssetsBaseRequest<List<AssetsInfo>> {

    public PersonalAssetsRequest(Activity parent, Map<String, Object> params) {
        super(parent, AppIds.wms, "/mobile/wms/warehouse/personal/asset/list", params, new TypeToken<List<AssetsInfo>>() {
        }.getType());
    }

}
