package com.solnorix.plugin.assets;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.solnorix.phantom.plugin.assets.R;
import com.solnorix.plugin.assets.activity.AgencyAssetsActivity;
import com.solnorix.plugin.assets.activity.SearchAgencyActivity;
import com.solnorix.plugin.assets.activity.SearchEmployeeActivity;
import com.solnorix.plugin.assets.activity.TeamAssetsActivity;
import com.solnorix.plugin.assets.activity.TeamAssetsDetailActivity;
import com.solnorix.plugin.assets.bean.AssetsGoodsName;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.solnorix.plugin.assets.PickersTest.answer;
import static com.solnorix.plugin.assets.PickersTest.assertPagingEnded;
import static com.solnorix.plugin.assets.PickersTest.openStarted;
import static com.solnorix.plugin.assets.PickersTest.rows;
import static com.solnorix.plugin.assets.PickersTest.search;
import static com.solnorix.plugin.assets.PickersTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AgencyAndTeamTest extends PluginTestBase {

    private static AgencyAssetsActivity openAgencyAssets(boolean team) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgencyAssetsActivity.class);
        return open(AgencyAssetsActivity.class, intent.putExtra("show_related_employee", team));
    }

    private static void pickGoods(Activity screen, long key, String value) {
        AssetsGoodsName goods = new AssetsGoodsName();
        goods.key = key;
        goods.value = value;
        screen.findViewById(R.id.eb_choose_goods).performClick();
        Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("goods_name", goods));
    }

    @Test
    public void myAgenciesFilterByGoodsWithoutTheAgentLine() {
        AgencyAssetsActivity activity = openAgencyAssets(false);
        ListView list = activity.findViewById(R.id.lv_assets_agency);
        waitFor(() -> rows(list) == 2);
        assertEquals("城东代理点|GPS定位终端|12|\n城东代理点|宣传海报|30|\n", shown(list));
        pickGoods(activity, 301, "宣传海报");
        waitFor(() -> rows(list) == 1);
        assertEquals("城东代理点|宣传海报|30|\n", shown(list));
    }

    @Test
    public void teamAgenciesShowTheAgentAndFilterByThePickedAgency() {
        AgencyAssetsActivity activity = openAgencyAssets(true);
        ListView list = activity.findViewById(R.id.lv_assets_agency);
        waitFor(() -> rows(list) == 3);
        assertEquals("城东代理点|负责人：|张伟(E001)|GPS定位终端|12|\n城东代理点|负责人：|张伟(E001)|宣传海报|30|\n"
                + "城西代理点|负责人：|李娜(E002)|行车记录仪|6|\n", shown(list));
        activity.findViewById(R.id.eb_choose_employee).performClick();
        SearchAgencyActivity picker = openStarted(activity, SearchAgencyActivity.class);
        ListView found = picker.findViewById(R.id.lv_search_result);
        search(picker, "13900009002");
        waitFor(() -> rows(found) == 1);
        found.performItemClick(null, 1, 1);
        answer(activity, picker);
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
        assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("show_related_employee", false));

        list.performItemClick(null, 2, 2);
        Intent started = shadowOf(activity).getNextStartedActivity();
        TeamAssetsDetailActivity detail = open(TeamAssetsDetailActivity.class, started);
        ListView details = detail.findViewById(R.id.lv_assets_change_detail);
        waitFor(() -> rows(details) == 1);
        assertEquals("行车记录仪|员工|王强(E003)|3|\n", shown(details));
        assertPagingEnded(list);
    }

    @Test
    public void teamDetailFiltersByPickedEmployeeAndGoods() {
        TeamAssetsDetailActivity activity = open(TeamAssetsDetailActivity.class);
        ListView list = activity.findViewById(R.id.lv_assets_change_detail);
        waitFor(() -> rows(list) == 4);
        activity.findViewById(R.id.eb_change_type).performClick();
        SearchEmployeeActivity picker = openStarted(activity, SearchEmployeeActivity.class);
        ListView found = picker.findViewById(R.id.lv_search_result);
        search(picker, "王强");
        waitFor(() -> rows(found) == 1);
        found.performItemClick(null, 1, 1);
        answer(activity, picker);
        waitFor(() -> rows(list) == 2);
        assertEquals("行车记录仪|员工|王强(E003)|3|\n易拉宝|员工|王强(E003)|4|\n", shown(list));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_empty_data).getVisibility());

        // 王强 holds no GPS定位终端.
        pickGoods(activity, 101, "GPS定位终端");
        waitFor(() -> activity.findViewById(R.id.tv_empty_data).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(list));
        assertEquals("GPS定位终端", text(activity.findViewById(R.id.eb_choose_goods), R.id.tv_goods_name));
    }

    @Test
    public void aPullOnAShortAgencyOrTeamListShowsEachRowOnce() {
        ListView agencies = openAgencyAssets(false).findViewById(R.id.lv_assets_agency);
        ListView team = open(TeamAssetsActivity.class).findViewById(R.id.lv_assets_item);
        waitFor(() -> rows(agencies) == 2 && rows(team) == 4);
        for (ListView list : new ListView[] {agencies, team}) {
            String before = shown(list);
            pull(list);
            // A second load of page 1 would have been appended by then.
            long settled = System.currentTimeMillis() + 1000;
            waitFor(() -> System.currentTimeMillis() > settled);
            assertEquals(before, shown(list));
        }
    }
}
