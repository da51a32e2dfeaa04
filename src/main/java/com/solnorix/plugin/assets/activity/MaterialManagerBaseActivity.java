/*
 * Shared parent for these activities; adds nothing to BaseAdminPluginActivity.
 */
package com.solnorix.plugin.assets.activity;

import com.solnorix.plugin.admin.commons.activity.BaseAdminPluginActivity;

public abstract class MaterialManagerBaseActivity extends BaseAdminPluginActivity {
}
