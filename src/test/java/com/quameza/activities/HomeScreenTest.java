/*
 * Robolectric tests of HomeScreen: its splash and storage permission request, the RAM and storage
 * gauges, the tool tiles, partner rows, navigation drawer, exit dialog and launch intents. Each
 * test builds a fresh activity through start, which runs it to resumed, and then reads the
 * activities it launched one at a time with next. Shadowed system services supply the memory,
 * disk, package and intent data. The main looper is advanced by hand so that timed splash, gauge
 * and animation steps complete.
 */
package com.quameza.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.quameza.antivirus.AntiVirusHome;
import com.virus.cleaner.antivirus.clean.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * setup runs the activity through create, start, resume and visible, so views and any launches
     * made on startup exist before assertions run.
     */
    private static ActivityController<HomeScreen> start(Intent intent) {

        return Robolectric.buildActivity(HomeScreen.class, intent).setup();
    }

    private static HomeScreen start() {

        return start(null).get();
    }

    /**
     * Pops the oldest unread started intent, so repeated calls walk the launches in order and
     * return null once none remain.
     */
    private static Intent next(HomeScreen home) {

        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * With activity checking on, startActivity fails for intents that nothing resolves.
     * Registering a browser for this one URL makes market links fail while the web address still
     * opens, which exercises HomeScreen's web fallback.
     */
    private void onlyBrowserFor(String url) {

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
    }

    @Test
    public void startsWithTitleSplashAndStorageRequest() {

        HomeScreen home = start();
        assertEquals(home.getString(R.string.app_name), home.getSupportActionBar().getTitle());
        assertEquals(View.VISIBLE, home.findViewById(R.id.splash_container).getVisibility());
        // Within 4000 ms of main-looper time the splash must be hidden.
        ShadowLooper.idleMainLooper(4000);
        assertEquals(View.GONE, home.findViewById(R.id.splash_container).getVisibility());

        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        // The test expects request code 211; granting keeps the activity open, and denying shows a
        // toast and finishes it.
        assertEquals(211, asked.requestCode);
        String[] storage = asked.requestedPermissions;
        home.onRequestPermissionsResult(211, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(home.isFinishing());
        home.onRequestPermissionsResult(211, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied to read your External storage", ShadowToast.getTextOfLatestToast());
        assertTrue(home.isFinishing());
    }

    /**
     * Polls up to 100 times, 50 ms apart, idling the looper so results posted by background work
     * are applied, until the RAM gauge reaches 75 and the storage gauge reaches its target; it
     * then checks the text and both gauges.
     */
    private static void assertGauges(String capacity, int storePercent) throws InterruptedException {

        HomeScreen home = start();
        for (int i = 0; i < 100 && (home.processArc.getProgress() < 75 || home.storeArc.getProgress() < storePercent); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(capacity, home.capacityText.getText().toString());
        assertEquals(75, home.processArc.getProgress());
        assertEquals(storePercent, home.storeArc.getProgress());
    }

    @Test
    public void gaugesShowMemoryAndStorageInUse() throws InterruptedException {

        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4 GiB total with 1 GiB available means 3 of 4 are in use, so the RAM gauge should read
        // 75.
        memory.availMem = 1L << 30;
        memory.totalMem = 4L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // blocks of 4096 bytes
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 400000, 400000);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 100000, 100000);

        // With external storage removed, only the data volume counts: 4,096,000,000 bytes with
        // 1,638,400,000 free, so 2,457,600,000 are used. That formats as 2.3 GB of 3.8 GB and
        // fills 60 percent.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertGauges("2.3 GB/3.8 GB", 60);

        // When mounted, the external volume adds 4,096,000,000 bytes with 409,600,000 free. The
        // sums give 6,144,000,000 used of 8,192,000,000, which is 5.7 GB of 7.6 GB and 75 percent.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertGauges("5.7 GB/7.6 GB", 75);
    }

    @Test
    public void tilesStartTheirScreens() {

        HomeScreen home = start();
        // Tiles and screens are paired by index, and each click's launch must be the paired
        // screen.
        int[] tiles = {R.id.cpu_cooler, R.id.battery_save, R.id.phone_boost, R.id.virus_clean, R.id.junk_clean};
        Class<?>[] screens = {CPUCooler.class, BatterySaver.class, MemBoosterUI.class, AntiVirusHome.class, JunkCleaner.class};
        Intent started = null;
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            started = next(home);
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
        // Only the junk tile's intent, the last one started, is checked for the junk extra, which
        // must parse as an integer of at least 40.
        assertTrue(Integer.parseInt(started.getStringExtra("junk")) >= 40);
    }

    @Test
    public void partnerRowsOpenTheirStoreListings() {

        HomeScreen home = start();
        LinearLayout rows = home.findViewById(R.id.extra_controls);
        int[] titles = {R.string.app_phone_cleaner, R.string.app_battery_saver, R.string.app_xrec, R.string.app_onemail,
                R.string.app_voice_whatsapp, R.string.app_share_me, R.string.app_messenger};
        // There must be one row per title, in the same order.
        assertEquals(titles.length, rows.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(home.getString(titles[i]), ((TextView) rows.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }

        rows.getChildAt(0).performClick();
        // A row click opens the store listing as a market link, here for the same package name
        // that MasterCleanerApp holds as cleanerPackage.
        assertEquals("market://details?id=com.example.phonecleaner", next(home).getDataString());

        String web = "https://play.google.com/store/apps/details?id=com.helixdev.onemail";
        // With only a browser for this URL, the fourth row's market link cannot open, so the https
        // web listing is launched instead.
        onlyBrowserFor(web);
        rows.getChildAt(3).performClick();
        assertEquals(web, next(home).getDataString());
    }

    @Test
    public void drawerOpensFromToolbarAndEachItemDoesItsJob() {

        HomeScreen home = start();
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // Clicks every ImageButton child of the toolbar, the navigation toggle among them, which
        // opens the drawer.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        DrawerLayout drawer = home.findViewById(R.id.drw);
        // Drawer movement is animated, so frames are advanced before its state is checked.
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        Menu menu = ((NavigationView) home.findViewById(R.id.nv)).getMenu();
        menu.performIdentifierAction(R.id.threat, 0);
        assertEquals(AntiVirusHome.class.getName(), next(home).getComponent().getClassName());
        settle(drawer);
        // Choosing an item also closes the drawer.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        menu.performIdentifierAction(R.id.nav_rate, 0);
        assertEquals("market://details?id=" + app.getPackageName(), next(home).getDataString());

        menu.performIdentifierAction(R.id.nav_share, 0);
        // Sharing goes through a chooser, and the actual send intent sits in the chooser's
        // EXTRA_INTENT.
        Intent share = next(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + app.getPackageName()));

        menu.performIdentifierAction(R.id.disclaimer, 0);
        assertEquals("https://www.app-publisher.example/privacy-policy/", next(home).getDataString());

        // The rate fallback uses an http web listing, unlike the partner rows' https one.
        String web = "http://play.google.com/store/apps/details?id=" + app.getPackageName();
        onlyBrowserFor(web);
        menu.performIdentifierAction(R.id.nav_rate, 0);
        assertEquals(web, next(home).getDataString());

        menu.performIdentifierAction(R.id.Exit, 0);
        assertTrue(home.isFinishing());
    }

    /**
     * Sixty rounds of computeScroll plus 16 ms of looper time, about one second of frames, let the
     * drawer animation finish.
     */
    private static void settle(DrawerLayout drawer) {

        for (int i = 0; i < 60; i++) {
            drawer.computeScroll();
            ShadowLooper.idleMainLooper(16);
        }
    }

    /**
     * Back shows an exit dialog; the chosen button is clicked, and the looper is idled so that
     * anything the button posts runs.
     */
    private static void answerExitDialog(HomeScreen home, int button) {

        home.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void backAsksBeforeClosing() {

        HomeScreen home = start();
        answerExitDialog(home, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(home.isFinishing());
        answerExitDialog(home, DialogInterface.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
    }

    @Test
    public void intentsLaunchTheirFeatureOnceOpenAnAddressOrExit() {

        String[] features = {"memory_boost", "clean_junk", "save_battery", "cool_cpu"};
        Class<?>[] screens = {MemBoosterUI.class, JunkCleaner.class, BatterySaver.class, CPUCooler.class};
        for (int i = 0; i < features.length; i++) {
            // The pause and resume check that resuming does not launch the feature a second time.
            HomeScreen home = start(new Intent().putExtra("feature", features[i])).pause().resume().get();
            assertEquals(screens[i].getName(), next(home).getComponent().getClassName());
            assertNull(next(home).getComponent()); // the storage request, and no second launch
        }

        ActivityController<HomeScreen> controller = start(null);
        // A new intent with action "intent" opens the address held in its "intent" extra.
        controller.newIntent(new Intent("intent").putExtra("intent", "https://example.com/offer"));
        assertEquals("https://example.com/offer", next(controller.get()).getDataString());
        // A feature requested through a new intent is handled as well.
        controller.pause().newIntent(new Intent().putExtra("feature", "cool_cpu")).resume();
        assertEquals(CPUCooler.class.getName(), next(controller.get()).getComponent().getClassName());

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification posted beforehand must be gone after the exit feature runs, and the
        // activity must be finishing.
        notifications.notify(1005, new Notification());
        HomeScreen home = start(new Intent().putExtra("feature", "exit")).get();
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertTrue(home.isFinishing());
    }
}
