/*
 * Drives the transfer registration list and the list of transfers waiting for confirmation under
 * Robolectric, checking their rows, the waiting count and the screens they start. Robolectric only
 * records started activities, so each test reads the started intent, feeds a result back with
 * receiveResult or opens the next screen itself, and waits for the lists to load.
 * addTransfersTo1003 adds transfers through TransferAddRequest so that paging can be tested, and
 * orderNo reads a row's order number with the header position skipped.
 */
package com.solnorix.plugin.assets;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.solnorix.dialog.ButtonDialog;
import com.solnorix.phantom.plugin.assets.R;
import com.solnorix.plugin.assets.activity.ConfirmAssetTransferActivity;
import com.solnorix.plugin.assets.activity.TransferRecordDetailActivity;
import com.solnorix.plugin.assets.activity.TransferRegistRecordActivity;
import com.solnorix.plugin.assets.activity.TransferRegistrationActivity;
import com.solnorix.plugin.assets.bean.TransferDetail;
import com.solnorix.plugin.assets.task.TransferAddRequest;
import com.solnorix.standin.host.StandInHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static com.solnorix.plugin.assets.PickersTest.rows;
import static com.solnorix.plugin.assets.TransferRecordTest.tap;
import static com.solnorix.plugin.assets.TransferRecordTest.tapDialogRight;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Transfer registration and transfers to confirm.
 */
public class TransferRegistrationTest extends PluginTestBase {

    @Test
    public void registrationListsMyTransfersShowsTheCountAndOpensScreens() {
        TransferRegistrationActivity activity = open(TransferRegistrationActivity.class,
                login(TransferRegistrationActivity.class).putExtra("confirming_count", 2));
        ListView list = activity.findViewById(R.id.lv_transfer_record);
        // The list fills asynchronously, so each check waits for an exact adapter count. The count
        // includes non-row items: here row index 3 exists, so the 6 items hold at least 4 rows
        // plus the header.
        waitFor(() -> list.getAdapter().getCount() == 6);
        // Rows are newest first, so ZR0002 comes before ZR0001.
        assertEquals("ZR0002", orderNo(list, 0));
        assertEquals("ZR0001", orderNo(list, 3));
        // The confirming_count of 2 passed in the launch intent is what the banner text shows.
        assertEquals("2个调拨待确认", text(activity, R.id.tv_confirm_text));

        activity.findViewById(R.id.ll_confirm).performClick();
        ShadowActivity.IntentForResult confirm = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ConfirmAssetTransferActivity.class.getName(), confirm.intent.getComponent().getClassName());
        assertEquals(2, confirm.intent.getIntExtra("confirming_count", -1));
        // Each result's confirming_count replaces the shown count, and a count of 0 clears the
        // text instead of showing a zero.
        shadowOf(activity).receiveResult(confirm.intent, Activity.RESULT_OK, new Intent().putExtra("confirming_count", 1));
        assertEquals("1个调拨待确认", text(activity, R.id.tv_confirm_text));
        shadowOf(activity).receiveResult(confirm.intent, Activity.RESULT_OK, new Intent().putExtra("confirming_count", 0));
        assertEquals("", text(activity, R.id.tv_confirm_text));

        // Position 2 is adapter row 1 once the header is skipped, and here that row is the record
        // with id 5.
        list.performItemClick(null, 2, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TransferRecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        // A confirming_type of -1 opens the detail for one of the user's own records, not as a
        // transfer to confirm.
        assertEquals(-1, detail.getIntExtra("confirming_type", 0));
        assertEquals(5, ((TransferDetail) detail.getSerializableExtra("transfer_record_detail")).id);

        activity.findViewById(R.id.tv_registration).performClick();
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(TransferRegistRecordActivity.class.getName(), form.getComponent().getClassName());

        // Going back hands the caller RESULT_OK with the last count, which is 0 after the results
        // above.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(0, shadowOf(activity).getResultIntent().getIntExtra("confirming_count", -1));
    }

    @Test
    public void aNewRecordReloadsTheFirstPageAndTheFooterLoadsTheNext() {
        TransferRegistrationActivity activity = open(TransferRegistrationActivity.class);
        ListView list = activity.findViewById(R.id.lv_transfer_record);
        waitFor(() -> list.getAdapter().getCount() == 6);
        activity.findViewById(R.id.tv_registration).performClick();
        ShadowActivity.IntentForResult form = shadowOf(activity).getNextStartedActivityForResult();

        // Twelve more of my transfers make 16: one full page of 15 and one more.
        addTransfersTo1003(12);

        // An OK result from the form reloads page 1. 17 items are the 15 rows of that full page
        // plus two non-row items, with the header among them.
        shadowOf(activity).receiveResult(form.intent, Activity.RESULT_OK, null);
        waitFor(() -> list.getAdapter().getCount() >= 17);
        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getCount() == 18);
        // With 16 rows the oldest, ZR0001, is the last row, at index 15, which the footer load on
        // page 2 brings in.
        assertEquals("ZR0001", orderNo(list, 15));

