// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics): events go to the log
// and are kept in memory, not sent to a server. The field a is the SDK's internal event sink that the
// caller-ID code calls (a.a(origin, name, params, ...) = logEvent).
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    public final Sink a = new Sink();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        a.a("app", name, params, true, true, null);
    }

    public static final class Param {
        public static final String ITEM_NAME = "item_name";

        private Param() {
        }
    }

    public static class Sink {
        public final List<String> events = new ArrayList<>();

        public void a(String origin, String name, Bundle params, boolean a, boolean b, Long timestamp) {
            Log.i("FA", "Logging event: " + name + " " + params);
            events.add(name);
        }
    }
}
