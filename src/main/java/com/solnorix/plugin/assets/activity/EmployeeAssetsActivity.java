/*
 * Employee asset dashboard. On every resume, fetchData starts two independent requests: the
 * personal asset summary and the count of pending inventory tasks; each fills its own part of the
 * screen when it arrives. showAssets sets the total value, the change-type grid and the
 * pending-transfer text, and keeps the summary and its pending count for the click handlers. The
 * agency-assets entry is shown only when LoginInfo marks the session as coming from admin. Other
 * taps open total assets, change details for a grid item, transfer registration with the pending
 * count, and the inventory sheet list.
 */
package com.solnorix.plugin.assets.activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnorix.phantom.plugin.assets.R;
import com.solnorix.plugin.assets.activity.inventory.InventorySheetListActivity;
import com.solnorix.plugin.assets.adapter.AssetsItemsAdapter;
import com.solnorix.plugin.assets.bean.AssetsItems;
import com.solnorix.plugin.assets.bean.EmployeeAssets;
import com.solnorix.plugin.assets.event.LoginInfo;
import com.solnorix.plugin.assets.task.PendingTaskCountRequest;
import com.solnorix.plugin.assets.task.PersonalAssetSummaryRequest;
import com.solnorix.plugin.assets.util.StringUtils;
import com.solnorix.plugin.assets.view.WLQQGridView;

import java.util.ArrayList;
import java.util.HashMap;

public class EmployeeAssetsActivity extends MaterialManagerBaseActivity {

    TextView agencyAssetsText;
    TextView allAssetsLabel;
    TextView allAssetsValue;
    RelativeLayout allAssetsLayout;
    TextView transferConfirmText;
    LinearLayout transferRegistrationLayout;
    LinearLayout inventoryLayout;
    TextView inventoryTaskText;
    WLQQGridView assetsGrid;
    LinearLayout agencyAssetsLayout;

