package com.solnorix.plugin.assets;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.solnorix.phantom.plugin.assets.R;
import com.solnorix.plugin.assets.activity.AgencyAssetsActivity;
import com.solnorix.plugin.assets.activity.AssetsChangeDetailActivity;
import com.solnorix.plugin.assets.activity.EmployeeAssetsActivity;
import com.solnorix.plugin.assets.activity.TeamAssetsActivity;
import com.solnorix.plugin.assets.activity.TotalAssetsActivity;
import com.solnorix.plugin.assets.activity.TransferRegistrationActivity;
import com.solnorix.plugin.assets.activity.inventory.InventorySheetListActivity;
import com.solnorix.plugin.assets.event.LoginInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class MyAssetsTest extends PluginTestBase {

    @Test
    public void myAssetsShowsSummaryAndOpensEachPart() {
        EmployeeAssetsActivity activity = open(EmployeeAssetsActivity.class);
        TextView total = activity.findViewById(R.id.tv_all_assets_value);
        TextView inventory = activity.findViewById(R.id.tv_inventory_task);
        // The total and the inventory figure arrive from separate requests, so the test waits
        // until both are filled.
        waitFor(() -> total.getText().length() > 0 && inventory.getText().length() > 0);
        assertEquals("77", total.getText().toString());
        // Transfer 3 waits for 1001; PD0001 and PD0002 are still to count.
        assertEquals(activity.getString(R.string.mm_many_wait_confirm, "1"),
                ((TextView) activity.findViewById(R.id.tv_transfer_confirmation)).getText().toString());
        // The inventory figure is the number of sheets still to count.
        assertEquals(activity.getString(R.string.wait_task_num_text, "2"), inventory.getText().toString());
        GridView grid = activity.findViewById(R.id.gv_assets_items);
        StringBuilder cells = new StringBuilder();
        // Builds one string from all cells, each as its type followed by its value and a space, so
        // a single assert checks order and values together; e.g. the cells for 15 and 2 give "领用15
        // 转让2 ".
        for (int i = 0; i < grid.getChildCount(); i++) {
            cells.append(((TextView) grid.getChildAt(i).findViewById(R.id.tv_assets_type)).getText())
                    .append(((TextView) grid.getChildAt(i).findViewById(R.id.tv_assets_value)).getText()).append(' ');
        }
        assertEquals("领用15 转让2 异常变更1 售出3 回收1 ", cells.toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cv_agency_assets).getVisibility());

        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.tv_agency_assets).performClick();
        Intent started = shadow.getNextStartedActivity();
        assertEquals(AgencyAssetsActivity.class.getName(), started.getComponent().getClassName());
        // The extra defaults to true here, so getting false shows the screen set it to false.
        assertFalse(started.getBooleanExtra("show_related_employee", true));
        activity.findViewById(R.id.rl_all_assets).performClick();
        assertEquals(TotalAssetsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.ll_transfer_registration).performClick();
        started = shadow.getNextStartedActivity();
        assertEquals(TransferRegistrationActivity.class.getName(), started.getComponent().getClassName());
        // The pending-transfer count from the summary, 1, is handed on; the default of -1 would
        // show the extra was missing.
        assertEquals(1, started.getIntExtra("confirming_count", -1));
        activity.findViewById(R.id.ll_inventory).performClick();
        assertEquals(InventorySheetListActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // The transfer cell opens the change log of transfers.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        started = shadow.getNextStartedActivity();
        assertEquals(AssetsChangeDetailActivity.class.getName(), started.getComponent().getClassName());
        // The cell at position 1 opens the change log with change_type 2.
        assertEquals(2, started.getIntExtra("change_type", 0));
    }

    @Test
    public void agencyEntriesHiddenUnlessFromAdmin() {
        try {
            // is_from_admin travels as the string "false", not as a boolean.
            Intent intent = login(EmployeeAssetsActivity.class).putExtra("is_from_admin", "false");
            assertEquals(View.GONE, open(EmployeeAssetsActivity.class, intent).findViewById(R.id.cv_agency_assets).getVisibility());
            intent = login(TeamAssetsActivity.class).putExtra("is_from_admin", "false");
            assertEquals(View.GONE, open(TeamAssetsActivity.class, intent).findViewById(R.id.cv_agency_assets).getVisibility());
        } finally {
            // Runs even if an assert fails, so that the static LoginInfo.isFromAdmin goes back to
            // true, as in the admin login the base class uses, and later tests do not run as a
            // non-admin.
            LoginInfo.isFromAdmin = true;
        }
    }
}
