// Stand-in for the TaskScheduler library (com.silencedut:taskscheduler), used so the app builds
// and runs without the real one.
package com.silencedut.taskscheduler;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs work on a shared pool of background threads and hands results to the main thread.
 */
public class TaskScheduler {

    // Daemon threads, so pending work never keeps the process alive.
    private static final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "TaskScheduler");
            thread.setDaemon(true);
            return thread;
        }
    });

    private TaskScheduler() {
    }

    /**
     * Runs the runnable on a background thread. A Task also posts its result to the main thread.
     */
    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public static void runOnUIThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
