/*
 * Shows a paged log of asset changes, filtered by product, date range and change type. The
 * starting product and change type may come from the launching intent. Each filter can then be
 * changed in a chooser screen opened for result, after which resetPaging, showProgress and
 * loadData reload from page 1. loadData sends an AssetsChangeLogRequest whose success handler
 * replaces or appends rows according to the refreshing field, then advances pageNumber. The fields
 * refreshing, pageNumber, refreshCount and showProgress are shared by every load path, so each
 * caller sets them before calling loadData.
 */
package com.solnorix.plugin.assets.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solnorix.phantom.plugin.assets.R;
import com.solnorix.plugin.assets.adapter.AssetsInfoAdapter;
import com.solnorix.plugin.assets.bean.AssetsChangeType;
import com.solnorix.plugin.assets.bean.AssetsGoodsName;
import com.solnorix.plugin.assets.bean.AssetsInfo;
import com.solnorix.plugin.assets.task.AssetsChangeLogRequest;
import com.solnorix.plugin.assets.view.ExpandButton;
import com.solnorix.swipemenulistview.OnFooterRefreshListener;
import com.solnorix.swipemenulistview.OnHeaderRefreshListener;
import com.solnorix.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssetsChangeDetailActivity extends MaterialManagerBaseActivity {
    SwipeMenuListView listView;
    ExpandButton goodsButton, timeButton, typeButton;

    private AssetsInfoAdapter adapter;
    private long pageNumber = 1;
    /**
     * 15 rows per page; a shorter page turns the footer off.
     */
    private final int pageSize = 15;
    /**
     * Chooses replace (true) or append (false) in onSuccess. It is read when the response arrives,
     * so it must be set before loadData.
     */
    private boolean refreshing = false;
    /**
     * Counts the refreshes, so that a page answered after a later refresh started is dropped.
     */
    private int refreshCount;

    private AssetsGoodsName selectedGoods = null;
    private long productId = -1;

    /**
     * Starts at 0 and is replaced by the intent's change_type extra or by a chooser result;
     * setChangeTypeLabel maps it to the button text.
     */
    private int changeType = 0;
    private String startDate = "";
    private String endDate = "";
    /**
     * True for the first load and after each filter change. The first accepted answer sets it to
     * false, so pull-down and footer loads after that run without a progress dialog.
     */
    private boolean showProgress = true;

    @Override
    protected int getTitleResId() {
        return R.string.mm_assets_change_detail;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mm_activity_assets_change_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        goodsButton = findViewById(R.id.eb_choose_goods);
        timeButton = findViewById(R.id.eb_choose_time);
        typeButton = findViewById(R.id.eb_change_type);
        listView = findViewById(R.id.lv_assets_change_detail);
        // initFilters runs first because it may set productId and changeType from the intent, and
        // the first load below reads them.
        initFilters();
        // The first load must replace rather than append, and it counts as a refresh for
        // refreshCount.
        refreshing = true;
        adapter = new AssetsInfoAdapter(this, new ArrayList<AssetsInfo>(0));
        listView.setAdapter(adapter);
        // Unlike a pull-down, the first page is requested straight from initView.
        loadData(productId, startDate, endDate, changeType);
    }

    private void initFilters() {
        goodsButton.setLabel(getString(R.string.mm_choose_goods));
        timeButton.setLabel(getString(R.string.mm_choose_during));
        typeButton.setLabel(getString(R.string.mm_change_type));
        timeButton.setContent(getString(R.string.mm_tab_unlimited));
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("change_type")) {
                changeType = intent.getIntExtra("change_type", 0);
                setChangeTypeLabel(changeType);
            } else {
                typeButton.setContent(getString(R.string.mm_tab_all));
            }
            if (intent.hasExtra("total_assets")) {
                // productId arrives as a string on AssetsInfo; it is parsed to an int and widened
                // into the long field.
                AssetsInfo info = (AssetsInfo) intent.getSerializableExtra("total_assets");
                productId = Integer.parseInt(info.productId);
                goodsButton.setContent(info.productName);
            } else {
                goodsButton.setContent(getString(R.string.mm_tab_all));
            }
        }
    }

    // 0 all, 1 requisition, 2 transfer, 3 abnormal change, 4 sale, 5 recycle
    private void setChangeTypeLabel(int changeType) {
        // Values outside 0 to 5 match no case, so the button keeps its earlier content.
        switch (changeType) {
            case 0:
                typeButton.setContent(getString(R.string.mm_action_all));
                break;
            case 1:
                typeButton.setContent(getString(R.string.mm_action_requisition));
                break;
            case 2:
                typeButton.setContent(getString(R.string.mm_action_transfer));
                break;
            case 3:
                typeButton.setContent(getString(R.string.mm_action_abnormal_change));
                break;
            case 4:
                typeButton.setContent(getString(R.string.mm_action_sell));
                break;
            case 5:
                typeButton.setContent(getString(R.string.mm_action_recycle));
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        goodsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AssetsChangeDetailActivity.this, SearchGoodsActivity.class);
                intent.putExtra("is_show_goods_all", true);
                startActivityForResult(intent, 10001);
            }
        });
        timeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AssetsChangeDetailActivity.this, DateDuringSelectActivity.class);
                startActivityForResult(intent, 10002);
            }
        });
        typeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AssetsChangeDetailActivity.this, ChooseChangeTypeActivity.class);
                startActivityForResult(intent, 10003);
            }
        });

        listView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                // A pull re-enables the footer, which a short page or resetPaging may have turned
                // off, and goes back to page 1 in replace mode.
                listView.setRefreshFooterEnable(true);
                pageNumber = 1;
                refreshing = true;
                loadData(productId, startDate, endDate, changeType);
            }
        });
        listView.setOnFooterRefreshListener(new OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh() {
                // Footer loads use append mode at the current pageNumber. refreshCount is not
                // bumped, so a refresh started before this answer arrives makes it stale.
                refreshing = false;
                loadData(productId, startDate, endDate, changeType);
            }
        });
    }

    /**
     * Callers pass the current filter fields as arguments; pageNumber and pageSize are read
     * straight from the fields.
     */
    private void loadData(long productId, String startDate, String endDate, int changeType) {
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        params.put("pn", pageNumber);
        params.put("ps", pageSize);
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        params.put("changeType", changeType);
        // Example: a first load makes refreshCount 1, and a filter change makes it 2 before the
        // first answer comes. The first answer then fails 1 != 2 and is ignored, so the list shows
        // only the new filter's rows.
        final int refreshNo = refreshing ? ++refreshCount : refreshCount;
        new AssetsChangeLogRequest(this, params) {
            @Override
            protected boolean shouldShowProgress() {
                return showProgress;
            }

            @Override
            public void onSuccess(List<AssetsInfo> assetsChangeLogs) {
                super.onSuccess(assetsChangeLogs);
                if (refreshNo != refreshCount) {
                    return;
                }
                // showProgress is cleared only by an accepted answer, so after a failed first load
                // the next load still shows the dialog.
                showProgress = false;
                if (refreshing) {
                    listView.stopHeaderRefresh();
                    // Also ends a footer load that this refresh overtook.
                    listView.resetFooter();
                    adapter.clear();
                    adapter.setItems(assetsChangeLogs);
                } else {
                    listView.resetFooter();
                    listView.stopFooterRefresh();
                    adapter.addItems(assetsChangeLogs);
                }
                // Example: page 1 answered with 15 rows makes pageNumber 2 and keeps the footer
                // on; a later page of 6 rows, or null, disables it.
                pageNumber++;
                if (assetsChangeLogs == null || assetsChangeLogs.size() < pageSize) {
                    listView.setRefreshFooterEnable(false);
                }
            }

            @Override
            protected void onRequestFailed() {
                // A failure leaves pageNumber and the rows as they were, so the next footer load
                // repeats the same page.
                listView.stopHeaderRefresh();
                listView.stopFooterRefresh();
            }
        }.execute();
    }

    /**
     * Called before a filter reload. It stops any pull or footer indicator, returns to page 1,
     * switches to replace mode and disables the footer: the old rows stay in view until the
     * reload's answer enables it again, and a footer load meanwhile would append to them.
     */
    private void resetPaging() {
        refreshing = true;
        pageNumber = 1;
        listView.stopHeaderRefresh();
        listView.stopFooterRefresh();
        listView.setRefreshFooterEnable(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 10001:
                    if (data.hasExtra("goods_name")) {
                        selectedGoods = (AssetsGoodsName) data.getSerializableExtra("goods_name");
                        productId = selectedGoods.key;
                        goodsButton.setContent(selectedGoods.value);
                        resetPaging();
                        // This is set after resetPaging and before loadData, so this reload shows
                        // the progress dialog again.
                        showProgress = true;
                        loadData(productId, startDate, endDate, changeType);
                    }
                    break;
                case 10002:
                    if (data.hasExtra("start_date") && data.hasExtra("end_date")) {
                        startDate = data.getStringExtra("start_date");
                        endDate = data.getStringExtra("end_date");
                        // substring(5) drops the first five characters of each date, and the two
                        // shortened dates are joined with ~ on the button.
                        timeButton.setContent(startDate.substring(5) + "~" + endDate.substring(5));
                        resetPaging();
                        showProgress = true;
                        loadData(productId, startDate, endDate, changeType);
                    }
                    break;
                case 10003:
                    if (data.hasExtra("change_type")) {
                        // The chooser returns an AssetsChangeType object; only its changeType
                        // number is kept.
                        changeType = ((AssetsChangeType) data.getSerializableExtra("change_type")).changeType;
                        setChangeTypeLabel(changeType);
                        resetPaging();
                        showProgress = true;
                        loadData(productId, startDate, endDate, changeType);
                    }
                    break;
            }
        }
    }
}
