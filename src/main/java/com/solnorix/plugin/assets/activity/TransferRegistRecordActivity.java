package com.solnorix.plugin.assets.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solnorix.admin.commons.strings.Strings;
import com.solnorix.admin.commons.throttle.ThrottledClickListener;
import com.solnorix.dialog.BaseDialog;
import com.solnorix.dialog.ButtonDialog;
import com.solnorix.dialog.listener.DialogListener;
import com.solnorix.dialog.model.DialogLevel;
import com.solnorix.phantom.plugin.assets.R;
import com.solnorix.plugin.assets.bean.AgencyNewInfo;
import com.solnorix.plugin.assets.bean.AssetsGoodsName;
import com.solnorix.plugin.assets.bean.ElementsBean;
import com.solnorix.plugin.assets.bean.TransferDetail;
import com.solnorix.plugin.assets.event.LoginInfo;
import com.solnorix.plugin.assets.task.TransferAddRequest;
import com.solnorix.plugin.assets.util.StringUtils;
import com.solnorix.toast.ToastManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Form for registering a transfer. It starts blank, or prefilled from a TransferDetail passed as
 * "transfer_detail". In both cases transferDetail collects the selections and is exactly what
 * submitTransfer sends.
 */
public class TransferRegistRecordActivity extends MaterialManagerBaseActivity {
    TextView goodsNameView;
    LinearLayout goodsNameLayout;

    EditText transferCountInput;

    TextView receiptEmployeeView;
    LinearLayout transferToLayout;

    EditText remarkInput;

    TextView cancelButton;
    TextView confirmButton;

    private PopupWindow roleMenu;

    private TransferDetail transferDetail = null;

    @Override
    protected void initView() {
        super.initView();
        goodsNameView = findViewById(R.id.tv_goods_name);
        goodsNameLayout = findViewById(R.id.ll_goods_name);
        transferCountInput = findViewById(R.id.et_transfer_count);
        receiptEmployeeView = findViewById(R.id.tv_receipt_employee);
        transferToLayout = findViewById(R.id.ll_transfer_to);
        remarkInput = findViewById(R.id.ev_transfer_remark);
        cancelButton = findViewById(R.id.tv_cancel);
        confirmButton = findViewById(R.id.tv_confirm);

        // Must run after the views are bound, because it writes the prefill values into them.
        fillForm();
    }

