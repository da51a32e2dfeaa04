package com.solnorix.plugin.assets;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solnorix.plugin.assets.event.ProductCategoryCache;
import com.solnorix.resources.AppResources;
import com.solnorix.standin.backend.StandInBackend;
import com.solnorix.standin.host.StandInHost;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the plug-in as its host does: Robolectric creates AssetsApplication from the manifest (the
 * stand-in host is installed), and each test gets the stand-in backend fresh from its seed, logged
 * in as staff 1001 (张伟, E001, an admin whose team is 1002 and 1003).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginTestBase {

    @Before
    public void startBackend() {
        StandInHost.setLoggedInUser("1001");
        ProductCategoryCache.getInstance().reset();
        StandInBackend.start();
    }

    @After
    public void stopBackend() {
        StandInBackend.stop();
    }

    /**
     * The login extras the host puts on an entry screen's intent.
     */
    protected static Intent login(Class<? extends Activity> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("login_user_id", "1001");
        intent.putExtra("login_user_name", "张伟");
        intent.putExtra("login_work_no", "E001");
        intent.putExtra("is_from_admin", "true");
        return intent;
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return open(screen, login(screen));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Requests answer on other threads: idles the main looper until the condition holds.
     */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * From the top of the list, a pull on its header far enough to refresh.
     */
    protected static void pull(ListView list) {
        list.setSelection(0);
        idle();
        list.scrollListBy(-list.getHeight());
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 400, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 400, 0));
    }

    /**
     * Brings the footer into view after the last row, as a user scrolling down does; it then loads
     * the next page unless paging has ended.
     */
    protected static void scrollToEnd(ListView list) {
        list.setSelection(list.getAdapter().getCount() - 2);
        idle();
        list.scrollListBy(list.getHeight());
        idle();
    }

    /**
     * Scrolls the footer into view so that it asks for the next page, without idling, so that
     * nothing answers yet.
     */
    protected static void startFooterLoad(ListView list) {
        for (int i = 0; i < 20 && list.getLastVisiblePosition() < list.getAdapter().getCount() - 1; i++) {
            list.scrollListBy(list.getHeight());
        }
    }

    /**
     * Idles the main looper for a second, so that the requests under way have answered.
     */
    protected static void settle() {
        long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settled);
    }

    /**
     * The text of the last toast shown through ToastManager's CustomToast, or null.
     */
    protected static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return null;
        }
        return ((TextView) toast.getView().findViewById(AppResources.Id.toast_text)).getText().toString();
    }
}
