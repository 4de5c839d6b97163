package com.quameza.activities;

class StoreArcStep implements Runnable {

    final StoreArcTask task;

    StoreArcStep(StoreArcTask task) {

        this.task = task;
    }

    @Override
    public void run() {

        if (task._this.storeArc.getProgress() >= (int) task.percent) {

            task._this.storeTimer.cancel();
        } else {
            task._this.storeArc.setProgress(task._this.storeArc.getProgress() + 1);
        }
    }
}
