/*
 * Sends a recipient's acceptance of a transfer to WMS; the result type is Void, so only success or
 * error reaches the caller.
 */
package com.solnorix.plugin.assets.task;

import android.app.Activity;

import com.solnorix.plugin.assets.config.AppIds;

import java.util.Map;

/**
 * 同意接受资产
 */
public class TransferConfirmRequest extends AssetsBaseRequest<Void> {
    public TransferConfirmRequest(Activity parent, Map<String, Object> params) {
        super(parent, AppIds.wms, "/mobile/wms/warehouse/transfer/confirm", params, Void.class);
    }
}
