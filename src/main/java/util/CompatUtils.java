/*
 * Gathers unrelated static helpers: trace-section wrappers, codec strings for AVC and HEVC, sRGB
 * and CIE L* colour maths, grouping of layout widgets into chains, instant-app detection,
 * reflective lookup of media3 effect builders, tooltip setup, navigation options and
 * preference-key parsing. Most helpers depend only on their arguments. The shared mutable state is
 * the instant-app cache, guarded by the synchronized isInstantApp2, and the reflection handles
 * that loadScaleRotateBuilders fills lazily. beginTrace and endTrace must be called in pairs on
 * one thread.
 */
package util;

import pool.ObjectPool;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Trace;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.g4_2;
import androidx.appcompat.widget.i4_2;
import androidx.constraintlayout.core.widgets.ConstraintWidget$DimensionBehaviour;
import androidx.fragment.app.x_2;
import androidx.lifecycle.d1_2;
import androidx.lifecycle.w0_2;
import androidx.media3.common.ParserException;

import navigation.AnimationOptions;
import navigation.NavigationOptions;
import navigation.NavigationOptionsBuilder;

import checks.NullChecks;

import common.ContextUtils;
import app.consent.FormShower;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;

import media.MediaUtil;

import insets.WindowApi30;
import insets.WindowApiBase;

import state.SharedState;

import math.MathUtil;

import callback.ActionCallback;
import callback.ViewCallback;

import types.ClassRef;

import runtime.Lazy;

import widgets.LayoutGuide;
import widgets.LayoutHelper;
import widgets.LayoutWidget;

import analyzer.ChainGroup;

import color.ColorConversion;

public abstract class CompatUtils {
    /**
     * Application context the cached instant-app answer belongs to; a different context forces a
     * fresh lookup. Read and written only inside isInstantApp2.
     */
    public static Context appContext = null;
    /**
     * Cached instant-app answer, null until first computed and while a recompute is under way.
     */
    public static Boolean instantAppCached = null;
    /**
     * Reflection handles for the media3 ScaleAndRotateTransformation builder, null until
     * loadScaleRotateBuilders succeeds.
     */
    public static Constructor scaleRotateBuilderCtor = null;
    public static Method setRotationMethod = null;
    public static Method buildMethod = null;
    /**
     * Reflection handles for the DefaultVideoFrameProcessor factory builder, filled separately
     * from the three above.
     */
    public static Constructor factoryBuilderCtor = null;
    public static Method factoryBuildMethod = null;
    public static SharedState sharedState;
    public static final float[][] rgbToLmsMatrix = {{0.401288f, 0.650173f, -0.051461f}, {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}};
    public static final float[][] lmsToRgbMatrix = {{1.8620678f, -1.0112547f, 0.14918678f}, {0.38752654f, 0.62144744f, -0.00897398f},
            {-0.0158415f, -0.03412294f, 1.0499644f}};
    /**
     * Reference white with Y on a 0 to 100 scale; lstarToArgb multiplies relative X, Y and Z by
     * these values.
     */
    public static final float[] whitePointD65 = {95.047F, 100.0F, 108.883F};
    public static final float[][] srgbToXyzMatrix = {{0.41233894f, 0.35762063f, 0.18051042f}, {0.2126f, 0.7152f, 0.0722f},
            {0.01932141f, 0.11916382f, 0.9503448f}};
    public static final ObjectPool matrixPool = new ObjectPool(3);
    public static final byte[] annexBStartCode = {0, 0, 0, 1};
    /**
     * Indexed by HEVC general profile space 0 to 3; space 0 adds no letter, and an index outside 0
     * to 3 throws ArrayIndexOutOfBoundsException.
     */
    public static final String[] profileLetters = {"", "A", "B", "C"};
    public static final String[] transferNames = {"standard", "accelerate", "decelerate", "linear"};

    /**
     * Opens a trace section; below API 18 it does nothing, and endTrace skips the close by the
     * same test, so pairs stay balanced.
     */
    public static void beginTrace(String sectionName) {
        if (MediaUtil.SDK_INT >= 18) {
            Trace.beginSection(sectionName);
        }
    }

