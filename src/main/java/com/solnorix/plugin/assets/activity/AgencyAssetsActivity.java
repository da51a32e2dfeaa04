/*
 * Shows a paged list of agency assets, filtered by a chosen product and a chosen agency employee.
 * Each filter is picked in a search screen opened for result. When the screen returns, the chosen
 * value is stored, paging goes back to page 1 and the list reloads. Every load goes through
 * loadData, which builds the query from the current filter and page fields and sends an
 * AgentAssetsRequest. Its success handler passes the page to updateList, which replaces or appends
 * rows and advances pageNumber. pageNumber, refreshCount and the filter fields are shared by all
 * these paths, so each request uses whatever values they hold when loadData runs.
 */
package com.solnorix.plugin.assets.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solnorix.phantom.plugin.assets.R;
import com.solnorix.plugin.assets.adapter.AgencyAssetsAdapter;
import com.solnorix.plugin.assets.bean.AgencyAssets;
import com.solnorix.plugin.assets.bean.AgencyNewInfo;
import com.solnorix.plugin.assets.bean.AssetsGoodsName;
import com.solnorix.plugin.assets.task.AgentAssetsRequest;
import com.solnorix.plugin.assets.util.AppUtils;
import com.solnorix.plugin.assets.view.ExpandButton;
import com.solnorix.swipemenulistview.OnFooterRefreshListener;
import com.solnorix.swipemenulistview.OnHeaderRefreshListener;
import com.solnorix.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AgencyAssetsActivity extends MaterialManagerBaseActivity {
    TextView emptyView = null;
    SwipeMenuListView listView;
    ExpandButton goodsButton, employeeButton;

    private boolean showRelatedEmployee = false;
    private AgencyAssetsAdapter adapter = null;
    private long pageNumber = 1;
    private final int pageSize = 15;//每页15条数据
    /**
     * Counts the refreshes, so that a page answered after a later refresh started is dropped.
     */
    private int refreshCount;
    private AssetsGoodsName selectedGoods = null;
    private long productId = -1;
    private AgencyNewInfo selectedAgency = null;
    private String agentUserId = "";

    /**
     * Callers open the screen through this method; the flag travels as an intent extra and
     * initView reads it back.
     */
    public static void start(Context context, boolean showRelatedEmployee) {
        Intent intent = new Intent(context, AgencyAssetsActivity.class);
        intent.putExtra("show_related_employee", showRelatedEmployee);
        context.startActivity(intent);
    }

    @Override
    protected int getTitleResId() {
        return R.string.mm_title_agency_assets;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mm_activity_agency_assets;
    }

    @Override
    protected void initView() {
        super.initView();
        Intent intent = getIntent();
        if (intent != null) {
            showRelatedEmployee = intent.hasExtra("show_related_employee") && intent.getBooleanExtra("show_related_employee", false);
        }
        goodsButton = findViewById(R.id.eb_choose_goods);
        employeeButton = findViewById(R.id.eb_choose_employee);
        listView = findViewById(R.id.lv_assets_agency);
        emptyView = findViewById(R.id.tv_no_data);
        // The empty view stays hidden until the first answer shows whether any rows came back.
        emptyView.setVisibility(View.GONE);
        goodsButton.setLabel(getString(R.string.mm_choose_goods));
        goodsButton.setContent(getString(R.string.mm_tab_all));
        employeeButton.setLabel(getString(R.string.mm_choose_staff));
        employeeButton.setContent(getString(R.string.mm_tab_all));
        // The flag must be read before this line, because the adapter receives it once, at
        // construction.
        adapter = new AgencyAssetsAdapter(this, new ArrayList<>(), showRelatedEmployee);
        listView.setAdapter(adapter);
    }

    /**
     * The first page is requested here, not in initView. Each call with isInit true requests
     * pageNumber as it stands and, being a refresh, replaces the list.
     */
    @Override
    protected void fetchData(boolean isInit) {
        super.fetchData(isInit);
        if (isInit) {
            loadData(true);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        goodsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AgencyAssetsActivity.this, SearchGoodsActivity.class);
                intent.putExtra("is_show_goods_all", true);
                // onActivityResult checks for 10001 to take a goods choice; the employee chooser
                // below uses 10002.
                startActivityForResult(intent, 10001);
            }
        });

        employeeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AgencyAssetsActivity.this, SearchAgencyActivity.class);
                intent.putExtra("hint_text", getString(R.string.mm_hint_agency_assets));
                intent.putExtra("need_refresh_when_in", false);
                startActivityForResult(intent, 10002);
            }
        });

        listView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                refresh();
            }
        });
        listView.setOnFooterRefreshListener(new OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh() {
                // Footer paging appends the next page with no progress dialog. It does not bump
                // refreshCount, so its answer is dropped if a refresh starts before it arrives.
                loadData(false);
            }
        });
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
    }

    /**
     * This is the full refresh used by pull-down and by tapping the empty view.
     * It goes back to page 1, re-enables the footer and replaces the list.
     */
    private void refresh() {
        listView.setRefreshFooterEnable(true);
        pageNumber = 1;
        loadData(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 10001:
                    if (data.hasExtra("goods_name")) {
                        selectedGoods = (AssetsGoodsName) data.getSerializableExtra("goods_name");
                        // The selection's key becomes the productId query value, and its display
                        // text goes on the button.
                        productId = selectedGoods.key;
                        goodsButton.setContent(selectedGoods.value);
                        // Paging returns to page 1 before loading, so the replacing load asks for
                        // the first page under the new filter.
                        resetPageNumber();
                        loadData(true);
                    }
                    break;
                case 10002:
                    if (data.hasExtra("agency_name")) {
                        selectedAgency = (AgencyNewInfo) data.getSerializableExtra("agency_name");
                        // buildParams sends agentUserId, not the raw id of the selected agency.
                        agentUserId = AppUtils.stripFirstTwoChars(selectedAgency.id);
                        employeeButton.setContent(selectedAgency.realname);
                        resetPageNumber();
                        loadData(true);
                    }
                    break;
            }
        }
    }

    /**
     * showProgress also picks the mode. True replaces the list; false, used by footer paging,
     * appends without a progress dialog. A failure or error ends the refresh or footer load.
     */
    private void loadData(boolean showProgress) {
        // Worked trace: refreshCount is 2 and a footer load captures 2. The user then pulls down,
        // so the refresh captures 3 and refreshCount becomes 3. When the footer answer arrives, 2
        // != 3 and it is dropped, while the refresh's answer passes.
        final int refreshNo = showProgress ? ++refreshCount : refreshCount;
        new AgentAssetsRequest(this, buildParams(), showRelatedEmployee) {
            @Override
            protected boolean shouldShowProgress() {
                return showProgress;
            }

            @Override
            public void onSuccess(List<AgencyAssets> assetList) {
                super.onSuccess(assetList);
                // A stale answer changes neither pageNumber nor the rows.
                if (refreshNo == refreshCount) {
                    updateList(showProgress, assetList);
                }
            }

            @Override
            protected void onRequestFailed() {
                // Both indicators are stopped, whichever kind of load failed. pageNumber is left
                // as it is, so the next footer load asks for the same page again.
                listView.stopHeaderRefresh();
                listView.stopFooterRefresh();
            }
        }.execute();
    }

    private Map<String, Object> buildParams() {
        Map<String, Object> queryParams = new HashMap<>();
        queryParams.put("productId", productId);
        queryParams.put("agentUserId", agentUserId);
        // currentUserId is added only for the related-employee view and only when the user id is
        // positive; otherwise the key is absent from the map.
        if (showRelatedEmployee && AppUtils.getUserId() > 0) {
            queryParams.put("currentUserId", AppUtils.getUserId());
        }
        // pn is the page still to be fetched. updateList increments it after each accepted answer,
        // so it is 1 on a refresh and 2, 3 and so on for later footer loads.
        queryParams.put("pn", pageNumber);
        queryParams.put("ps", pageSize);
        return queryParams;
    }

    private void updateList(boolean refreshing, List<AgencyAssets> data) {
        if (refreshing) {
            listView.stopHeaderRefresh();
            adapter.clear();
            adapter.setItems(data);
            // Also ends a footer load that this refresh overtook.
            listView.resetFooter();
        } else {
            listView.stopFooterRefresh();
            listView.resetFooter();
            adapter.addItems(data);
        }
        pageNumber++;
        // Example with pageSize 15: a page of 15 keeps the footer on. A page of 9, an empty page
        // or null turns it off, so no more footer loads are offered until refresh() enables it
        // again.
        if (data == null || data.size() < pageSize) {
            listView.setRefreshFooterEnable(false);
        }

        // This check runs after the rows change, so an empty result shows the tap-to-refresh view
        // and any non-empty result hides it.
        if (adapter.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void resetPageNumber() {
        pageNumber = 1;
    }

}
