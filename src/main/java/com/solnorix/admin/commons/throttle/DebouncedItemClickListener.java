/*
 * Passes an item click to onDebouncedItemClick only when more than getIntervalMillis has passed
 * since the last click it let through; subclasses implement the callback and may override the 500
 * ms default.
 */
package com.solnorix.admin.commons.throttle;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

/**
 * Ignores item clicks that follow the previous accepted click within the interval.
 */
public abstract class DebouncedItemClickListener implements AdapterView.OnItemClickListener {

    private long lastClickTime = 0L;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long now = SystemClock.elapsedRealtime();
        // A rejected click leaves lastClickTime unchanged, so with 500 ms a click accepted at 1000
        // ms blocks ones at 1400 ms and 1500 ms, but one at 1501 ms passes.
        if (Math.abs(now - lastClickTime) > getIntervalMillis()) {
            lastClickTime = now;
            onDebouncedItemClick(parent, view, position, id);
        }
    }

    public abstract void onDebouncedItemClick(final AdapterView<?> parent, final View view, final int position, final long id);

    protected long getIntervalMillis() {
        return 500;
    }

}
