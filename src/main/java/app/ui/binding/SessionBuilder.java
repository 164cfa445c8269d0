/*
 * Reuses twelve untyped slots for unrelated jobs, and type records which constructor filled them.
 * Types 0, 1 and 2 hold views from three different layouts, and getRoot reads the root back from
 * timestamp. Type 4 holds motion targets, float values and defaults, and can also be rebuilt from
 * a BuilderSnapshot. Type 5 copies the fields of a ReportSession. build checks six slots for null
 * and reports each missing one by property name; otherwise it casts all twelve slots into a new
 * ReportSession, so it needs slots holding report values like those set from a SessionSource.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.imageview.ShapeableImageView;

import anim.Animatable;
import billing.BillingBroadcastManager;
import defaults.DefaultValues;
import app.di.DialogAdLoadingBinding;
import motion.BuilderSnapshot;
import motion.FloatValue;
import motion.MotionTarget;
import motion.StateTarget;
import report.AppInfo;
import report.DeviceInfo;
import report.EventList;
import report.LogBundle;
import report.OsInfo;
import report.ReportSession;
import report.SessionSource;

public final class SessionBuilder {
    // Tells which constructor filled the shared fields below.
    public int type;
    /**
     * Each slot's meaning depends on type. For example, timestamp is the root layout for types 0
     * to 2, a MotionTarget for type 4, and the generator value for type 5.
     */
    public Object timestamp;
    public Object alpha;
    public Object scale;
    public Object translationX;
    public Object rotationX;
    public Object rotationY;
    public Object zAxisOffset;
    public Object aspectScale;
    public Object color;
    public Object zIndex;
    public Object tick;
    public Object duration;

    /**
     * Only the value 4 triggers default filling; any other value leaves all twelve slots null. For
     * example, calling build on new SessionBuilder(3) finds timestamp null, then alpha null, and
     * so on, and throws listing generator, identifier, startedAt, crashed, app and generatorType.
     */
    public SessionBuilder(int type) {
        this.type = type;
        if (type != 4) {
            return;
        }
        this.timestamp = new MotionTarget();
        this.alpha = new MotionTarget();
        this.scale = new MotionTarget();
        this.translationX = new MotionTarget();
        this.rotationX = new FloatValue(0.0f);
        this.rotationY = new FloatValue(0.0f);
        this.zAxisOffset = new FloatValue(0.0f);
        this.aspectScale = new FloatValue(0.0f);
        this.color = DefaultValues.create();
        this.zIndex = DefaultValues.create();
        this.tick = DefaultValues.create();
        this.duration = DefaultValues.create();
    }

    /**
     * Type 0 mapping: the outer ConstraintLayout goes to timestamp and the inner one to alpha. The
     * three ImageViews go to rotationY, zAxisOffset and aspectScale, and the
     * DialogAdLoadingBinding goes to duration.
     */
    public SessionBuilder(ConstraintLayout constraintLayout, FrameLayout frameLayout, BillingBroadcastManager billingBroadcastManager, TextView textView, ImageView imageView, ImageView imageView2, ImageView imageView3, RecyclerView recyclerView, Group group, ConstraintLayout constraintLayout2, View view, DialogAdLoadingBinding dialogAdLoadingBinding) {
        this.type = 0;
        this.timestamp = constraintLayout;
        this.scale = frameLayout;
        this.translationX = billingBroadcastManager;
        this.rotationX = textView;
        this.rotationY = imageView;
        this.zAxisOffset = imageView2;
        this.aspectScale = imageView3;
        this.color = recyclerView;
        this.zIndex = group;
        this.alpha = constraintLayout2;
        this.tick = view;
        this.duration = dialogAdLoadingBinding;
    }

    /**
     * Type 1 mapping: the four LinearLayouts go to translationX, aspectScale, color and zIndex,
     * the two TextViews go to rotationX and tick, and the ViewPager2 goes to duration.
     */
    public SessionBuilder(ConstraintLayout constraintLayout, FrameLayout frameLayout, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, ConstraintLayout constraintLayout2, ImageView imageView, ImageView imageView2, TextView textView, TextView textView2, ViewPager2 viewPager2) {
        this.type = 1;
        this.timestamp = constraintLayout;
        this.scale = frameLayout;
        this.translationX = linearLayout;
        this.aspectScale = linearLayout2;
        this.color = linearLayout3;
        this.zIndex = linearLayout4;
        this.alpha = constraintLayout2;
        this.rotationY = imageView;
        this.zAxisOffset = imageView2;
        this.rotationX = textView;
        this.tick = textView2;
        this.duration = viewPager2;
    }

    /**
     * Type 2 mapping: the ShapeableImageView goes to alpha, the ProgressBar to scale and the Group
     * to zIndex, and the five TextViews fill rotationX, translationX, color, tick and duration.
     */
    public SessionBuilder(ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2, ImageView imageView3, ShapeableImageView shapeableImageView, ProgressBar progressBar, Group group, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5) {
        this.type = 2;
        this.timestamp = constraintLayout;
        this.rotationY = imageView;
        this.zAxisOffset = imageView2;
        this.aspectScale = imageView3;
        this.alpha = shapeableImageView;
        this.scale = progressBar;
        this.zIndex = group;
        this.rotationX = textView;
        this.translationX = textView2;
        this.color = textView3;
        this.tick = textView4;
        this.duration = textView5;
    }

    /**
     * Defaults are created first, but every one of the twelve slots is then overwritten from the
     * snapshot, so the result holds exactly the snapshot's values, nulls included. type is 4
     * whatever the snapshot came from.
     */
    public SessionBuilder(BuilderSnapshot builderSnapshot) {
        this.type = 4;
        this.timestamp = new MotionTarget();
        this.alpha = new MotionTarget();
        this.scale = new MotionTarget();
        this.translationX = new MotionTarget();
        this.rotationX = new FloatValue(0.0f);
        this.rotationY = new FloatValue(0.0f);
        this.zAxisOffset = new FloatValue(0.0f);
        this.aspectScale = new FloatValue(0.0f);
        this.color = DefaultValues.create();
        this.zIndex = DefaultValues.create();
        this.tick = DefaultValues.create();
        this.duration = DefaultValues.create();
        this.timestamp = builderSnapshot.timestamp;
        this.alpha = builderSnapshot.alpha;
        this.scale = builderSnapshot.scale;
        this.translationX = builderSnapshot.translationX;
        this.rotationX = builderSnapshot.rotationX;
        this.rotationY = builderSnapshot.rotationY;
        this.zAxisOffset = builderSnapshot.zAxisOffset;
        this.aspectScale = builderSnapshot.aspectScale;
        this.color = builderSnapshot.color;
        this.zIndex = builderSnapshot.zIndex;
        this.tick = builderSnapshot.tick;
        this.duration = builderSnapshot.duration;
    }

    public static void disposeTarget(Animatable animatable) {
        if (animatable instanceof MotionTarget) {
            ((MotionTarget) animatable).getClass();
        } else if (animatable instanceof StateTarget) {
            ((StateTarget) animatable).getClass();
        }
    }

    /**
     * Only timestamp, alpha, translationX, rotationY, zAxisOffset and duration are checked; the
     * other six slots may be null and pass through as null.
     */
    public final ReportSession build() {
        // Missing names pile up as space-prefixed words. With only timestamp and alpha null, the
        // result is " generator identifier".
        String concat = this.timestamp == null ? " generator" : "";
        if (this.alpha == null) {
            concat = concat.concat(" identifier");
        }
        if (this.translationX == null) {
            concat = android.support.v4.media.d_2.h(concat, " startedAt");
        }
        if (this.rotationY == null) {
            concat = android.support.v4.media.d_2.h(concat, " crashed");
        }
        if (this.zAxisOffset == null) {
            concat = android.support.v4.media.d_2.h(concat, " app");
        }
        if (this.duration == null) {
            concat = android.support.v4.media.d_2.h(concat, " generatorType");
        }
        // An empty string means all six checked slots are non-null. Each cast then requires that
        // slot to hold the matching report type, which only the SessionSource constructor sets
        // directly.
        if (concat.isEmpty()) {
            return new ReportSession((String) this.timestamp, (String) this.alpha, (String) this.scale, (Long) this.translationX, (Long) this.rotationX, (Boolean) this.rotationY, (AppInfo) this.zAxisOffset, (LogBundle) this.aspectScale, (OsInfo) this.color, (DeviceInfo) this.zIndex, (EventList) this.tick, (Integer) this.duration);
        }
        // The message joins the prefix with the collected names, giving for example "Missing
        // required properties: generator identifier".
        throw new IllegalStateException("Missing required properties:".concat(concat));
    }

    /**
     * The cast holds only when timestamp is a ConstraintLayout, as set by the type 0, 1 and 2
     * constructors; on other builders it fails or returns null.
     */
    public final ConstraintLayout getRoot() {
        return (ConstraintLayout) this.timestamp;
    }

    public final BuilderSnapshot toSnapshot() {
        return new BuilderSnapshot(this);
    }

    /**
     * The source is cast to ReportSession, so any other SessionSource implementation throws
     * ClassCastException here. scale receives sessionId and rotationX receives endedAt, mirroring
     * the order in which build passes them back.
     */
    public SessionBuilder(SessionSource sessionSource) {
        this.type = 5;
        ReportSession reportSession = (ReportSession) sessionSource;
        this.timestamp = reportSession.generator;
        this.alpha = reportSession.identifier;
        this.scale = reportSession.sessionId;
        this.translationX = reportSession.startedAt;
        this.rotationX = reportSession.endedAt;
        this.rotationY = reportSession.crashed;
        this.zAxisOffset = reportSession.app;
        this.aspectScale = reportSession.logBundle;
        this.color = reportSession.os;
        this.zIndex = reportSession.device;
        this.tick = reportSession.events;
        this.duration = reportSession.generatorType;
    }

    /**
     * Produces the same builder as the one-argument constructor, with type 5.
     */
    public SessionBuilder(SessionSource sessionSource, int i) {
        this(sessionSource);
    }
}
