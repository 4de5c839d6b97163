package com.quameza.activities;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.virus.cleaner.antivirus.clean.R;

/** A tool screen: a status line with the screen's figure and one button that does its work. */
public abstract class ToolScreen extends AppCompatActivity {

    protected abstract int actionName();

    protected abstract String describe();

    /** Does the screen's work and says what was done. */
    protected abstract String act();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool);

        final TextView status = findViewById(R.id.status);
        status.setText(describe());

        Button action = findViewById(R.id.action);
        action.setText(actionName());
        action.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                status.setText(act());
            }
        });
    }

    /** Asks the system to close the background processes of every installed app but this one; how many. */
    int closeBackgroundApps() {

        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        int closed = 0;
        for (ApplicationInfo app : getPackageManager().getInstalledApplications(0)) {

            if (!app.packageName.equals(getPackageName())) {
                activityManager.killBackgroundProcesses(app.packageName);
                closed++;
            }
        }
        return closed;
    }

    Intent batteryStatus() {

        return registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }
}
