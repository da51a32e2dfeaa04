/*
 * Base activity for admin plugin screens. It registers itself with ActivityTracker until onDestroy
 * and runs a fixed onCreate sequence: restore state, read intent extras, call the parent, load
 * data and, if enabled, check the plugin version. Subclasses override the logging hooks instead of
 * onCreate. The version check compares a JSON list from the host's online config with
 * PluginConstants, which the plugin application fills at startup.
 */
package com.solnorix.plugin.admin.commons.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.solnorix.admin.commons.strings.Strings;
import com.solnorix.dialog.ButtonDialog;
import com.solnorix.dialog.BaseDialog;
import com.solnorix.dialog.listener.DialogListener;
import com.solnorix.dialog.model.DialogLevel;
import com.solnorix.json.JsonHelper;
import com.solnorix.plugin.admin.commons.R;
import com.solnorix.plugin.admin.commons.app.ActivityTracker;
import com.solnorix.plugin.admin.commons.app.PluginConstants;
import com.solnorix.plugin.admin.commons.bean.PluginVersionConfig;
import com.solnorix.plugin.admin.commons.osgi.PluginServiceGateway;
import com.solnorix.plugincommons.app.BaseActivity;
import com.solnorix.utils.LogUtil;

import java.util.List;

public abstract class BaseAdminPluginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes before anything that can fail, and onDestroy removes it.
        ActivityTracker.getInstance().register(this);
        // restoreState and parseIntentExtras run before super.onCreate, so overrides must not rely
        // on anything the parent's onCreate sets up.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
        if (getIntent() != null) {
            parseIntentExtras(getIntent());
        }
        // An exception from the parent onCreate is printed and finish() is called instead of
        // letting it crash the process.
        try {
            super.onCreate(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
        // The argument is true only from this call, marking the initial load.
        fetchData(true);
        if(shouldCheckVersion()) {
            checkPluginVersion();
        }
    }

    protected void fetchData(boolean isInit) {
        LogUtil.d(getActivityTag() + "-----------initData");
    }

    protected void parseIntentExtras(Intent intent) {
        LogUtil.d(getActivityTag() + "-----------parseIntentExtrasData");
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        LogUtil.d(getActivityTag() + "-----------handleSavedInstanceState");
    }

    private void checkPluginVersion() {
        String result = PluginServiceGateway.getInstance().getOnlineConfig(
                "pluginMinVersion", "[]");
        List<PluginVersionConfig> configList = (List<PluginVersionConfig>) JsonHelper.getInstance().fromJson(result, new TypeToken<List<PluginVersionConfig>>() {
        }.getType());
        // An empty or unreadable config parses to null and blocks nothing.
        if (configList == null) {
            return;
        }
        for (PluginVersionConfig config: configList) {
            // Only the first entry that matches this plugin's applicationId and has a higher
            // versionCode shows the dialog. For example, with 12 installed, a config of 13 shows
            // it and a config of 12 does not.
            if (PluginConstants.applicationId.equals(config.applicationId) && config.versionCode > PluginConstants.versionCode) {
                showUpgradeDialog(config.applicationName);
                return;
            }
        }
    }

    private void showUpgradeDialog(String name) {
        ButtonDialog dialog = new ButtonDialog(this, com.solnorix.dialog.R.style.Dialog_Style);
        dialog.setContentText(Strings.join(name, getString(R.string.plugin_version_low)));
        dialog.setContentTextSize(15.0F);
        dialog.setLeftButtonResId(R.string.go_back);
        dialog.setRightButtonResId(R.string.upgrade_plugin);
        dialog.setLevel(DialogLevel.ALERT);
        dialog.setTitleVisibility(View.GONE);
        dialog.setTitleResId(R.string.prompt);
        dialog.setCanceledOnTouchOutside(false);
        // With back and outside touches disabled, the user must press a button, and both buttons
        // finish the activity.
        dialog.setCancelable(false);
        dialog.setButtonListener(new DialogListener() {
            @Override
            public void onLeftButtonClick(BaseDialog dialog, View v) {
                finish();
            }

            @Override
            public void onRightButtonClick(BaseDialog dialog, View v) {
                PluginServiceGateway.getInstance().openRoute("wlqq://activity/plugin_update");
                finish();
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.getInstance().unregister(this);
    }

    protected String getActivityTag() {
        return getClass().getSimpleName();
    }

    /**
     * This is off by default; a subclass returns true to run the version check on create.
     */
    protected boolean shouldCheckVersion() {
        return false;
    }
}
