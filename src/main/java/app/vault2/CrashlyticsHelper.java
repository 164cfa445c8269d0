/*
 * Collects several small strategies behind one class, with the level field choosing the
 * module-selection rule. Most callbacks are inert: initialize, recordSession and reportError do
 * nothing, getIdentifier returns null, logEvent writes only a debug note, and then logs only
 * failed tasks. Version lookups delegate to ModuleVersions, and selectModule compares a local and
 * a remote version from the passed VersionSource. transform ignores the JSON and builds fixed
 * retry settings.
 */
package app.vault2;

import analytics.EventLogger;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import animation.Animatable;

import app.consent.Factory;
import app.consent.Threads;

import app.tasks.TaskContinuation;
import app.tasks.TaskResult;

import callbacks.EventCallbacks;

import data.SessionSettings;

import logging.LogSource;

import modules.ModuleSelectionPolicy;
import modules.ModuleVersions;
import modules.VersionSource;

import org.json.JSONObject;

import prefs.PreferencesHelper;

import results.ModuleSelection;

import settings.SettingsData;
import settings.SettingsTransform;

import shared.FeatureFlags;

public final class CrashlyticsHelper implements VersionSource, ModuleSelectionPolicy, EventCallbacks, Factory,
        TaskContinuation, EventLogger, LogSource, SettingsTransform {

    /**
     * Selects the selectModule rule: 6 and 7 have their own branches, and every other value uses
     * the default rule.
     */
    public int level;
    public static CrashlyticsHelper instance;

    public static CrashlyticsHelper fallbackInstance;

    public CrashlyticsHelper() {
        level = 24;
    }

    @Override
    public Handler create() {
        // Hands out the one shared handler rather than creating a new one, checking it for null
        // first.
        Handler handlerThread = Threads.handler;
        Animatable.checkNotNull(handlerThread);
        return handlerThread;
    }

    @Override
    public Object then(TaskResult task) {
        // Failures are only logged; the continuation's result is null either way.
        if (!task.isSuccessful()) {
            Log.e("FirebaseCrashlytics", "Error fetching settings.", task.getException());
        }
        return null;
    }

    public static final boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    @Override
    public void logEvent(Bundle bundle) {
        // Level 3 is Log.DEBUG, so the note is written only when debug logging is enabled for the
        // tag.
        if(Log.isLoggable("FirebaseCrashlytics", 3))
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null);
    }

    @Override
    public void initialize() {
    }

    @Override
    public final void recordSession(String sessionId, long timestamp) {
    }

    @Override
    public String getIdentifier() {
        return null;
    }

    @Override
    public void reportError(String depth, Exception e) {
    }

    @Override
    public int getLocalVersion(Context context, String pkg) {
        return ModuleVersions.getLocalVersion(context, pkg);
    }

    @Override
    public int getRemoteVersion(Context context, String pkg, boolean includeUninstalled) {
        return ModuleVersions.getRemoteVersion(context, pkg, includeUninstalled);
    }

    @Override
    public ModuleSelection selectModule(Context context, String pkg, VersionSource client) {
        switch (level) {
            case 6: {
                // Level 6: a nonzero local version wins outright (-1) and the remote version is
                // not queried. Otherwise a nonzero remote version gives 1, and with both zero the
                // selection keeps whatever ModuleSelection(2) set.
                ModuleSelection e = new ModuleSelection(2);
                e.localVersion = client.getLocalVersion(context, pkg);
                if (e.localVersion != 0) {
                    e.selection = -1;
                } else {
                    e.remoteVersion = client.getRemoteVersion(context, pkg, true);
                    if (e.remoteVersion != 0) {
                        e.selection = 1;
                    }
                }
                return e;
            }
            case 7: {
                ModuleSelection e2 = new ModuleSelection(2);
                e2.localVersion = client.getLocalVersion(context, pkg);
                int remoteVersion = client.getRemoteVersion(context, pkg, true);
                e2.remoteVersion = remoteVersion;
                int localVersion = e2.localVersion;
                // Level 7 favors local on ties: local 5 and remote 5 give -1, local 3 and remote 5
                // give 1, local 0 and remote 4 give 1, and both 0 give 0.
                int preferred = 0;
                if (localVersion == 0) {
                    if (remoteVersion == 0) {
                        e2.selection = 0;
                        return e2;
                    }
                } else {
                    preferred = localVersion;
                }
                if (preferred >= remoteVersion) {
                    e2.selection = -1;
                } else {
                    e2.selection = 1;
                }
                return e2;
            }
            default: {
                ModuleSelection e3 = new ModuleSelection(2);
                e3.localVersion = client.getLocalVersion(context, pkg);
                int apiVersion = client.getRemoteVersion(context, pkg, true);
                e3.remoteVersion = apiVersion;
                int deviceApiVersion = e3.localVersion;
                // The default rule favors remote on ties: local 5 and remote 5 give 1, local 6 and
                // remote 5 give -1, and both 0 give 0.
                int preferred = 0;
                if (deviceApiVersion == 0) {
                    if (apiVersion == 0) {
                        e3.selection = 0;
                        return e3;
                    }
                } else {
                    preferred = deviceApiVersion;
                }
                if (apiVersion >= preferred) {
                    e3.selection = 1;
                } else {
                    e3.selection = -1;
                }
                return e3;
            }
        }
    }

    public CrashlyticsHelper(int level) {
        this.level = level;
    }

    // Kinds outside the known set fall back to 0.
    public CrashlyticsHelper(int kind, int extra) {
        // Accepted kinds are 1 to 4, 20 to 23 and 25 to 29. extra is ignored, so (24, x) and (6,
        // x) both give level 0.
        this(kind == 1 || kind == 2 || kind == 3 || kind == 4 || (20 <= kind && kind < 24) || (25 <= kind && kind < 30) ? kind : 0);
    }

    /**
     * argument is not stored; only the kind becomes the level.
     */
    public CrashlyticsHelper(int kind, Object argument) {
        this.level = kind;
    }

    public CrashlyticsHelper(Object obj) {
        // Always level 17, whatever obj is.
        this(17);
    }

    public static SettingsData buildRetryConfig(PreferencesHelper preferences) {
        SessionSettings maxBackoff = new SessionSettings(8, 4);
        FeatureFlags backoffStrategy = new FeatureFlags(true, false, false);
        // getClass here only makes a null preferences argument throw; nothing is read from it.
        preferences.getClass();
        // Settings expire one hour (3600000 ms) after being built.
        long expirationTime = System.currentTimeMillis() + 3600000;
        return new SettingsData(expirationTime, maxBackoff, backoffStrategy, 10.0, 1.2, 60);
    }

    @Override
    public final SettingsData transform(PreferencesHelper preferences, JSONObject networkConfig) {
        // The network JSON is ignored, so every call yields the same fixed values with a fresh
        // expiry.
        return buildRetryConfig(preferences);
    }
}
