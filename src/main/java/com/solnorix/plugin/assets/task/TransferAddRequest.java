/*
 * Sends a transfer-add request to the warehouse route under the wms app id, passing the caller's
 * params and expecting no response body.
 */
package com.solnorix.plugin.assets.task;

import android.app.Activity;

import com.solnorix.plugin.assets.config.AppIds;

import java.util.Map;

public class TransferAddRequest extends AssetsBaseRequest<Void> {
    private static final String API_ROUTE_TRANSFER_ADD = "/mobile/wms/warehouse/transfer/add";

    public TransferAddRequest(Activity activity, Map<String, Object> params) {
        super(activity, AppIds.wms, API_ROUTE_TRANSFER_ADD, params, Void.class);
    }
}
