/*
 * Builds rippleCount child views centred in a RelativeLayout, each drawing one circle with a
 * shared Paint. Three animators per view go into one AnimatorSet that scales each view up and
 * fades it out. Styling comes from XML attributes read in initAttributes, which only the two
 * constructors taking an AttributeSet call; the one-argument constructor leaves every field at its
 * default and adds no ripples.
 */
package com.evdevio.location.mobile.call.locator.callerid.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.evdevio.location.mobile.call.locator.callerid.R;
import com.evdevio.location.mobile.call.locator.callerid.Styleable;

import java.util.ArrayList;


/**
 * Layout that adds rippleCount circles at its centre and animates each to grow and fade,
 * restarting the whole set 3 seconds after it ends while animationRunning is still set.
 */
public class RippleBackground extends RelativeLayout {
  public  int rippleColor;
    public  float rippleRadius;
    public  int rippleCount;
    public  int duration;
    public  float maxScale;
    public  float strokeWidth;

    public  int rippleType;

    public  Paint paint;
    public  boolean animationRunning = false;
    public  AnimatorSet   animatorSet;
    public  ArrayList<Animator> animatorList;
    public  LayoutParams rippleParams;
public  ArrayList<RippleView> rippleViewList = new ArrayList<>();
    public  int delay;

    public RippleBackground(Context context) {
        super(context);

    }
    public RippleBackground(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initAttributes(context, attributeSet);
    }
    public RippleBackground(Context context, AttributeSet attributeSet, int style) {
        super(context, attributeSet, style);
        initAttributes(context, attributeSet);
    }
    /**
     * Returns early in edit mode and throws if no attributes are given. Values are read by index
     * in Styleable.RippleBackground: 0 colour, 1 duration (default 3000 ms), 2 radius, 3 count
     * (default 6), 4 max scale (default 6.0), 5 stroke width, 6 type (default 0).
     */
    public final void initAttributes(Context attributeSet, AttributeSet attributeSet2) {
        if (isInEditMode()) {
            return;
        }
        if (attributeSet2 == null) {
            throw new IllegalArgumentException("Attributes should be provided to this view,");
        }
        TypedArray typedArray = attributeSet.obtainStyledAttributes(attributeSet2, Styleable.RippleBackground);
        rippleColor = typedArray.getColor(0, getResources().getColor(R.color.rippelColor));
        strokeWidth = typedArray.getDimension(5, getResources().getDimension(R.dimen.rippleStrokeWidth));
        rippleRadius = typedArray.getDimension(2, getResources().getDimension(R.dimen.rippleRadius));
        duration = typedArray.getInt(1, 3000);
        rippleCount = typedArray.getInt(3, 6);
        maxScale = typedArray.getFloat(4, 6.0f);
        rippleType = typedArray.getInt(6, 0);
        typedArray.recycle();
        // Each ripple starts delay milliseconds after the previous one, so the default six ripples
        // start at 0, 10, 20, 30, 40 and 50 seconds.
        delay = 10000;
        paint = new Paint();
        paint.setAntiAlias(true);
        // Type 0 fills the circle and zeroes the stroke width, so the stroke adds nothing to the
        // view size or to the radius inset in RippleView; any other type draws a ring.
        if (rippleType == 0) {
            strokeWidth = 0.0f;
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
        }
        paint.setColor(rippleColor);
        // Each ripple view is a square of side 2 × (radius + stroke); radius 64 px and stroke 2 px
        // give 132 px. Rule 13 with -1 sets RelativeLayout CENTER_IN_PARENT to true, so all
        // ripples stack at the centre.
        rippleParams = new LayoutParams((int) (2.0f * (rippleRadius + strokeWidth)), (int) ((rippleRadius + strokeWidth) * 2.0f));
        rippleParams.addRule(13, -1);
        animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorList = new ArrayList();
        for (int i = 0; i < rippleCount; i++) {
            RippleView rippleView = new RippleView(getContext());
            addView(rippleView, rippleParams);
            rippleViewList.add(rippleView);
            // ScaleX, ScaleY and Alpha share start delay, duration and infinite RESTART repeat, so
            // each ripple grows from 1 to maxScale while fading out, then jumps back and repeats.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleX", new float[]{1.0f, maxScale});

            objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);

            objectAnimator.setRepeatMode(ObjectAnimator.RESTART);

            objectAnimator.setStartDelay((long) (i * delay));

            objectAnimator.setDuration((long) duration);

            animatorList.add(objectAnimator);

            ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(rippleView, "ScaleY", new float[]{1.0f, maxScale});

            objectAnimator2.setRepeatCount(ObjectAnimator.INFINITE);

            objectAnimator2.setRepeatMode(ObjectAnimator.RESTART);

            objectAnimator2.setStartDelay((long) (i * delay));

            objectAnimator2.setDuration((long) duration);

            animatorList.add(objectAnimator2);

            ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(rippleView, "Alpha", new float[]{1.0f, 0.0f});

            objectAnimator3.setRepeatCount(ObjectAnimator.INFINITE);

            objectAnimator3.setRepeatMode(ObjectAnimator.RESTART);

            objectAnimator3.setStartDelay((long) (i * delay));

            objectAnimator3.setDuration((long) duration);

            animatorList.add(objectAnimator3);
        }

        animatorSet.addListener(new AnimatorListenerAdapter() {

            public void onAnimationEnd(Animator animation) {
                new Handler().postDelayed(new Runnable() {

                    public void run() {

                        // The flag is read when the delayed task runs, not when it is posted, so
                        // clearing it within those 3 seconds prevents the restart.
                        if (animationRunning) {
                            animatorSet.start();
                        }
                    }
                }, 3000L);
            }
        });
        animatorSet.playTogether(animatorList);
    }

    public class RippleView extends View {
        public RippleView(Context context) {
            super(context);
            setVisibility(INVISIBLE);
        }
        public void onDraw(Canvas canvas) {
            // min is half the shorter side, so the circle is centred in the square view, and the
            // radius is inset by strokeWidth so a stroked ring stays inside the bounds. With a 132
            // px view and stroke 2, the radius is 64 px, the configured rippleRadius.
            int min = Math.min(getWidth(), getHeight()) / 2;
            canvas.drawCircle((float) min, (float) min, ((float) min) - strokeWidth, paint);
        }
    }
}