    /**
     * Formats each value as at least two uppercase hex digits; for example profile 100, flags 0
     * and level 40 give avc1.640028.
     */
    public static String avcCodecString(int profile, int constraintsFlagsAndReservedZero2Bits, int level) {
        return String.format("avc1.%02X%02X%02X", Integer.valueOf(profile), Integer.valueOf(constraintsFlagsAndReservedZero2Bits), Integer.valueOf(level));
    }

    public static String hevcCodecString(int generalProfileSpace, boolean generalTierFlag, int generalProfileIdc, int generalProfileCompatibilityFlags, int[] constraintBytes, int generalLevelIdc) {
        StringBuilder builder = new StringBuilder(MediaUtil.formatInvariant("hvc1.%s%d.%X.%c%d", profileLetters[generalProfileSpace], Integer.valueOf(generalProfileIdc), Integer.valueOf(generalProfileCompatibilityFlags), Character.valueOf(generalTierFlag ? 'H' : 'L'), Integer.valueOf(generalLevelIdc)));
        // Trailing zero constraint bytes are omitted.
        int length = constraintBytes.length;
        // Example: space 0, profile 1, compatibility 6, tier false, level 93 and constraints
        // {0x90, 0, 0, 0, 0, 0} give hvc1.1.6.L93.90; an all-zero array adds nothing.
        while (length > 0 && constraintBytes[length - 1] == 0) {
            length--;
        }
        for (int index = 0; index < length; index++) {
            builder.append(String.format(".%02X", Integer.valueOf(constraintBytes[index])));
        }
        return builder.toString();
    }

    public static void endTrace() {
        if (MediaUtil.SDK_INT >= 18) {
            Trace.endSection();
        }
    }

    // Blends two ARGB colours; the RGB channels are interpolated in linear space.
    public static int blendColors(int i, float f, int i2) {
        // Equal colours come back unchanged, which also skips all the conversions.
        if (i == i2) {
            return i;
        }
        float startAlpha = ((float) ((i >> 24) & 0xff)) / 255.0f;
        float startRed = linearizeColorComponent(((float) ((i >> 16) & 0xff)) / 255.0f);
        float startGreen = linearizeColorComponent(((float) ((i >> 8) & 0xff)) / 255.0f);
        float startBlue = linearizeColorComponent(((float) (i & 0xff)) / 255.0f);
        float endRed = linearizeColorComponent(((float) ((i2 >> 16) & 0xff)) / 255.0f);
        float endGreen = linearizeColorComponent(((float) ((i2 >> 8) & 0xff)) / 255.0f);
        float endBlue = linearizeColorComponent(((float) (i2 & 0xff)) / 255.0f);
        // Alpha is interpolated directly from its 0 to 1 value, without the linear conversion used
        // for the colour channels.
        float alpha = MathUtil.lerp((((float) ((i2 >> 24) & 0xff)) / 255.0f), startAlpha, f, startAlpha);
        float red = MathUtil.lerp(endRed, startRed, f, startRed);
        float green = MathUtil.lerp(endGreen, startGreen, f, startGreen);
        float blue = MathUtil.lerp(endBlue, startBlue, f, startBlue);
        // Each channel goes back through the sRGB curve, is scaled to 0 to 255 and is rounded
        // before being packed as ARGB.
        float redValue = delinearizeColorComponent(red) * 255.0f;
        float greenValue = delinearizeColorComponent(green) * 255.0f;
        return (((((Math.round(alpha * 255.0f) << 24) | (Math.round(redValue) << 16)) | (Math.round(greenValue) << 8)) | Math.round(delinearizeColorComponent(blue) * 255.0f)));
    }

