/*
 * Shows the battery temperature; the button closes background apps and reports how many.
 */
package com.quameza.activities;

import android.os.BatteryManager;

import com.virus.cleaner.antivirus.clean.R;

public class CPUCooler extends ToolScreen {

    @Override
    protected int actionName() {

        return R.string.cool;
    }

    @Override
    protected String describe() {

        // The extra is in tenths of a degree, so 315 becomes 31.5.
        float celsius = batteryStatus().getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
        return "Temperature: " + celsius + " \u00B0C";
    }

    @Override
    protected String act() {

        return "Cooled down: closed " + closeBackgroundApps() + " apps";
    }
}
