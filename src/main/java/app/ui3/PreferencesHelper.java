/*
 * Bundles several single-method interfaces into one class whose int mode decides what each method
 * does, alongside static helpers. Mode 0 makes the observer methods no-ops and makes construct
 * return a tree map. Mode 12 makes create return fresh consent settings. Modes 5, 6 and 7 pick
 * different module-version rules, and any other mode uses the default rule. The static methods
 * compute tab indicator bounds, validate list indices and lazily cache one PrefsStore, while parse
 * turns a settings JSON object into SettingsData.
 */
package app.ui3;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.media.d_2;
import android.view.View;

import anim.Animatable;

import base.FeatureFlags;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.components.ComponentRegistrar;
import com.google.gson.internal.LinkedTreeMap;

import components.Component;
import components.ComponentFactory;

import app.consent.BackgroundExecutor;
import app.consent.ConsentSettings;
import app.consent.Factory;
import app.consent.Threads;

import display.Dimensions;

import dynamic.ModuleSelector;
import dynamic.ModuleVersions;

import init.ComponentInitializer;

import java.util.ArrayList;
import java.util.List;

import math.Interpolation;

import org.json.JSONException;
import org.json.JSONObject;

import output.Callback;
import output.DefaultResult;
import output.Observer;
import output.ResultHolder;

import reflect.InstanceFactory;

import session.SessionConfig;

import settings.SettingsData;
import settings.SettingsParser;

import tabs.TabItemView;

import text.StringUtils;

import app.extensions.PrefsStore;

import versions.VersionResult;

public class PreferencesHelper implements ModuleSelector, Factory, SettingsParser, ComponentFactory, Observer, InstanceFactory {
    /**
     * Every method reads this on each call, so changing it after construction changes the
     * behaviour of the same instance.
     */
    public int mode;

    public static RectF computeIndicatorBounds(TabLayout tabLayout, View view) {
        // A missing view yields an all-zero rectangle, which updateIndicatorBounds then treats as
        // edges at 0.
        if (view == null) {
            return new RectF();
        }
        // Only a TabItemView with full-width indicators turned off gets a content-sized box; any
        // other view uses its own layout bounds.
        if (!tabLayout.tabIndicatorFullWidth && (view instanceof TabItemView)) {
            TabItemView tabView = (TabItemView) view;
            int contentWidth = tabView.getContentWidth();
            int contentHeight = tabView.getContentHeight();
            // The box is at least 24dp wide. Example: content 40px wide where 24dp is 72px gives a
            // width of 72, centred on the tab, so a tab spanning 100..300 yields left 164 and
            // right 236.
            int n = (int) Dimensions.dpToPx(tabView.getContext(), 24);
            if (contentWidth >= n) {
                n = contentWidth;
            }
            int centerX = (tabView.getLeft() + tabView.getRight()) / 2;
            int centerY = (tabView.getTop() + tabView.getBottom()) / 2;
            int halfWidth = n / 2;
            // The height is the content height centred vertically; halving by integer division
            // drops an odd pixel.
            return new RectF((float) (centerX - halfWidth), (float) (centerY - (contentHeight / 2)), (float) (centerX + halfWidth), (float) (centerY + (contentHeight / 2)));
        }
        return new RectF((float) view.getLeft(), (float) view.getTop(), (float) view.getRight(), (float) view.getBottom());
    }

