/*
 * Tests the asset change log screen: how each change type lays out its row, how picked type, goods
 * and dates narrow the log, and how pull and footer paging behave when a filter changes mid-load.
 * Changes are added through post(), which sends JSON to the local backend as a given user and
 * asserts that the answer reports ok; AgencyAndTeamTest uses it too. transferOne() pairs an add by
 * user 1001 with the recipient's confirm, so each call adds one change to the log the screen shows
 * by default.
 */
package com.solnorix.plugin.assets;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.solnorix.phantom.plugin.assets.R;
import com.solnorix.plugin.assets.activity.AssetsChangeDetailActivity;
import com.solnorix.plugin.assets.activity.ChooseChangeTypeActivity;
import com.solnorix.plugin.assets.activity.SearchGoodsActivity;
import com.solnorix.plugin.assets.bean.AssetsChangeType;
import com.solnorix.plugin.assets.bean.AssetsInfo;
import com.solnorix.resources.AppResources;
import com.solnorix.standin.backend.StandInBackend;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static com.solnorix.plugin.assets.PickersTest.answer;
import static com.solnorix.plugin.assets.PickersTest.assertPagingEnded;
import static com.solnorix.plugin.assets.PickersTest.footer;
import static com.solnorix.plugin.assets.PickersTest.openStarted;
import static com.solnorix.plugin.assets.PickersTest.rows;
import static com.solnorix.plugin.assets.PickersTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChangeDetailTest extends PluginTestBase {

    @Test
    public void eachChangeTypeShowsItsOwnLines() {
        AssetsChangeDetailActivity activity = open(AssetsChangeDetailActivity.class);
        ListView list = activity.findViewById(R.id.lv_assets_change_detail);
        // The default log holds six changes: one of each type, plus a second 领用.
        waitFor(() -> rows(list) == 6);
        // One recycled row view draws them all, so no type may keep another type's lines.
        View view = null;
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            // i + 1 skips the header at position 0, and passing the previous view back as
            // convertView makes the adapter reuse it.
            view = list.getAdapter().getView(i + 1, view, list);
            shown(view, out);
            out.append('\n');
        }
        // Rows run newest first, ending with LY0001, and each type has its own labels and fields.
        assertEquals("笔记本电脑|回收数量|1|订单号|HS0001|创建时间|T|变更类型|回收|购买方|安运车队|\n"
                + "宣传海报|售出数量|3|订单号|XS0001|创建时间|T|变更类型|售出|购买方|顺达物流|\n"
                + "行车记录仪|变更数量|1|变更单号|YC0001|操作时间|T|操作人|赵敏(E004)|异常类型|丢失减少|备注|运输途中遗失|\n"
                + "GPS定位终端|调拨数量|2|调拨单号|ZR0001|创建时间|T|更新时间|T|调拨人|张伟(E001)|接收人|李娜(E002)|备注|项目借用|\n"
                + "行车记录仪|领用数量|5|领用单号|LY0002|创建时间|T|操作人|赵敏(E004)|领用人|张伟(E001)|\n"
                + "GPS定位终端|领用数量|10|领用单号|LY0001|创建时间|T|操作人|赵敏(E004)|领用人|张伟(E001)|\n", out.toString());
    }

    @Test
    public void pickedTypeGoodsAndDatesNarrowTheLog() {
        AssetsChangeDetailActivity activity = open(AssetsChangeDetailActivity.class);
        ListView list = activity.findViewById(R.id.lv_assets_change_detail);
        waitFor(() -> rows(list) == 6);

        activity.findViewById(R.id.eb_change_type).performClick();
        ChooseChangeTypeActivity types = openStarted(activity, ChooseChangeTypeActivity.class);
        ListView typeList = types.findViewById(R.id.lv_search_result);
        // The picker lists 全部类型 before the five types; position 2 is therefore 領用's slot, the
        // first type after it.
        assertEquals("全部类型|\n领用|\n调拨|\n异常变更|\n售出|\n回收|\n", shown(typeList));
        typeList.performItemClick(null, 2, 2);
        answer(activity, types);
        // Two 领用 changes exist, LY0001 and LY0002.
        waitFor(() -> rows(list) == 2);
        assertEquals("领用", text(activity.findViewById(R.id.eb_change_type), R.id.tv_goods_name));

        activity.findViewById(R.id.eb_choose_goods).performClick();
        SearchGoodsActivity goods = openStarted(activity, SearchGoodsActivity.class);
        ListView goodsList = goods.findViewById(R.id.lv_search_result);
        // Seven goods are listed; position 2, the second goods, leaves only order LY0001 within
        // 领用.
        waitFor(() -> rows(goodsList) == 7);
        goodsList.performItemClick(null, 2, 2);
        answer(activity, goods);
        waitFor(() -> rows(list) == 1);
        // getItem(1) is the first data row, the one after the header.
        assertEquals("LY0001", ((AssetsInfo) list.getAdapter().getItem(1)).orderNo);

        // The taken GPS定位终端 came 20 days ago, not in January 2000.
        activity.findViewById(R.id.eb_choose_time).performClick();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The date picker is answered directly with start and end extras, and the button then
        // shows both dates as month-day.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK,
                new Intent().putExtra("start_date", "2000-01-01").putExtra("end_date", "2000-01-31"));
        waitFor(() -> rows(list) == 0);
        assertEquals("01-01~01-31", text(activity.findViewById(R.id.eb_choose_time), R.id.tv_goods_name));
    }

    /** On a phone-sized screen the end of a short log is in view while a new filter loads. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aFilterChangeOnAShortLogShowsItsRowsOnce() {
        AssetsChangeDetailActivity activity = open(AssetsChangeDetailActivity.class);
        ListView list = activity.findViewById(R.id.lv_assets_change_detail);
        waitFor(() -> rows(list) == 6);
        // 调拨 gives one row, then 全部类型 the six again, once.
        for (int[] pick : new int[][] {{3, 1}, {1, 6}}) {
            activity.findViewById(R.id.eb_change_type).performClick();
            ChooseChangeTypeActivity types = openStarted(activity, ChooseChangeTypeActivity.class);
            // pick[0] is the picker position clicked and pick[1] the row count expected once
            // loading settles.
            types.<ListView>findViewById(R.id.lv_search_result).performItemClick(null, pick[0], pick[0]);
            answer(activity, types);
            // Loading is allowed to finish first, so a duplicate load on this short log would show
            // up as more rows than expected.
            settle();
            assertEquals(pick[1], rows(list));
        }
        // Item 6, the last of the six, is the oldest change, LY0001.
        assertEquals("LY0001", ((AssetsInfo) list.getAdapter().getItem(6)).orderNo);
    }

    static void post(String user, String path, String body) throws Exception {
        // The URL uses the backend's fixed port, and the user header decides whose account the
        // change applies to.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + StandInBackend.PORT + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty(StandInBackend.USER_HEADER, user);
        // try-with-resources closes the body stream before the response is read.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an error status; the \A delimiter reads the whole body as one
        // token, which must contain "ok":true.
        assertTrue(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains("\"ok\":true"));
    }

    /** A transfer of one GPS定位终端 from 1001 to 1002, confirmed: one more change for 1001. */
    private static void transferOne(int id) throws Exception {
        // The id given to confirm must be the one the backend assigns this new transfer, which is
        // why callers count up from 6.
        post("1001", "/mobile/wms/warehouse/transfer/add", "{\"productId\":101,\"amount\":1,\"recipientId\":\"1002\"}");
        post("1002", "/mobile/wms/warehouse/transfer/confirm", "{\"id\":" + id + "}");
    }

    @Test
    public void changeLogReloadsPageOneOnAPullAndAppendsPageTwoOnTheFooter() throws Exception {
        // Ten transfers give 1001 sixteen changes: a full page and one more.
        for (int id = 6; id <= 15; id++) {
            // Ids 6 to 15, one per call, in the order the transfers are added.
            transferOne(id);
        }
        AssetsChangeDetailActivity activity = open(AssetsChangeDetailActivity.class);
        ListView list = activity.findViewById(R.id.lv_assets_change_detail);
        waitFor(() -> rows(list) == 15);
        // An idle footer shows no text.
        assertEquals("", footer(list));
        // A page that answers after a new filter started is dropped.
        activity.findViewById(R.id.eb_change_type).performClick();
        // The type picker is started but left unanswered while the footer load begins.
        Intent types = shadowOf(activity).getNextStartedActivityForResult().intent;
        startFooterLoad(list);
        assertEquals(activity.getString(AppResources.StringRes.listview_foot_loading), footer(list));
        // Back at the top, the list asks for no page of its own meanwhile.
        list.setSelection(0);
        // Answering with type 0, all types, counts as a new filter: page 1 reloads and the pending
        // page 2 is dropped.
        shadowOf(activity).receiveResult(types, Activity.RESULT_OK,
                new Intent().putExtra("change_type", new AssetsChangeType(0, "全部类型")));
        settle();
        // Only now is page 2 requested under the new filter, giving 15 + 1 = 16 rows with LY0001,
        // the oldest, last.
        scrollToEnd(list);
        waitFor(() -> rows(list) == 16);
        assertEquals("LY0001", ((AssetsInfo) list.getAdapter().getItem(16)).orderNo);
        transferOne(16);
        // A pull reloads page 1 only, so the newest transfer, ZR0016, appears and the count falls
        // back to 15.
        pull(list);
        waitFor(() -> shown(list).contains("|ZR0016|"));
        assertEquals(15, rows(list));
        // Page 2 now holds the two oldest changes: 15 + 2 = 17.
        scrollToEnd(list);
        waitFor(() -> rows(list) == 17);
        assertEquals("LY0001", ((AssetsInfo) list.getAdapter().getItem(17)).orderNo);
        assertPagingEnded(list);
    }
}
