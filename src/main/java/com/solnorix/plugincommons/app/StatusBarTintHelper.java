/*
 * Places a full-width view of status-bar height at the top of the activity's decor view. The view
 * starts hidden, setTintEnabled shows or hides it, and setTintColor paints its background.
 */
package com.solnorix.plugincommons.app;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solnorix.utils.display.ScreenUtils;

/**
 * Paints a view of the status bar's height at the top of a translucent-status window.
 */
public class StatusBarTintHelper {

    private final View tintView;

    public StatusBarTintHelper(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        tintView = new View(activity);
        // The height comes from ScreenUtils, so the tint exactly covers the status bar area.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(activity));
        params.gravity = Gravity.TOP;
        // Hidden until setTintEnabled(true), so creating the helper alone changes nothing on
        // screen.
        tintView.setVisibility(View.GONE);
        decorView.addView(tintView, params);
    }

    public void setTintEnabled(boolean enabled) {
        tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setTintColor(int color) {
        tintView.setBackgroundColor(color);
    }
}
