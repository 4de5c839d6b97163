package com.quameza.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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
import com.quameza.booster.util.StorageInfo;
import com.virus.cleaner.antivirus.clean.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final Context app = RuntimeEnvironment.getApplication();

    private HomeScreen start() {

        return Robolectric.buildActivity(HomeScreen.class).setup().get();
    }

    private HomeScreen start(String feature) {

        return Robolectric.buildActivity(HomeScreen.class,
                new Intent(app, HomeScreen.class).putExtra("feature", feature)).setup().get();
    }

    private static Intent next(HomeScreen home) {

        return shadowOf(home).getNextStartedActivity();
    }

    private static String nextScreen(HomeScreen home) {

        return next(home).getComponent().getClassName();
    }

    /** Makes startActivity fail for what nothing handles, and lets the given address be handled. */
    private void onlyHandled(String url) {

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
    }

    private static void settle(DrawerLayout drawer) {

        for (int i = 0; i < 60; i++) {
            drawer.computeScroll();
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void startsWithTitleAndSplashThatGoesAfterFourSeconds() {

        HomeScreen home = start();
        assertEquals(home.getString(R.string.app_name), home.getSupportActionBar().getTitle());
        assertEquals(View.VISIBLE, home.findViewById(R.id.splash_container).getVisibility());

        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(View.GONE, home.findViewById(R.id.splash_container).getVisibility());
    }

    private void assertGauges(String capacity, int storePercent) throws InterruptedException {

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
        memory.availMem = 1L << 30;
        memory.totalMem = 4L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // blocks of 4096 bytes
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 400, 400);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 100, 100);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertNull(StorageInfo.getExternalStorage());
        assertGauges("2.3 MB/3.9 MB", 60);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertGauges("5.9 MB/7.8 MB", 75);
    }

    @Test
    public void tilesStartTheirScreens() {

        HomeScreen home = start();
        int[] tiles = {R.id.cpu_cooler, R.id.battery_save, R.id.phone_boost, R.id.virus_clean, R.id.junk_clean};
        Class<?>[] screens = {CPUCooler.class, BatterySaver.class, MemBoosterUI.class, AntiVirusHome.class, JunkCleaner.class};
        Intent started = null;
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            started = next(home);
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
        int junk = Integer.parseInt(started.getStringExtra("junk"));
        assertTrue(junk >= 40 && junk <= 130);
    }

    @Test
    public void partnerRowsOpenTheirStoreListings() {

        HomeScreen home = start();
        LinearLayout rows = home.findViewById(R.id.extra_controls);
        int[] titles = {R.string.app_phone_cleaner, R.string.app_battery_saver, R.string.app_xrec, R.string.app_onemail,
                R.string.app_voice_whatsapp, R.string.app_share_me, R.string.app_messenger};
        assertEquals(titles.length, rows.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(home.getString(titles[i]), ((TextView) rows.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }

        rows.getChildAt(0).performClick();
        assertEquals("market://details?id=com.example.phonecleaner", next(home).getDataString());

        String web = "https://play.google.com/store/apps/details?id=com.helixdev.onemail";
        onlyHandled(web);
        rows.getChildAt(3).performClick();
        assertEquals(web, next(home).getDataString());
    }

    @Test
    public void drawerOpensFromToolbarAndEachItemDoesItsJob() {

        HomeScreen home = start();
        DrawerLayout drawer = home.findViewById(R.id.drw);
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        NavigationView nav = home.findViewById(R.id.nv);
        nav.getMenu().performIdentifierAction(R.id.cpu, 0);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(CPUCooler.class.getName(), nextScreen(home));

        nav.getMenu().performIdentifierAction(R.id.ram, 0);
        assertEquals(MemBoosterUI.class.getName(), nextScreen(home));
        nav.getMenu().performIdentifierAction(R.id.battery, 0);
        assertEquals(BatterySaver.class.getName(), nextScreen(home));
        nav.getMenu().performIdentifierAction(R.id.threat, 0);
        assertEquals(AntiVirusHome.class.getName(), nextScreen(home));

        nav.getMenu().performIdentifierAction(R.id.nav_rate, 0);
        assertEquals("market://details?id=" + app.getPackageName(), next(home).getDataString());

        nav.getMenu().performIdentifierAction(R.id.nav_share, 0);
        Intent chooser = next(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + app.getPackageName()));

        nav.getMenu().performIdentifierAction(R.id.disclaimer, 0);
        assertEquals("https://www.app-publisher.example/privacy-policy/", next(home).getDataString());

        String web = "http://play.google.com/store/apps/details?id=" + app.getPackageName();
        onlyHandled(web);
        nav.getMenu().performIdentifierAction(R.id.nav_rate, 0);
        assertEquals(web, next(home).getDataString());

        nav.getMenu().performIdentifierAction(R.id.Exit, 0);
        assertTrue(home.isFinishing());
    }

    @Test
    public void backAsksBeforeClosing() {

        HomeScreen home = start();
        home.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(home.isFinishing());

        home.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(home.isFinishing());
    }

    @Test
    public void featureExtraLaunchesItsScreenOnce() {

        String[] features = {"boost_memory", "memory_boost", "clean_junk", "save_battery", "cool_cpu"};
        Class<?>[] screens = {MemBoosterUI.class, MemBoosterUI.class, JunkCleaner.class, BatterySaver.class, CPUCooler.class};
        for (int i = 0; i < features.length; i++) {
            ActivityController<HomeScreen> controller = Robolectric.buildActivity(HomeScreen.class,
                    new Intent(app, HomeScreen.class).putExtra("feature", features[i])).setup();
            controller.pause().resume();
            int launches = 0;
            for (Intent started; (started = next(controller.get())) != null; ) {
                if (started.getComponent() != null && screens[i].getName().equals(started.getComponent().getClassName())) {
                    launches++;
                }
            }
            assertEquals(1, launches);
        }
    }

    @Test
    public void exitFeatureRemovesNotificationAndCloses() {

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications.notify(1005, new Notification());

        HomeScreen home = start("exit");
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertTrue(home.isFinishing());
    }

    @Test
    public void newIntentOpensTheAddressItCarries() {

        ActivityController<HomeScreen> controller = Robolectric.buildActivity(HomeScreen.class).setup();
        controller.newIntent(new Intent("intent").putExtra("intent", "https://example.com/offer"));
        assertEquals("https://example.com/offer", next(controller.get()).getDataString());
    }

    @Test
    public void storagePermissionIsAskedAndRefusalCloses() {

        HomeScreen home = start();
        assertEquals(211, shadowOf(home).getLastRequestedPermission().requestCode);
        assertEquals(STORAGE.length, shadowOf(home).getLastRequestedPermission().requestedPermissions.length);

        home.onRequestPermissionsResult(211, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(home.isFinishing());

        home.onRequestPermissionsResult(211, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied to read your External storage", ShadowToast.getTextOfLatestToast());
        assertTrue(home.isFinishing());
    }
}
