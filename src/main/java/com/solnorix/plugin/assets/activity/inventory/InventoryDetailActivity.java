/*
 * Shows one inventory task, lets the user enter the actual stock of each product, and either
 * submits the counts or caches them on the device. The detail is fetched by task number, or by
 * plan number when no task number was passed, and renderDetail then picks the hint, the countdown,
 * the save button state and the input mode from the task status and the server's current time.
 * Each product row's input writes back into the shared products list, and that list is what the
 * local save and the submit read. Local rows are keyed by sheet number and deleted once their
 * stored due time (the inventory end) has passed.
 */
package com.solnorix.plugin.assets.activity.inventory;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnorix.dialog.BaseDialog;
import com.solnorix.dialog.DialogFactory;
import com.solnorix.dialog.listener.DialogListener;
import com.solnorix.dialog.model.DialogLevel;
import com.solnorix.dialog.model.DialogParams;
import com.solnorix.phantom.plugin.assets.R;
import com.solnorix.plugin.assets.activity.MaterialManagerBaseActivity;
import com.solnorix.plugin.assets.bean.InventoryListBean;
import com.solnorix.plugin.assets.bean.InventoryProduct;
import com.solnorix.plugin.assets.bean.InventoryStatus;
import com.solnorix.plugin.assets.bean.InventoryTaskDetail;
import com.solnorix.plugin.assets.db.InventoryDatabase;
import com.solnorix.plugin.assets.event.InventoryChangeDispatcher;
import com.solnorix.plugin.assets.task.InventoryCommitRequest;
import com.solnorix.plugin.assets.task.InventoryDetailRequest;
import com.solnorix.plugin.assets.task.InventoryTaskDetailRequest;
import com.solnorix.plugin.assets.util.TimeSpan;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.collections.CollectionUtil;
import com.solnorix.utils.date.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InventoryDetailActivity extends MaterialManagerBaseActivity {

    /**
     * Filled from the extra, or from the loaded sheet number when opened by plan number. Used as
     * the key for the local save and for the submit.
     */
    private String taskNo;
    private String planNo;

    TextView inventoryNoView;

    TextView dateView;

    TextView statusView;

    TextView hintView;

    Button btnSave;

    LinearLayout dataLayout;

    /**
     * Null until a detail request succeeds. renderDetail, saveLocalProducts and submitTask all
     * read it.
     */
    private InventoryTaskDetail taskDetail;

    /**
     * Holds the one countdown renderDetail may start, so onDestroy can cancel it.
     */
    private CountDownTimer countDownTimer;

    /**
     * The same list object as taskDetail.inventoryProductInfos after rendering, so edits made in
     * the rows reach the save and the submit.
     */
    List<InventoryProduct> products = new ArrayList<InventoryProduct>();

    /**
     * Receives the status-change notice sent after a successful submit.
     */
    private InventoryChangeDispatcher changeDispatcher;

    @Override
    protected void initView() {
        super.initView();
        inventoryNoView = findViewById(R.id.tv_inventory_no);
        dateView = findViewById(R.id.tv_inventory_date);
        statusView = findViewById(R.id.tv_inventory_status);
        hintView = findViewById(R.id.tv_inventory_hint);
        btnSave = findViewById(R.id.btn_save);
        dataLayout = findViewById(R.id.ll_data);
        changeDispatcher = InventoryChangeDispatcher.getInstance();
        // Purging expired rows before any detail loads keeps loadSavedProducts from restoring
        // counts for an inventory that has already ended.
        deleteExpiredCache();
    }

    @Override
    protected void parseIntentExtras(Intent intent) {
        taskNo = intent.getStringExtra("taskNo");
        planNo = intent.getStringExtra("planNo");
    }

    @Override
    protected void fetchData(boolean isInit) {
        super.fetchData(isInit);
        // Only the initial fetch loads the detail. Later fetches leave the screen as rendered.
        if (isInit) {
            if (TextUtils.isEmpty(taskNo)) {
                if (TextUtils.isEmpty(planNo)) {
                    // With neither a task number nor a plan number, nothing can be loaded, so the
                    // screen closes after a toast.
                    showToast(R.string.mm_inventory_task_not_exist);
                    finish();
                } else {
                    loadDetailByPlanNo(planNo);
                }
            } else {
                loadDetailByTaskNo();
            }
        }
    }

    private void loadDetailByTaskNo() {
        new InventoryTaskDetailRequest(this, taskNo) {
            @Override
            public void onSuccess(InventoryTaskDetail detail) {
                onDetailLoaded(detail);
            }

            public void onDetailLoaded(InventoryTaskDetail data) {
                // Calls the base class's onSuccess before storing and rendering the detail.
                super.onSuccess(data);
                taskDetail = data;
                renderDetail();
            }
        }.execute();
    }

    private void loadDetailByPlanNo(String planNo) {
        new InventoryDetailRequest(this, planNo) {
            @Override
            public void onSuccess(InventoryTaskDetail detail) {
                onDetailLoaded(detail);
            }

            public void onDetailLoaded(InventoryTaskDetail data) {
                super.onSuccess(data);
                taskDetail = data;
                // The plan lookup yields the sheet number, which then serves as taskNo for the
                // save and the submit.
                taskNo = taskDetail.inventorySheetNo;
                renderDetail();
            }
        }.execute();
    }

    private View createProductRow(final InventoryProduct product, final int status, final int editMode) {
        final View itemView = View.inflate(this, R.layout.mm_inventory_product_item, null);
        TextView productName = itemView.findViewById(R.id.tv_product_name);
        TextView systemStock = itemView.findViewById(R.id.tv_system_stock);
        final EditText actualStock = itemView.findViewById(R.id.et_actual_stock);

        productName.setText(product.productName);
        // The tag carries the product to the text watcher, which writes edits straight into it.
        actualStock.setTag(product);

        // An invalid task shows neither the system nor the actual stock.
        if (status == InventoryStatus.INVALID.getStatus()) {
            systemStock.setText("");
            actualStock.setText("");
        } else {
            systemStock.setText(String.valueOf(product.systemAmount));
            actualStock.setText(!TextUtils.isEmpty(product.actualAmount) ? product.actualAmount : "");
        }

        // 1不可编辑输入框
        // 2可编辑输入框
        // 3不可编辑输入框，白色背景

        if (editMode == 1) {
            // Mode 1 is read-only. Mode 2 enables typing. Mode 3 is read-only with a white
            // background.
            actualStock.setEnabled(false);
        } else if (editMode == 2) {
            actualStock.setEnabled(true);
            actualStock.setFocusable(true);
        } else if (editMode == 3) {
            actualStock.setEnabled(false);
            actualStock.setBackgroundResource(R.color.white);

        }
        // 回车时焦点移到下一行的输入框
        actualStock.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    // renderDetail tags each row with the next one, so Enter moves focus down. The
                    // last row has no tag, so the key is not consumed there.
                    if (itemView.getTag() != null) {
                        ((View) itemView.getTag()).findViewById(R.id.et_actual_stock).requestFocus();
                        return true;
                    }
                }
                return false;
            }
        });
        actualStock.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtil.d("InventoryDetailActivity", s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                InventoryProduct product = (InventoryProduct) actualStock.getTag();
                // Every edit is stored immediately, so an empty field leaves an empty string,
                // which allAmountsFilled treats as not yet counted.
                product.actualAmount = s.toString();
            }
        });
        return itemView;
    }

    /**
     * Must run after taskDetail is set. It appends rows to dataLayout without clearing it.
     */
    private void renderDetail() {

        int status = taskDetail.inventoryStatus;
        inventoryNoView.setText(taskDetail.inventorySheetNo);

        // 1不可编辑输入框，按钮不可点击
        // 2可编辑输入框
        // 3不可编辑输入框，白色背景
        int editMode;

        if (status == InventoryStatus.TODO.getStatus()) {
            btnSave.setVisibility(View.VISIBLE);

            // Both times come from the response, so the device clock plays no part here. Before
            // the start time the counts are read-only and saving is disabled.
            if (taskDetail.systemCurrentTime <= taskDetail.inventoryStartDate) { // 待盘点
                editMode = 1;
                btnSave.setEnabled(false);
                // Example: a start 90,000 ms after the server time gives a 90-second countdown to
                // the start.
                long remainTime = taskDetail.inventoryStartDate - taskDetail.systemCurrentTime;
                countDownTimer = new CountDownTimer(remainTime, 1) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        TimeSpan time = new TimeSpan();
                        time.setFromMillis(millisUntilFinished);
                        String timeFormatted;
                        // The format that includes days is used only when at least one whole day
                        // remains.
                        if (time.days > 0) {
                            timeFormatted = getString(R.string.mm_left_time_include_day, time.days, time.hours, time.minutes, time.seconds);
                        } else {
                            timeFormatted = getString(R.string.mm_left_time_except_day, time.hours, time.minutes, time.seconds);
                        }
                        hintView.setText(Html.fromHtml(getString(R.string.mm_inventory_todo_hint, timeFormatted)));
                    }

                    @Override
                    public void onFinish() {
                    }
                }.start();
            } else { // 待监控=进行中
                // Runs before the products are read below, so non-empty counts saved on this
                // device replace the server's product list.
                loadSavedProducts(taskDetail.inventorySheetNo);
                editMode = 2;
                long remainTime = taskDetail.inventoryEndDate - taskDetail.systemCurrentTime;
                countDownTimer = new CountDownTimer(remainTime, 1) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        TimeSpan time = new TimeSpan();
                        time.setFromMillis(millisUntilFinished);
                        String timeFormatted;
                        if (time.days > 0) {
                            timeFormatted = getString(R.string.mm_left_time_include_day, time.days, time.hours, time.minutes, time.seconds);
                        } else {
                            timeFormatted = getString(R.string.mm_left_time_except_day, time.hours, time.minutes, time.seconds);
                        }
                        // One day is 86,400,000 ms, so a start at midnight is shown with the
                        // previous day's date.
                        String dateFormatted = DateUtil.format(taskDetail.inventoryStartDate - 24 * 60 * 60
                                * 1000, "yyyy-MM-dd");// 盘点开始的时间减去一天，使得今天推迟到昨天
                        hintView.setText(Html.fromHtml(getString(R.string.mm_inventory_start, dateFormatted, timeFormatted)));
                    }

                    @Override
                    public void onFinish() {
                    }
                }.start();
            }
        } else if (status == InventoryStatus.DONE.getStatus()) { // 进行中
            btnSave.setVisibility(View.VISIBLE);
            // Once the end time has passed, the counts are read-only and saving is hidden while
            // verification is pending.
            if (taskDetail.systemCurrentTime >= taskDetail.inventoryEndDate) { // 差异盘点
                hintView.setText(R.string.mm_tobe_verify);
                btnSave.setVisibility(View.GONE);
                editMode = 3;
            } else {
                editMode = 2;
                long remainTime = taskDetail.inventoryEndDate - taskDetail.systemCurrentTime;
                countDownTimer = new CountDownTimer(remainTime, 1) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        TimeSpan time = new TimeSpan();
                        time.setFromMillis(millisUntilFinished);
                        String timeFormatted;
                        if (time.days > 0) {
                            timeFormatted = getString(R.string.mm_left_time_include_day, time.days, time.hours, time.minutes, time.seconds);
                        } else {
                            timeFormatted = getString(R.string.mm_left_time_except_day, time.hours, time.minutes, time.seconds);
                        }
                        hintView.setText(Html.fromHtml(getString(R.string.mm_inventory_doing_hint, timeFormatted)));
                    }

                    @Override
                    public void onFinish() {
                    }
                }.start();
            }
        } else if (status == InventoryStatus.VERIFIED.getStatus()) { // 已验证
            editMode = 3;
            hintView.setVisibility(View.GONE);
            btnSave.setVisibility(View.GONE);
        } else if (status == InventoryStatus.INVALID.getStatus()) {
            editMode = 3;
            hintView.setText(R.string.mm_invalid_reason);
            btnSave.setVisibility(View.GONE);
        } else { // 已取消
            // Any other status leaves the inputs editable. A cancelled status also hides saving
            // and shows a cancellation hint.
            editMode = 2;
            if (status == InventoryStatus.CANCELED.getStatus()) {
                hintView.setText(R.string.mm_inventory_canceled);
                btnSave.setVisibility(View.GONE);
            }
        }

        dateView.setText(DateUtil.format(taskDetail.inventoryStartDate, "yyyy-MM-dd"));
        // The status label comes from InventoryStatus.getInventoryStatusBy for whatever status the
        // server returned.
        statusView.setText(getString(InventoryStatus.getInventoryStatusBy(status).getTitleResId()));

        products = taskDetail.inventoryProductInfos;
        if (!CollectionUtil.isEmpty(products)) {
            View previousRow = null;
            for (InventoryProduct product : products) {
                View itemView = createProductRow(product, status, editMode);
                // Each row is tagged with the row after it, which is the chain the Enter key
                // handler follows.
                if (previousRow != null)
                    previousRow.setTag(itemView);
                dataLayout.addView(itemView);
                previousRow = itemView;
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSubmit();
            }
        });
    }

    private void confirmSubmit() {
        // A complete set of counts offers to submit. Any empty count offers only a local save. An
        // empty product list counts as complete.
        if (allAmountsFilled()) {
            DialogParams params = new DialogParams(getString(R.string.mm_dialog_tips),
                    getString(R.string.mm_dialog_inventory_submit), DialogLevel.ALERT, getString(R.string.cancel),
                    getString(R.string.submit));
            params.isShowTitle = true;
            DialogFactory.create(this, params, new DialogListener() {
                @Override
                public void onLeftButtonClick(BaseDialog baseDialog, View view) {
                    baseDialog.dismiss();
                }

                @Override
                public void onRightButtonClick(BaseDialog baseDialog, View view) {
                    submitTask();
                }
            }).show();
        } else {
            DialogParams params = new DialogParams(getString(R.string.mm_dialog_tips),
                    getString(R.string.mm_dialog_inventory_save), DialogLevel.ALERT, getString(R.string.cancel),
                    getString(R.string.save));
            params.isShowTitle = true;
            DialogFactory.create(this, params, new DialogListener() {
                @Override
                public void onLeftButtonClick(BaseDialog baseDialog, View view) {
                    baseDialog.dismiss();
                }

                @Override
                public void onRightButtonClick(BaseDialog baseDialog, View view) {
                    saveLocalProducts();
                }
            }).show();
        }
    }

    private void deleteExpiredCache() {
        // Removes every cached row whose due time is earlier than the current time in
        // milliseconds.
        InventoryDatabase.delete("inventoryDueDate<?", String.valueOf(new Date().getTime()));
    }

    private void loadSavedProducts(String taskKey) {
        // Reads the rows cached for this sheet number by saveLocalProducts.
        Cursor cursor = InventoryDatabase.query(null, "inventorySheetNo=?", new String[]{taskKey}, null);
        if (cursor != null) {
            List<InventoryProduct> products = new ArrayList<InventoryProduct>();
            while (cursor.moveToNext()) {
                InventoryProduct product = new InventoryProduct();
                product.productId = cursor.getLong(cursor.getColumnIndex("productId"));
                product.productName = cursor.getString(cursor.getColumnIndex("productName"));
                product.actualAmount = cursor.getString(cursor.getColumnIndex("actualAmount"));
                product.systemAmount = cursor.getInt(cursor.getColumnIndex("systemAmount"));
                products.add(product);
            }
            cursor.close();
            // An empty result keeps the server's products, so counts are only replaced when
            // something was cached.
            if (!products.isEmpty()) {
                taskDetail.inventoryProductInfos = products;
            }
        }
    }

    private void saveLocalProducts() {
        // Clearing this sheet's rows first means each save replaces the cache for the sheet
        // instead of adding to it.
        InventoryDatabase.delete("inventorySheetNo=?", taskNo);
        for (InventoryProduct product : products) {
            ContentValues values = new ContentValues();
            values.put("inventorySheetNo", taskNo);
            values.put("productId", product.productId);
            values.put("productName", product.productName);
            values.put("systemAmount", product.systemAmount);
            values.put("actualAmount", product.actualAmount);
            // The end date becomes the expiry that deleteExpiredCache compares against.
            values.put("inventoryDueDate", taskDetail.inventoryEndDate);
            long id = InventoryDatabase.insert(values);
            LogUtil.d(InventoryDetailActivity.class.getName(), " insert id =" + id);
        }
    }

    private void submitTask() {
        new InventoryCommitRequest(this, taskNo, buildProductsJson()) {
            @Override
            public void onSuccess(Void result) {
                onCommitted(result);
            }

            public void onCommitted(Void data) {
                super.onSuccess(data);
                // 预盘点通知
                if (taskDetail.inventoryStatus == InventoryStatus.TODO.getStatus() && TextUtils.isEmpty(planNo)) {
                    InventoryListBean inventory = new InventoryListBean();
                    inventory.inventorySheetNo = taskDetail.inventorySheetNo;
                    inventory.inventorySheetId = taskDetail.inventorySheetId;
                    inventory.inventoryStartDate = taskDetail.inventoryStartDate;
                    // The notice reports the task as DONE while copying the other fields from the
                    // loaded detail.
                    inventory.inventoryStatus = InventoryStatus.DONE.getStatus();
                    inventory.inventoryEndDate = taskDetail.inventoryEndDate;
                    inventory.systemCurrentTime = taskDetail.systemCurrentTime;
                    changeDispatcher.dispatch(inventory);
                }
                // The screen closes only after a successful commit. On failure it stays open with
                // the entered counts.
                finish();
            }
        }.execute();
    }

    /**
     * Builds one object per product holding its id and the entered amount as text.
     */
    private String buildProductsJson() {
        JSONArray jsonArray = new JSONArray();
        try {
            for (InventoryProduct product : products) {
                JSONObject json = new JSONObject();
                json.put("productId", product.productId);
                json.put("actualAmount", product.actualAmount);
                jsonArray.put(json);
            }
        } catch (JSONException e) {
            // If a put fails, the exception is only printed and the array built so far is still
            // returned.
            e.printStackTrace();
        }
        return jsonArray.toString();
    }

    private boolean allAmountsFilled() {
        for (InventoryProduct product : products) {
            if (TextUtils.isEmpty(product.actualAmount)) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown would otherwise keep ticking into the closed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected int getTitleResId() {
        return R.string.mm_inventory_detail;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mm_inventory_detail_layout;
    }
}
