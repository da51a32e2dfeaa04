/*
 * A process-wide singleton holding the activities that callers add through register and drop
 * through unregister.
 */
package com.solnorix.plugin.admin.commons.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the plug-in's live activities.
 */
public final class ActivityTracker {

    private static final ActivityTracker instance = new ActivityTracker();

    /**
     * Plain unsynchronized list: registering the same activity twice stores it twice, and each
     * unregister removes only one copy.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityTracker getInstance() {
        return instance;
    }

    public void register(Activity activity) {
        activities.add(activity);
    }

    public void unregister(Activity activity) {
        activities.remove(activity);
    }

    private ActivityTracker() {
    }
}
