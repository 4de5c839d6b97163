package com.quameza.activities;

import java.util.TimerTask;

class StoreArcTask extends TimerTask {

    final HomeScreen _this;
    final double percent;

    StoreArcTask(HomeScreen _this, double percent) {

        this._this = _this;
        this.percent = percent;
    }

    @Override
    public void run() {

        _this.runOnUiThread(new StoreArcStep(this));
    }
}
