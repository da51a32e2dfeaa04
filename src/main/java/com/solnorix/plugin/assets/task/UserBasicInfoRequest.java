/*
 * Searches WMS users by keyword and starts the call from inside its constructor, so creating an
 * instance is enough to send the request.
 */
package com.solnorix.plugin.assets.task;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.solnorix.plugin.assets.bean.AgencyNewInfo;
import com.solnorix.plugin.assets.config.AppIds;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserBasicInfoRequest extends AssetsBaseRequest<List<AgencyNewInfo>> {

    public UserBasicInfoRequest(Activity activity, String keyword) {
        super(activity, AppIds.wms, "/mobile/wms/user/users-basic-info", null, new TypeToken<List<AgencyNewInfo>>() {
        }.getType());
        // super receives null params; this map, with the fixed values types 15 and domainId 1, is
        // set before execute, so the request runs with it.
        Map<String, Object> map = new HashMap<>(1);
        map.put("keyword", keyword);
        map.put("types", 15);
        map.put("domainId", 1);
        setTaskParams(map);
        execute();
    }
}
