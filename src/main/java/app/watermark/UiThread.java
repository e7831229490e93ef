/*
 * Runs tasks on the Android main thread, directly when already there and otherwise by posting them
 * through a shared main-looper Handler.
 */
package app.watermark;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Defines helper methods for running tasks on the UI Thread
 */
public class UiThread {
    public final static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        final Thread currentThread = Thread.currentThread();
        final Looper looper = mainHandler.getLooper();
        final Thread mainThread = looper.getThread();
        // On the main thread the task runs synchronously before this returns; from any other
        // thread it is only queued and runs later on the main looper.
        if (currentThread.equals(mainThread)) runnable.run();
        else mainHandler.post(runnable);
    }

    public final static class RequestLayoutRunnable implements Runnable {

        public final View view;

        public RequestLayoutRunnable(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            this.view.requestLayout();
        }
    }
}
