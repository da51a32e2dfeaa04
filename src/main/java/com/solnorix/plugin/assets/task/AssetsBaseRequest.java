/*
 * Base for every request here: it fixes the extra ProgressTask arguments so that subclasses give
 * only a host key, path, params and result type, and it shows progress unless a subclass overrides
 * shouldShowProgress.
 */
package com.solnorix.plugin.assets.task;

import android.app.Activity;

import com.solnorix.plugin.admin.commons.task.ProgressTask;
import com.solnorix.plugin.assets.config.AppIds;
import com.solnorix.plugincommons.host.HostProvider;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * All assets page request message should extend AssetsBaseRequest
 */
public abstract class AssetsBaseRequest<T> extends ProgressTask<T> {

    public AssetsBaseRequest(Activity parent,
                             HostProvider.HostKey appKey,
                             String relativeUri,
                             Map<String, Object> taskParams,
                             Type resultType) {
        // The seventh argument is false for AppIds.wms and true for any other key, for example
        // AppIds.tbase in EmployeeAccountPageRequest.
        super(
            parent,
            appKey,
            relativeUri,
            taskParams,
            resultType,
            true,
            !AppIds.wms.equals(appKey),
            true
        );
    }

    @Override
    protected boolean shouldShowProgress() {
        return true;
    }

}