    /**
     * Assigns constraintWidget, and everything its anchors reach through findDependents, to one
     * ChainGroup for orientation i (0 horizontal, otherwise vertical), adding or merging groups in
     * arrayList and returning the group used. horizontalGroup and verticalGroup hold a widget's
     * group id, with -1 meaning none.
     */
    public static ChainGroup updateWidgetChain(LayoutWidget constraintWidget, int i, ArrayList arrayList, ChainGroup chainHead) {
        int rtl;
        if (i == 0) {
            rtl = constraintWidget.horizontalGroup;
        } else {
            rtl = constraintWidget.verticalGroup;
        }
        // When the widget already has another group, that group is found in the list; if chainHead
        // exists it is handed over with moveTo and removed from the list. If the widget's group is
        // chainHead itself, the widget was placed already and the walk stops.
        if (rtl != -1 && (chainHead == null || rtl != chainHead.id)) {
            int i2 = 0;
            while (true) {
                if (i2 >= arrayList.size()) {
                    break;
                }
                ChainGroup chain2 = (ChainGroup)arrayList.get(i2);
                if (chain2.id == rtl) {
                    if (chainHead != null) {
                        chainHead.moveTo(i, chain2);
                        arrayList.remove(chainHead);
                    }
                    chainHead = chain2;
                    break;
                }
                i2++;
            }
        } else if (rtl != -1) {
            return chainHead;
        }
        // With no group yet, a LayoutHelper reuses the group of the first of its widgets that has
        // one for this orientation; otherwise a new group is created. The chosen group is then
        // appended to arrayList.
        if (chainHead == null) {
            if (constraintWidget instanceof LayoutHelper) {
                LayoutHelper flow = (LayoutHelper)constraintWidget;
                int i3 = 0;
                int rtl3;
                while (true) {
                    if (i3 >= flow.widgetCount) {
                        rtl3 = -1;
                        break;
                    }
                    LayoutWidget constraintWidget2 = flow.widgets[i3];
                    if (i == 0) {
                        rtl3 = constraintWidget2.horizontalGroup;
                        if (rtl3 != -1) {
                            break;
                        }
                    }
                    if (i == 1) {
                        rtl3 = constraintWidget2.verticalGroup;
                        if (rtl3 != -1) {
                            break;
                        }
                    }
                    i3++;
                }
                if (rtl3 != -1) {
                    for (int i4 = 0; i4 < arrayList.size(); i4++) {
                        ChainGroup candidate = (ChainGroup)arrayList.get(i4);
                        if (candidate.id == rtl3) {
                            chainHead = candidate;
                            break;
                        }
                    }
                }
            }
            if (chainHead == null) {
                chainHead = new ChainGroup(i);
            }
            arrayList.add(chainHead);
        }
        ArrayList arrayList2 = chainHead.widgets;
        // A widget joins a group once; returning here keeps the anchor walk below from running
        // again for a widget already in the group.
        if (arrayList2.contains(constraintWidget)) {
            return chainHead;
        }
        arrayList2.add(constraintWidget);
        if (constraintWidget instanceof LayoutGuide) {
            LayoutGuide helper = (LayoutGuide)constraintWidget;
            // A LayoutGuide's anchor is walked in the orientation opposite its own: orientation 0
            // walks with 1, and any other walks with 0.
            helper.anchor.findDependents(helper.orientation == 0 ? 1 : 0, chainHead, arrayList);
        }
        // The widget takes the group's id, then each anchor on that axis plus the centre passes
        // the group and list to findDependents: left and right horizontally; top, baseline and
        // bottom vertically.
        int i5 = chainHead.id;
        if (i == 0) {
            constraintWidget.horizontalGroup = i5;
            constraintWidget.left.findDependents(i, chainHead, arrayList);
            constraintWidget.right.findDependents(i, chainHead, arrayList);
        } else {
            constraintWidget.verticalGroup = i5;
            constraintWidget.top.findDependents(i, chainHead, arrayList);
            constraintWidget.baseline.findDependents(i, chainHead, arrayList);
            constraintWidget.bottom.findDependents(i, chainHead, arrayList);
        }
        constraintWidget.center.findDependents(i, chainHead, arrayList);
        return chainHead;
    }

    /**
     * Caches the answer per application context. From API 26 the package manager answers directly;
     * before that the app counts as an instant app when the instant-apps runtime class loads from
     * the context's class loader. Being synchronized on the class keeps the two cache fields
     * consistent.
     */
    public static synchronized boolean isInstantApp2(Context context) {
        boolean isInstantApp;
        Context appContext2 = context.getApplicationContext();
        if (appContext == null || instantAppCached == null || appContext != appContext2) {
            // Cleared first, so a failure before the new answer is stored leaves null, and the
            // next call recomputes.
            instantAppCached = null;
            if (Build.VERSION.SDK_INT >= 26) {
                instantAppCached = appContext2.getPackageManager().isInstantApp();
            } else {
                try {
                    context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                    instantAppCached = true;
                } catch (ClassNotFoundException e) {
                    instantAppCached = false;
                }
            }
            appContext = appContext2;
            isInstantApp = instantAppCached;
        } else {
            isInstantApp = instantAppCached.booleanValue();
        }
        return isInstantApp;
    }

