/*
 * Covers the total assets list and the screens it opens: keyword search, pull to reload, the
 * change log of a row, and the category filter, whose selection comes back as an activity result
 * and reloads the list. The last test checks that categories are served from a cache until their
 * time runs out. It moves the Robolectric clock, which the cache only sees when its package is
 * instrumented. List helpers come from PickersTest.
 */
package com.solnorix.plugin.assets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solnorix.phantom.plugin.assets.R;
import com.solnorix.plugin.assets.activity.AssetsChangeDetailActivity;
import com.solnorix.plugin.assets.activity.CategoryFilterActivity;
import com.solnorix.plugin.assets.activity.TotalAssetsActivity;
import com.solnorix.plugin.assets.event.ProductCategoryCache;
import com.solnorix.standin.backend.StandInBackend;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static com.solnorix.plugin.assets.PickersTest.answer;
import static com.solnorix.plugin.assets.PickersTest.assertPagingEnded;
import static com.solnorix.plugin.assets.PickersTest.openStarted;
import static com.solnorix.plugin.assets.PickersTest.rows;
import static com.solnorix.plugin.assets.PickersTest.search;
import static com.solnorix.plugin.assets.PickersTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TotalAssetsTest extends PluginTestBase {

    /**
     * The filter button's label is the first child of the title bar's right container; its text
     * switches between the filter and filtered strings.
     */
    private static TextView filterButton(Activity activity) {
        return (TextView) ((ViewGroup) activity.findViewById(R.id.right_btn_container)).getChildAt(0);
    }

    @Test
    public void totalAssetsSearchesReloadsAndOpensTheChangeLogOfARow() {
        TotalAssetsActivity activity = open(TotalAssetsActivity.class);
        ListView list = activity.findViewById(R.id.lv_assets_item);
        // Four rows come back unfiltered; each row shows as name|count| in the shown format.
        waitFor(() -> rows(list) == 4);
        assertEquals("GPS定位终端|20|\n行车记录仪|5|\n笔记本电脑|2|\n宣传海报|50|\n", shown(list));
        search(activity, "GPS");
        waitFor(() -> rows(list) == 1);

        // With one row left after the search, position 1 is that row and opens its change log.
        list.performItemClick(null, 1, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        AssetsChangeDetailActivity detail = open(AssetsChangeDetailActivity.class, started);
        ListView log = detail.findViewById(R.id.lv_assets_change_detail);
        // GPS定位终端 was taken (LY0001) and transferred (ZR0001).
        waitFor(() -> rows(log) == 2);
        assertEquals("GPS定位终端", text(detail.findViewById(R.id.eb_choose_goods), R.id.tv_goods_name));

        // Clearing the keyword reloads nothing; a pull reloads page 1 without it.
        activity.findViewById(R.id.search_view_delete_button).performClick();
        pull(list);
        waitFor(() -> rows(list) == 4);
        assertPagingEnded(list);
    }

    @Test
    public void categoryFilterReturnsTheSelectionAndTotalAssetsReloadsWithIt() {
        TotalAssetsActivity total = open(TotalAssetsActivity.class);
        ListView list = total.findViewById(R.id.lv_assets_item);
        waitFor(() -> rows(list) == 4);
        assertEquals(total.getString(R.string.mm_filter), filterButton(total).getText().toString());
        total.findViewById(R.id.right_btn_container).performClick();
        CategoryFilterActivity filter = openStarted(total, CategoryFilterActivity.class);
        GridView grid = filter.findViewById(R.id.gd_category);
        waitFor(() -> grid.getChildCount() == 3);
        assertEquals("宣传物料", cell(grid, 2).getText().toString());
        // Cells toggle: tapping 2 selects it, tapping 1 twice selects then deselects it, leaving
        // only 2 selected.
        tap(grid, 2);
        tap(grid, 1);
        tap(grid, 1);
        assertTrue(cell(grid, 2).isSelected());
        assertFalse(cell(grid, 1).isSelected());
        // Reset deselects everything, so the confirm below sends categories 0 and 1 only.
        filter.findViewById(R.id.btn_reset).performClick();
        idle();
        assertFalse(cell(grid, 2).isSelected());
        tap(grid, 0);
        tap(grid, 1);
        filter.findViewById(R.id.btn_confirm).performClick();
        assertTrue(filter.isFinishing());
        // 车载设备 and 办公用品 come back under "data".
        answer(total, filter);
        waitFor(() -> rows(list) == 3);
        assertEquals("GPS定位终端|20|\n行车记录仪|5|\n笔记本电脑|2|\n", shown(list));
        assertEquals(total.getString(R.string.mm_filtered), filterButton(total).getText().toString());
    }

    private static TextView cell(GridView grid, int position) {
        return grid.getChildAt(position).findViewById(R.id.tv_content);
    }

    /**
     * Idles after the click so the cell's selected state is updated before the caller reads it.
     */
    private static void tap(GridView grid, int position) {
        cell(grid, position).performClick();
        idle();
    }

    @Test
    // Instrumented, the cache reads its time from Robolectric's clock, which the test moves on.
    @Config(instrumentedPackages = "com.solnorix.plugin.assets.event")
    public void categoriesComeFromTheCacheUntilTheyExpire() {
        GridView grid = open(CategoryFilterActivity.class).findViewById(R.id.gd_category);
        waitFor(() -> grid.getAdapter().getCount() == 3);
        Dialog loaded = ShadowDialog.getLatestDialog();
        // Within five minutes the list comes back with the backend down, and no request shows progress.
        StandInBackend.stop();
        // Within five minutes a reopened screen fills its grid straight away from the cache, so no
        // request runs and no new dialog appears.
        assertEquals(3, open(CategoryFilterActivity.class).<GridView>findViewById(R.id.gd_category).getAdapter().getCount());
        assertSame(loaded, ShadowDialog.getLatestDialog());
        // Six minutes is past the five-minute lifetime, so the next open asks the backend again.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(6));
        GridView asked = open(CategoryFilterActivity.class).findViewById(R.id.gd_category);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertNotSame(loaded, progress);
        waitFor(() -> !progress.isShowing());
        // The backend is still stopped, so the fresh request fails and the grid stays empty.
        assertEquals(0, asked.getAdapter().getCount());
    }
}
