/*
 * Keeps a lazily created singleton registry of open activities, keyed by name, so callers can
 * check for, add and finish screens by name. Removing a name finishes its activity if that
 * activity is still live. Closing all but one name walks a snapshot of the keys and removes every
 * other entry in insertion order.
 */
package com.elrolio.chaomeng;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * activity管理：按名称保存打开的activity
 */
public class ActivityTaskManager {

    private static ActivityTaskManager sInstance;

    /**
     * Insertion order is kept, so a bulk close finishes activities from the first registered to
     * the last. Putting a name that already exists replaces its activity without finishing the old
     * one.
     */
    private final LinkedHashMap<String, Activity> mActivities = new LinkedHashMap<String, Activity>();

    public static synchronized ActivityTaskManager getInstance() {
        if (sInstance == null) {
            sInstance = new ActivityTaskManager();
        }
        return sInstance;
    }

    public boolean containsName(String name) {
        return mActivities.containsKey(name);
    }

    public void putActivity(String name, Activity activity) {
        mActivities.put(name, activity);
    }

    /**
     * 移除，仍打开时关闭
     */
    public void removeActivity(String name) {
        finish(mActivities.remove(name));
    }

    /**
     * 关闭除name以外的所有activity
     */
    public void closeAllActivityExceptOne(String name) {
        // The loop runs over a copy of the keys because removeActivity changes the map; iterating
        // keySet directly while removing would throw ConcurrentModificationException.
        for (String key : new ArrayList<String>(mActivities.keySet())) {
            if (!key.equals(name)) {
                removeActivity(key);
            }
        }
    }

    private void finish(Activity activity) {
        // Skips null (an unregistered name) and activities that are already finishing or
        // destroyed, so removing the same name twice does nothing.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.finish();
        }
    }
}
