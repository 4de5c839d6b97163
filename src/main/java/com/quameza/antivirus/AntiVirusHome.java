/*
 * Scans installed apps and lists, by label, each non-system app for which the package manager
 * records no installer. Each button press rescans from scratch and replaces the status text.
 */
package com.quameza.antivirus;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.quameza.activities.ToolScreen;
import com.virus.cleaner.antivirus.clean.R;

import java.util.ArrayList;
import java.util.List;

public class AntiVirusHome extends ToolScreen {

    @Override
    protected int actionName() {

        return R.string.scan;
    }

    @Override
    protected String describe() {

        return "Scan your installed apps for risks";
    }

    @Override
    protected String act() {

        PackageManager packageManager = getPackageManager();
        List<String> risky = new ArrayList<>();
        int scanned = 0;
        for (ApplicationInfo app : packageManager.getInstalledApplications(0)) {

            // System apps are neither counted nor checked.
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            scanned++;
            // A null installer package counts as installed outside a store.
            if (packageManager.getInstallerPackageName(app.packageName) == null) {
                risky.add(app.loadLabel(packageManager).toString());
            }
        }

        String msg = "Scanned " + scanned + " apps: ";
        // For example, two apps scanned with one flagged gives "Scanned 2 apps: risky, installed
        // outside a store: " followed by that app's label.
        return risky.isEmpty() ? msg + "no risk found" : msg + "risky, installed outside a store: " + String.join(", ", risky);
    }
}
