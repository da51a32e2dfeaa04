/*
 * Loads one page of accounts into EmployeeInfo from the TBASE host, so AssetsBaseRequest passes
 * true as its seventh argument for this request.
 */
package com.solnorix.plugin.assets.task;

import android.app.Activity;

import com.solnorix.plugin.assets.bean.EmployeeInfo;
import com.solnorix.plugin.assets.config.AppIds;

import java.util.Map;

public class EmployeeAccountPageRequest extends AssetsBaseRequest<EmployeeInfo> {
    public EmployeeAccountPageRequest(Activity parent, Map<String, Object> taskParams) {
        super(parent, AppIds.tbase, "/mobile/account/page", taskParams, EmployeeInfo.class);
    }
}