    public static void checkElementIndex(int index, int size) {
        // Valid element indices are 0..size-1, so size 3 rejects index 3, and every index is
        // rejected when size is 0.
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(d_2.e("index: ", index, ", size: ", size));
        }
    }

    public static void checkPositionIndex(int index, int size) {
        // Position indices may equal size, so index 3 passes here for size 3, naming the slot
        // after the last element.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(d_2.e("index: ", index, ", size: ", size));
        }
    }

    public static void checkRange(int fromIndex, int toIndex, int size) {
        // Bounds are checked before order. From 4, to 6, size 5 throws IndexOutOfBoundsException,
        // while from 3, to 1, size 5 passes this test and throws IllegalArgumentException; from
        // equal to to is allowed.
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException(StringUtils.joinToBuilder("fromIndex: ", fromIndex, ", toIndex: ", toIndex, ", size: ").append(size).toString());
        } else if (fromIndex > toIndex) {
            throw new IllegalArgumentException(d_2.e("fromIndex: ", fromIndex, " > toIndex: ", toIndex));
        }
    }

    public static PrefsStore getInstance(Context context) {
        // The first call creates and caches the store with its context; later calls return that
        // instance and ignore the context passed.
        PrefsStore current = PrefsStore.instance;
        if (current != null) {
            return current;
        }
        PrefsStore prefsStore = new PrefsStore(context);
        PrefsStore.instance = prefsStore;
        return prefsStore;
    }

    @Override // components.ComponentFactory
    public List process(ComponentRegistrar componentRegistrar) {
        ArrayList arrayList = new ArrayList();
        for (Component component : (List<Component>) componentRegistrar.getComponents()) {
            String str = component.name;
            // Named components are rebuilt with the same fields but with a ComponentInitializer as
            // their factory; unnamed ones pass through unchanged, and list order is kept.
            if (str != null) {
                ComponentInitializer initializer = new ComponentInitializer(1, component, str);
                component = new Component(str, component.interfaces, component.dependencies, component.instantiation, component.type, initializer, component.events);
            }
            arrayList.add(component);
        }
        return arrayList;
    }

    @Override // output.Observer
    public void onComplete() {
        // Only mode 0 supports this callback; every other mode throws.
        switch (this.mode) {
            case 0:
                return;
            default:
                throw new UnsupportedOperationException();
        }
    }

    // Chooses between the local and the remote module version; the rule depends on the mode.
    @Override // dynamic.ModuleSelector
    public VersionResult select(Context context, String str, ModuleVersions versions) {
        int mode = this.mode;
        int baseline = 0;
        switch (mode) {
            // Mode 5 prefers remote: a nonzero remote version picks 1, otherwise the local version
            // is fetched and picks -1 if nonzero. When both are 0, selection keeps whatever
            // VersionResult set.
            case 5:
                VersionResult result = new VersionResult(2);
                int remote = versions.getRemoteVersion(context, str, true);
                result.remoteVersion = remote;
                if (remote != 0) {
                    result.selection = 1;
                } else {
                    result.localVersion = versions.getLocalVersion(context, str);
                    if (result.localVersion != 0) {
                        result.selection = -1;
                    }
                }
                return result;
            // Mode 6 never reads the local version: selection is 1 when a remote version exists
            // and 0 otherwise.
            case 6:
                VersionResult result2 = new VersionResult(2);
                result2.remoteVersion = versions.getRemoteVersion(context, str, false);
                if (result2.remoteVersion == 0) {
                    result2.selection = 0;
                } else {
                    result2.selection = 1;
                }
                return result2;
            case 7:
                VersionResult result3 = new VersionResult(2);
                // The remote lookup gets true only when no local version exists.
                int local3 = versions.getLocalVersion(context, str);
                result3.localVersion = local3;
                if (local3 != 0) {
                    result3.remoteVersion = versions.getRemoteVersion(context, str, false);
                } else {
                    result3.remoteVersion = versions.getRemoteVersion(context, str, true);
                }
                int localVersion3 = result3.localVersion;
                if (!(localVersion3 == 0 && result3.remoteVersion == 0)) {
                    int remoteVersion3 = result3.remoteVersion;
                    // Ties go to local: local 3 and remote 3 give -1, while local 2 and remote 5
                    // give 1.
                    if (localVersion3 >= remoteVersion3) {
                        result3.selection = -1;
                    } else {
                        result3.selection = 1;
                    }
                } else {
                    result3.selection = 0;
                }
                return result3;
            default:
                VersionResult result4 = new VersionResult(2);
                int local4 = versions.getLocalVersion(context, str);
                result4.localVersion = local4;
                int remote4;
                if (local4 != 0) {
                    remote4 = versions.getRemoteVersion(context, str, false);
                } else {
                    remote4 = versions.getRemoteVersion(context, str, true);
                }
                result4.remoteVersion = remote4;
                // The lookups are the same as in mode 7, but the baseline is the local version, or
                // 0 when it is absent.
                int localVersion4 = result4.localVersion;
                if (!(localVersion4 == 0 && remote4 == 0)) {
                    if (localVersion4 != 0) {
                        baseline = localVersion4;
                    }
                    int remoteVersion4 = result4.remoteVersion;
                    // Ties go to remote here: local 4 and remote 4 give 1, local 5 and remote 0
                    // give -1, and local 0 with remote 7 gives 1.
                    if (remoteVersion4 >= baseline) {
                        result4.selection = 1;
                    } else {
                        result4.selection = -1;
                    }
                } else {
                    result4.selection = 0;
                }
                return result4;
        }
    }

    @Override // app.consent.Factory
    public Object create() {
        // Mode 12 builds a new ConsentSettings on each call; every other mode returns the same
        // shared Threads.defaultExecutor.
        switch (this.mode) {
            case 12:
                return new ConsentSettings();
            default:
                BackgroundExecutor executor = Threads.defaultExecutor;
                Animatable.check(executor);
                return executor;
        }
    }

    @Override // settings.SettingsParser
    public SettingsData parse(PreferencesHelper helper, JSONObject json) throws JSONException {
        FeatureFlags featureFlags;
        long expiresAt;
        // Each optional key falls back to a default: cache_duration 3600 seconds, upload rate 10.0
        // per minute, backoff base 1.2 and step 60 seconds.
        int optInt = json.optInt("settings_version", 0);
        int optInt2 = json.optInt("cache_duration", 3600);
        double optDouble = json.optDouble("on_demand_upload_rate_per_minute", 10.0d);
        double optDouble2 = json.optDouble("on_demand_backoff_base", 1.2d);
        int optInt3 = json.optInt("on_demand_backoff_step_duration_seconds", 60);
        SessionConfig sessionConfig;
        if (json.has("session")) {
            sessionConfig = new SessionConfig(json.getJSONObject("session").optInt("max_custom_exception_events", 8), 4);
        } else {
            // Without a session object an empty one is read, so the event limit falls back to 8,
            // just as if the key were absent.
            sessionConfig = new SessionConfig(new JSONObject().optInt("max_custom_exception_events", 8), 4);
        }
        // Unlike the other keys, features is mandatory: getJSONObject throws JSONException when it
        // is missing.
        JSONObject features = json.getJSONObject("features");
        featureFlags = new FeatureFlags(features.optBoolean("collect_reports", true), features.optBoolean("collect_anrs", false), features.optBoolean("collect_build_ids", false));
        long cacheDuration = (long) optInt2;
        if (json.has("expires_at")) {
            // An explicit expires_at is taken as given; optLong yields 0 if it is present but not
            // numeric.
            expiresAt = json.optLong("expires_at");
        } else {
            // getClass throws NullPointerException on a null helper before the clock is read.
            helper.getClass();
            // The cache duration is in seconds, so the default 3600 expires 3,600,000 ms after
            // now.
            expiresAt = (cacheDuration * 1000) + System.currentTimeMillis();
        }
        return new SettingsData(expiresAt, sessionConfig, featureFlags, optDouble, optDouble2, optInt3);
    }

    @Override // output.Observer
    public ResultHolder obtain(int id, int type) {
        // Only mode 0 supplies a result holder; other modes throw.
        switch (this.mode) {
            case 0:
                return new DefaultResult();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override // output.Observer
    public void onCallback(Callback callback) {
        switch (this.mode) {
            case 0:
                return;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override // reflect.InstanceFactory
    public Object construct() {
        // Each call returns a new empty container: a LinkedTreeMap in mode 0 and an ArrayList
        // otherwise.
        switch (this.mode) {
            case 0:
                return new LinkedTreeMap();
            default:
                return new ArrayList();
        }
    }

    public void updateIndicatorBounds(TabLayout tabLayout, View view, View view2, float fraction, Drawable drawable) {
        // Both endpoints go through computeIndicatorBounds, so a null view contributes edges at 0.
        RectF computeIndicatorBounds = computeIndicatorBounds(tabLayout, view);
        RectF computeIndicatorBounds2 = computeIndicatorBounds(tabLayout, view2);
        // Only left and right follow fraction through Interpolation.lerp; top and bottom come from
        // the drawable's current bounds. The float edges are truncated to int first.
        drawable.setBounds(Interpolation.lerp((int) computeIndicatorBounds.left, fraction, (int) computeIndicatorBounds2.left), drawable.getBounds().top, Interpolation.lerp((int) computeIndicatorBounds.right, fraction, (int) computeIndicatorBounds2.right), drawable.getBounds().bottom);
    }

    public PreferencesHelper(int mode) {
        this.mode = mode;
    }

    /**
     * The second argument is not stored.
     */
    public PreferencesHelper(int mode, int extra) {
        this.mode = mode;
    }

    /**
     * The argument is ignored; this form always selects mode 11.
     */
    public PreferencesHelper(Object obj) {
        this.mode = 11;
    }

    public PreferencesHelper() {
        // Mode 15 falls into the default branch of every switch in this class.
        this(15, 0);
    }
}
