package com.solnorix.plugin.assets.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnorix.dialog.BaseDialog;
import com.solnorix.dialog.ButtonDialog;
import com.solnorix.dialog.listener.DialogListener;
import com.solnorix.dialog.model.DialogLevel;
import com.solnorix.phantom.plugin.assets.R;
import com.solnorix.plugin.assets.bean.TransferDetail;
import com.solnorix.plugin.assets.task.TransferCancelRequest;
import com.solnorix.plugin.assets.task.TransferConfirmRequest;
import com.solnorix.plugin.assets.task.TransferDetailRequest;
import com.solnorix.plugin.assets.task.TransferRejectRequest;
import com.solnorix.plugin.assets.util.AppUtils;
import com.solnorix.plugin.assets.util.StringUtils;
import com.solnorix.utils.date.DateUtil;
import com.solnorix.toast.ToastManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows one transfer record and the actions allowed on it. The record in the intent only supplies
 * its id. Every shown field and the status come from the detail request, so nothing is bound until
 * that request succeeds.
 */
public class TransferRecordDetailActivity extends MaterialManagerBaseActivity {
    TextView productNameView;
    TextView changeAmountView;
    TextView transferCountView;
    ImageView statusIcon;

    LinearLayout orderNumberLayout;
    TextView orderNumberLabel;
    TextView orderNumberView;

    TextView createTimeView;
    LinearLayout createTimeLayout;

    TextView updateTimeView;
    LinearLayout updateTimeLayout;

    TextView transferEmployeeView;
    LinearLayout transferEmployeeLayout;

    TextView receiptEmployeeView;
    LinearLayout receiptEmployeeLayout;

    TextView remarkView;
    LinearLayout remarkLayout;
    TextView leftButton;
    TextView rightButton;

    TextView backReasonView;
    LinearLayout backReasonLayout;

    /**
     * Stays -1 until the detail request succeeds. Both click handlers act only on statuses 1 and
     * 3, so taps before the data arrives do nothing and never read transferDetail while it is
     * still null.
     */
    private int status = -1;
    /**
     * -1 gives a status-1 record withdraw and modify actions; 1 gives it refuse and confirm
     * actions. Only these two values lead to an action on tap. 0 is used when the extra is absent.
     */
    private int confirmingType = 0;
    private TransferDetail transferDetail = null;
    private boolean modifyMode = false;

    @Override
    protected void initView() {
        super.initView();
        // Binds every view field. This must happen before the detail request is sent, because its
        // callback writes into these views.
        bindViews();

        Intent intent = getIntent();
        if (intent.hasExtra("confirming_type")) {
            confirmingType = intent.getIntExtra("confirming_type", 0);
        }
        if (intent.hasExtra("transfer_record_detail")) {
            TransferDetail detail = (TransferDetail) getIntent().getSerializableExtra("transfer_record_detail");
            // A record without a positive id is not fetched, which leaves the screen unbound and
            // both buttons inert.
            if (detail != null && detail.id > 0) {
                loadDetail(String.valueOf(detail.id));
            }
        }
    }

    private void bindViews() {
        orderNumberLayout = findViewById(R.id.ll_transfer_order_number);
        productNameView = findViewById(R.id.tv_product_name);
        changeAmountView = findViewById(R.id.tv_change_amount);
        transferCountView = findViewById(R.id.tv_transfer_count);
        statusIcon = findViewById(R.id.iv_product_status);
        orderNumberLabel = findViewById(R.id.tv_label_order_number);
        orderNumberView = findViewById(R.id.tv_transfer_order_number);
        createTimeView = findViewById(R.id.tv_create_time);
        createTimeLayout = findViewById(R.id.ll_create_time);
        updateTimeView = findViewById(R.id.tv_update_time);
        updateTimeLayout = findViewById(R.id.ll_update_time);
        transferEmployeeView = findViewById(R.id.tv_transfer_employee);
        transferEmployeeLayout = findViewById(R.id.ll_transfer_employee);
        receiptEmployeeView = findViewById(R.id.tv_receipt_employee);
        receiptEmployeeLayout = findViewById(R.id.ll_receipt_employee);
        remarkView = findViewById(R.id.tv_remark);
        remarkLayout = findViewById(R.id.ll_remark);
        leftButton = findViewById(R.id.tv_left);
        rightButton = findViewById(R.id.tv_right);
        backReasonView = findViewById(R.id.tv_back_reason);
        backReasonLayout = findViewById(R.id.ll_back_reason);
    }

    /**
     * Fetches the full record, with the id sent as a string. On success the fetched object
     * replaces transferDetail, and its transferStatus drives both the icon and the buttons. An
     * empty id returns without a request.
     */
    private void loadDetail(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        new TransferDetailRequest(TransferRecordDetailActivity.this, params) {
            @Override
            public void onSuccess(TransferDetail detail) {
                super.onSuccess(detail);
                transferDetail = detail;
                // Set before binding, because the click handlers read this field rather than the
                // detail.
                status = transferDetail.transferStatus;
                bindDetail(detail);
                updateButtons(status);
            }
        }.execute();
    }

