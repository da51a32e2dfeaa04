/*
 * Asks WMS for the count of pending inventory tasks as an Integer; it sends no params and shows no
 * progress.
 */
package com.solnorix.plugin.assets.task;

import android.app.Activity;

import com.solnorix.plugin.assets.config.AppIds;

public class PendingTaskCountRequest extends AssetsBaseRequest<Integer> {

    public PendingTaskCountRequest(Activity parent) {
        super(parent, AppIds.wms, "/mobile/wms/inventory/get-pending-task-count", null, Integer.class);
    }

    @Override
    protected boolean shouldShowProgress() {
        return false;
    }

}
