/*
 * Keeps a single, lazily created list of activities in the order they were added. The last one
 * added counts as the current screen.
 */
package com.sl.lib;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of running activities: MAbsActivity adds itself in onCreate and leaves in onDestroy.
 */
public class AppManager {
    private static AppManager instance;
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getAppManager() {
        if (instance == null) instance = new AppManager();
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        // ArrayList.remove drops only the first occurrence, so an activity added twice stays
        // listed once.
        activities.remove(activity);
    }

    /**
     * The last activity added, or null.
     */
    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * Finishes every activity of the class with that name.
     */
    public void finishActivity(String className) {
        // Loops over a copy because entries are removed inside the loop; looping over activities
        // itself would throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            // Compares the full class name exactly, so subclasses of the named class are not
            // finished.
            if (activity.getClass().getName().equals(className)) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }
}
