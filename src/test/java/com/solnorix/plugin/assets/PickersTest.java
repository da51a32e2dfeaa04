/*
 * Tests the goods, employee and agency search pickers and the date-range picker. It also holds
 * static helpers that other screen tests reuse. They count data rows through
 * HeaderViewListAdapter, flatten the visible texts of rows into one string with timestamps masked,
 * read the footer, check that paging has ended and run a search. openStarted and then answer pass
 * a result between a screen and the picker it started. Each picker hands its choice back as an
 * extra on the result intent, and the tests read it from there.
 */
package com.solnorix.plugin.assets;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solnorix.phantom.plugin.assets.R;
import com.solnorix.plugin.assets.activity.DateDuringSelectActivity;
import com.solnorix.plugin.assets.activity.SearchAgencyActivity;
import com.solnorix.plugin.assets.activity.SearchEmployeeActivity;
import com.solnorix.plugin.assets.activity.SearchGoodsActivity;
import com.solnorix.plugin.assets.bean.AgencyNewInfo;
import com.solnorix.plugin.assets.bean.AssetsGoodsName;
import com.solnorix.plugin.assets.bean.ElementsBean;
import com.solnorix.resources.AppResources;
import com.solnorix.standin.backend.StandInBackend;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pickers, and the list and picker steps the other screen tests share.
 */
public class PickersTest extends PluginTestBase {

