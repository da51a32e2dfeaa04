package com.solnorix.plugin.assets.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.solnorix.standin.backend.StandInBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part: Robolectric has created AssetsApplication from the manifest (the stand-in
 * host is up), the stand-in backend is started, and one entry screen is opened with the login
 * extras. Once its requests have finished, what the screen shows is printed.
 *
 * mvn -q test -Dtest=StartPlugin [-Dscreen=TeamAssetsActivity|InventoryDetailActivity] [-DtaskNo=..|-DplanNo=..]
 */
@RunWith(RobolectricTestRunner.class)
public class StartPlugin {

    @Test
    public void start() throws Exception {
        StandInBackend.start();
        String screen = System.getProperty("screen", "EmployeeAssetsActivity");
        // Screens whose names start with "Inventory" live one package deeper, so
        // InventoryDetailActivity resolves to
        // com.solnorix.plugin.assets.activity.inventory.InventoryDetailActivity, while the default
        // resolves to com.solnorix.plugin.assets.activity.EmployeeAssetsActivity.
        String pkg = screen.startsWith("Inventory") ? "activity.inventory." : "activity.";
        Class<?> cls = Class.forName("com.solnorix.plugin.assets." + pkg + screen);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        intent.putExtra("login_user_id", System.getProperty("userId", "1001"));
        intent.putExtra("login_user_name", System.getProperty("userName", "张伟"));
        intent.putExtra("login_work_no", System.getProperty("workNo", "E001"));
        intent.putExtra("is_from_admin", System.getProperty("admin", "true"));
        // These two extras are added only when the property is set, so the screen sees them as
        // absent rather than empty.
        for (String key : new String[]{"taskNo", "planNo"}) {
            if (System.getProperty(key) != null) {
                intent.putExtra(key, System.getProperty(key));
            }
        }
        Activity activity = Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup().get();
        // Requests answer on other threads; let them land on the main thread.
        for (int i = 0; i < 30; i++) {
            // Thirty rounds of 100 ms give requests roughly three seconds; anything answering
            // later is missing from the printout.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A screen that finished itself during setup is still printed, marked as closed.
        System.out.println("==== " + screen + (activity.isFinishing() ? " (closed)" : ""));
        print(activity.getWindow().getDecorView(), "");
        StandInBackend.stop();
    }

    /**
     * Prints the visible texts, one line per list row.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) {
                System.out.println(indent + text);
            }
        } else if (view instanceof AdapterView) {
            ViewGroup list = (ViewGroup) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                StringBuilder row = new StringBuilder();
                collect(list.getChildAt(i), row);
                if (row.length() > 0) {
                    System.out.println(indent + "| " + row);
                }
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }

    /**
     * Appends each visible non-empty text in depth-first order, separated by two spaces; a row
     * holding "Laptop" then "E001" becomes "Laptop  E001".
     */
    private static void collect(View view, StringBuilder row) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            row.append(row.length() > 0 ? "  " : "").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), row);
            }
        }
    }
}