    /**
     * Every row is made visible. The reject reason is the exception: it appears only when the
     * server sent a non-empty one.
     */
    private void bindDetail(TransferDetail detail) {
        // set product data
        productNameView.setText(detail.productName);
        changeAmountView.setText(getString(R.string.mm_label_amount_transfer));
        transferCountView.setText(String.valueOf(detail.transferAmount));

        // set order number
        orderNumberLabel.setText(getString(R.string.mm_label_no_transfer));
        orderNumberView.setText(detail.transferOrderNo);
        orderNumberLayout.setVisibility(View.VISIBLE);

        // set status
        setStatusIcon(statusIcon, detail.transferStatus);
        statusIcon.setVisibility(View.VISIBLE);

        // set create time
        createTimeView.setText(DateUtil.format(detail.createTime, "yyyy-MM-dd HH:mm:ss"));
        createTimeLayout.setVisibility(View.VISIBLE);

        // set update time
        updateTimeView.setText(DateUtil.format(detail.updateTime, "yyyy-MM-dd HH:mm:ss"));
        updateTimeLayout.setVisibility(View.VISIBLE);

        // set transfer employee
        transferEmployeeView.setText(StringUtils.formatLabel(
                TransferRecordDetailActivity.this, detail.transferName, detail.transferWorkNo));
        transferEmployeeLayout.setVisibility(View.VISIBLE);

        // set receipt employee
        receiptEmployeeView.setText(StringUtils.formatLabel(
                TransferRecordDetailActivity.this, detail.recipientName, detail.recipientWorkNo));
        receiptEmployeeLayout.setVisibility(View.VISIBLE);

        // set comment
        remarkView.setText(detail.comment);
        remarkLayout.setVisibility(View.VISIBLE);

        // set reject reason
        if (!TextUtils.isEmpty(detail.rejectReason)) {
            backReasonView.setText(detail.rejectReason);
            backReasonLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Statuses 1 to 4 map to the confirming, confirmed, refused and reverted icons. Any other
     * value leaves the image as it is in the layout.
     */
    private void setStatusIcon(ImageView icon, int status) {
        switch (status) {
            case 1:
                icon.setImageResource(R.drawable.mm_icon_assets_confirming);
                break;
            case 2:
                icon.setImageResource(R.drawable.mm_icon_assets_confirmed);
                break;
            case 3:
                icon.setImageResource(R.drawable.mm_icon_assets_refused);
                break;
            case 4:
                icon.setImageResource(R.drawable.mm_icon_assets_revertd);
                break;
            default:
                break;
        }
    }

    /**
     * For status 1 the actions depend on confirmingType. Status 3 offers only a resubmit on the
     * right. Statuses 2 and 4 offer no action. An unknown status changes no buttons.
     */
    private void updateButtons(int status) {
        switch (status) {
            case 1:
                if (confirmingType == -1) {
                    // left button title and visibility
                    // right button title and visibility
                    setButtons(
                            getString(R.string.mm_btn_withdraw), true,
                            getString(R.string.mm_btn_modify), true);
                } else {
                    setButtons(
                            getString(R.string.mm_btn_refused), true,
                            getString(R.string.mm_btn_confirm_received), true);
                }
                break;
            case 2:
                setButtons(
                        "", false,
                        "", false);
                break;
            case 3:
                setButtons(
                        "", false,
                        getString(R.string.mm_btn_submit_again), true);
                break;
            case 4:
                setButtons(
                        "", false,
                        "", false);
                break;
            default:
                break;
        }
    }

    /**
     * Only turns buttons on. A false flag does not hide a button, so it keeps whatever visibility
     * it already had.
     */
    private void setButtons(String leftText, boolean showLeft, String rightText, boolean showRight) {
        if (showLeft) {
            leftButton.setText(TextUtils.isEmpty(leftText) ? "" : leftText);
            leftButton.setVisibility(View.VISIBLE);
        }
        if (showRight) {
            rightButton.setText(TextUtils.isEmpty(rightText) ? "" : rightText);
            rightButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps flagged by AppUtils.isRapidClick are ignored, so a double tap cannot send
                // two requests.
                if (AppUtils.isRapidClick()) {
                    return;
                }
                if (status == 1) {
                    if (confirmingType == -1) {
                        // A plain withdraw: the cancel request closes this screen on success.
                        modifyMode = false;
                        withdrawTransfer(transferDetail.id, modifyMode);
                    } else if (confirmingType == 1) {
                        showRejectDialog();
                    }
                }
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isRapidClick()) {
                    return;
                }
                switch (status) {
                    case 1:
                        if (confirmingType == -1) {
                            // Modify withdraws the record and then reopens the registration form
                            // with it. The user therefore submits a new transfer instead of
                            // editing the old one.
                            modifyMode = true;
                            withdrawTransfer(transferDetail.id, modifyMode);
                        } else if (confirmingType == 1) {
                            if (AppUtils.isRapidClick()) {
                                return;
                            }
                            showConfirmReceiptDialog();
                        }
                        break;
                    case 2:
                        break;
                    case 3:
                        // A refused record reopens in the registration form, prefilled with its
                        // product, amount, recipient and comment. This screen closes without
                        // setting a result.
                        Intent intent = new Intent(TransferRecordDetailActivity.this, TransferRegistRecordActivity.class);
                        intent.putExtra("transfer_detail", transferDetail);
                        startActivity(intent);
                        finish();
                        break;
                    case 4:
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void showConfirmReceiptDialog() {
        ButtonDialog dialog = new ButtonDialog(this, R.style.Dialog_Style);
        dialog.setContentResId(R.string.mm_dialog_confirm_receiption);
        dialog.setLeftButtonResId(R.string.cancel);
        dialog.setRightButtonResId(R.string.mm_confirm);
        dialog.setLevel(DialogLevel.ALERT);
        dialog.setTitleResId(R.string.prompt);
        dialog.setButtonListener(new DialogListener() {
            @Override
            public void onLeftButtonClick(BaseDialog dialog, View v) {
                dialog.dismiss();
            }

            @Override
            public void onRightButtonClick(BaseDialog dialog, View v) {
                // ButtonDialog has dismissed the dialog already. A successful confirm finishes the
                // activity.
                confirmReceipt(transferDetail.id);
            }
        });
        dialog.show();
    }

    /**
     * A reason is required. An empty field shows a toast and keeps the dialog open. A reason of
     * only spaces counts as filled, because TextUtils.isEmpty checks length only.
     */
    private void showRejectDialog() {
        View dialogView = View.inflate(this, R.layout.mm_dialog_transfer_unreceived, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).create();

        final EditText reasonInput = dialogView.findViewById(R.id.et_feedback);
        TextView leftView = dialogView.findViewById(R.id.tv_left);
        TextView rightView = dialogView.findViewById(R.id.tv_right);
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isRapidClick()) {
                    return;
                }
                String reason = reasonInput.getText().toString();
                if (!TextUtils.isEmpty(reason)) {
                    rejectTransfer(reason, dialog);
                } else {
                    ToastManager.getInstance().showText(getString(R.string.mm_toast_fillin_refused_reason)).show();
                }
            }
        });

        dialog.show();
    }

