/*
 * Searches products by name and returns the chosen AssetsGoodsName to the caller under
 * "goods_name". parseIntent binds a TextAdapter and turns off both header and footer pulls,
 * because one request returns the whole result. The "is_show_goods_all" extra decides whether an
 * extra all entry is placed above the results. Tapping a row sets RESULT_OK with that item, shows
 * a toast with its value and finishes.
 */
package com.solnorix.plugin.assets.activity;

import android.content.Intent;

import com.solnorix.phantom.plugin.assets.R;
import com.solnorix.plugin.assets.adapter.TextAdapter;
import com.solnorix.plugin.assets.bean.AssetsGoodsName;
import com.solnorix.plugin.assets.task.ProductListRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchGoodsActivity extends AssetsSearchInfoActivity {

    /**
     * Stays false unless the caller passes "is_show_goods_all" as true.
     */
    private boolean showAllOption = false;

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);

        titleBar.setTitleText(getString(R.string.mm_choose_goods));
        searchView.setHintText(getString(R.string.mm_type_in_goods_name));

        if (intent.hasExtra("is_show_goods_all")) {
            showAllOption = intent.getBooleanExtra("is_show_goods_all", false);
        }
        items = new ArrayList<>();
        adapter = new TextAdapter(this, items);
        searchResultList.setAdapter(adapter);
        searchResultList.setHeaderRefreshEnable(false);
        searchResultList.setRefreshFooterEnable(false);
    }

    @Override
    protected void search(String keyword) {
        // Any keyword is passed to the request as it is, including an empty one.
        searchGoods(keyword);
    }

    private void searchGoods(String keyword) {
        Map<String, Object> params = new HashMap<>();
        params.put("productName", keyword);
        params.put("productType", 1);

        new ProductListRequest(this, params) {
            @Override
            public void onSuccess(List<AssetsGoodsName> data) {
                handleGoods(data);
            }

            public void handleGoods(List<AssetsGoodsName> list) {
                super.onSuccess(list);

                // The all entry has key -1 and goes in at index 0 of the returned list itself.
                // TeamAssetsDetailActivity also starts with productId -1, so if it has no product
                // yet, picking all there does not reload.
                if (showAllOption) {
                    AssetsGoodsName info = new AssetsGoodsName();
                    info.key = -1L;
                    info.value = SearchGoodsActivity.this.getString(R.string.mm_tab_all);
                    list.add(0, info);
                }

                adapter.setItems(list);
            }
        }.execute();
    }

    @Override
    protected void onResultItemClick(Intent data, int position) {
        // The list position runs one ahead of the adapter index, so position 1 reads item 0.
        AssetsGoodsName info = (AssetsGoodsName) adapter.getItem(position - 1);
        data.putExtra("goods_name", info);

        setResult(RESULT_OK, data);
        showToast(getString(R.string.mm_toast_selected) + info.value);
        finish();
    }
}
