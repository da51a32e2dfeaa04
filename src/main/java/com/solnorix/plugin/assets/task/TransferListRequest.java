/*
 * Fetches the transfer list from WMS as TransferDetail items; TransferWaitConfirmRequest reads the
 * same type from another path.
 */
package com.solnorix.plugin.assets.task;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.solnorix.plugin.assets.bean.TransferDetail;
import com.solnorix.plugin.assets.config.AppIds;

import java.util.List;
import java.util.Map;

/**
 * 转让列表
 */
public class TransferListRequest extends AssetsBaseRequest<List<TransferDetail>> {
    public TransferListRequest(Activity parent, Map<String, Object> params) {
        super(parent, AppIds.wms, "/mobile/wms/warehouse/transfer/list", params, new TypeToken<List<TransferDetail>>() {
        }.getType());
    }
}
