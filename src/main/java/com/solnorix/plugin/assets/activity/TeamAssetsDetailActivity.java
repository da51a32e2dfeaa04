/*
 * Shows paged asset change records for a team, filtered by a product and an employee. The product
 * filter starts from the TeamAssetsInfo passed under "team_total_assets" and can be changed
 * through SearchGoodsActivity. The employee filter starts empty and is set through
 * SearchEmployeeActivity. Both pickers report back in onActivityResult, which reloads from the
 * first page only when the picked value differs from the current one. loadDetails handles the
 * first load, pulls and filter changes, and cancels any request still held in loadTask.
 */
package com.solnorix.plugin.assets.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solnorix.phantom.plugin.assets.R;
import com.solnorix.plugin.assets.adapter.TeamAssetsDetailAdapter;
import com.solnorix.plugin.assets.bean.AssetsGoodsName;
import com.solnorix.plugin.assets.bean.ElementsBean;
import com.solnorix.plugin.assets.bean.TeamAssetsDetail;
import com.solnorix.plugin.assets.bean.TeamAssetsInfo;
import com.solnorix.plugin.assets.task.TeamAssetsDetailRequest;
import com.solnorix.plugin.assets.view.ExpandButton;
import com.solnorix.swipemenulistview.OnFooterRefreshListener;
import com.solnorix.swipemenulistview.OnHeaderRefreshListener;
import com.solnorix.swipemenulistview.PageConfig;
import com.solnorix.swipemenulistview.SwipeMenuListView;
import com.solnorix.utils.collections.CollectionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TeamAssetsDetailActivity extends MaterialManagerBaseActivity {

    ExpandButton goodsButton;

    ExpandButton employeeButton;

    SwipeMenuListView changeDetailList;

    TextView emptyText;

    private TeamAssetsDetailAdapter adapter;
    private TeamAssetsDetailRequest loadTask;
    private AssetsGoodsName selectedGoods;

    /**
     * -1 until a product is known; the goods picker's all entry also carries key -1.
     */
    private long productId = -1;
    /**
     * An empty string means no employee has been picked; it is compared with equals, so it has to
     * stay non-null.
     */
    private String userId = "";

    @Override
    protected void initView() {
        super.initView();

        goodsButton = findViewById(R.id.eb_choose_goods);
        employeeButton = findViewById(R.id.eb_change_type);
        changeDetailList = findViewById(R.id.lv_assets_change_detail);
        emptyText = findViewById(R.id.tv_empty_data);

        // Runs after the buttons are looked up, because it writes their labels and contents.
        setupFilters();

        adapter = new TeamAssetsDetailAdapter(this, new ArrayList<TeamAssetsDetail>(0));
        changeDetailList.setAdapter(adapter);
        changeDetailList.setPage(new PageConfig(1, 20, "pn", "ps"));
    }

    @Override
    protected void fetchData(boolean isInit) {
        super.fetchData(isInit);

        if (isInit) {
            loadDetails(true, true, true, productId, userId);
        }
    }

    private void setupFilters() {
        goodsButton.setLabel(getString(R.string.mm_choose_goods));
        employeeButton.setLabel(getString(R.string.mm_action_choose_employee));
        employeeButton.setContent(getString(R.string.mm_tab_all));

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("team_total_assets")) {
                TeamAssetsInfo info = (TeamAssetsInfo) intent.getSerializableExtra("team_total_assets");
                // The product id arrives as a string and is parsed into the long filter; the
                // product name is shown on the goods button.
                productId = Integer.parseInt(info.productId);
                goodsButton.setContent(info.productName);
            } else {
                goodsButton.setContent(getString(R.string.mm_tab_all));
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();

        goodsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TeamAssetsDetailActivity.this, SearchGoodsActivity.class);
                // Asks the picker to offer the all entry, so the user can choose every product.
                intent.putExtra("is_show_goods_all", true);
                startActivityForResult(intent, 10001);
            }
        });
        employeeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TeamAssetsDetailActivity.this, SearchEmployeeActivity.class);
                intent.putExtra("is_limited", true);
                intent.putExtra("key_title", getString(R.string.mm_action_choose_employee));
                intent.putExtra("is_limited", true);
                intent.putExtra("need_refresh_when_in", false);
                // Request codes 10001 and 10002 let onActivityResult tell the goods picker and the
                // employee picker apart.
                startActivityForResult(intent, 10002);
            }
        });
        changeDetailList.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                // A pull passes isDelete false, so the current rows stay on screen until the
                // response replaces them.
                loadDetails(false, true, false, productId, userId);
            }
        });
        changeDetailList.setOnFooterRefreshListener(new OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh() {
                loadDetails(false, false, false, productId, userId);
            }
        });
    }

    /**
     * isRefresh chooses the first page or the next one, and whether the response replaces or
     * appends rows. isDelete clears the rows and hides the empty text at once, which filter
     * changes use. showLoadingText shows the full loading view. The filters are passed in as
     * arguments, not read from the fields inside.
     */
    private void loadDetails(boolean showLoadingText, final boolean isRefresh, boolean isDelete, long productId, String userId) {
        if (loadTask != null) {
            loadTask.cancel();
        }

        // The footer loading indicator is shown only when loading the next page.
        if (isRefresh) {
            changeDetailList.hideFooterLoading();
        } else {
            changeDetailList.showFooterLoading();
        }
        if (isDelete) {
            adapter.clear();
            emptyText.setVisibility(View.GONE);
        }
        if (showLoadingText) {
            changeDetailList.showLoading();
        }

        // Page parameters come from the list's PageConfig, and then both filters are added; userId
        // is sent even when it is empty.
        Map<String, Object> params = changeDetailList.getPageParams(isRefresh);
        params.put("productId", productId);
        params.put("userId", userId);
        loadTask = new TeamAssetsDetailRequest(this, params) {
            @Override
            public void onSuccess(List<TeamAssetsDetail> data) {
                handleDetails(data);
            }

            public void handleDetails(List<TeamAssetsDetail> list) {
                super.onSuccess(list);

                // A null result becomes an empty list, so the empty text logic and list.size()
                // below still work.
                if (CollectionUtil.isEmpty(list)) {
                    list = new ArrayList<TeamAssetsDetail>();
                }

                if (isRefresh) {
                    adapter.setItems(list);
                    // The list's paging is reset only after the refreshed rows are in place.
                    changeDetailList.reset();
                    // A refresh shows the empty text when it returns no rows and hides it otherwise.
                    if (CollectionUtil.isEmpty(list)) {
                        emptyText.setVisibility(View.VISIBLE);
                    } else {
                        emptyText.setVisibility(View.GONE);
                    }
                } else {
                    adapter.addItems(list);
                }

                // Passes the row count and the refresh flag back so the list can update its paging
                // state.
                changeDetailList.onPageLoaded(list.size(), isRefresh);
            }

            @Override
            protected void onRequestFailed() {
                // On failure both indicators stop and the shown rows stay.
                changeDetailList.stopHeaderRefresh();
                changeDetailList.stopFooterRefresh();
            }
        };
        loadTask.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 10001:
                    if (data.hasExtra("goods_name")) {
                        selectedGoods = (AssetsGoodsName) data.getSerializableExtra("goods_name");
                        // A different key reloads from the first page with the rows cleared.
                        // Picking the product already in use does nothing, including the all entry
                        // while productId is still -1.
                        if (selectedGoods != null && selectedGoods.key != productId) {
                            productId = selectedGoods.key;
                            goodsButton.setContent(selectedGoods.value);
                            loadDetails(true, true, true, productId, userId);
                        }
                    }
                    break;
                case 10002:
                    if (data.hasExtra("employee_name")) {
                        ElementsBean info = (ElementsBean) data.getSerializableExtra("employee_name");
                        // A pick with no userId is ignored, and so is the employee already in use;
                        // for example, going from userId "" to a picked "u1" sets the name and
                        // reloads.
                        if (info != null && !TextUtils.isEmpty(info.userId) &&
                                !userId.equals(info.userId)) {
                            employeeButton.setContent(info.name);
                            userId = info.userId;
                            loadDetails(true, true, true, productId, userId);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected int getTitleResId() {
        return R.string.mm_title_team_asset_detail;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mm_activity_team_assets_detail;
    }
}
