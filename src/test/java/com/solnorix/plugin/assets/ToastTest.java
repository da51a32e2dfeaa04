/*
 * Checks that ToastManager shows one toast at a time, cancelling the previous one when a new one
 * is shown. It also checks that the toast it returns is already cancelled, has no view and adds
 * nothing to the shown count when shown.
 */
package com.solnorix.plugin.assets;

import android.widget.Toast;

import com.solnorix.phantom.plugin.assets.R;
import com.solnorix.toast.ToastManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * ToastManager shows text through CustomToast and hands back a cancelled SafeToast.
 */
public class ToastTest extends PluginTestBase {

    @Test
    public void showsTextHidesThePreviousAndReturnsADeadToast() {
        ToastManager.getInstance().showText("第一条");
        assertEquals("第一条", latestToast());
        Toast first = ShadowToast.getLatestToast();

        Toast returned = ToastManager.getInstance().showResId(R.string.mm_filter);
        assertEquals("筛选", latestToast());
        assertTrue(shadowOf(first).isCancelled());

        assertTrue(shadowOf(returned).isCancelled());
        assertNull(returned.getView());
        // Showing the returned toast leaves the count unchanged, so it never reaches the screen.
        int shown = ShadowToast.shownToastCount();
        returned.show();
        assertEquals(shown, ShadowToast.shownToastCount());
    }
}
