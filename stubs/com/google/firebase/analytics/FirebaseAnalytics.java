// Stand-in for Firebase Analytics: events are kept in memory and sent nowhere.
// The field a is the SDK's internal event sink (a.a(origin, name, params, ...) = logEvent).
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    public final Sink a = new Sink();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public static class Param {
        public static final String ITEM_NAME = "item_name";
    }

    public static class Sink {
        public final List<String> events = new ArrayList<>();

        public void a(String origin, String name, Bundle params, boolean a, boolean b, Long timestamp) {
            events.add(name);
        }
    }
}
