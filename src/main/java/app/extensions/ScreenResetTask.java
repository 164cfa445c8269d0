/*
 * Runs one of two actions chosen by kind. Kind 0 clears the shared StatusPaths.isScreenOpened flag
 * so that another screen may open.
 */
package app.extensions;

import android.util.Log;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

public final class ScreenResetTask implements Runnable {

    public final int kind;

    public ScreenResetTask(int i) {
        this.kind = i;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Log.i("Utils", "resetScreenOpenedAfterDelay: reset isScreen opened");
                StatusPaths.isScreenOpened = false;
                return;
            default:
                // For any kind other than 0, the task only reads this static field and discards
                // it.
                int ignored = AlarmManagerSchedulerBroadcastReceiver.a;
                return;
        }
    }
}
