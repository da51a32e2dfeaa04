/*
 * Sends a recipient's refusal of a transfer to WMS with the caller's params, and reads no result
 * body.
 */
package com.solnorix.plugin.assets.task;

import android.app.Activity;

import com.solnorix.plugin.assets.config.AppIds;

import java.util.Map;

/**
 * 接受方拒绝
 */
public class TransferRejectRequest extends AssetsBaseRequest<Void> {
    public TransferRejectRequest(Activity parent, Map<String, Object> params) {
        super(parent, AppIds.wms, "/mobile/wms/warehouse/transfer/reject", params, Void.class);
    }
}