    /**
     * Fills the form. A passed-in detail keeps its own sender fields; otherwise a new detail takes
     * the sender from LoginInfo. After this, transferDetail is never null.
     */
    private void fillForm() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("transfer_detail")) {
            transferDetail = (TransferDetail) intent.getSerializableExtra("transfer_detail");
            if (transferDetail != null) {
                goodsNameView.setText(transferDetail.productName);
                transferCountInput.setText(String.valueOf(transferDetail.transferAmount));
                receiptEmployeeView.setText(
                        StringUtils.formatLabel(
                                TransferRegistRecordActivity.this, transferDetail.recipientName, transferDetail.recipientWorkNo));
                remarkInput.setText(TextUtils.isEmpty(transferDetail.comment) ? "" : transferDetail.comment);
            }
        }

        if (transferDetail == null) {
            transferDetail = new TransferDetail();
            transferDetail.transferId = LoginInfo.loginUserId;
            transferDetail.transferName = LoginInfo.loginUserName;
            transferDetail.transferWorkNo = LoginInfo.loginWorkNo;
            // Sender account type is stored as a string: "0" for an admin login, "1" otherwise.
            transferDetail.transferAccountType = String.valueOf(LoginInfo.isFromAdmin ? 0 : 1);
        }
    }

    @Override
    protected void initData() {
        super.initData();

        goodsNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TransferRegistRecordActivity.this, SearchGoodsActivity.class);
                // Request codes are 10000 for goods, 10001 for an employee recipient and 10002 for
                // an agency recipient. onActivityResult matches on these values.
                startActivityForResult(intent, 10000);
            }
        });

        transferToLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRoleMenu();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Validation runs before the confirmation dialog. The request itself is sent only from the
        // dialog's right button.
        confirmButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (validateInput()) {
                    showSubmitDialog();
                }
            }
        });
    }

    private void showSubmitDialog() {
        ButtonDialog dialog = new ButtonDialog(this, R.style.Dialog_Style);
        dialog.setContentResId(R.string.mm_dialog_confirm_transfer);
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
                // ButtonDialog has dismissed the dialog already. A successful submit finishes the
                // activity.
                submitTransfer();
            }
        });
        dialog.show();
    }

    /**
     * The popup is built once and reused. A tap while it is already showing does nothing.
     */
    private void showRoleMenu() {
        if (roleMenu == null) {
            View view = View.inflate(this, R.layout.mm_item_transfer_role, null);
            roleMenu = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            TextView employeeOption = view.findViewById(R.id.tv_transfer_role_employee);
            employeeOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the menu before opening the search screen, so it is not still open on
                    // return.
                    if (roleMenu != null && roleMenu.isShowing()) {
                        roleMenu.dismiss();
                    }
                    Intent intent = new Intent(TransferRegistRecordActivity.this, SearchEmployeeActivity.class);
                    intent.putExtra("is_limited", false);
                    intent.putExtra("hint_text", getString(R.string.mm_hint_fill_search_keyword));
                    intent.putExtra("need_refresh_when_in", false);
                    startActivityForResult(intent, 10001);
                }
            });
            TextView agencyOption = view.findViewById(R.id.tv_transfer_role_etc_agency);
            agencyOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (roleMenu != null && roleMenu.isShowing()) {
                        roleMenu.dismiss();
                    }
                    Intent intent = new Intent(TransferRegistRecordActivity.this, SearchAgencyActivity.class);
                    intent.putExtra("hint_text", getString(R.string.mm_hint_agency_assets));
                    intent.putExtra("need_refresh_when_in", false);
                    intent.putExtra("agency_account_type", 0);
                    startActivityForResult(intent, 10002);
                }
            });

            // Focusable so the popup, not the activity, receives key input while it is shown.
            roleMenu.setFocusable(true);
            roleMenu.setOutsideTouchable(false);
            roleMenu.setAnimationStyle(R.style.Animations_PopDownWindow);
            roleMenu.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.mm_transparent)));
        }

        if (!roleMenu.isShowing()) {
            // Drops 2 px below the recipient row.
            roleMenu.showAsDropDown(transferToLayout, 0, 2);
        }
    }

    /**
     * Checks goods, then amount, then recipient. The first failure shows its toast and stops. On
     * the way it writes the parsed amount and the remark into transferDetail, so submitTransfer
     * relies on this having returned true.
     */
    private boolean validateInput() {
        if (transferDetail == null) {
            return false;
        }

        // productId 0 means no goods have been picked.
        if (transferDetail.productId == 0 || TextUtils.isEmpty(transferDetail.productName)) {
            ToastManager.getInstance().showText(getString(R.string.mm_toast_fillin_goods_name)).show();
            return false;
        }

        if (TextUtils.isEmpty(transferCountInput.getText().toString())) {
            ToastManager.getInstance().showText(getString(R.string.mm_toast_fillin_goods_amount)).show();
            return false;
        } else if (Long.parseLong(transferCountInput.getText().toString()) <= 0) {
            ToastManager.getInstance().showText(getString(R.string.mm_toast_fillin_goods_amount_zero)).show();
            return false;
        }
        transferDetail.transferAmount = Long.parseLong(transferCountInput.getText().toString());

        // All three recipient fields must be set. Picking an employee or an agency fills them
        // together.
        if (TextUtils.isEmpty(transferDetail.recipientName)
                || TextUtils.isEmpty(transferDetail.recipientId)
                || TextUtils.isEmpty(transferDetail.recipientWorkNo)) {
            ToastManager.getInstance().showText(getString(R.string.mm_toast_fillin_employee_name)).show();
            return false;
        }

        // The remark may be empty and is sent as typed.
        transferDetail.comment = remarkInput.getText().toString();

        return true;
    }

    private void submitTransfer() {
        // request for http
        Map<String, Object> params = new HashMap<>();
        params.put("productId", transferDetail.productId);
        params.put("amount", transferDetail.transferAmount);
        params.put("recipientId", transferDetail.recipientId);
        params.put("recipientName", transferDetail.recipientName);
        params.put("recipientWorkNo", transferDetail.recipientWorkNo);
        // "0" for an employee recipient, "1" for an agency. A prefilled detail keeps the value it
        // came with.
        params.put("recipientAccountType", transferDetail.recipientAccountType);
        params.put("comment", transferDetail.comment);
        params.put("transferId", transferDetail.transferId);
        params.put("transferName", transferDetail.transferName);
        // The sender's work number goes under the key "transferNo".
        params.put("transferNo", transferDetail.transferWorkNo);
        params.put("transferAccountType", transferDetail.transferAccountType);

        new TransferAddRequest(TransferRegistRecordActivity.this, params) {
            @Override
            public void onSuccess(Void data) {
                super.onSuccess(data);
                ToastManager.getInstance().showText(getString(R.string.mm_toast_submit_success)).show();
                // Returns RESULT_OK with no data.
                setResult(RESULT_OK);
                finish();
            }
        }.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without data, leaves the current selection untouched.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 10000:
                    if (data.hasExtra("goods_name")) {
                        AssetsGoodsName assetsGoodsName = (AssetsGoodsName) data.getSerializableExtra("goods_name");
                        // The goods key becomes productId and the value becomes the product name.
                        transferDetail.productId = assetsGoodsName.key;
                        transferDetail.productName = assetsGoodsName.value;
                        goodsNameView.setText(assetsGoodsName.value);
                    }
                    break;
                case 10001:
                    if (data.hasExtra("employee_name")) {
                        ElementsBean elementBean = (ElementsBean) data.getSerializableExtra("employee_name");
                        transferDetail.recipientId = elementBean.userId;
                        transferDetail.recipientWorkNo = elementBean.workNo;
                        transferDetail.recipientName = elementBean.name;

                        // Shown as the name followed by the bracketed work number. A prefilled
                        // recipient uses formatLabel instead.
                        String textName = Strings.join(elementBean.name, String.format(getString(R.string.mm_format_brackets), elementBean.workNo));
                        receiptEmployeeView.setText(textName);
                        transferDetail.recipientAccountType = String.valueOf(0);
                    }
                    break;
                case 10002:
                    if (data.hasExtra("agency_name")) {
                        AgencyNewInfo agencyNewInfo = (AgencyNewInfo) data.getSerializableExtra("agency_name");
                        // An agency shows only its real name, while its username is stored as the
                        // work number.
                        receiptEmployeeView.setText(agencyNewInfo.realname);
                        transferDetail.recipientId = agencyNewInfo.id;
                        transferDetail.recipientWorkNo = agencyNewInfo.username;
                        transferDetail.recipientName = agencyNewInfo.realname;
                        transferDetail.recipientAccountType = String.valueOf(1);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected int getTitleResId() {
        return R.string.mm_transfer_record_registration;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mm_activity_transfer_regist_record;
    }
}
