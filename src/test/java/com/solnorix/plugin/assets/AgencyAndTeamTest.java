/*
 * Tests for the agency and team asset screens: each opens a screen against the local backend,
 * waits for its list to load, then compares the rendered rows, with a row's texts joined by '|'
 * and each row ended by a newline. Picker screens are either driven for real or answered directly
 * with a result intent, to check that filters narrow the lists. Other tests check paging, pull
 * failure and row recycling. StandInHost's logged-in user decides whose data is loaded, so it must
 * be set before a screen opens. In each screen list, adapter position 0 is the pull header, so
 * data rows start at 1.
 */
package com.solnorix.plugin.assets;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.solnorix.phantom.plugin.assets.R;
import com.solnorix.plugin.assets.activity.AgencyAssetsActivity;
import com.solnorix.plugin.assets.activity.AssetsChangeDetailActivity;
import com.solnorix.plugin.assets.activity.ConfirmAssetTransferActivity;
import com.solnorix.plugin.assets.activity.SearchAgencyActivity;
import com.solnorix.plugin.assets.activity.SearchEmployeeActivity;
import com.solnorix.plugin.assets.activity.TeamAssetsActivity;
import com.solnorix.plugin.assets.activity.TeamAssetsDetailActivity;
import com.solnorix.plugin.assets.activity.TotalAssetsActivity;
import com.solnorix.plugin.assets.activity.TransferRegistrationActivity;
import com.solnorix.plugin.assets.activity.inventory.InventorySheetListActivity;
import com.solnorix.plugin.assets.adapter.AgencyAssetsAdapter;
import com.solnorix.plugin.assets.adapter.TeamAssetsDetailAdapter;
import com.solnorix.plugin.assets.adapter.TeamAssetsInfoAdapter;
import com.solnorix.plugin.assets.adapter.TotalAssetsAdapter;
import com.solnorix.plugin.assets.bean.AgencyAssets;
import com.solnorix.plugin.assets.bean.AssetsGoodsName;
import com.solnorix.plugin.assets.bean.AssetsInfo;
import com.solnorix.plugin.assets.bean.InventoryStatus;
import com.solnorix.plugin.assets.bean.TeamAssetsDetail;
import com.solnorix.plugin.assets.bean.TeamAssetsInfo;
import com.solnorix.resources.AppResources;
import com.solnorix.standin.backend.StandInBackend;
import com.solnorix.standin.host.StandInHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static com.solnorix.plugin.assets.ChangeDetailTest.post;
import static com.solnorix.plugin.assets.PickersTest.answer;
import static com.solnorix.plugin.assets.PickersTest.assertPagingEnded;
import static com.solnorix.plugin.assets.PickersTest.footer;
import static com.solnorix.plugin.assets.PickersTest.openStarted;
import static com.solnorix.plugin.assets.PickersTest.rows;
import static com.solnorix.plugin.assets.PickersTest.search;
import static com.solnorix.plugin.assets.PickersTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AgencyAndTeamTest extends PluginTestBase {

    /**
     * Opens the agency screen in its team mode when team is true; in that mode each row adds the
     * 负责人 label and the agent, as the expected texts of the first two tests show.
     */
    private static AgencyAssetsActivity openAgencyAssets(boolean team) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgencyAssetsActivity.class);
        return open(AgencyAssetsActivity.class, intent.putExtra("show_related_employee", team));
    }

    /**
     * Answers the goods picker directly: it clicks the goods button, takes the intent that was
     * started for a result and replies with RESULT_OK and the goods under goods_name, so the
     * picker screen is never created.
     */
    private static void pickGoods(Activity screen, long key, String value) {
        AssetsGoodsName goods = new AssetsGoodsName();
        goods.key = key;
        goods.value = value;
        screen.findViewById(R.id.eb_choose_goods).performClick();
        // receiveResult finds the request code by matching this same intent, so it must be the one
        // just started.
        Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("goods_name", goods));
    }

    @Test
    public void myAgenciesFilterByGoodsWithoutTheAgentLine() {
        AgencyAssetsActivity activity = openAgencyAssets(false);
        ListView list = activity.findViewById(R.id.lv_assets_agency);
        // The list loads asynchronously, so every assertion first waits for the row count; without
        // the agent line, one agency's two goods make two rows.
        waitFor(() -> rows(list) == 2);
        assertEquals("城东代理点|GPS定位终端|12|\n城东代理点|宣传海报|30|\n", shown(list));
        // Picking one goods narrows the same agency down to its one matching row.
        pickGoods(activity, 301, "宣传海报");
        waitFor(() -> rows(list) == 1);
        assertEquals("城东代理点|宣传海报|30|\n", shown(list));
    }

    @Test
    public void teamAgenciesShowTheAgentAndFilterByThePickedAgency() {
        AgencyAssetsActivity activity = openAgencyAssets(true);
        ListView list = activity.findViewById(R.id.lv_assets_agency);
        // Team mode lists both agencies, three rows in all, each with its agent.
        waitFor(() -> rows(list) == 3);
        assertEquals("城东代理点|负责人：|张伟(E001)|GPS定位终端|12|\n城东代理点|负责人：|张伟(E001)|宣传海报|30|\n"
                + "城西代理点|负责人：|李娜(E002)|行车记录仪|6|\n", shown(list));
        activity.findViewById(R.id.eb_choose_employee).performClick();
        SearchAgencyActivity picker = openStarted(activity, SearchAgencyActivity.class);
        ListView found = picker.findViewById(R.id.lv_search_result);
        // The query runs on the picker's own list; its single hit sits at position 1, after the
        // header at 0.
        search(picker, "13900009002");
        waitFor(() -> rows(found) == 1);
        found.performItemClick(null, 1, 1);
        answer(activity, picker);
        // Only the picked agency's row stays, and the agency's name replaces the label on the
        // agency button.
        waitFor(() -> rows(list) == 1);
        assertEquals("城西代理点|负责人：|李娜(E002)|行车记录仪|6|\n", shown(list));
        assertEquals("城西代理点", text(activity.findViewById(R.id.eb_choose_employee), R.id.tv_goods_name));
        assertPagingEnded(list);
    }

    @Test
    public void teamAssetsListProductsAndOpenTheirDetail() {
        TeamAssetsActivity activity = open(TeamAssetsActivity.class);
        ListView list = activity.findViewById(R.id.lv_assets_item);
        waitFor(() -> rows(list) == 4);
        assertEquals("GPS定位终端|8||\n行车记录仪|3||\n打印纸|10||\n易拉宝|4||\n", shown(list));
        activity.findViewById(R.id.tv_agency_assets).performClick();
        // The agency link on this screen opens the agency screen in team mode.
        assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("show_related_employee", false));

        // Position 2 is the second product, so the detail screen opened with the started intent
        // lists only that product's holders.
        list.performItemClick(null, 2, 2);
        Intent started = shadowOf(activity).getNextStartedActivity();
        TeamAssetsDetailActivity detail = open(TeamAssetsDetailActivity.class, started);
        ListView details = detail.findViewById(R.id.lv_assets_change_detail);
        waitFor(() -> rows(details) == 1);
        assertEquals("行车记录仪|员工|王强(E003)|3|\n", shown(details));
        assertPagingEnded(list);
    }

    @Test
    public void teamDetailFiltersByPickedEmployeeAndGoods() throws Exception {
        TeamAssetsDetailActivity activity = open(TeamAssetsDetailActivity.class);
        ListView list = activity.findViewById(R.id.lv_assets_change_detail);
        // Before any filter, the detail lists four holder rows.
        waitFor(() -> rows(list) == 4);
        activity.findViewById(R.id.eb_change_type).performClick();
        SearchEmployeeActivity picker = openStarted(activity, SearchEmployeeActivity.class);
        ListView found = picker.findViewById(R.id.lv_search_result);
        // Searching by name finds one employee; picking that employee narrows the rows to that
        // employee's two products and keeps the empty text hidden.
        search(picker, "王强");
        waitFor(() -> rows(found) == 1);
        found.performItemClick(null, 1, 1);
        answer(activity, picker);
        waitFor(() -> rows(list) == 2);
        assertEquals("行车记录仪|员工|王强(E003)|3|\n易拉宝|员工|王强(E003)|4|\n", shown(list));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_empty_data).getVisibility());

        // 王强 holds no GPS定位终端.
        pickGoods(activity, 101, "GPS定位终端");
        // Filtering to a goods this employee does not hold leaves zero rows, and the empty text
        // must then become visible rather than the list just being cleared.
        waitFor(() -> activity.findViewById(R.id.tv_empty_data).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(list));
        assertEquals("GPS定位终端", text(activity.findViewById(R.id.eb_choose_goods), R.id.tv_goods_name));

        // Once he has one, a pull shows it without the empty text.
        post("1001", "/mobile/wms/warehouse/transfer/add", "{\"productId\":101,\"amount\":1,\"recipientId\":\"1003\"}");
        // The add above is posted by user 1001 and sends product 101, the key picked as GPS定位终端
        // above, to user 1003; the recipient posts the confirm, naming transfer id 6, as in
        // ChangeDetailTest.
        post("1003", "/mobile/wms/warehouse/transfer/confirm", "{\"id\":6}");
        // The pull keeps both picked filters, so the new unit is the one row and the empty text
        // hides again.
        pull(list);
        waitFor(() -> rows(list) == 1);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_empty_data).getVisibility());
    }

    @Test
    public void aPageAnsweredAfterANewFilterIsDropped() {
        // 孙丽's three agencies hold 18 rows: a full page and three more.
        StandInHost.setLoggedInUser("1005");
        // The logged-in user was set just before this open, so the first load is for that user.
        AgencyAssetsActivity activity = openAgencyAssets(false);
        ListView list = activity.findViewById(R.id.lv_assets_agency);
        // A page holds 15 rows, so 15 of the 18 arrive first and the footer can ask for the rest.
        waitFor(() -> rows(list) == 15);
        String firstPage = shown(list);
        // The footer asks for page 2, and before it answers the goods filter is set to all again.
        startFooterLoad(list);
        // With the footer showing its loading text, page 2 is still in flight when the next line
        // sets the goods filter back to all with key -1, which reloads page 1.
        assertEquals(activity.getString(AppResources.StringRes.listview_foot_loading), footer(list));
        pickGoods(activity, -1, "全部");
        // Page 1 again, then page 2 once, as the list still shows its end.
        settle();
        // Scrolling to the end asks for page 2 under the new filter, which brings the last rows:
        // 15 + 3 = 18.
        scrollToEnd(list);
        waitFor(() -> rows(list) == 18);
        assertTrue(shown(list).startsWith(firstPage));
    }

    @Test
    public void aFailedPullEndsTheRefreshOnEveryList() {
        InventorySheetListActivity sheets = open(InventorySheetListActivity.class);
        // The employee search opens first, with is_limited false, so its results for E00 load
        // while the other screens open.
        SearchEmployeeActivity picker = open(SearchEmployeeActivity.class, new Intent().putExtra("is_limited", false));
        search(picker, "E00");
        ListView[] lists = {openAgencyAssets(false).findViewById(R.id.lv_assets_agency),
                open(TeamAssetsActivity.class).findViewById(R.id.lv_assets_item),
                open(TeamAssetsDetailActivity.class).findViewById(R.id.lv_assets_change_detail),
                open(TotalAssetsActivity.class).findViewById(R.id.lv_assets_item),
                open(AssetsChangeDetailActivity.class).findViewById(R.id.lv_assets_change_detail),
                open(ConfirmAssetTransferActivity.class).findViewById(R.id.lv_assets_transfer_confirm),
                open(TransferRegistrationActivity.class).findViewById(R.id.lv_transfer_record),
                picker.findViewById(R.id.lv_search_result),
                InventoryTest.list(sheets, InventoryStatus.TODO)};
        // Each list must hold data before the backend stops, so each pull below refreshes a filled
        // list.
        for (ListView list : lists) {
            waitFor(() -> rows(list) > 0);
        }
        // From here every request fails, so each pull must end by setting its header at adapter
        // position 0 back to the pull_to_refresh tip.
        StandInBackend.stop();
        for (ListView list : lists) {
            pull(list);
            waitFor(() -> list.getContext().getString(AppResources.StringRes.pull_to_refresh)
                    .equals(text(list.getAdapter().getView(0, null, list), AppResources.Id.head_tipsTextView)));
        }
    }

    @Test
    public void aRecycledRowShowsNothingOfItsLastItem() {
        // A bare activity is enough context because the adapters are driven directly, without a
        // list, so positions 0 and 1 are both items.
        Activity activity = Robolectric.setupActivity(Activity.class);
        AgencyAssets agency = new AgencyAssets();
        agency.employeeName = "城东代理点";
        agency.agentEmployeeName = "张伟";
        agency.agentEmployeeNo = "E001";
        agency.productName = "宣传海报";
        agency.quantity = "30";
        TeamAssetsDetail detail = new TeamAssetsDetail();
        detail.employeeName = "王强";
        detail.employeeNo = "E003";
        detail.productName = "易拉宝";
        detail.quantity = "4";
        TeamAssetsInfo team = new TeamAssetsInfo();
        team.productName = "打印纸";
        team.quantity = "10";
        AssetsInfo mine = new AssetsInfo();
        mine.productName = "GPS定位终端";
        mine.quantity = "20";
        // Each adapter gets one filled item and one all-default item; the agency adapter runs in
        // team mode, with its agent fields set.
        BaseAdapter[] adapters = {new AgencyAssetsAdapter(activity, Arrays.asList(agency, new AgencyAssets()), true),
                new TeamAssetsDetailAdapter(activity, Arrays.asList(detail, new TeamAssetsDetail())),
                new TeamAssetsInfoAdapter(activity, Arrays.asList(team, new TeamAssetsInfo())),
                new TotalAssetsAdapter(activity, Arrays.asList(mine, new AssetsInfo()))};
        for (BaseAdapter adapter : adapters) {
            StringBuilder out = new StringBuilder();
            // Row 1 is drawn into the view made for row 0, so any field the adapter fails to reset
            // would still show the filled item's text.
            PickersTest.shown(adapter.getView(1, adapter.getView(0, null, null), null), out);
            // Once the separators are removed, the default item must render no text at all; the
            // assertion message names the adapter that failed.
            assertEquals(adapter.getClass().getSimpleName(), "", out.toString().replace("|", ""));
        }
    }

    @Test
    public void aPullOnAShortAgencyOrTeamListShowsEachRowOnce() {
        ListView agencies = openAgencyAssets(false).findViewById(R.id.lv_assets_agency);
        ListView team = open(TeamAssetsActivity.class).findViewById(R.id.lv_assets_item);
        // Both lists are shorter than a page, with two and four rows.
        waitFor(() -> rows(agencies) == 2 && rows(team) == 4);
        for (ListView list : new ListView[] {agencies, team}) {
            String before = shown(list);
            pull(list);
            // A second load of page 1 would have been appended by then.
            settle();
            assertEquals(before, shown(list));
        }
    }
}