    /** Data rows of a list with a header and a footer. */
    static int rows(ListView list) {
        // Unwraps the adapter so that the header and footer are not counted.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** The texts the rows show, "|" after each text and "\n" after each row, times as "T". */
    static String shown(ListView list) {
        StringBuilder out = new StringBuilder();
        // Data rows run from position 1 to rows(list), because the header sits at position 0.
        for (int i = 1; i <= rows(list); i++) {
            shown(list.getAdapter().getView(i, null, list), out);
            out.append('\n');
        }
        return out.toString();
    }

    static void shown(View view, StringBuilder out) {
        // A hidden view and all its children add nothing, so a gone field leaves no trace in the
        // output.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Any yyyy-MM-dd HH:mm:ss timestamp is replaced by T, so the output does not depend on
            // when the data was made; a text "created <timestamp>" comes out as "created T|".
            out.append(((TextView) view).getText().toString().replaceAll("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d", "T")).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shown(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The footer's text while shown, else "". */
    static String footer(ListView list) {
        // The footer is the adapter's last position.
        View foot = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        TextView text = foot.findViewById(AppResources.Id.foot_promt);
        return text.getVisibility() == View.VISIBLE ? text.getText().toString() : "";
    }

    /**
     * After a short page the footer says there is no more, and a scroll to the end loads nothing:
     * with the backend down a footer load would stay at "loading".
     */
    static void assertPagingEnded(ListView list) {
        String noMore = list.getContext().getString(AppResources.StringRes.no_more_data);
        assertEquals(noMore, footer(list));
        StandInBackend.stop();
        // The backend is stopped first: if this scroll started a request, the footer would stay at
        // "loading" instead of showing no more.
        scrollToEnd(list);
        assertEquals(noMore, footer(list));
    }

    static void search(Activity screen, String keyword) {
        EditText edit = screen.findViewById(R.id.search_view_edittext);
        edit.setText(keyword);
        // Runs the search the way the keyboard's search key does.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Opens the screen `from` just started for a result. */
    static <T extends Activity> T openStarted(Activity from, Class<T> screen) {
        // peek leaves the started intent queued, so answer can take it later with getNext.
        Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    /** Hands the answer of a screen opened by openStarted back to `from`. */
    static void answer(Activity from, Activity picker) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        // The picker's result code and intent go back to `from`'s onActivityResult for the request
        // that started the picker.
        shadowOf(from).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void goodsPickerSearchesAndReturnsTheTappedGoods() {
        // Without is_show_goods_all the list has 6 rows; with it there are 7, the extra one being
        // the "all" entry.
        ListView plain = open(SearchGoodsActivity.class, new Intent()).findViewById(R.id.lv_search_result);
        waitFor(() -> rows(plain) == 6);

        Intent intent = new Intent().putExtra("is_show_goods_all", true);
        SearchGoodsActivity picker = open(SearchGoodsActivity.class, intent);
        ListView list = picker.findViewById(R.id.lv_search_result);
        waitFor(() -> rows(list) == 7);
        search(picker, "打印");
        // The "all" entry stays at the top through a search, so one match gives two rows.
        waitFor(() -> rows(list) == 2);
        assertEquals("全部|\n打印纸|\n", shown(list));
        // Position 1 is the first data row, the "all" entry, whose key is -1.
        list.performItemClick(null, 1, 1);
        AssetsGoodsName all = (AssetsGoodsName) shadowOf(picker).getResultIntent().getSerializableExtra("goods_name");
        assertEquals(-1L, all.key);
        assertEquals("已选择：全部", latestToast());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void employeePickerKeepsToTheAdminsStaffUnlessUnlimited() {
        SearchEmployeeActivity limited = open(SearchEmployeeActivity.class, new Intent());
        ListView list = limited.findViewById(R.id.lv_search_result);
        // By default only the admin's staff are searched, and this name belongs to 1004, who is
        // outside that team, so the list stays empty and its empty view shows the no-match text.
        search(limited, "赵敏");
        waitFor(() -> list.getEmptyView() != null);
        assertEquals(0, rows(list));
        assertEquals(limited.getString(R.string.mm_employee_unsearched), ((TextView) list.getEmptyView()).getText().toString());
        // "E00" matches every work number, but only the two team members come back, not the admin
        // E001.
        search(limited, "E00");
        waitFor(() -> rows(list) == 2);
        assertEquals("李娜(E002)|\n王强(E003)|\n", shown(list));
        // Two results make a short page, so the footer already says there is no more.
        assertEquals(limited.getString(AppResources.StringRes.no_more_data), footer(list));

        // With is_limited false, every staff member can be found, including 1004.
        SearchEmployeeActivity open = open(SearchEmployeeActivity.class, new Intent().putExtra("is_limited", false));
        ListView all = open.findViewById(R.id.lv_search_result);
        search(open, "赵敏");
        waitFor(() -> rows(all) == 1);
        all.performItemClick(null, 1, 1);
        ElementsBean picked = (ElementsBean) shadowOf(open).getResultIntent().getSerializableExtra("employee_name");
        assertEquals("1004", picked.userId);
    }

    @Test
    public void employeePickerPagesANewSearchAfterAShortOne() {
        SearchEmployeeActivity picker = open(SearchEmployeeActivity.class, new Intent().putExtra("is_limited", false));
        ListView list = picker.findViewById(R.id.lv_search_result);
        search(picker, "赵敏");
        waitFor(() -> rows(list) == 1);
        // Every staff member's mobile number starts so: one page of 15, then the 16th.
        search(picker, "138000010");
        // The earlier short search had ended paging, but a new search starts paging again: 15 rows
        // first, then the 16th once the footer comes into view.
        waitFor(() -> rows(list) == 15);
        scrollToEnd(list);
        waitFor(() -> rows(list) == 16);
    }

    @Test
    public void agencyPickerSearchesOnlyByMobileNumber() {
        SearchAgencyActivity picker = open(SearchAgencyActivity.class, new Intent().putExtra("need_refresh_when_in", false));
        ListView list = picker.findViewById(R.id.lv_search_result);
        // A keyword that is not a mobile number only gives a toast.
        search(picker, "城东代理点");
        assertEquals(picker.getString(R.string.mm_phone_error), latestToast());
        // A request would have shown its progress dialog.
        assertNull(ShadowDialog.getLatestDialog());
        // A mobile number finds the agency, and tapping it returns that agency's id.
        search(picker, "13900009001");
        waitFor(() -> rows(list) == 1);
        list.performItemClick(null, 1, 1);
        AgencyNewInfo picked = (AgencyNewInfo) shadowOf(picker).getResultIntent().getSerializableExtra("agency_name");
        assertEquals("AG9001", picked.id);
        assertEquals("已选择：城东代理点", latestToast());
    }

    /**
     * Today shifted by offset days; the time of day stays as it is now.
     */
    private static Calendar day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return calendar;
    }

    /** Picks the date offset days from today in the dialog a date row opens. */
    private static void pickDate(View dateRow, int offset) {
        dateRow.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = day(offset);
        // Calendar.MONTH and DatePickerDialog both count months from 0, so the month passes across
        // unchanged.
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so that the screen's date callback, and any toast it shows, has run.
        idle();
    }

    @Test
    public void dateRangeNeedsBothDatesRefusesLateOnesAndComesOutInOrder() {
        DateDuringSelectActivity activity = open(DateDuringSelectActivity.class, new Intent());
        View start = activity.findViewById(R.id.ll_start_date);
        View end = activity.findViewById(R.id.ll_end_date);
        TextView startText = activity.findViewById(R.id.tv_start_date);
        // Confirming before both dates are set only shows a toast and keeps the screen open.
        activity.findViewById(R.id.tv_confirm).performClick();
        assertEquals(activity.getString(R.string.mm_action_choose_start_end_date), latestToast());
        assertFalse(activity.isFinishing());

        // A date after today is refused with a toast and leaves the start date empty.
        pickDate(start, 2);
        assertEquals(activity.getString(R.string.mm_dateError), latestToast());
        assertEquals("", startText.getText().toString());
        pickDate(start, -3);
        // The end date picked is earlier than the start date.
        pickDate(end, -10);
        activity.findViewById(R.id.tv_confirm).performClick();
        Intent result = shadowOf(activity).getResultIntent();
        // The result puts the dates in order: the earlier day, 10 days ago, comes out as
        // start_date and the later one, 3 days ago, as end_date, both in %tF (yyyy-MM-dd) form.
        assertEquals(String.format("%tF", day(-10)), result.getStringExtra("start_date"));
        assertEquals(String.format("%tF", day(-3)), result.getStringExtra("end_date"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
