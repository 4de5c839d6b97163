/*
 * Robolectric tests of the tool screens. Each screen is started to resumed, its status line is
 * read, and its button is pressed through the same views that ToolScreen wires up. Package,
 * installer, battery and cache data are set up on the shadowed application beforehand, so the
 * expected texts follow from those values.
 */
package com.quameza.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.widget.TextView;

import com.quameza.antivirus.AntiVirusHome;
import com.virus.cleaner.antivirus.clean.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private static String status(Activity screen) {

        return ((TextView) screen.findViewById(R.id.status)).getText().toString();
    }

    /**
     * The click listener sets the status synchronously, so the new text can be read right after
     * the click.
     */
    private static String press(Activity screen) {

        screen.findViewById(R.id.action).performClick();
        return status(screen);
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {

        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Adds a package to the shadow package manager and records its installer, where null means
     * none.
     */
    private void install(String packageName, String installer) {

        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        app.getPackageManager().setInstallerPackageName(packageName, installer);
    }

    @Test
    public void memBoosterClosesInstalledAppsButItself() {

        install("com.example.game", null);
        MemBoosterUI screen = start(MemBoosterUI.class, null);
        assertTrue(status(screen).startsWith("RAM in use: "));
        // Only the game counts, because the screen skips its own package; available memory does
        // not change between the two readings, so 0 B is freed.
        assertEquals("Closed 1 apps, freed 0 B", press(screen));
        // The shadow keeps the package name passed to killBackgroundProcesses.
        assertEquals("com.example.game", shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
    }

    @Test
    public void coolerAndSaverShowTheBatteryFigures() {

        // Because the broadcast is sticky, registerReceiver with a null receiver returns it; 315
        // tenths is 31.5 degrees, and 45 of 50 is 90 percent.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 315)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50));
        assertEquals("Temperature: 31.5 \u00B0C", status(start(CPUCooler.class, null)));
        assertEquals("Battery: 90%", status(start(BatterySaver.class, null)));
    }

    @Test
    public void junkCleanerEmptiesTheCache() throws Exception {

        File folder = new File(app.getCacheDir(), "thumbs");
        // A nested folder holding a file checks that deleteContents recurses.
        assertTrue(folder.mkdirs() && new File(folder, "a.jpg").createNewFile());

        JunkCleaner screen = start(JunkCleaner.class, new Intent(app, JunkCleaner.class).putExtra("junk", "42"));
        assertEquals("Junk found: 42 MB", status(screen));
        assertEquals("Cleaned 42 MB of junk", press(screen));
        // The cache folder itself survives but is left empty.
        assertEquals(0, app.getCacheDir().list().length);

        // Without the junk extra, the status falls back to the fixed no-junk text.
        assertEquals("No junk to clean", status(start(JunkCleaner.class, null)));
    }

    @Test
    public void antivirusNamesAppsFromOutsideAStore() {

        // Giving this app a store installer keeps it unflagged, since it is also scanned as a
        // non-system app.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        install("com.example.shop", "com.android.vending");
        AntiVirusHome screen = start(AntiVirusHome.class, null);
        // The two scanned apps are this one and the shop.
        assertEquals("Scanned 2 apps: no risk found", press(screen));

        install("com.example.sideloaded", null);
        String found = press(screen);
        // With no label set, loadLabel falls back to the package name, which is why the message
        // contains it.
        assertTrue(found, found.contains("com.example.sideloaded"));
        assertFalse(found, found.contains("com.example.shop"));
    }
}
