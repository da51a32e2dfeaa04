/*
 * Checks that start-up set the application context, the plug-in constants and debug hosts, then
 * opens the personal assets screen and waits for its total to load from the backend.
 */
package com.solnorix.plugin.assets;

import android.widget.TextView;

import com.solnorix.phantom.plugin.assets.R;
import com.solnorix.plugin.admin.commons.app.PluginConstants;
import com.solnorix.plugin.assets.activity.EmployeeAssetsActivity;
import com.solnorix.plugincommons.host.HostProvider;
import com.solnorix.utils.AppContext;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class StartTest extends PluginTestBase {

    @Test
    public void startSetsContextEnvironmentAndConstantsThenMyAssetsLoads() {
        assertSame(RuntimeEnvironment.getApplication(), AppContext.getContext());
        assertEquals("com.solnorix.phantom.plugin.assets", PluginConstants.applicationId);
        assertEquals(20004, PluginConstants.versionCode);
        // The stand-in host runs in DEV, so debug hosts are used.
        assertTrue(HostProvider.debugEnabled);

        EmployeeAssetsActivity activity = open(EmployeeAssetsActivity.class);
        TextView total = activity.findViewById(R.id.tv_all_assets_value);
        // The total is filled in asynchronously after the request answers, so the test waits until
        // the text is non-empty.
        waitFor(() -> total.getText().length() > 0);
        assertEquals("77", total.getText().toString());
    }
}
