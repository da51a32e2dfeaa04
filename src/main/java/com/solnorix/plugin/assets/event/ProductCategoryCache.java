/*
 * Keeps the product category list in memory for five minutes so that repeated lookups skip the
 * network; loadProductCategories either answers from memory or fetches through
 * ProductCategoryRequest and stores the result, and reset makes the next load fetch again.
 */
package com.solnorix.plugin.assets.event;

import android.app.Activity;

import com.solnorix.admin.commons.callback.Callback;
import com.solnorix.admin.commons.callback.CallbackResult;
import com.solnorix.plugin.assets.bean.ProductCategoryBean;
import com.solnorix.plugin.assets.task.ProductCategoryRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品类型缓存， 放在静态变量里去处理
 */

public final class ProductCategoryCache {

    private List<ProductCategoryBean> categories;
    private long lastLoadTime;
    /**
     * Being volatile, together with the double check in getInstance, lets other threads see the
     * lazily built instance once it exists.
     */
    private static volatile ProductCategoryCache instance = null;

    private ProductCategoryCache() {
    }

    public static ProductCategoryCache getInstance() {
        if (instance == null) {
            synchronized (ProductCategoryCache.class) {
                if (instance == null) {
                    instance = new ProductCategoryCache();
                }
            }
        }
        return instance;
    }

    private boolean isCacheExpired() {
        // 5 * 60 * 1000 is 300000 ms, so a list loaded at time t is reused until t + 300000 and
        // fetched again after that or whenever it is empty. While lastLoadTime is still 0 the time
        // test is already true, so the first call never reads the list before it has been set.
        return (System.currentTimeMillis() - lastLoadTime) > 5 * 60 * 1000 || categories.isEmpty();
    }

    public void loadProductCategories(Activity activity, final Callback<List<ProductCategoryBean>> callback) {
        if (isCacheExpired()) {
            new ProductCategoryRequest(activity) {
                @Override
                public void onSuccess(List<ProductCategoryBean> productCategoryBeans) {
                    super.onSuccess(productCategoryBeans);
                    // Both fields change only on success; onError leaves them as they were, so the
                    // next call tries again.
                    categories = productCategoryBeans;
                    lastLoadTime = System.currentTimeMillis();
                    if (callback != null) {
                        callback.onCallback(new CallbackResult<List<ProductCategoryBean>>(true, categories));
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    super.onError(errorCode, errorMessage);
                    if (callback != null) {
                        callback.onCallback(new CallbackResult<List<ProductCategoryBean>>(false, null));
                    }
                }
            }.execute();
        } else {
            // On a cache hit the callback runs right here with the stored list, and no request is
            // created.
            if (callback != null) {
                callback.onCallback(new CallbackResult<List<ProductCategoryBean>>(true, categories));
            }
        }
    }

    public void reset() {
        // An empty list with time 0 makes both tests in isCacheExpired true.
        categories = new ArrayList<>();
        lastLoadTime = 0L;
    }
}
