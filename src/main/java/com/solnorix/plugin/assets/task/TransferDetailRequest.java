/*
 * Fetches a single TransferDetail from WMS with the caller's params, decoded through its plain
 * class because the result isn't a list.
 */
package com.solnorix.plugin.assets.task;

import android.app.Activity;

import com.solnorix.plugin.assets.bean.TransferDetail;
import com.solnorix.plugin.assets.config.AppIds;

import java.util.Map;

public class TransferDetailRequest extends AssetsBaseRequest<TransferDetail> {

    public TransferDetailRequest(Activity parent, Map<String, Object> params) {
        super(parent, AppIds.wms, "/mobile/wms/warehouse/transfer/detail", params, TransferDetail.class);
    }
}
