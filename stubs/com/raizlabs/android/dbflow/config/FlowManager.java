// Stand-in for DBFlow 4's FlowManager (com.raizlabs.android.dbflow:dbflow, not served by any registry).
// Members keep the names the app's R8 build gave them: a(Context) = init, a() = checkDatabaseHolder,
// b_3 = the global DatabaseHolder.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

public class FlowManager {
    public static DatabaseHolder b_3;
    private static Context context;

    public static void a(Context ctx) {
        context = ctx.getApplicationContext();
        b_3 = new DatabaseHolder(context);
    }

    public static void a() {
        if (b_3 == null) {
            throw new IllegalStateException("The database holder is not initialized. Call FlowManager.init() first.");
        }
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager was not initialized.");
        }
        return context;
    }
}
