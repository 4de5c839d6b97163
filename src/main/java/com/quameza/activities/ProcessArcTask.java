package com.quameza.activities;

import java.util.TimerTask;

class ProcessArcTask extends TimerTask {

    final HomeScreen _this;
    final double percent;

    ProcessArcTask(HomeScreen _this, double p) {

        this._this = _this;
        percent = p;
    }

    @Override
    public void run() {

        _this.runOnUiThread(new ProcessArcStep(this));
    }
}