        // A pull from the top replaces the rows with page 1; the footer then loads page 2 again.
        pull(list);
        // Returning to 17 items shows that the pull dropped the page-2 row instead of keeping it.
        waitFor(() -> list.getAdapter().getCount() == 17);
        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getCount() == 18);
    }

    @Test
    public void confirmingFromTheWaitingListCountsDown() {
        ConfirmAssetTransferActivity activity = open(ConfirmAssetTransferActivity.class,
                login(ConfirmAssetTransferActivity.class).putExtra("confirming_count", 1));
        ListView list = activity.findViewById(R.id.lv_assets_transfer_confirm);
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("ZR0003", orderNo(list, 0));

        // Row taps are debounced against the uptime clock.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // Position 1 is the first row once the header is skipped.
        list.performItemClick(null, 1, 0);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // A confirming_type of 1 marks a detail opened from the waiting list, so the detail offers
        // the receive action.
        assertEquals(1, started.intent.getIntExtra("confirming_type", 0));
        // Robolectric does not launch the started activity, so the test opens the detail itself
        // with the same intent.
        TransferRecordDetailActivity detail = open(TransferRecordDetailActivity.class, started.intent);
        // The right button gets its confirm label only after the detail has loaded.
        waitFor(() -> "确认接收".equals(text(detail, R.id.tv_right)));
        tap(detail.findViewById(R.id.tv_right), () -> ShadowDialog.getLatestDialog() instanceof ButtonDialog);
        // The right button of the ButtonDialog confirms receipt, and the detail then finishes with
        // its result.
        tapDialogRight();
        waitFor(detail::isFinishing);

        // The detail's result is passed back by hand, as the framework would pass it. The
        // confirmed row then drops out, taking the list from 3 items to 2.
        shadowOf(activity).receiveResult(started.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        waitFor(() -> list.getAdapter().getCount() == 2);
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The launch count of 1 goes down to 0 after one confirmation.
        assertEquals(0, shadowOf(activity).getResultIntent().getIntExtra("confirming_count", -1));
    }

    @Test
    public void aPullThatBringsAFullWaitingPageLetsTheFooterLoadTheNext() {
        StandInHost.setLoggedInUser("1003");
        ConfirmAssetTransferActivity activity = open(ConfirmAssetTransferActivity.class);
        ListView list = activity.findViewById(R.id.lv_assets_transfer_confirm);
        // User 1003 starts with one waiting transfer.
        waitFor(() -> rows(list) == 1);
        // The helper sends from whoever is logged in, so the user is switched to 1001 as sender
        // and back to 1003 as recipient.
        StandInHost.setLoggedInUser("1001");
        addTransfersTo1003(15);
        StandInHost.setLoggedInUser("1003");
        pull(list);
        // The pull brings 15 rows, a full page, so the footer still asks for page 2, where the
        // 16th waiting row is.
        waitFor(() -> rows(list) == 15);
        scrollToEnd(list);
        waitFor(() -> rows(list) == 16);
    }

    /**
     * Transfers of one 宣传海报 each from the logged-in user to 1003.
     */
    private static void addTransfersTo1003(int count) {
        // A bare activity serves only as the host for the requests.
        Activity host = Robolectric.setupActivity(Activity.class);
        // Only successful requests are counted, so the wait below ends once all count requests
        // have succeeded.
        AtomicInteger added = new AtomicInteger();
        for (int i = 0; i < count; i++) {
            Map<String, Object> params = new HashMap<>();
            params.put("productId", 301);
            params.put("amount", 1);
            params.put("recipientId", "1003");
            new TransferAddRequest(host, params) {
                @Override
                public void onSuccess(Void data) {
                    super.onSuccess(data);
                    added.incrementAndGet();
                }
            }.execute();
        }
        waitFor(() -> added.get() == count);
    }

    /**
     * The order number of adapter row i (list position i + 1, after the header).
     */
    private static String orderNo(ListView list, int i) {
        // A null convertView makes the adapter build a fresh row view for position i + 1.
        return text(list.getAdapter().getView(i + 1, null, list), R.id.tv_transfer_order_number);
    }
}
