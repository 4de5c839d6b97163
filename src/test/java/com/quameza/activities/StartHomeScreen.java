/*
 * Runs HomeScreen on a fixed fake device and prints the title, storage text, gauge values and
 * partner app names to standard output. It then renders the window into a PNG. It asserts nothing,
 * so it passes unless startup or writing the file throws.
 */
package com.quameza.activities;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.virus.cleaner.antivirus.clean.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.FileOutputStream;

/** Not a test: starts the app, prints what the home screen shows and saves a picture of it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHomeScreen {

    @Test
    public void start() throws Exception {

        // the device: 1.5 of 4 GB RAM free, 10 of 32 GB storage free
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        // 3 << 29 bytes is 1.5 GiB; with 4 GiB total, 2.5 GiB or 62.5 percent is in use.
        memory.availMem = 3L << 29;
        Shadows.shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // Only the data volume is registered, with 8 << 20 blocks of which 5 << 19 are free and
        // available.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 8 << 20, 5 << 19, 5 << 19);

        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        // The sleep gives background gauge work real time. The 4000 ms of looper time then hides
        // the splash and applies any posted gauge updates.
        Thread.sleep(2500);
        ShadowLooper.idleMainLooper(4000);

        System.out.println("Title: " + home.getSupportActionBar().getTitle());
        System.out.println("Storage: " + home.capacityText.getText());
        System.out.println("RAM gauge: " + home.processArc.getProgress() + "%, storage gauge: " + home.storeArc.getProgress() + "%");
        ViewGroup rows = home.findViewById(R.id.extra_controls);
        for (int i = 0; i < rows.getChildCount(); i++) {
            System.out.println("Partner app: " + ((TextView) rows.getChildAt(i).findViewById(R.id.name)).getText());
        }

        View screen = home.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size; native graphics mode, set on the
        // class, lets drawing fill it with rendered pixels.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, and a missing target folder makes the
        // stream constructor throw; PNG is lossless, so the quality value has no effect.
        try (FileOutputStream out = new FileOutputStream("target/home-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
