/*
 * Shows RAM in use against total RAM; the button closes background apps and reports how much
 * available memory grew.
 */
package com.quameza.activities;

import com.quameza.booster.util.MemoryInfo;
import com.quameza.booster.util.StorageInfo;
import com.virus.cleaner.antivirus.clean.R;

public class MemBoosterUI extends ToolScreen {

    @Override
    protected int actionName() {

        return R.string.boost;
    }

    @Override
    protected String describe() {

        long total = MemoryInfo.getTotalMemory(this);
        long used = total - MemoryInfo.getAvailableMemory(this);
        return "RAM in use: " + StorageInfo.formatSize(used) + "/" + StorageInfo.formatSize(total);
    }

    @Override
    protected String act() {

        long before = MemoryInfo.getAvailableMemory(this);
        int closed = closeBackgroundApps();
        // Takes two separate readings; a drop between them is clamped to zero, so the text never
        // shows negative freed memory.
        long freed = Math.max(0, MemoryInfo.getAvailableMemory(this) - before);
        return "Closed " + closed + " apps, freed " + StorageInfo.formatSize(freed);
    }
}
