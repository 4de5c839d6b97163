/*
 * Measures the data and external volumes with StatFs into UsageStats and formats byte counts for
 * display.
 */
package com.quameza.booster.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.quameza.booster.model.UsageStats;

import java.io.File;
import java.text.DecimalFormat;

public class StorageInfo {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    private static UsageStats usage(File path) {

        StatFs stat = new StatFs(path.getPath());
        return new UsageStats(stat.getAvailableBytes(), stat.getTotalBytes());
    }

    public static UsageStats getExternalStorage() {

        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // Callers must handle null when external storage is not mounted.
            return null;
        }
        return usage(Environment.getExternalStorageDirectory());
    }

    public static UsageStats getInternalStorage(Context context) {

        return usage(Environment.getDataDirectory());
    }

    public static String formatSize(long size) {

        double value = size;
        int unit = 0;
        // Divides by 1024 until the value is below 1024 or the unit is TB. For example,
        // 4,096,000,000 bytes gives 3.81, printed as "3.8 GB"; 1024 prints "1 KB" because "#.#"
        // drops a trailing zero, and 0 prints "0 B".
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return new DecimalFormat("#.#").format(value) + " " + UNITS[unit];
    }
}
