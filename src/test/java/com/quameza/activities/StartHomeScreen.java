package com.quameza.activities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.virus.cleaner.antivirus.clean.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/** Not a test: starts the app in Robolectric, prints what the home screen shows and saves a picture of it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHomeScreen {

    @Test
    public void start() throws Exception {

        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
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
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/home-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/home-screen.png");
    }
}
