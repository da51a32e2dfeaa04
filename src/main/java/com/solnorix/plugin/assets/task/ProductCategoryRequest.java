/*
 * Fetches all product categories from WMS with no parameters; ProductCategoryCache subclasses it
 * inline to store the result.
 */
package com.solnorix.plugin.assets.task;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.solnorix.plugin.assets.bean.ProductCategoryBean;
import com.solnorix.plugin.assets.config.AppIds;

import java.util.List;

/**
 * 获取商品类型接口
 */

public class ProductCategoryRequest extends AssetsBaseRequest<List<ProductCategoryBean>> {
    public ProductCategoryRequest(Activity parent) {
        super(parent, AppIds.wms, "/mobile/wms/product/category/list", null, new TypeToken<List<ProductCategoryBean>>() {
        }.getType());
    }
}