    /**
     * Runs the caller's block on a fresh NavigationOptionsBuilder, then copies its flags, popUpTo
     * target and the four animation values into a NavigationOptions.
     */
    public static final NavigationOptions buildOptions(ViewCallback optionsBuilder) {
        NullChecks.checkParameter("optionsBuilder", optionsBuilder);
        NavigationOptionsBuilder builder = new NavigationOptionsBuilder();
        optionsBuilder.invoke(builder);
        boolean singleTop = builder.singleTop;
        AnimationOptions anim = builder.anim;
        // getClass() throws NullPointerException if the block left anim null; the later calls
        // repeat the same check.
        anim.getClass();
        boolean restoreState = builder.restoreState;
        anim.getClass();
        int popUpToId = builder.popUpToId;
        boolean saveState = builder.popUpToSaveState;
        boolean inclusive = builder.popUpToInclusive;
        anim.getClass();
        anim.getClass();
        anim.getClass();
        anim.getClass();
        // The fourth argument carries the builder's inclusive flag.
        return new NavigationOptions(singleTop, restoreState, popUpToId, inclusive, saveState, anim.enter, anim.exit, anim.popEnter, anim.popExit);
    }

    /**
     * Looks up media3 effect builder constructors and methods by reflection and caches them; each
     * group is looked up again only while one of its handles is null. A missing class throws
     * ClassNotFoundException, and if the first lookup throws, the second is not attempted.
     */
    public static void loadScaleRotateBuilders() throws ClassNotFoundException, NoSuchMethodException {
        if (scaleRotateBuilderCtor == null || setRotationMethod == null || buildMethod == null) {
            Class<?> cls = Class.forName("androidx.media3.effect.ScaleAndRotateTransformation$Builder");
            scaleRotateBuilderCtor = cls.getConstructor(new Class[0]);
            setRotationMethod = cls.getMethod("setRotationDegrees", Float.TYPE);
            buildMethod = cls.getMethod("build", new Class[0]);
        }
        if (factoryBuilderCtor == null || factoryBuildMethod == null) {
            Class<?> cls2 = Class.forName("androidx.media3.effect.DefaultVideoFrameProcessor$Factory$Builder");
            factoryBuilderCtor = cls2.getConstructor(new Class[0]);
            factoryBuildMethod = cls2.getMethod("build", new Class[0]);
        }
    }

    /**
     * From API 26 the work goes to g4_2.a. Earlier versions first clear any pending i4_2 for this
     * view. Empty or null text then also dismisses an active i4_2 on this view and removes
     * long-click and hover handling. Other text builds a new i4_2, which is not kept here.
     */
    public static void setTooltip(View view, CharSequence tooltipText) {
        if (Build.VERSION.SDK_INT >= 26) {
            g4_2.a(view, tooltipText);
            return;
        }
        i4_2 pendingHandler = i4_2.I;
        if (pendingHandler != null && pendingHandler.y == view) {
            i4_2.b(null);
        }
        if (TextUtils.isEmpty(tooltipText)) {
            i4_2 activeHandler = i4_2.J;
            if (activeHandler != null && activeHandler.y == view) {
                activeHandler.a();
            }
            view.setOnLongClickListener(null);
            view.setLongClickable(false);
            view.setOnHoverListener(null);
            return;
        }
        new i4_2(view, tooltipText);
    }

    // Returns the one-based mode whose zero-based index matches, or 1.
    public static int lookupMode(int complexSelector) {
        // Example: 3 gives 4, while -1 or 6 match nothing and give 1.
        int[] modes = {1, 2, 3, 4, 5, 6};
        for (int i = 0; i < 6; i++) {
            int mode = modes[i];
            if (mode == 0) {
                throw null;
            }
            if (mode - 1 == complexSelector) {
                return mode;
            }
        }
        return 1;
    }

