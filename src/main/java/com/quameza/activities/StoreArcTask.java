/*
 * Timer task holding the home screen and its storage target; each tick posts a StoreArcStep, since
 * views must change on the UI thread.
 */
package com.quameza.activities;

import java.util.TimerTask;

class StoreArcTask extends TimerTask {

    final HomeScreen home;
    final double percent;

    StoreArcTask(HomeScreen home, double percent) {

        this.home = home;
        this.percent = percent;
    }

    @Override
    public void run() {

        home.runOnUiThread(new StoreArcStep(this));
    }
}