    private AssetsItemsAdapter adapter;
    private EmployeeAssets assetsData;
    /**
     * Filled from the summary's waitForAmount and passed to transfer registration.
     */
    private int confirmingCount = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.mm_activity_employee_assets;
    }

    @Override
    protected int getTitleResId() {
        return R.string.mm_assets;
    }

    @Override
    protected void parseIntentExtras(Intent intent) {
        super.parseIntentExtras(intent);
        // LoginInfo keeps the login fields in static state; initView reads LoginInfo.isFromAdmin
        // from it.
        LoginInfo.parseLoginIntent(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        agencyAssetsLayout = findViewById(R.id.cv_agency_assets);
        // Outside the admin entry the agency-assets section is removed from the layout.
        if (!LoginInfo.isFromAdmin){
            agencyAssetsLayout.setVisibility(View.GONE);
        }
        agencyAssetsText = findViewById(R.id.tv_agency_assets);
        allAssetsLabel = findViewById(R.id.tv_all_assets);
        allAssetsValue = findViewById(R.id.tv_all_assets_value);
        allAssetsLayout = findViewById(R.id.rl_all_assets);
        transferConfirmText = findViewById(R.id.tv_transfer_confirmation);
        transferRegistrationLayout = findViewById(R.id.ll_transfer_registration);
        assetsGrid = findViewById(R.id.gv_assets_items);
        inventoryTaskText = findViewById(R.id.tv_inventory_task);
        inventoryLayout = findViewById(R.id.ll_inventory);

        // The grid starts with an empty adapter, and showAssets later loads the summary items into
        // it.
        setupGrid(assetsGrid, new ArrayList<AssetsItems>());
    }

    /**
     * isShowProgress is captured so the request can ask whether to show its progress indicator.
     */
    private void loadAssets(final boolean isShowProgress) {
        new PersonalAssetSummaryRequest(this, new HashMap<String, Object>()) {
            @Override
            public void onSuccess(EmployeeAssets employeeAssets) {
                handleAssets(employeeAssets);
            }

            public void handleAssets(EmployeeAssets employeeAssets) {
                // The base success handling runs before the summary is shown.
                super.onSuccess(employeeAssets);
                showAssets(employeeAssets);
            }

            @Override
            protected boolean shouldShowProgress() {
                return isShowProgress;
            }
        }.execute();
    }

    private void showAssets(EmployeeAssets assets) {
        // A closing screen or an empty summary leaves the previously shown values untouched.
        if (isFinishing() || isDestroyed() || assets == null || assets.datas.size() <= 0) {
            return;
        }
        assetsData = assets;
        // The total is displayed with any plus sign removed.
        allAssetsValue.setText(StringUtils.stripPlusSign(assetsData.totalAmount));
        adapter.setItems(assetsData.datas);
        assetsGrid.setVisibility(View.VISIBLE);
        transferConfirmText.setText(String.format(getResources().getString(R.string.mm_many_wait_confirm), assetsData.waitForAmount));
        // This is a string comparison with "0": "0" gets colour c_4, while values that sort after
        // it, such as "3" or "12", get c_8.
        if (assetsData.waitForAmount.compareTo("0") > 0) {
            transferConfirmText.setTextColor(getResources().getColor(R.color.c_8));
        } else {
            transferConfirmText.setTextColor(getResources().getColor(R.color.c_4));
        }
        // waitForAmount must be a plain integer string; otherwise parseInt throws
        // NumberFormatException.
        confirmingCount = Integer.parseInt(assetsData.waitForAmount);
    }

    private void setupGrid(GridView grid, ArrayList<AssetsItems> data) {
        // Over-scroll is switched off only on API levels where the setting exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            grid.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        adapter = new AssetsItemsAdapter(this, data);
        grid.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        agencyAssetsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgencyAssetsActivity.start(EmployeeAssetsActivity.this,false);
            }
        });
        allAssetsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EmployeeAssetsActivity.this, TotalAssetsActivity.class);
                startActivity(intent);
            }
        });

        assetsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored until a summary has arrived, and also when the position lies
                // beyond its items.
                if (assetsData == null || assetsData.datas.size() <= position) {
                    return;
                }
                Intent intent = new Intent(EmployeeAssetsActivity.this, AssetsChangeDetailActivity.class);
                intent.putExtra("change_type", adapter.getAssetsItem(position).changeType);
                startActivity(intent);
            }
        });

        transferRegistrationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EmployeeAssetsActivity.this, TransferRegistrationActivity.class);
                intent.putExtra("confirming_count", confirmingCount);
                // Result code 1000 is not checked here; on return, onResume reloads the summary,
                // and that reload resets confirmingCount.
                startActivityForResult(intent, 1000);
            }
        });
        inventoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EmployeeAssetsActivity.this, InventorySheetListActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads both the summary and the task count, without a progress indicator.
        fetchData(false);
    }

    @Override
    protected void fetchData(boolean isInit) {
        super.fetchData(isInit);
        // isInit is passed through as the progress flag of the summary request.
        loadAssets(isInit);
        // The two requests run independently, and their results may arrive in either order.
        loadInventoryTaskCount();
    }

    private void loadInventoryTaskCount() {
        new PendingTaskCountRequest(this) {
            @Override
            public void onSuccess(final Integer count) {
                handleCount(count);
            }

            public void handleCount(Integer count) {
                // The base success handling runs before the count is shown.
                super.onSuccess(count);
                showInventoryCount(count);
            }
        }.execute();

    }

    private void showInventoryCount(Integer count) {
        // The activity may already be closing by the time the reply arrives.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        String result;
        // Formatting the resource string can throw; the catch builds the same text by
        // concatenation, and a null count is shown as 0.
        try {
            if (count != null) {
                result = String.format(getResources().getString(R.string.wait_task_num_text), String.valueOf(count));
            } else {
                result = "0个待盘点任务";
            }
        } catch (Exception e) {
            if (count != null) {
                result = count + "个待盘点任务";
            } else {
                result = "0个待盘点任务";
            }
            e.printStackTrace();
        }
        inventoryTaskText.setText(result);
        // A null count or 0 uses colour c_4, and any positive count uses c_8.
        if (count != null && count > 0) {
            inventoryTaskText.setTextColor(getResources().getColor(R.color.c_8));
        } else {
            inventoryTaskText.setTextColor(getResources().getColor(R.color.c_4));
        }
    }

}
