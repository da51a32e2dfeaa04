/*
 * Paged list of transfer records waiting for this user's confirmation. loadPage requests page
 * pageNumber with 15 rows. Its success handler either replaces the list (isRefreshing) or appends
 * to it, then advances pageNumber. A header pull restarts at page 1, and a footer pull fetches the
 * next page. Tapping a row opens its detail for result code 1000, and on a matching result the
 * list reloads and the pending count may drop. Every exit returns confirmingCount as the
 * "confirming_count" extra.
 */
package com.solnorix.plugin.assets.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solnorix.admin.commons.throttle.DebouncedItemClickListener;
import com.solnorix.phantom.plugin.assets.R;
import com.solnorix.plugin.assets.adapter.TransferDetailAdapter;
import com.solnorix.plugin.assets.bean.TransferDetail;
import com.solnorix.plugin.assets.task.TransferWaitConfirmRequest;
import com.solnorix.swipemenulistview.OnFooterRefreshListener;
import com.solnorix.swipemenulistview.OnHeaderRefreshListener;
import com.solnorix.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfirmAssetTransferActivity extends MaterialManagerBaseActivity {

    /**
     * Sent as "ps" and also compared with the returned row count to detect the last page.
     */
    private final int pageSize = 15;
    SwipeMenuListView listView;
    private TransferDetailAdapter adapter;
    private boolean isRefreshing;
    /**
     * Pending count from the launch intent; it is lowered after confirmations and handed back on
     * exit.
     */
    private int confirmingCount;
    /**
     * Always the next page to request: it starts at 1 and goes up by one after each successful
     * load.
     */
    private long pageNumber = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.mm_activity_confirm_asset_transfer;
    }

    @Override
    protected int getTitleResId() {
        return R.string.mm_assets_transfer_confirm;
    }

    @Override
    protected void initView() {
        super.initView();
        listView = findViewById(R.id.lv_assets_transfer_confirm);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("confirming_count")) {
            confirmingCount = intent.getIntExtra("confirming_count", 0);
        }
        adapter = new TransferDetailAdapter(this, new ArrayList<TransferDetail>(0));
        listView.setAdapter(adapter);
        // Set to true so the first load replaces the empty list instead of appending to it.
        isRefreshing = true;
        loadPage();
    }

    @Override
    protected void initData() {
        super.initData();
        listView.setOnItemClickListener(new DebouncedItemClickListener() {
            @Override
            public void onDebouncedItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ConfirmAssetTransferActivity.this, TransferRecordDetailActivity.class);
                // The click position is one higher than the adapter index, hence the subtraction.
                intent.putExtra("transfer_record_detail", adapter.getItem(position - 1));
                intent.putExtra("confirming_type", 1);
                startActivityForResult(intent, 1000);
            }
        });
        listView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh() {
                // A header pull restarts paging; the loaded page replaces the current rows.
                pageNumber = 1;
                isRefreshing = true;
                loadPage();

            }
        });

        listView.setOnFooterRefreshListener(new OnFooterRefreshListener() {

            @Override
            public void onFooterRefresh() {
                // pageNumber is left as the last success advanced it, so this fetches the
                // following page.
                isRefreshing = false;
                loadPage();
            }
        });
    }

    private void loadPage() {
        Map<String, Object> params = new HashMap<>();
        params.put("pn", pageNumber);
        params.put("ps", pageSize);
        new TransferWaitConfirmRequest(ConfirmAssetTransferActivity.this, params) {

            @Override
            public void onSuccess(List<TransferDetail> transferDetails) {
                handleTransferList(transferDetails);
            }

            public void handleTransferList(List<TransferDetail> transferDetails) {
                // The base success handling runs first, before the list is updated.
                super.onSuccess(transferDetails);
                // isRefreshing picks the branch: a header reload replaces the data, while a footer
                // load appends the next page.
                if (isRefreshing) {
                    listView.stopHeaderRefresh();
                    listView.resetFooter();
                    adapter.setData(transferDetails);
                } else {
                    listView.stopFooterRefresh();
                    listView.resetFooter();
                    adapter.addData(transferDetails);
                }
                // For example, the first load uses page 1 and leaves pageNumber at 2, so the next
                // footer pull asks for page 2.
                pageNumber++;
                // A null or short page marks the end: with pageSize 15, a reply of 10 rows
                // disables further footer loads.
                if (transferDetails == null || transferDetails.size() < pageSize) {
                    listView.setRefreshFooterEnable(false);
                }

            }

            @Override
            protected void onRequestFailed() {
                // On failure only the spinners stop; pageNumber is unchanged, so the next pull
                // retries the same page.
                listView.stopHeaderRefresh();
                listView.stopFooterRefresh();
            }
        }.execute();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All four conditions must hold, so a cancelled or unrelated result leaves the list and
        // the count as they are.
        if (resultCode == RESULT_OK && data != null && data.hasExtra("confirming_count") && requestCode == 1000) {
            pageNumber = 1;
            isRefreshing = true;
            loadPage();
            // On this return path the extra is read as a boolean: true means one transfer was
            // confirmed, and the count drops by one.
            boolean transferConfirmed = data.getBooleanExtra("confirming_count", false);
            if (transferConfirmed) {
                confirmingCount--;
            }
        }
    }

    @Override
    protected void closeSelf() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The result is always RESULT_OK with the current count, even when nothing was confirmed.
        Intent intent = new Intent();
        intent.putExtra("confirming_count", confirmingCount);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
