/*
 * Runs on the UI thread once per tick, raising the storage arc by one until it reaches the
 * truncated target, then cancelling the store timer.
 */
package com.quameza.activities;

class StoreArcStep implements Runnable {

    final StoreArcTask task;

    StoreArcStep(StoreArcTask task) {

        this.task = task;
    }

    @Override
    public void run() {

        if (task.home.storeArc.getProgress() >= (int) task.percent) {

            task.home.storeTimer.cancel();
        } else {
            task.home.storeArc.setProgress(task.home.storeArc.getProgress() + 1);
        }
    }
}