    /**
     * Accepts name/key, or a bare key that uses <package>_preferences as the name; null or empty
     * input gives null. Examples: settings/theme gives (settings, theme), a/b/c gives null, and
     * /theme gives null for its empty name.
     */
    public static FormShower parsePreferenceKey(Context context, String str) {
        String preferencesName;
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // A limit of -1 keeps trailing empty parts, so prefs/ splits into two parts and is
        // rejected for its empty key instead of passing as a bare key.
        String[] split = str.split("/", -1);
        if (split.length == 1) {
            preferencesName = String.valueOf(context.getPackageName()) + "_preferences";
        } else if (split.length == 2) {
            preferencesName = split[0];
        } else {
            return null;
        }
        String key = split.length == 1 ? split[0] : split[1];
        if (TextUtils.isEmpty(preferencesName) || TextUtils.isEmpty(key)) {
            return null;
        }
        return new FormShower(preferencesName, key);
    }

    /**
     * Returns the value paired with the first equal key, treating two nulls as equal. Only the
     * first min(keys, values) pairs count, so with keys {a, b} and values {1}, b gives null. No
     * match gives null.
     */
    public static String mapStringByKey(String key, String[] keyList, String[] valueList) {
        int minLength = Math.min(keyList.length, valueList.length);
        for (int i = 0; i < minLength; i++) {
            String currentKey = keyList[i];
            if ((key == null && currentKey == null) || (key != null && key.equals(currentKey))) {
                return valueList[i];
            }
        }
        return null;
    }

    /**
     * Finds the google_app_id string in the appIdSource package, or in this app's package when
     * appIdSource is null or empty. getIdentifier returns 0 when no such resource exists; that
     * case, or a failed lookup, gives null.
     */
    public static String getGoogleAppId(Context context, String appIdSource) {
        ContextUtils.checkNotNull(context);
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("google_app_id", "string", TextUtils.isEmpty(appIdSource) ? ContextUtils.getPackageName(context) : appIdSource);
        if (resourceId != 0) {
            try {
                return resources.getString(resourceId);
            } catch (Resources.NotFoundException e) {
            }
        }
        return null;
    }

    /**
     * Converts one sRGB component in 0 to 1 to linear light: a straight line at or below 0.04045
     * and a 2.4 power curve above. Example: 0.5 gives about 0.214.
     */
    public static float linearizeColorComponent(float f) {
        if (f <= 0.04045f) {
            return f / 12.92f;
        }
        return (float)Math.pow((f + 0.055f) / 1.055f, 2.4000000953674316);
    }

    /**
     * Inverse of linearizeColorComponent, so 0.214 gives back about 0.5; values at or below
     * 0.0031308 use the linear segment.
     */
    public static float delinearizeColorComponent(float f) {
        if (f <= 0.0031308f) {
            return f * 12.92f;
        }
        double dPow = Math.pow(f, 0.4166666567325592);
        return (float) ((dPow * 1.0549999475479126) - 0.054999999701976776d);
    }

    /**
     * Forces the lazy value and casts it; a value of another type throws ClassCastException.
     */
    public static final d1_2 unwrapViewModelStore(Lazy lazy) {
        return (d1_2)lazy.getValue();
    }

    /**
     * owner is only checked for null. The second and third callbacks reach the w0_2 constructor in
     * swapped positions, in the order 1, 3, 2.
     */
    public static final w0_2 createSavedStateViewModel(x_2 owner, ClassRef viewModelClass, ActionCallback actionCallback, ActionCallback actionCallback2, ActionCallback actionCallback3) {
        NullChecks.checkParameter("<this>", owner);
        return new w0_2(viewModelClass, actionCallback, actionCallback3, actionCallback2);
    }

    /**
     * API 30 and above use WindowApi30 and older versions use WindowApiBase, each with the same
     * window and flag.
     */
    public static void setLightStatusBar(Window window, boolean z) {
        if (Build.VERSION.SDK_INT >= 30) {
            WindowApi30.apply(window, z);
        } else {
            WindowApiBase.apply(window, z);
        }
    }

    /**
     * When z is false, throws the ParserException that ParserException.a builds from str; when z
     * is true, does nothing.
     */
    public static void checkCondition(String str, boolean z) throws ParserException {
        if (!z) {
            throw ParserException.a(str, null);
        }
    }

    /**
     * The lower bound x is tested first, so when x is above i3 a value below x gives x and any
     * value above i3 gives i3: clampInt(3, 4, 2) gives 4 and clampInt(5, 4, 2) gives 2. In the
     * usual case clampInt(5, 0, 3) gives 3.
     */
    public static int clampInt(int i, int x, int i3) {
        if (i < x) {
            return x;
        }
        if (i > i3) {
            return i3;
        }
        return i;
    }

