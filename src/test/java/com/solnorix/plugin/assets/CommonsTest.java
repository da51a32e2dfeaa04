/*
 * Robolectric unit tests for commons helpers: truck plate colors and plate number forms, user type
 * lookups, string joining, mobile number matching, JsonHelper parsing, an edit text that removes
 * emoji, a debounced item click listener and a grid that measures to its full height. The tests
 * share no state beyond Robolectric's shadow clock, which one test advances.
 */
package com.solnorix.plugin.assets;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.solnorix.admin.commons.bean.TruckPlateTypeAdapter;
import com.solnorix.admin.commons.bean.UserType;
import com.solnorix.admin.commons.strings.Strings;
import com.solnorix.admin.commons.throttle.DebouncedItemClickListener;
import com.solnorix.admin.commons.view.ContainsEmojiEditText;
import com.solnorix.json.JsonHelper;
import com.solnorix.plugin.admin.commons.bean.PluginVersionConfig;
import com.solnorix.plugincommons.widget.WrapHeightGridView;
import com.solnorix.utils.regex.RegexUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Commons utilities no screen uses yet.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonsTest {

    @Test
    public void truckPlateTypesAndPlateNumbers() {
        Context context = RuntimeEnvironment.getApplication();
        // A plate type's description, looked up through the same context, maps back to that type.
        assertEquals(TruckPlateTypeAdapter.YELLOW,
                TruckPlateTypeAdapter.getTruckPlateType(context, TruckPlateTypeAdapter.YELLOW.getDesc(context)));
        assertEquals(TruckPlateTypeAdapter.YELLOW_GREEN, TruckPlateTypeAdapter.getTruckPlateType(context, "黄绿色"));
        // An unknown description gives null rather than a default type.
        assertNull(TruckPlateTypeAdapter.getTruckPlateType(context, "紫色"));
        assertEquals(TruckPlateTypeAdapter.BLACK, TruckPlateTypeAdapter.getByPlateTypeInEtc(-1));
        assertEquals(TruckPlateTypeAdapter.BLUE_WHITE_GRAD, TruckPlateTypeAdapter.getByPlateTypeInUc(6));

        assertTrue(TruckPlateTypeAdapter.isNewEnergyPlateNumber("粤BD12345"));
        assertFalse(TruckPlateTypeAdapter.isNewEnergyPlateNumber("粤B12345"));
        // A lowercase letter after the prefix fails, so the new-energy match is case sensitive.
        assertFalse(TruckPlateTypeAdapter.isNewEnergyPlateNumber("粤bD12345"));
        assertTrue(TruckPlateTypeAdapter.isFuelCarPlateNumber("粤B12345"));
        // For these samples the fuel and new-energy checks exclude each other.
        assertFalse(TruckPlateTypeAdapter.isFuelCarPlateNumber("粤BD12345"));
    }

    @Test
    public void userTypesStringsAndMobiles() {
        // User types are found by description or by numeric key, and a key that matches none gives
        // null.
        assertEquals(UserType.Employee, UserType.getUserType("内部员工"));
        assertEquals(UserType.SUPPLIER, UserType.getUserType(35));
        assertNull(UserType.getUserType(99));
        assertTrue(UserType.DRIVER_LIST.contains(UserType.DTSJ.getKey()));
        assertTrue(UserType.CONSIGNOR_LIST.contains(UserType.ZXHZ.getKey()));

        // join skips null parts and returns an empty string when given nothing.
        assertEquals("ab", Strings.join("a", null, "b"));
        assertEquals("", Strings.join());

        assertTrue(RegexUtils.isMobile("13900009001"));
        // A leading 2 fails, and so does a twelfth digit.
        assertFalse(RegexUtils.isMobile("23900009001"));
        assertFalse(RegexUtils.isMobile("139000090011"));
    }

    @Test
    public void jsonHelperParsesScalarsAndObjectsAndFailsToNull() {
        JsonHelper json = JsonHelper.getInstance();
        assertEquals(Integer.valueOf(12), json.fromJson("12", Integer.class));
        // Boolean parsing ignores case.
        assertEquals(Boolean.TRUE, json.fromJson("TRUE", Boolean.class));
        // When a String is requested, the JSON text comes back with its quotes kept.
        assertEquals("\"a\"", json.fromJson("\"a\"", String.class));
        // A value that does not fit the type, or malformed JSON, gives null instead of throwing.
        assertNull(json.fromJson("1.0", Integer.class));
        assertNull(json.fromJson("{", PluginVersionConfig.class));

        // A TypeToken carries the generic list type, which a Class object cannot.
        List<PluginVersionConfig> list = json.fromJson("[{\"applicationId\":\"p\",\"versionCode\":3}]",
                new TypeToken<List<PluginVersionConfig>>() {
                }.getType());
        assertEquals("p", list.get(0).applicationId);
        assertEquals(3, list.get(0).versionCode);
    }

    @Test
    public void emojiInsertionIsReverted() {
        EditText edit = new ContainsEmojiEditText(RuntimeEnvironment.getApplication(), null);
        edit.setText("ab");
        edit.setSelection(2);
        // An emoji made of a surrogate pair, inserted at the caret, is removed again and the caret
        // stays at 2, while Chinese text is kept.
        edit.getText().insert(2, "\uD83D\uDE00");
        assertEquals("ab", edit.getText().toString());
        assertEquals(2, edit.getSelectionEnd());
        edit.getText().insert(2, "你好");
        assertEquals("ab你好", edit.getText().toString());
    }

    @Test
    public void itemClicksWithinTheIntervalAreDropped() {
        // A one-element array lets the anonymous class change a captured counter.
        int[] clicks = {0};
        DebouncedItemClickListener listener = new DebouncedItemClickListener() {
            @Override
            public void onDebouncedItemClick(AdapterView<?> parent, View view, int position, long id) {
                clicks[0]++;
            }
        };
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        listener.onItemClick(null, null, 0, 0);
        listener.onItemClick(null, null, 0, 0);
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        listener.onItemClick(null, null, 0, 0);
        // The click at 501 ms counts while the one at 500 ms did not, so the gap is measured from
        // a counted click at 0 and must exceed 500 ms.
        assertEquals(1, clicks[0]);
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        listener.onItemClick(null, null, 0, 0);
        assertEquals(2, clicks[0]);
    }

    @Test
    public void wrapHeightGridMeasuresAllRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WrapHeightGridView grid = new WrapHeightGridView(activity, null);
        grid.setNumColumns(2);
        // Nine cells of 50 px in two columns make ceil(9 / 2) = 5 rows, so the full height is 250.
        grid.setAdapter(new ArrayAdapter<String>(activity, 0, Collections.nCopies(9, "")) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View cell = new View(activity);
                cell.setMinimumHeight(50);
                return cell;
            }
        });
        // As inside a scroll view: no height limit.
        grid.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(5 * 50, grid.getMeasuredHeight());
    }
}
