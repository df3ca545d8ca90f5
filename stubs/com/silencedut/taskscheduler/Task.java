// Stand-in for the TaskScheduler library (com.silencedut:taskscheduler), used so the app builds
// and runs without the real one.
package com.silencedut.taskscheduler;

/**
 * Work for TaskScheduler.execute: doInBackground runs on a background thread, then onSuccess gets
 * its result on the main thread, or onFail gets the exception if it threw.
 */
public abstract class Task<R> implements Runnable {

    public abstract R doInBackground() throws InterruptedException;

    public abstract void onSuccess(R result);

    public void onFail(Throwable throwable) {
    }

    @Override
    public void run() {
        try {
            final R result = doInBackground();
            TaskScheduler.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onSuccess(result);
                }
            });
        } catch (final Throwable throwable) {
            TaskScheduler.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onFail(throwable);
                }
            });
        }
    }
}
