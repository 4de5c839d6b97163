/*
 * Shows battery charge in percent from the sticky battery broadcast; the button closes background
 * apps and reports how many.
 */
package com.quameza.activities;

import android.content.Intent;
import android.os.BatteryManager;

import com.virus.cleaner.antivirus.clean.R;

public class BatterySaver extends ToolScreen {

    @Override
    protected int actionName() {

        return R.string.save;
    }

    @Override
    protected String describe() {

        Intent battery = batteryStatus();
        // The level is scaled to percent with integer division, so level 45 of scale 50 gives
        // 45*100/50 = 90.
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
                / battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        return "Battery: " + level + "%";
    }

    @Override
    protected String act() {

        return "Battery saved: closed " + closeBackgroundApps() + " apps";
    }
}
