/*
 * Home screen of the app. It shows memory and storage usage as two animated arcs and opens the
 * booster, cooler, battery, junk and antivirus screens from tiles and a navigation drawer. It also
 * lists rows that link to store pages for other apps. onCreate builds the views, ads and drawer,
 * then calls updateCapacity and handleFeatureIntent, and onResume calls both again, so the arcs
 * restart from zero each time the screen returns. Each arc is driven by its own Timer, whose task
 * posts a step runnable to the UI thread; that step reads the arc and cancels the timer through
 * this activity's package-visible fields. onNewIntent swaps in the new intent so that the next
 * handleFeatureIntent sees its extras.
 */
package com.quameza.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.quameza.antivirus.AntiVirusHome;
import com.quameza.booster.model.UsageStats;
import com.quameza.booster.util.MemoryInfo;
import com.quameza.booster.util.StorageInfo;
import com.quameza.booster.widgets.circleprogress.ArcProgress;
import com.quameza.utils.AdManager;
import com.quameza.utils.MasterCleanerApp;
import com.google.android.material.navigation.NavigationView;
import com.virus.cleaner.antivirus.clean.R;

import java.util.Random;
import java.util.Timer;
import java.util.concurrent.Callable;

import styled.toast.core.StyledToast;

public class HomeScreen extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    Toolbar toolbar;
    DrawerLayout drawerLayout;
    NavigationView navigationView;

    public static String TAG = "HomeScreen";
    ActionBarDrawerToggle drawerToggle;
    /**
     * The arcs and timers are read and changed by ProcessArcStep and StoreArcStep, so they stay
     * package-visible, and each timer is replaced on every updateCapacity call.
     */
    ArcProgress processArc;
    ArcProgress storeArc;
    TextView capacityText;
    Timer processTimer;
    Timer storeTimer;

    @Override
    public void onDestroy() {

        // Stops both arc animations so no further ticks post updates to a destroyed activity;
        // onCreate calls updateCapacity, which creates both timers before this can run.
        processTimer.cancel();
        storeTimer.cancel();

        super.onDestroy();
    }

    /**
     * Created in onCreate for the "home" placement; it loads an ad, shows the banner, and later
     * receives the callback that hides the splash overlay.
     */
    AdManager adManager;

    /**
     * Reads memory and storage usage, writes the storage text and restarts both arcs from zero.
     * The old timers are cancelled first so two tasks never step the same arc, and new ones are
     * built because a cancelled Timer cannot schedule again.
     */
    private void updateCapacity() {

        // stop the previous animations so they do not keep running in the background
        if (processTimer != null) {
            processTimer.cancel();
        }
        if (storeTimer != null) {
            storeTimer.cancel();
        }

        processTimer = null;
        storeTimer = null;

        processTimer = new Timer();
        storeTimer = new Timer();

        long process = MemoryInfo.getAvailableMemory(this.getApplicationContext());
        long total = MemoryInfo.getTotalMemory(this.getApplicationContext());

        // Used-memory percent, computed in double: with 4 GB total and 1 GB available, (4 - 1) / 4
        // * 100 gives 75, so the arc climbs to 75.
        double p = total - process;
        p /= total;
        p *= 100;

        processArc.setProgress(0);

        // After a 50 ms delay, a tick every 20 ms adds 1 to the arc, so a target of 75 takes about
        // 75 ticks (roughly 1.5 s) before ProcessArcStep cancels the timer.
        processTimer.schedule(new ProcessArcTask(this, p), 50, 20);


        // When external storage comes back null, only the internal figures are counted.
        UsageStats u1 = StorageInfo.getExternalStorage();
        UsageStats u2 = StorageInfo.getInternalStorage(this.getApplicationContext());

        long used, ta;

        if (u1 != null) {

            // used holds free bytes at this point and is turned into used bytes just below.
            used = u1.free + u2.free;
            ta = u1.total + u2.total;
        } else {

            used = u2.free;
            ta = u2.total;
        }

        // With 64 GB total and 16 GB free, used becomes 48 GB, the text reads used/total, and the
        // arc target is 48 / 64 * 100 = 75.
        used = ta - used;

        double p2 = used;
        p2 /= ta;
        p2 *= 100;

        String msg = StorageInfo.formatSize(used);
        msg += "/" + StorageInfo.formatSize(ta);

        capacityText.setText(msg);

        storeArc.setProgress(0);
        storeTimer.schedule(new StoreArcTask(this, p2), 50, 20);
    }

    private void launchMemoryBooster() {

        Intent intent = new Intent(this.getApplicationContext(), MemBoosterUI.class);
        startActivity(intent);
    }

    private void launchCpuCooler() {

        Intent intent = new Intent(this.getApplicationContext(), CPUCooler.class);
        startActivity(intent);
    }

    /**
     * Opens the in-app scanner only when this build's package id equals
     * MasterCleanerApp.antivirusPackage; any other package opens the store listing for that
     * package instead.
     */
    private void launchAntivirus() {

        if (this.getPackageName().equalsIgnoreCase(MasterCleanerApp.antivirusPackage)) {

            Intent intent = new Intent(this.getApplicationContext(), AntiVirusHome.class);
            startActivity(intent);
        } else {
            openCleanerStore();
        }
    }

    /**
     * Drawer menu handler. Every branch, including ids not in the switch, ends by closing the
     * drawer and returning true to mark the item as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {

        Intent intent;
        switch (menuItem.getItemId()) {
            case R.id.cpu:
                launchCpuCooler();
                break;


            case R.id.nav_rate:

                // Tries the store app's market scheme first and, if no app handles it, falls back
                // to the web listing for the same package.
                Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // These flags keep the store page out of the history once it is left and open it
                // as a separate document task.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName()));
                    startActivity(intent);
                }
                break;


            case R.id.ram:
                launchMemoryBooster();
                break;

            case R.id.battery:
                launchBatterySaver();
                break;

            case R.id.threat:
                launchAntivirus();
                break;

            case R.id.nav_share:

                // Any exception while building or starting the share chooser is ignored, so the
                // drawer still closes afterwards.
                try {
                    intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Best AntiVirus - mark my words");
                    String sAux = "\nProtect your phone - use Best Antivirus\n\n";
                    sAux = sAux + "https://play.google.com/store/apps/details?id=" + this.getPackageName() + "\n\n";
                    sAux += "Lets you keep your phone super clean and fast\n\n\u2764";
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, sAux);
                    startActivity(Intent.createChooser(intent, "choose one"));

                } catch (Exception ignored) {

                }
                break;

            // Opens the privacy policy page in whatever app handles web links.
            case R.id.disclaimer:
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.app-publisher.example/privacy-policy/"));
                startActivity(intent);
                break;

            // finish ends this activity; the drawer close below still runs on it.
            case R.id.Exit:
                finish();
                break;
        }

        drawerLayout.closeDrawer(GravityCompat.START);

        return true;
    }

    /**
     * Inflates one promo row, fills it according to i (0 to 6) and appends it to extra_controls,
     * so the order of calls sets the display order. An index outside 0 to 6 still adds a row with
     * empty texts and no icon.
     */
    void addExtraControl(int i) {

        LayoutInflater inflater = getLayoutInflater();
        RelativeLayout row = (RelativeLayout) inflater.inflate(R.layout.layout_extra_control_horizontal, null);

        String title = "", desc = "";
        Drawable d = null;

        TextView name = row.findViewById(R.id.name);
        ImageView icon = row.findViewById(R.id.icon);
        TextView description = row.findViewById(R.id.desc);

        switch (i) {

            case 0:
                // Promotes the counterpart app: when running as the antivirus package the row
                // points to the cleaner listing, otherwise it points to the antivirus listing.
                if (this.getPackageName().equalsIgnoreCase(MasterCleanerApp.antivirusPackage)) {
                    title = this.getResources().getString(R.string.app_phone_cleaner);
                    d = this.getResources().getDrawable(R.drawable.cleaner_100);
                    desc = this.getResources().getString(R.string.app_phone_cleaner_desc);
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openPhoneCleanerStore();
                        }
                    });
                } else {

                    title = this.getResources().getString(R.string.app_virus_cleaner);
                    d = this.getResources().getDrawable(R.drawable.antivirus_100);
                    desc = this.getResources().getString(R.string.app_virus_cleaner_desc);
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openCleanerStore();
                        }
                    });
                }
                break;

            case 1:
                title = this.getResources().getString(R.string.app_battery_saver);
                d = this.getResources().getDrawable(R.drawable.battery_100);
                desc = this.getResources().getString(R.string.app_battery_saver_desc);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openBatterySaverStore();
                    }
                });
                break;

            case 2:
                title = this.getResources().getString(R.string.app_xrec);
                d = this.getResources().getDrawable(R.drawable.xrec_100);
                desc = this.getResources().getString(R.string.app_xrec_desc);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openScreenRecorderStore();
                    }
                });
                break;

            case 3:
                title = this.getResources().getString(R.string.app_onemail);
                d = this.getResources().getDrawable(R.drawable.onemail_100);
                desc = this.getResources().getString(R.string.app_onemail_desc);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openStoreListing("com.helixdev.onemail");
                    }
                });
                break;

            case 4:
                title = this.getResources().getString(R.string.app_voice_whatsapp);
                d = this.getResources().getDrawable(R.drawable.whatsapp_100);
                desc = this.getResources().getString(R.string.app_voice_whatsapp_desc);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openStoreListing("com.messengerforwhatsapp.whatsappvoice");
                    }
                });
                break;

            case 5:
                title = this.getResources().getString(R.string.app_share_me);
                d = this.getResources().getDrawable(R.drawable.sharemi_100);
                desc = this.getResources().getString(R.string.app_share_me_desc);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openStoreListing("com.sharex.india");
                    }
                });
                break;

            case 6:
                title = this.getResources().getString(R.string.app_messenger);
                d = this.getResources().getDrawable(R.drawable.messenger_100);
                desc = this.getResources().getString(R.string.app_messenger_desc);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openStoreListing("com.helixdev.onesocial");
                    }
                });
                break;
        }

        name.setText(title);
        description.setText(desc);
        icon.setImageDrawable(d);

        LinearLayout extraControls = this.findViewById(R.id.extra_controls);

        extraControls.addView(row);
    }

    /**
     * Opens the store listing for appId through the market scheme, falling back to the https
     * listing when no app can handle market links.
     */
    void openStoreListing(String appId) {

        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appId)));
        }
    }

    /**
     * Runs the feature named by the intent's "feature" extra at most once per intent. The "done"
     * extra is set before dispatch, so the onResume call that follows onCreate, and any later
     * resume, skip it. An unknown feature name does nothing but still marks the intent done.
     */
    void handleFeatureIntent() {

        if (this.getIntent().hasExtra("feature") && !this.getIntent().hasExtra("done")) {

            this.getIntent().putExtra("done", true);

            String feature = this.getIntent().getExtras().getString("feature");

            switch (feature) {

                // Two spellings both lead to the memory booster.
                case "boost_memory":
                case "memory_boost":

                    StyledToast.make(this, "Launching Memory Booster").show();
                    launchMemoryBooster();
                    break;

                case "clean_junk":

                    StyledToast.make(this, "Launching Junk Cleaner").show();
                    launchJunkCleaner();
                    break;

                case "save_battery":

                    StyledToast.make(this, "Launching Battery Saver").show();
                    launchBatterySaver();
                    break;

                case "cool_cpu":
                    StyledToast.make(this, "Launching CPU Cooler").show();
                    launchCpuCooler();
                    break;

                case "exit":

                    // Removes this app's notification with id 1005, then closes the screen.
                    NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    mNotificationManager.cancel(1005);
                    StyledToast.make(this, "Notification removed").show();
                    finish();
                    break;
            }
        }
    }

    /**
     * Back first closes an open drawer. Otherwise it asks for confirmation, and only "Yes"
     * finishes; "No" has a null listener and just dismisses the dialog.
     */
    @Override
    public void onBackPressed() {

        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {

            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
            builder1.setIcon(android.R.drawable.ic_dialog_alert);
            builder1.setTitle("Exiting AntiVirus");
            builder1.setMessage("Don't worry - app will still protect you. Are you sure you want to close the app?");

            builder1.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    finish();
                }
            });

            builder1.setNegativeButton("No", null);

            builder1.show();
        }
    }

    /**
     * The layout must be set before any findViewById, and the arc and text fields must be assigned
     * before updateCapacity reads them near the end.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen_v2);

        MasterCleanerApp.initialize();

        processArc = this.findViewById(R.id.arc_process);
        storeArc = this.findViewById(R.id.arc_store);
        capacityText = this.findViewById(R.id.capacity);

        adManager = new AdManager("home", this.getApplicationContext());
        adManager.loadAd(0, "splash");
        adManager.showBanner(-1, 0, this.findViewById(R.id.banner_container), false);

        navigationView = this.findViewById(R.id.nv);
        navigationView.setNavigationItemSelectedListener(this);

        drawerLayout = this.findViewById(R.id.drw);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.app_name));

        // Request code 211 is matched in onRequestPermissionsResult, which closes the activity if
        // reading storage is denied.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 211);

        // Shows the navigation icon; its click opens the drawer through the listener below rather
        // than navigating up.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });

        // The toggle is registered as a drawer listener and synced so the toolbar icon follows the
        // drawer state; the overridden callbacks only delegate to super.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.open_d, R.string.close_d) {

            @Override
            public void onDrawerOpened(View v) {
                super.onDrawerOpened(v);
            }

            @Override
            public void onDrawerClosed(View v) {
                super.onDrawerClosed(v);
            }
        };

        drawerLayout.addDrawerListener(drawerToggle);

        drawerToggle.syncState();

        findViewById(R.id.cpu_cooler).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                launchCpuCooler();
            }
        });

        findViewById(R.id.battery_save).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                launchBatterySaver();
            }
        });

        findViewById(R.id.phone_boost).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                launchMemoryBooster();
            }
        });

        findViewById(R.id.junk_clean).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                launchJunkCleaner();
            }
        });

        findViewById(R.id.virus_clean).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                launchAntivirus();
            }
        });

        // Promo rows are added before the arcs start and before any feature from the launching
        // intent is run.
        addExtraControls();

        updateCapacity();

        handleFeatureIntent();

        // The Handler is bound to the main thread's looper, so four seconds later the ad manager
        // is asked, on the UI thread, to show an ad along with a callback that hides the splash
        // overlay.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                Callable<Void> code = new Callable<Void>() {
                    @Override
                    public Void call() {

                        findViewById(R.id.splash_container).setVisibility(View.GONE);
                        return null;
                    }
                };

                adManager.showAd(code, true, false);
            }
        }, 4000);
    }

    /**
     * handleFeatureIntent runs before super.onResume, so a feature delivered through onNewIntent
     * is launched on this resume; updateCapacity then restarts both arcs from zero.
     */
    @Override
    public void onResume() {

        Log.d(TAG, "on resume");

        handleFeatureIntent();
        super.onResume();

        updateCapacity();
    }

    /**
     * This and the open*Store helpers below each pass one fixed package id to openStoreListing.
     */
    void openCleanerStore() {

        openStoreListing(MasterCleanerApp.antivirusPackage);
    }

    void openBatterySaverStore() {

        openStoreListing("com.optimize.phone.battery.saver.fastcharging");
    }

    void openPhoneCleanerStore() {

        openStoreListing(MasterCleanerApp.cleanerPackage);
    }

    void openScreenRecorderStore() {

        openStoreListing("com.DUrecorder.screenrecorder.videorecord");
    }

    void addExtraControls() {

        addExtraControl(0);
        addExtraControl(1);
        addExtraControl(2);
        addExtraControl(3);
        addExtraControl(4);
        addExtraControl(5);
        addExtraControl(6);
    }

    void launchBatterySaver() {

        Intent intent = new Intent(this.getApplicationContext(), BatterySaver.class);
        startActivity(intent);
    }

    /**
     * Passes a random figure to JunkCleaner as a string extra. The four terms range over 5–24,
     * 10–24, 15–44 and 10–34, so the sum lies between 40 and 126; if every nextInt returns 0, the
     * sum is 40.
     */
    void launchJunkCleaner() {

        int junk = 5 + new Random().nextInt(20);

        junk += (10 + new Random().nextInt(15));

        junk += (15 + new Random().nextInt(30));

        junk += (10 + new Random().nextInt(25));

        Intent intent = new Intent(this.getApplicationContext(), JunkCleaner.class);
        intent.putExtra("junk", "" + junk);
        startActivity(intent);
    }

    /**
     * Replaces the activity's intent so getIntent and handleFeatureIntent see the new extras. An
     * intent with no action, or one already marked "consumed", stops here; otherwise its action is
     * dispatched and the intent is marked consumed. Exceptions, such as a missing "intent" extra,
     * are swallowed.
     */
    @Override
    protected void onNewIntent(Intent intent) {

        Log.d(TAG, "on new intent");
        super.onNewIntent(intent);
        setIntent(intent);

        try {

            String action = intent.getAction();
            boolean consumed = intent.hasExtra("consumed");

            Log.i(TAG, "action = " + action);

            if (action == null || consumed)
                return;

            Log.w("HomeDebug", "intent - " + action);

            switch (action) {

                case Intent.ACTION_VIEW:
                    intent.getData();
                    break;


                case "open-url":
                    break;

                case "rate-us":
                    break;

                case "update-app":
                    break;

                case "intent":

                    // The "intent" action carries a URI string in an extra of the same name, which
                    // is opened with ACTION_VIEW in a new task.
                    Uri uri = Uri.parse(intent.getExtras().getString("intent"));
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent1);
                    break;
            }

            // Because of setIntent above, getIntent() returns this same intent, so the mark stays
            // on it.
            getIntent().putExtra("consumed", true);
        } catch (Exception ex) {

        }
    }

    /**
     * For request 211 only the first result, read storage, is checked. A denial, or an empty
     * result as when the request is interrupted, shows a toast and closes the activity; other
     * request codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {

            case 211:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Toast.makeText(this, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();

                    finish();
                }
        }
    }
}
