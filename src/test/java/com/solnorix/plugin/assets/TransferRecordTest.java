/*
 * Drives transfers through whole screens: the new-transfer form with its checks and pickers, and
 * the record detail's withdraw, modify, refuse, resubmit and confirm actions. The lists show each
 * result. StandInHost.setLoggedInUser switches who is acting, so a sender's record can be seen by
 * its recipient. The backend's state carries across screens within a test, so later steps read
 * what earlier ones wrote. The helpers move the clock or repeat taps to get past the screens'
 * click throttles. They also wait on visible text as the sign that a screen has loaded.
 */
package com.solnorix.plugin.assets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solnorix.dialog.ButtonDialog;
import com.solnorix.dialog.ResourceIds;
import com.solnorix.phantom.plugin.assets.R;
import com.solnorix.plugin.assets.activity.ConfirmAssetTransferActivity;
import com.solnorix.plugin.assets.activity.EmployeeAssetsActivity;
import com.solnorix.plugin.assets.activity.SearchAgencyActivity;
import com.solnorix.plugin.assets.activity.SearchEmployeeActivity;
import com.solnorix.plugin.assets.activity.SearchGoodsActivity;
import com.solnorix.plugin.assets.activity.TransferRecordDetailActivity;
import com.solnorix.plugin.assets.activity.TransferRegistRecordActivity;
import com.solnorix.plugin.assets.activity.TransferRegistrationActivity;
import com.solnorix.plugin.assets.bean.AgencyNewInfo;
import com.solnorix.plugin.assets.bean.AssetsGoodsName;
import com.solnorix.plugin.assets.bean.ElementsBean;
import com.solnorix.plugin.assets.bean.TransferDetail;
import com.solnorix.standin.host.StandInHost;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * New transfer and transfer record detail.
 */
public class TransferRecordTest extends PluginTestBase {

