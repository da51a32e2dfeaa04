/*
 * Fetches the transfers still waiting for confirmation from WMS, in the same TransferDetail form
 * that TransferListRequest returns.
 */
package com.solnorix.plugin.assets.task;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.solnorix.plugin.assets.bean.TransferDetail;
import com.solnorix.plugin.assets.config.AppIds;

import java.util.List;
import java.util.Map;

public class TransferWaitConfirmRequest extends AssetsBaseRequest<List<TransferDetail>> {
    public TransferWaitConfirmRequest(Activity parent, Map<String, Object> params) {
        super(parent, AppIds.wms, "/mobile/wms/warehouse/transfer/wait-for-confirm-list", params, new TypeToken<List<TransferDetail>>() {
        }.getType());
    }
}
