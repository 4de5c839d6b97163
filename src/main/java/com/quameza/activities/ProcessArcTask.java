/*
 * Timer task holding the home screen and its memory target; each tick posts a ProcessArcStep,
 * since views must change on the UI thread.
 */
package com.quameza.activities;

import java.util.TimerTask;

class ProcessArcTask extends TimerTask {

    final HomeScreen home;
    final double percent;

    ProcessArcTask(HomeScreen home, double percent) {

        this.home = home;
        this.percent = percent;
    }

    @Override
    public void run() {

        home.runOnUiThread(new ProcessArcStep(this));
    }
}
