package com.quameza.activities;

class ProcessArcStep implements Runnable {

    final ProcessArcTask task;

    ProcessArcStep(ProcessArcTask task) {

        this.task = task;
    }

    @Override
    public void run() {

        if (task._this.processArc.getProgress() >= (int) task.percent) {

            task._this.processTimer.cancel();
        } else {

            task._this.processArc.setProgress(task._this.processArc.getProgress() + 1);
        }
    }
}
