/*
 * Checks the plug-in version gate: a screen that opts in reads the pluginMinVersion online config,
 * a JSON array of minimum versions per application id. Only an entry for this plug-in whose
 * versionCode is above its own blocks the screen, with a modal upgrade dialog that opens the
 * update route and finishes the screen. setMinVersions writes the config before each open, and
 * resetConfig empties it after each test.
 */
package com.solnorix.plugin.assets;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.solnorix.dialog.ResourceIds.IdRes;
import com.solnorix.plugin.assets.activity.DateDuringSelectActivity;
import com.solnorix.standin.host.StandInHost;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A screen that opts into the version check is blocked by an outdated plug-in.
 */
public class VersionCheckTest extends PluginTestBase {

    /**
     * The check is opt-in, so this subclass turns it on by overriding shouldCheckVersion.
     */
    public static class CheckedScreen extends DateDuringSelectActivity {
        @Override
        protected boolean shouldCheckVersion() {
            return true;
        }
    }

    /**
     * With no entries, the config becomes the empty array "[]".
     */
    private static void setMinVersions(String... entries) {
        StandInHost.setOnlineConfig("pluginMinVersion", "[" + String.join(",", entries) + "]");
    }

    private static String entry(String applicationId, int versionCode) {
        return "{\"applicationId\":\"" + applicationId + "\",\"applicationName\":\"资产\",\"versionCode\":" + versionCode + "}";
    }

    @After
    public void resetConfig() {
        // An empty array blocks nothing, so later tests start unblocked.
        setMinVersions();
    }

    @Test
    public void higherMinVersionShowsUpgradeDialogThatOpensUpdateRoute() {
        // An empty config blocks nothing.
        StandInHost.setOnlineConfig("pluginMinVersion", "");
        assertFalse(open(CheckedScreen.class).isFinishing());
        // Same version, or a higher one of another plug-in: nothing.
        setMinVersions(entry("com.solnorix.phantom.plugin.other", 99999),
                entry("com.solnorix.phantom.plugin.assets", 20004));
        CheckedScreen screen = open(CheckedScreen.class);
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(screen.isFinishing());

        // 20005 is one above the 20004 of the unblocked case, which is enough to block.
        setMinVersions(entry("com.solnorix.phantom.plugin.assets", 20005));
        screen = open(CheckedScreen.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog can't be dismissed by cancelling, so the upgrade button is the only way out.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("资产版本过低，请升级后再使用",
                ((TextView) dialog.findViewById(IdRes.dialog_tv_content)).getText().toString());
        List<String> routes = StandInHost.getOpenedRoutes();
        // The size is taken before the click, so the check below counts only the route the button
        // opens.
        int opened = routes.size();
        // The right button is a container, and its inner dialog_btn is the text view that takes
        // the click.
        View right = dialog.findViewById(IdRes.dialog_btn_right).findViewById(IdRes.dialog_btn);
        assertEquals("去升级", ((TextView) right).getText().toString());
        right.performClick();
        assertEquals(opened + 1, routes.size());
        assertEquals("wlqq://activity/plugin_update", routes.get(opened));
        // Along with opening the update route, the click finishes the blocked screen.
        assertTrue(screen.isFinishing());
    }
}
