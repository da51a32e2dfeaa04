package com.solnorix.plugin.assets;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.solnorix.dialog.ResourceIds;
import com.solnorix.phantom.plugin.assets.R;
import com.solnorix.plugin.assets.activity.inventory.InventoryDetailActivity;
import com.solnorix.plugin.assets.activity.inventory.InventorySheetListActivity;
import com.solnorix.plugin.assets.bean.InventoryStatus;
import com.solnorix.plugin.assets.db.InventoryDatabase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.solnorix.plugin.assets.TransferRecordTest.tapDialogRight;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Inventory sheets and inventory detail.
 */
public class InventoryTest extends PluginTestBase {

    @After
    public void clearSavedCounts() {
        // The selection "1=1" matches every row. The base class resets the backend between tests
        // but not this local table, so each test starts with no saved counts.
        InventoryDatabase.delete("1=1");
    }

    @Test
    public void tabsLoadLazilyAndASubmittedSheetMovesFromToDoToDone() {
        InventorySheetListActivity activity = open(InventorySheetListActivity.class);
        ViewGroup tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getChildCount());
        assertEquals("待盘点", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("已失效", ((TextView) tabs.getChildAt(3)).getText().toString());
        ListView todo = list(activity, InventoryStatus.TODO);
        // Position 0 is a header and the last position is not a sheet either, so a count of 4
        // means the two sheets still to count, PD0001 and PD0002.
        waitFor(() -> todo.getAdapter().getCount() == 4);
        // Kept as `first` and clicked later, once the lists have reloaded, to open PD0001's
        // detail.
        View first = todo.getAdapter().getView(1, null, todo);
        assertEquals("PD0001", text(first, R.id.tv_sheet_no));
        assertEquals("进行中", text(first, R.id.tv_inventory_status));
        assertEquals("未开始", text(todo.getAdapter().getView(2, null, todo), R.id.tv_inventory_status));
        // A recycled row keeps neither the arrow nor the status colour of the row it showed.
        View recycled = todo.getAdapter().getView(1, todo.getAdapter().getView(2, null, todo), todo);
        assertEquals(View.GONE, recycled.findViewById(R.id.iv_arrow).getVisibility());
        // A tab's fragment exists only after the tab has been shown, so the verified list is still
        // absent here.
        assertNull(list(activity, InventoryStatus.VERIFIED));

        // Tab index 2 is the verified tab, and clicking it moves the pager to the same index.
        tabs.getChildAt(2).performClick();
        idle();
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.vp_detail)).getCurrentItem());
        ListView verified = list(activity, InventoryStatus.VERIFIED);
        // Three items leave a single verified sheet, PD0004, at position 1.
        waitFor(() -> verified.getAdapter().getCount() == 3);
        assertEquals("PD0004", text(verified.getAdapter().getView(1, null, verified), R.id.tv_sheet_no));
        // A to-do row is passed in as convertView, so the colour checked here must be set for the
        // verified status rather than left over from the to-do row.
        TextView status = verified.getAdapter().getView(1, todo.getAdapter().getView(1, null, todo), verified)
                .findViewById(R.id.tv_inventory_status);
        assertEquals(activity.getColor(R.color.mc2_50f), status.getCurrentTextColor());
        tabs.getChildAt(1).performClick();
        ListView done = list(activity, InventoryStatus.DONE);
        waitFor(() -> done.getAdapter().getCount() == 3);

        first.findViewById(R.id.ll_item).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        InventoryDetailActivity detail = detail(open);
        // Filling every row makes save ask to submit; with an empty row it asks to save locally
        // instead (see the last test).
        for (EditText amount : amounts(detail)) {
            amount.setText("7");
        }
        detail.findViewById(R.id.btn_save).performClick();
        assertEquals("数量已全部填写，确认提交盘点结果吗？", dialogText());
        tapDialogRight();
        // The detail screen finishes once the submit has been answered.
        waitFor(detail::isFinishing);

        // No further wait: by the time the detail screen finishes, both lists have reloaded.
        // PD0001 has left to-do, so PD0002 is first there, and done has grown from 3 to 4 items
        // with PD0001 first.
        assertEquals(3, todo.getAdapter().getCount());
        assertEquals("PD0002", text(todo.getAdapter().getView(1, null, todo), R.id.tv_sheet_no));
        assertEquals(4, done.getAdapter().getCount());
        assertEquals("PD0001", text(done.getAdapter().getView(1, null, done), R.id.tv_sheet_no));

        // The same intent reopens PD0001. The sheet shows as counted, but its time window is still
        // open, so the hint is the in-progress one, save stays visible and the submitted amounts
        // are filled back in.
        InventoryDetailActivity reopened = detail(open);
        assertEquals("已盘点", text(reopened, R.id.tv_inventory_status));
        assertTrue(text(reopened, R.id.tv_inventory_hint).startsWith("盘点进行中"));
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.btn_save).getVisibility());
        assertEquals("7", amounts(reopened)[2].getText().toString());
    }

    @Test
    public void detailFindsTheSheetByTaskOrPlanAndShowsItsStatus() {
        // An intent with neither taskNo nor planNo finds no sheet, so the screen shows a toast and
        // finishes.
        InventoryDetailActivity none = open(InventoryDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InventoryDetailActivity.class));
        assertEquals("盘点任务不存在", latestToast());
        assertTrue(none.isFinishing());

        // The controller is kept so that this screen can be destroyed further down.
        ActivityController<InventoryDetailActivity> opened = Robolectric.buildActivity(InventoryDetailActivity.class,
                task("PD0002")).setup();
        InventoryDetailActivity notStarted = opened.get();
        // PD0002 has not started, so the hint counts down to the start and neither the inputs nor
        // save are enabled.
        waitFor(() -> text(notStarted, R.id.tv_inventory_hint).startsWith("距盘点开始还有"));
        assertFalse(amounts(notStarted)[0].isEnabled());
        assertFalse(notStarted.findViewById(R.id.btn_save).isEnabled());
        // Closed, the screen's countdown stops.
        String countdown = text(notStarted, R.id.tv_inventory_hint);
        opened.pause().stop().destroy();
        // Moves the clock past a second, so a countdown that was still running would have
        // rewritten the hint.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(countdown, text(notStarted, R.id.tv_inventory_hint));

        // A planNo is resolved to its sheet: PL0001 opens PD0001, which is in progress, so the
        // hint counts down to the end and the inputs are editable.
        InventoryDetailActivity byPlan = detail(new Intent(RuntimeEnvironment.getApplication(),
                InventoryDetailActivity.class).putExtra("planNo", "PL0001"));
        assertEquals("PD0001", text(byPlan, R.id.tv_inventory_no));
        assertTrue(text(byPlan, R.id.tv_inventory_hint).contains("距盘点结束还有"));
        assertTrue(amounts(byPlan)[0].isEnabled());
        assertTrue(byPlan.findViewById(R.id.btn_save).isEnabled());

        // Pairs of sheet number and expected hint. An empty hint means the hint view is hidden, as
        // for the verified sheet PD0004.
        String[][] closed = {{"PD0003", "盘点已结束，等待核实"}, {"PD0004", ""}, {"PD0005", "该盘点单已失效"},
                {"PD0006", "该盘点单已废弃"}};
        for (String[] sheet : closed) {
            InventoryDetailActivity detail = detail(task(sheet[0]));
            TextView hint = detail.findViewById(R.id.tv_inventory_hint);
            // The sheet number is the assertion message, so a failure names the sheet.
            assertEquals(sheet[0], sheet[1], hint.getVisibility() == View.VISIBLE ? hint.getText().toString() : "");
            assertEquals(sheet[0], View.GONE, detail.findViewById(R.id.btn_save).getVisibility());
        }
        // For the invalid sheet PD0005, neither system stock nor an amount is shown.
        InventoryDetailActivity invalid = detail(task("PD0005"));
        assertEquals("", text(invalid, R.id.tv_system_stock));
        assertEquals("", amounts(invalid)[0].getText().toString());
    }

    @Test
    public void anIncompleteSheetIsSavedLocallyAndExpiredRowsArePurged() {
        // PD0001 has three rows; only the first gets a count, so the sheet stays incomplete.
        InventoryDetailActivity detail = detail(task("PD0001"));
        amounts(detail)[0].setText("19");
        detail.findViewById(R.id.btn_save).performClick();
        assertEquals("还有物品未填写实盘数量，先保存到本地吗？", dialogText());
        tapDialogRight();
        // Saving locally leaves the screen open, unlike submitting.
        assertFalse(detail.isFinishing());

        // Adds a saved count for product 202 on PD0001 directly to the local table, with a due
        // date of 1000, far earlier than now.
        ContentValues expired = new ContentValues();
        expired.put("inventorySheetNo", "PD0001");
        expired.put("productId", 202);
        expired.put("productName", "打印纸");
        expired.put("systemAmount", "10");
        expired.put("actualAmount", "9");
        expired.put("inventoryDueDate", 1000L);
        assertTrue(InventoryDatabase.insert(expired) > 0);

        // Reopening reads the saved counts back. There are still three rows: the past-due product
        // 202 entry adds none and its value shows nowhere.
        InventoryDetailActivity reopened = detail(task("PD0001"));
        EditText[] amounts = amounts(reopened);
        assertEquals(3, amounts.length);
        assertEquals("19", amounts[0].getText().toString());
        assertEquals("", amounts[1].getText().toString());
        ViewGroup rows = reopened.findViewById(R.id.ll_data);
        assertEquals("GPS定位终端", text(rows.getChildAt(0), R.id.tv_product_name));
        // System stock comes from the backend, not from the saved counts.
        assertEquals("20", text(rows.getChildAt(0), R.id.tv_system_stock));
        assertEquals("5", text(rows.getChildAt(1), R.id.tv_system_stock));
        // Restored counts do not make the sheet complete: the second row is still empty, so the
        // same save-locally question comes up.
        reopened.findViewById(R.id.btn_save).performClick();
        assertEquals("还有物品未填写实盘数量，先保存到本地吗？", dialogText());
    }

    /**
     * Carries no login extras, only the sheet number the detail screen looks up.
     */
    private static Intent task(String taskNo) {
        return new Intent(RuntimeEnvironment.getApplication(), InventoryDetailActivity.class).putExtra("taskNo", taskNo);
    }

    /**
     * Opens a sheet and waits until it is shown.
     */
    private static InventoryDetailActivity detail(Intent intent) {
        InventoryDetailActivity detail = open(InventoryDetailActivity.class, intent);
        // The sheet loads on another thread; its number showing marks the end of the load.
        waitFor(() -> text(detail, R.id.tv_inventory_no).length() > 0);
        return detail;
    }

    /**
     * One count field per row of ll_data, in row order.
     */
    private static EditText[] amounts(InventoryDetailActivity detail) {
        ViewGroup rows = detail.findViewById(R.id.ll_data);
        EditText[] amounts = new EditText[rows.getChildCount()];
        for (int i = 0; i < amounts.length; i++) {
            amounts[i] = rows.getChildAt(i).findViewById(R.id.et_actual_stock);
        }
        return amounts;
    }

    /**
     * The list of a status tab, or null while the tab has not been shown.
     */
    static ListView list(InventorySheetListActivity activity, InventoryStatus status) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Enum constants are unique, so == matches the tab whose "type" argument is this
            // status.
            if (fragment.getArguments().getSerializable("type") == status) {
                return fragment.getView().findViewById(R.id.lv_list_view);
            }
        }
        return null;
    }

    private static String dialogText() {
        // Idles first so that a dialog posted by the last click is already shown.
        idle();
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(ResourceIds.IdRes.dialog_tv_content)).getText().toString();
    }
}
