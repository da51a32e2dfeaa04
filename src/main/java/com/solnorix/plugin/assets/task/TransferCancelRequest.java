/*
 * Sends a transfer cancellation to WMS with the caller's params; the body is read as Void, so only
 * success or error matters.
 */
package com.solnorix.plugin.assets.task;

import android.app.Activity;

import com.solnorix.plugin.assets.config.AppIds;

import java.util.Map;

/**
 * 取消资产转让
 */
public class TransferCancelRequest extends AssetsBaseRequest<Void> {
    public TransferCancelRequest(Activity parent, Map<String, Object> params) {
        super(parent, AppIds.wms, "/mobile/wms/warehouse/transfer/cancel", params, Void.class);
    }
}