    @Test
    public void newTransferValidatesInOrderThenWaitsForItsRecipient() {
        TransferRegistRecordActivity form = open(TransferRegistRecordActivity.class);
        View confirm = form.findViewById(R.id.tv_confirm);
        // Checks are reported one at a time in this order: goods, then empty count, then zero
        // count, then recipient; each is fixed before the next is expected.
        confirm(confirm, "请选择物品");

        form.findViewById(R.id.ll_goods_name).performClick();
        ShadowActivity.IntentForResult goods = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(SearchGoodsActivity.class.getName(), goods.intent.getComponent().getClassName());
        AssetsGoodsName picked = new AssetsGoodsName();
        picked.key = 102;
        picked.value = "行车记录仪";
        // Delivers the goods picker's answer as if SearchGoodsActivity had returned it under the
        // goods_name extra.
        shadowOf(form).receiveResult(goods.intent, Activity.RESULT_OK, new Intent().putExtra("goods_name", picked));
        assertEquals("行车记录仪", text(form, R.id.tv_goods_name));
        confirm(confirm, "请填写调拨数量");
        ((TextView) form.findViewById(R.id.et_transfer_count)).setText("0");
        confirm(confirm, "调拨数量必须大于0");
        ((TextView) form.findViewById(R.id.et_transfer_count)).setText("2");
        confirm(confirm, "请选择接收人");

        Intent search = pickRole(form, R.id.tv_transfer_role_employee);
        assertEquals(SearchEmployeeActivity.class.getName(), search.getComponent().getClassName());
        // The employee search is started with is_limited set to false; the default true in the
        // read means a missing extra would fail the assert.
        assertFalse(search.getBooleanExtra("is_limited", true));
        ElementsBean employee = new ElementsBean();
        employee.userId = "1003";
        employee.name = "王强";
        employee.workNo = "E003";
        shadowOf(form).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("employee_name", employee));
        // Employees are shown as name followed by work number in brackets.
        assertEquals("王强(E003)", text(form, R.id.tv_receipt_employee));
        ((TextView) form.findViewById(R.id.ev_transfer_remark)).setText("借用");
        submit(form);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        // Switches to the recipient, whose pending list now holds the new ZR0006 transfer of 2
        // with the remark.
        StandInHost.setLoggedInUser("1003");
        ConfirmAssetTransferActivity waiting = open(ConfirmAssetTransferActivity.class);
        ListView list = waiting.findViewById(R.id.lv_assets_transfer_confirm);
        waitFor(() -> list.getAdapter().getCount() == 4);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("ZR0006", text(row, R.id.tv_transfer_order_number));
        assertEquals("2", text(row, R.id.tv_transfer_count));
        assertEquals("张伟(E001)", text(row, R.id.tv_transfer_employee));
        assertEquals("借用", text(row, R.id.tv_remark));
    }

    @Test
    public void modifyWithdrawsAndReopensTheFormThenWithdrawRevertsTheNewRecord() {
        // Record 2 is pending with confirming type -1, so the sender's withdraw and modify buttons
        // show.
        TransferRecordDetailActivity detail = detail(2, -1);
        assertIcon(detail.getWindow().getDecorView(), R.drawable.mm_icon_assets_confirming);
        assertEquals("撤回", text(detail, R.id.tv_left));
        TextView modify = detail.findViewById(R.id.tv_right);
        assertEquals("修改", modify.getText().toString());
        tap(modify, detail::isFinishing);
        Intent formIntent = shadowOf(detail).getNextStartedActivity();

        TransferRegistRecordActivity form = open(TransferRegistRecordActivity.class, formIntent);
        assertEquals("行车记录仪", text(form, R.id.tv_goods_name));
        assertEquals("1", text(form, R.id.et_transfer_count));
        assertEquals("王强(E003)", text(form, R.id.tv_receipt_employee));
        submit(form);

        TransferRegistrationActivity records = open(TransferRegistrationActivity.class);
        ListView list = records.findViewById(R.id.lv_transfer_record);
        // Seven records: the resubmitted one at position 1, still pending, and record 2 at
        // position 2, now shown as reverted.
        waitFor(() -> list.getAdapter().getCount() == 7);
        assertIcon(list.getAdapter().getView(1, null, list), R.drawable.mm_icon_assets_confirming);
        assertIcon(list.getAdapter().getView(2, null, list), R.drawable.mm_icon_assets_revertd);
        list.performItemClick(null, 1, 0);
        Intent newRecord = shadowOf(records).getNextStartedActivity();
        TransferRecordDetailActivity newDetail = open(TransferRecordDetailActivity.class, newRecord);
        waitFor(() -> newDetail.findViewById(R.id.tv_left).getVisibility() == View.VISIBLE);
        assertEquals("ZR0006", text(newDetail, R.id.tv_transfer_order_number));
        // Withdrawing the new record finishes the screen; reopening it below shows it reverted
        // with both buttons gone.
        tap(newDetail.findViewById(R.id.tv_left), newDetail::isFinishing);

        TransferRecordDetailActivity reverted = open(TransferRecordDetailActivity.class, newRecord);
        waitFor(() -> text(reverted, R.id.tv_transfer_order_number).length() > 0);
        assertIcon(reverted.getWindow().getDecorView(), R.drawable.mm_icon_assets_revertd);
        assertEquals(View.GONE, reverted.findViewById(R.id.tv_left).getVisibility());
        assertEquals(View.GONE, reverted.findViewById(R.id.tv_right).getVisibility());
    }

    @Test
    public void refuseNeedsAReasonAndARefusedRecordIsResubmitted() {
        // Confirming type 1 opens record 3 for its recipient, with refuse and confirm receipt
        // buttons.
        TransferRecordDetailActivity detail = detail(3, 1);
        assertEquals("拒收", text(detail, R.id.tv_left));
        assertEquals("确认接收", text(detail, R.id.tv_right));
        tap(detail.findViewById(R.id.tv_left), () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        View send = dialog.findViewById(R.id.tv_right);
        // Sending with an empty reason only toasts; the dialog stays open and the screen stays
        // put.
        tap(send, () -> "请填写拒收原因".equals(latestToast()));
        assertTrue(dialog.isShowing());
        assertFalse(detail.isFinishing());
        ((TextView) dialog.findViewById(R.id.et_feedback)).setText("少了一箱");
        tap(send, detail::isFinishing);
        waitFor(() -> "已拒收".equals(latestToast()));
        assertFalse(dialog.isShowing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // The result carries confirming_count true so the caller knows its pending count changed.
        assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra("confirming_count", false));

        TransferRecordDetailActivity refused = detail(3, -1);
        assertIcon(refused.getWindow().getDecorView(), R.drawable.mm_icon_assets_refused);
        assertEquals(View.VISIBLE, refused.findViewById(R.id.ll_back_reason).getVisibility());
        assertEquals("少了一箱", text(refused, R.id.tv_back_reason));

        // Record 4 was refused and belongs to the sender, so only resubmit shows.
        TransferRecordDetailActivity mine = detail(4, -1);
        assertEquals(View.GONE, mine.findViewById(R.id.tv_left).getVisibility());
        TextView again = mine.findViewById(R.id.tv_right);
        assertEquals("重新提交", again.getText().toString());
        tap(again, mine::isFinishing);
        TransferRegistRecordActivity form = open(TransferRegistRecordActivity.class, shadowOf(mine).getNextStartedActivity());
        assertEquals("宣传海报", text(form, R.id.tv_goods_name));
        assertEquals("10", text(form, R.id.et_transfer_count));
        // Agencies are shown as real name with the user name in brackets when the form is filled
        // from a record.
        assertEquals("城东代理点(chengdong)", text(form, R.id.tv_receipt_employee));
        Intent search = pickRole(form, R.id.tv_transfer_role_etc_agency);
        assertEquals(SearchAgencyActivity.class.getName(), search.getComponent().getClassName());
        AgencyNewInfo agency = new AgencyNewInfo();
        agency.id = "AG9002";
        agency.realname = "城西代理点";
        agency.username = "chengxi";
        shadowOf(form).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("agency_name", agency));
        // A freshly picked agency shows only its real name in the form; the list row below still
        // shows both names.
        assertEquals("城西代理点", text(form, R.id.tv_receipt_employee));
        submit(form);

        TransferRegistrationActivity records = open(TransferRegistrationActivity.class);
        ListView list = records.findViewById(R.id.lv_transfer_record);
        waitFor(() -> list.getAdapter().getCount() == 7);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("宣传海报", text(row, R.id.tv_product_name));
        assertEquals("10", text(row, R.id.tv_transfer_count));
        assertEquals("城西代理点(chengxi)", text(row, R.id.tv_receipt_employee));
    }

    @Test
    public void confirmingReceiptMovesTheHolding() {
        // Record 3 moves 3 units from user 1002 to 1001 on confirm: 77 + 3 = 80 and 18 - 3 = 15.
        assertEquals("77", totalOf("1001"));
        assertEquals("18", totalOf("1002"));
        // totalOf leaves its last user logged in, 1002 here, so the recipient 1001 is set again
        // before confirming.
        StandInHost.setLoggedInUser("1001");

        TransferRecordDetailActivity detail = detail(3, 1);
        tap(detail.findViewById(R.id.tv_right), () -> ShadowDialog.getLatestDialog() instanceof ButtonDialog);
        // Confirms in the ButtonDialog; the screen finishes only after the backend answers.
        tapDialogRight();
        waitFor(detail::isFinishing);
        assertEquals("已确认接收", latestToast());
        assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra("confirming_count", false));

        TransferRecordDetailActivity confirmed = detail(3, 1);
        assertIcon(confirmed.getWindow().getDecorView(), R.drawable.mm_icon_assets_confirmed);
        assertEquals(View.GONE, confirmed.findViewById(R.id.tv_left).getVisibility());
        assertEquals(View.GONE, confirmed.findViewById(R.id.tv_right).getVisibility());
        assertEquals("80", totalOf("1001"));
        assertEquals("15", totalOf("1002"));
    }

    /**
     * Taps until done holds: the detail screen drops taps within 800 ms of the last accepted one
     * (AppUtils.isRapidClick, on the wall clock, shared by all screens).
     */
    static void tap(View view, BooleanSupplier done) {
        waitFor(() -> {
            // Checks done before clicking so a tap that already took effect is not followed by
            // another one.
            if (!done.getAsBoolean()) {
                view.performClick();
                idle();
            }
            return done.getAsBoolean();
        });
    }

    static void tapDialogRight() {
        // The right button is a container; the clickable view is its inner dialog_btn.
        ShadowDialog.getLatestDialog().findViewById(ResourceIds.IdRes.dialog_btn_right)
                .findViewById(ResourceIds.IdRes.dialog_btn).performClick();
        idle();
    }

    static void assertIcon(View view, int drawable) {
        ImageView icon = view.findViewById(R.id.iv_product_status);
        // Compares the resource id the icon's drawable was created from, which tells the status
        // icons apart.
        assertEquals(drawable, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /**
     * Opens a record's detail as the lists do, once loaded.
     */
    private static TransferRecordDetailActivity detail(long id, int confirmingType) {
        // Only the id is set; the screen loads the rest, and a non-empty order number marks that
        // load as done.
        TransferDetail record = new TransferDetail();
        record.id = id;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransferRecordDetailActivity.class)
                .putExtra("transfer_record_detail", record).putExtra("confirming_type", confirmingType);
        TransferRecordDetailActivity detail = open(TransferRecordDetailActivity.class, intent);
        waitFor(() -> text(detail, R.id.tv_transfer_order_number).length() > 0);
        return detail;
    }

    /**
     * Taps the form's confirm button (throttled to one tap per 500 ms of uptime) and checks the toast.
     */
    private static void confirm(View confirm, String toast) {
        // Moving the clock one second past the last tap gets past the 500 ms throttle.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        confirm.performClick();
        idle();
        assertEquals(toast, latestToast());
    }

    private static Intent pickRole(TransferRegistRecordActivity form, int role) {
        form.findViewById(R.id.ll_transfer_to).performClick();
        // The role popup is read from the application shadow as the latest PopupWindow, then the
        // chosen role is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(role).performClick();
        return shadowOf(form).getNextStartedActivityForResult().intent;
    }

    private static void submit(TransferRegistRecordActivity form) {
        // One second on the clock so this tap is not dropped by the confirm button's throttle.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        form.findViewById(R.id.tv_confirm).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确认提交这条调拨登记吗？", ((TextView) dialog.findViewById(ResourceIds.IdRes.dialog_tv_content)).getText().toString());
        tapDialogRight();
        waitFor(form::isFinishing);
        assertEquals("提交成功", latestToast());
    }

    private static String totalOf(String userId) {
        // Sets the user before opening the screen, since the total is loaded for whoever is logged
        // in, and leaves that user set.
        StandInHost.setLoggedInUser(userId);
        EmployeeAssetsActivity mine = open(EmployeeAssetsActivity.class);
        waitFor(() -> text(mine, R.id.tv_all_assets_value).length() > 0);
        return text(mine, R.id.tv_all_assets_value);
    }
}
