/*
 * Reads RAM figures from the ActivityManager. Each getter takes a fresh snapshot, so two calls can
 * differ, which MemBoosterUI relies on to measure memory freed.
 */
package com.quameza.booster.util;

import android.app.ActivityManager;
import android.content.Context;

public class MemoryInfo {

    private static ActivityManager.MemoryInfo read(Context context) {

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(info);
        return info;
    }

    public static long getAvailableMemory(Context context) {

        return read(context).availMem;
    }

    public static long getTotalMemory(Context context) {

        return read(context).totalMem;
    }
}
