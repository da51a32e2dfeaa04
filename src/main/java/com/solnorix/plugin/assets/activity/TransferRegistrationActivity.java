/*
 * Shows a paged list of transfer records and a banner with the number of transfers waiting for
 * confirmation. The count arrives in the "confirming_count" extra, is passed on to the confirm
 * screen, is updated from that screen's result, and is returned to the caller on back. Records are
 * loaded through TransferListRequest: a refresh replaces the adapter data from page 1, and a
 * footer pull appends the next page. Every resume and every return from the registration screen
 * reloads only the first page. initView must run before initData, because the click listeners are
 * attached to views that initView looks up.
 */
package com.solnorix.plugin.assets.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnorix.phantom.plugin.assets.R;
import com.solnorix.plugin.assets.adapter.TransferDetailAdapter;
import com.solnorix.plugin.assets.bean.TransferDetail;
import com.solnorix.plugin.assets.task.TransferListRequest;
import com.solnorix.swipemenulistview.OnFooterRefreshListener;
import com.solnorix.swipemenulistview.OnHeaderRefreshListener;
import com.solnorix.swipemenulistview.SwipeMenuListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransferRegistrationActivity extends MaterialManagerBaseActivity {

    /**
     * 待确认调拨的数量
     */
    private int confirmingCount;

    LinearLayout confirmLayout;

    TextView confirmText;

    TextView registrationView;

    SwipeMenuListView recordList;

    /**
     * Sent as "ps" and also used as the end-of-data threshold: any page shorter than this disables
     * footer refresh.
     */
    private final int pageSize = 15;

    private TransferDetailAdapter adapter = null;

    /**
     * 页码
     */
    private long pageNumber = 1;

    /**
     * Only the first resume shows the progress indicator; each later resume refreshes silently.
     */
    private boolean firstLoad = true;

    @Override
    protected void initView() {
        super.initView();
        confirmLayout = findViewById(R.id.ll_confirm);
        confirmText = findViewById(R.id.tv_confirm_text);
        registrationView = findViewById(R.id.tv_registration);
        recordList = findViewById(R.id.lv_transfer_record);
        Intent intent = getIntent();
        // Without the extra, the banner keeps its layout text and the count keeps its default of
        // 0.
        if (intent != null && intent.hasExtra("confirming_count")) {
            confirmingCount = intent.getIntExtra("confirming_count", 0);
            if (confirmingCount > 0) {
                confirmText.setText(String.format(getString(R.string.mm_many_wait_confirm),
                        String.valueOf(confirmingCount)));
                confirmText.setTextColor(getResources().getColor(R.color.red));
            } else {
                confirmText.setText("");
            }
        }
        // Starts empty, so the list has an adapter before the first request returns.
        adapter = new TransferDetailAdapter(this, new ArrayList<TransferDetail>());
        recordList.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstLoad) {
            // Each resume after the first also refreshes page 1, so changes made on screens opened
            // from here show up on return.
            loadRecords(true, true);
            firstLoad = false;
        } else {
            //这个页面只需要加载第一页就够了
            loadRecords(false, true);
        }
    }

    private void loadRecords(final boolean showProgress, final boolean isRefresh) {
        Map<String, Object> params = new HashMap<String, Object>();
        // A refresh always asks for page 1 whatever pageNumber holds. A footer load asks for
        // pageNumber.
        params.put("pn", isRefresh ? 1 : pageNumber);
        params.put("ps", pageSize);
        new TransferListRequest(this, params) {
            @Override
            public void onSuccess(List<TransferDetail> records) {
                // Routes the result through handleRecords so the base class's onSuccess still runs
                // before the list is updated.
                handleRecords(records);
            }

            @Override
            protected boolean shouldShowProgress() {
                return showProgress;
            }

            public void handleRecords(List<TransferDetail> data) {
                super.onSuccess(data);

                // 刷新时替换数据，否则追加数据
                if (isRefresh) {
                    // Ends whichever pull gesture started this load: the header for a refresh, the
                    // footer for an append.
                    recordList.stopHeaderRefresh();
                    recordList.resetFooter();
                    adapter.setData(data);
                    // 只有当头部刷新时，pageNumber才归1
                    pageNumber = 1;
                } else {
                    recordList.stopFooterRefresh();
                    recordList.resetFooter();
                    adapter.addData(data);
                }

                //每次回调成功pageNumber都自增1
                pageNumber++;

                // Example: with pageSize 15, a page of 9 records, or a null result, disables
                // footer refresh. A full page of 15 leaves it as it was.
                if (data == null || data.size() < pageSize) { //少于默认条数,底部刷新失效
                    recordList.setRefreshFooterEnable(false);
                }
            }

            @Override
            protected void onRequestFailed() {
                // On failure both refresh indicators are stopped, and pageNumber and the adapter
                // data stay unchanged.
                recordList.stopHeaderRefresh();
                recordList.stopFooterRefresh();
            }
        }.execute();
    }

    @Override
    protected void initData() {
        super.initData();
        confirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TransferRegistrationActivity.this,
                        ConfirmAssetTransferActivity.class);
                intent.putExtra("confirming_count", confirmingCount);
                // Request code 1000 is matched in onActivityResult to read back the updated count.
                startActivityForResult(intent, 1000);
            }
        });
        registrationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TransferRegistrationActivity.this,
                        TransferRegistRecordActivity.class);
                // Request code 10000 makes onActivityResult refresh page 1 when this screen
                // returns OK.
                startActivityForResult(intent, 10000);
            }
        });

        //列表项点击事件
        recordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(TransferRegistrationActivity.this,
                        TransferRecordDetailActivity.class);
                // The click position is one ahead of the adapter index, so position 1 maps to item
                // 0. The item is cast to Serializable to travel as an extra.
                final Serializable detail = (Serializable) adapter.getItem(position - 1);
                intent.putExtra("transfer_record_detail", detail);
                // Passes -1 as the confirming type for records opened from this list.
                intent.putExtra("confirming_type", -1);
                startActivity(intent);
            }
        });

        //头部刷新事件
        recordList.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                //加入刷新入口
                loadRecords(false, true);
            }
        });

        recordList.setOnFooterRefreshListener(new OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh() {
                //添加是否显示加载对话框标识,加入刷新入口
                loadRecords(false, false);
            }
        });
    }

    @Override
    protected void closeSelf() {
        // The title bar's close goes through onBackPressed, so the count is returned on both exit
        // paths.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("confirming_count", confirmingCount);
        // Returns RESULT_OK with the current count, so the caller can update its own display.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //待确认返回
                case 1000:
                    if (data != null && data.hasExtra("confirming_count")) {
                        int count = data.getIntExtra("confirming_count", 0);
                        // The banner is only redrawn when the returned count differs from the one
                        // shown.
                        if (confirmingCount != count) {
                            confirmingCount = count;
                            if (confirmingCount > 0) {
                                confirmText.setText(String.format(getString(R.string.mm_many_wait_confirm),
                                        String.valueOf(confirmingCount)));
                                confirmText.setTextColor(getResources().getColor(R.color.red));
                            } else {
                                confirmText.setText("");
                            }
                        }
                    }
                    break;
                case 10000:
                    // Returning from the registration screen refreshes page 1 without a progress
                    // indicator.
                    loadRecords(false, true);
                    break;
            }
        }
    }

    @Override
    protected int getTitleResId() {
        return R.string.mm_transfer_registration_title;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mm_activity_transfer_registration;
    }
}
