/*
 * Bundle of shared dependencies: a component obtains its task runner, clock, storage, logger and
 * Android Context here.
 */
package app.analytics2;

import android.content.Context;

import app.analytics2.clock.ClockSource;

import app.vault2.CrashlyticsHelper;

public interface AppComponents {

    TaskRunner getTaskRunner();

    ClockSource getClock();

    AppStorage getStorage();

    CrashlyticsHelper getLogger();

    Context getContext();
}
