/*
 * Runs on the UI thread once per tick, raising the memory arc by one until it reaches the
 * truncated target, then cancelling the process timer.
 */
package com.quameza.activities;

class ProcessArcStep implements Runnable {

    final ProcessArcTask task;

    ProcessArcStep(ProcessArcTask task) {

        this.task = task;
    }

    @Override
    public void run() {

        if (task.home.processArc.getProgress() >= (int) task.percent) {

            task.home.processTimer.cancel();
        } else {

            task.home.processArc.setProgress(task.home.processArc.getProgress() + 1);
        }
    }
}