    /**
     * Here the id is sent as a long, unlike the string id used for the detail fetch. On success
     * the screen always finishes. With modify set and status 1, it first opens the registration
     * form.
     */
    private void withdrawTransfer(long id, final boolean modify) {
        // request for http
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        new TransferCancelRequest(TransferRecordDetailActivity.this, params) {
            @Override
            public void onSuccess(Void data) {
                super.onSuccess(data);
                // Still 1 at this point, since only the detail request changes status.
                if (status == 1) {
                    if (modify) {
                        Intent intent = new Intent(TransferRecordDetailActivity.this, TransferRegistRecordActivity.class);
                        intent.putExtra("transfer_detail", transferDetail);
                        startActivity(intent);
                        finish();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            }
        }.execute();
    }

    private void confirmReceipt(long id) {
        // request for http
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        new TransferConfirmRequest(TransferRecordDetailActivity.this, params) {
            @Override
            public void onSuccess(Void data) {
                super.onSuccess(data);
                ToastManager.getInstance().showText(getString(R.string.mm_toast_confirm_received)).show();
                Intent intent = new Intent();
                // Confirm and reject both return RESULT_OK with confirming_count set to true. A
                // caller that started this screen for a result gets the same signal after either
                // action.
                intent.putExtra("confirming_count", true);

                setResult(RESULT_OK, intent);
                finish();
            }
        }.execute();
    }

    /**
     * The reason dialog stays open until the refusal succeeds.
     */
    private void rejectTransfer(String reason, final AlertDialog dialog) {
        // request for http
        Map<String, Object> params = new HashMap<>();
        // The reject reason is sent under the "comment" key.
        params.put("id", transferDetail.id);
        params.put("comment", reason);
        new TransferRejectRequest(TransferRecordDetailActivity.this, params) {
            @Override
            public void onSuccess(Void data) {
                super.onSuccess(data);
                dialog.dismiss();
                ToastManager.getInstance().showText(getString(R.string.mm_toast_unreceived_reason)).show();
                Intent intent = new Intent();
                intent.putExtra("confirming_count", true);

                setResult(RESULT_OK, intent);
                finish();
            }
        }.execute();
    }

    @Override
    protected int getTitleResId() {
        return R.string.mm_transfer_record_detail;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mm_activity_transfer_record_detail;
    }
}
