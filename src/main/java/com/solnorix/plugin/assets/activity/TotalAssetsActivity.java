/*
 * Shows the user's own assets as a paged list that can be narrowed by product name and by
 * categories picked in CategoryFilterActivity. The activity keeps its own paging state: page, a
 * fixed pageSize of 15, and refreshing, which each caller sets before loadAssets so the response
 * knows whether to replace or append. A search, a header pull and a filter result restart at page
 * 1 and replace the rows; a footer pull keeps the page and appends. Tapping a row opens
 * AssetsChangeDetailActivity with that AssetsInfo.
 */
package com.solnorix.plugin.assets.activity;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;

import com.solnorix.phantom.plugin.assets.R;
import com.solnorix.plugin.assets.adapter.TotalAssetsAdapter;
import com.solnorix.plugin.assets.bean.AssetsInfo;
import com.solnorix.plugin.assets.bean.ProductCategoryBean;
import com.solnorix.plugin.assets.event.ProductCategoryCache;
import com.solnorix.plugin.assets.task.PersonalAssetsRequest;
import com.solnorix.plugin.assets.view.SearchView;
import com.solnorix.swipemenulistview.OnFooterRefreshListener;
import com.solnorix.swipemenulistview.OnHeaderRefreshListener;
import com.solnorix.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TotalAssetsActivity extends MaterialManagerBaseActivity {

    SearchView searchView;

    SwipeMenuListView assetsList;

    private TotalAssetsAdapter adapter = null;

    /**
     * The next page to request; it starts at 1 and each successful response advances it.
     */
    private long page = 1;
    private final int pageSize = 15;
    /**
     * true makes the next response replace the rows, false makes it append them; each caller sets
     * it before calling loadAssets.
     */
    private boolean refreshing;
    /**
     * The last searched text; pulls and filter changes reuse it so that paging stays on the same
     * search.
     */
    private String keyword = "";

    /**
     * The chosen categories; with none chosen, categoryIds is sent as an empty string.
     */
    private ArrayList<ProductCategoryBean> categories = new ArrayList<>();


    @Override
    protected void initView() {
        super.initView();

        searchView = findViewById(R.id.sv_search_goods);
        assetsList = findViewById(R.id.lv_assets_item);

        searchView.setTextSize(15);
        searchView.setInputType(InputType.TYPE_CLASS_TEXT);

        adapter = new TotalAssetsAdapter(this, new ArrayList<AssetsInfo>(0));
        assetsList.setAdapter(adapter);
        // The first load runs from initView and replaces the rows.
        refreshing = true;
        titleBar.setRightBtnText(getString(R.string.mm_filter));
        loadAssets(keyword);
    }

    @Override
    public void onRightBtnClick(View view) {
        super.onRightBtnClick(view);
        Intent intent = new Intent(this, CategoryFilterActivity.class);
        this.startActivityForResult(intent, 17);
    }

    private void loadAssets(String keyword) {
        Map<String, Object> params = new HashMap<>(0);
        params.put("pn", page);
        params.put("ps", pageSize);
        params.put("productName", keyword);
        params.put("categoryIds", joinCategoryIds());

        new PersonalAssetsRequest(this, params) {
            @Override
            public void onSuccess(List<AssetsInfo> data) {
                handleAssets(data);
            }

            public void handleAssets(List<AssetsInfo> list) {
                super.onSuccess(list);
                // refreshing picks which indicator to stop and whether rows are replaced or
                // appended.
                if (refreshing) {
                    assetsList.stopHeaderRefresh();
                    adapter.setData(list);
                } else {
                    assetsList.hideFooterLoading();
                    assetsList.stopFooterRefresh();
                    adapter.addData(list);
                }
                // page advances after every successful response, even one with no rows.
                page++;
                // A full page of 15 rows or more keeps the footer pull on; a shorter or null page
                // turns it off, so for example 9 rows ends paging.
                if (list != null && list.size() >= pageSize) {
                    assetsList.setRefreshFooterEnable(true);
                } else {
                    assetsList.setRefreshFooterEnable(false);
                }
                if (adapter.getCount() <= 0) {
                    // The empty text is set only when no empty view exists yet or the existing one
                    // is not currently shown.
                    if (assetsList.getEmptyView() == null || !assetsList.getEmptyView().isShown()) {
                        assetsList.setEmpty(TotalAssetsActivity.this.getString(R.string.mm_not_available));
                    }

                }
            }

            @Override
            protected void onRequestFailed() {
                assetsList.stopHeaderRefresh();
                assetsList.stopFooterRefresh();
            }
        }.execute();
    }

    /**
     * Adds a comma after each id and then drops the last character, so ids 3 and 7 give "3,7," and
     * then "3,7". With no categories the buffer stays empty and "" is returned.
     */
    private String joinCategoryIds() {
        StringBuffer ids = new StringBuffer();
        for (ProductCategoryBean bean : categories) {
            ids.append(bean.id);
            ids.append(',');
        }
        return ids.length() > 1 ? ids.substring(0, ids.length() - 1) : "";
    }

    @Override
    protected void initData() {
        super.initData();
        searchView.setOnSearchListener(new SearchView.SearchListener() {
            @Override
            public void onSearch(String text) {
                // The text is kept in keyword so that later pulls page through the same search.
                keyword = text;
                page = 1;
                refreshing = true;
                loadAssets(text);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onClear() {
                // Only the stored keyword is cleared; nothing reloads, so the old results stay
                // until the next search or pull.
                keyword = "";
            }
        });
        assetsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AssetsInfo info = (AssetsInfo) adapter.getItem(position - 1);
                if (info != null) {
                    Intent intent = new Intent(TotalAssetsActivity.this, AssetsChangeDetailActivity.class);
                    intent.putExtra("total_assets", info);

                    startActivity(intent);
                }
            }
        });
        assetsList.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh() {

                // A header pull restarts at page 1 and replaces the rows.
                page = 1;
                refreshing = true;
                loadAssets(keyword);
            }
        });

        assetsList.setOnFooterRefreshListener(new OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh() {

                // A footer pull keeps page where the last response left it and appends the next
                // page.
                refreshing = false;
                loadAssets(keyword);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            if (17 == requestCode) {
                // The filter screen returns the chosen categories under "data". The title button
                // then shows the filtered or unfiltered label, and the list reloads from page 1.
                ArrayList<ProductCategoryBean> result = (ArrayList<ProductCategoryBean>) data.getSerializableExtra("data");
                categories = result;
                page = 1;
                refreshing = true;
                if (!result.isEmpty()) {
                    titleBar.setRightBtnText(getString(R.string.mm_filtered));
                } else {
                    titleBar.setRightBtnText(getString(R.string.mm_filter));
                }
                loadAssets(keyword);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared ProductCategoryCache is reset on exit only when a category filter is set.
        if (!categories.isEmpty()) {
            ProductCategoryCache.getInstance().reset();
        }
    }

    @Override
    protected int getTitleResId() {
        return R.string.mm_title_total_assets;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mm_activity_total_assets;
    }
}
