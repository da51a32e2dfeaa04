/*
 * Fetches products from WMS as key/value AssetsGoodsName pairs, sending the caller's map as
 * parameters.
 */
package com.solnorix.plugin.assets.task;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.solnorix.plugin.assets.bean.AssetsGoodsName;
import com.solnorix.plugin.assets.config.AppIds;

import java.util.List;
import java.util.Map;

public class ProductListRequest extends AssetsBaseRequest<List<AssetsGoodsName>> {

    public ProductListRequest(Activity parent, Map<String, Object> params) {
        super(parent, AppIds.wms, "/mobile/wms/product/product-list", params, new TypeToken<List<AssetsGoodsName>>() {
        }.getType());
    }
}