    /**
     * Turns a CIE L* lightness into ARGB from X, Y and Z that share one relative value times the
     * white point; below 1 gives 0xFF000000 black and above 99 gives 0xFFFFFFFF white.
     */
    public static int lstarToArgb(float f) {
        if (f < 1.0f) {
            return -16777216;
        }
        if (f > 99.0f) {
            return -1;
        }
        // f2 is (L + 16) / 116, and cubing it recovers relative luminance, with a linear branch
        // for small values. Example: L = 50 gives f2 of about 0.569 and a cube of about 0.184, so
        // Y is about 18.4, X about 17.5 and Z about 20.1.
        float f2 = (f + 16.0f) / 116.0f;
        boolean z = f > 8.0f;
        float f3 = z ? f2 * f2 * f2 : f / 903.2963f;
        float f4 = f2 * f2 * f2;
        boolean z2 = f4 > 0.008856452f;
        float f5 = z2 ? f4 : ((f2 * 116.0f) - 16.0f) / 903.2963f;
        if (!z2) {
            f4 = ((f2 * 116.0f) - 16.0f) / 903.2963f;
        }
        float[] whitePoint = CompatUtils.whitePointD65;
        return ColorConversion.xyzToArgb(f5 * whitePoint[0], f3 * whitePoint[1], whitePoint[2] * f4);
    }

    /**
     * Converts an 8-bit sRGB channel to linear luminance on a 0 to 100 scale: 255 gives 100 and
     * 128 gives about 21.6.
     */
    public static float channelToLuminance(int i) {
        float f = i / 255.0f;
        return 100.0f * (f <= 0.04045f ? f / 12.92f : (float) Math.pow((f + 0.055f) / 1.055f, 2.4000000953674316));
    }

    /**
     * True when either axis passes. An axis passes when the third or fourth argument is FIXED or
     * WRAP_CONTENT, or is MATCH_PARENT while the first or second argument is not WRAP_CONTENT.
     * Only both axes failing gives false.
     */
    public static boolean isDimensionResolved(ConstraintWidget$DimensionBehaviour horizontalDimensionBehaviour, ConstraintWidget$DimensionBehaviour verticalDimensionBehaviour, ConstraintWidget$DimensionBehaviour horizontalDimensionBehaviour2, ConstraintWidget$DimensionBehaviour verticalDimensionBehaviour2) {
        boolean z;
        boolean z2 = true;
        if (horizontalDimensionBehaviour2 == ConstraintWidget$DimensionBehaviour.FIXED || horizontalDimensionBehaviour2 == ConstraintWidget$DimensionBehaviour.WRAP_CONTENT || (horizontalDimensionBehaviour2 == ConstraintWidget$DimensionBehaviour.MATCH_PARENT && horizontalDimensionBehaviour != ConstraintWidget$DimensionBehaviour.WRAP_CONTENT)) {
            z = true;
        } else {
            z = false;
        }
        if (z || verticalDimensionBehaviour2 == ConstraintWidget$DimensionBehaviour.FIXED || verticalDimensionBehaviour2 == ConstraintWidget$DimensionBehaviour.WRAP_CONTENT || (verticalDimensionBehaviour2 == ConstraintWidget$DimensionBehaviour.MATCH_PARENT && verticalDimensionBehaviour != ConstraintWidget$DimensionBehaviour.WRAP_CONTENT)) {
            z2 = true;
        } else {
            z2 = false;
        }
        return z2;
    }

    /**
     * Relative luminance Y of L* = 50 on a 0 to 100 scale: (66 / 116) cubed times 100, about
     * 18.42.
     */
    public static float computeDefaultLuminance() {
        return 100.0f * ((float) Math.pow((50.0d + 16.0d) / 116.0d, 3.0d));
    }

    /**
     * Calls addSuppressed by reflection; any exception, including a missing method or a null th,
     * is swallowed, and th2 is then not attached.
     */
    public static void addSuppressedSafely(Throwable th, Throwable th2) {
        try {
            Throwable.class.getDeclaredMethod("addSuppressed", Throwable.class).invoke(th, th2);
        } catch (Exception e) {
        }
    }
}
