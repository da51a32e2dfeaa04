package com.solnorix.admin.commons.throttle;

import android.os.SystemClock;
import android.view.View;

/**
 * Ignores clicks that follow the previous accepted click within the interval.
 */
public abstract class ThrottledClickListener implements View.OnClickListener {

    /**
     * Starts at 0, so the first click is accepted once the uptime clock is past the interval.
     */
    private long lastClickTime = 0L;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Rejected clicks do not move the window.
        if (Math.abs(now - lastClickTime) > getIntervalMillis()) {
            lastClickTime = now;
            onThrottledClick(v);
        }
    }

    public abstract void onThrottledClick(View v);

    protected long getIntervalMillis() {
        return 500;
    }

}
