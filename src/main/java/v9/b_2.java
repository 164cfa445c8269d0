/*
 * Builds and updates the layered background of a MaterialButton. e() stacks two shapes made from
 * the model b inside an InsetDrawable, wraps that in a RippleDrawable kept in s, and installs it.
 * a() and b() reach back into that stack, so c, d and f can restyle or re-inset the existing
 * layers. Both a() and b() return null until e() has stored s.
 */
package v9;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.evdevio.location.mobile.call.locator.callerid.R;

import fa.m_2;

import java.util.WeakHashMap;

import la.f_2;
import la.g_2;
import la.j_2;
import la.u_2;

import n0.h0_2;
import n0.y0_2;

public final class b_2 {
    /**
     * c, e, d and f are the left, top, right and bottom insets passed to the InsetDrawable in e().
     */
    public int c;
    public int d;
    public int e;
    public int f;
    public int g;
    public int h;
    public PorterDuff.Mode i;
    public ColorStateList j;
    public ColorStateList k;
    public ColorStateList l;
    public g_2 m;
    public boolean q;
    public RippleDrawable s;
    public int t;
    public boolean n = false;
    public boolean o = false;
    public boolean p = false;
    public boolean r = true;
    public final MaterialButton a;
    public j_2 b;

    public b_2(MaterialButton materialButton, j_2 buildsnapshot) {
        this.a = materialButton;
        this.b = buildsnapshot;
    }

    /**
     * The ripple built in e() has a content layer and a mask layer, so this returns layer 1, the
     * mask m. If a third layer were present, it would be returned instead.
     */
    public final u_2 a() {
        if (s != null && s.getNumberOfLayers() > 1) {
            return s.getNumberOfLayers() > 2 ? (u_2) this.s.getDrawable(2) : (u_2) this.s.getDrawable(1);
        }
        return null;
    }

    public final g_2 b(boolean isPressed) {
        if (s == null || s.getNumberOfLayers() <= 0) {
            return null;
        }
        // In the inner LayerDrawable, index 0 is the shape whose d state takes the surface color
        // and index 1 is the main shape. So true returns the former and false the latter.
        return (g_2) ((LayerDrawable) ((InsetDrawable) s.getDrawable(0)).getDrawable()).getDrawable(isPressed ? 0 : 1);
    }

    /**
     * Swaps the model on the existing layers in place. Before e() has run, all three lookups
     * return null and only the field changes.
     */
    public final void c(j_2 buildsnapshot) {
        this.b = buildsnapshot;
        if (this.b(false) != null) {
            this.b(false).setShapeAppearanceModel(buildsnapshot);
        }
        if (this.b(true) != null) {
            this.b(true).setShapeAppearanceModel(buildsnapshot);
        }
        if (this.a() != null) {
            this.a().setShapeAppearanceModel(buildsnapshot);
        }
    }

    public final void d(int top, int bottom) {
        WeakHashMap weakhashmap = y0_2.a;
        View view = a;
        int paddingStart = h0_2.f(view);
        int paddingTop = view.getPaddingTop();
        int paddingEnd = h0_2.e(view);
        int paddingBottom = view.getPaddingBottom();
        // The old insets are saved before the fields change, so the padding can be shifted by the
        // difference.
        int oldTop = e;
        int oldBottom = f;
        f = bottom;
        e = top;
        // When o is set the background is not rebuilt, so the new insets reach only the padding
        // until e() runs again.
        if (!o) {
            e();
        }
        // Example: padding top 10, old top inset 4 and new top inset 6 give a padding top of 12.
        // The start and end values pass through unchanged.
        h0_2.k(view, paddingStart, (paddingTop + top) - oldTop, paddingEnd, (paddingBottom + bottom) - oldBottom);
    }

    public final void e() {
        g_2 materialShape = new g_2(b);
        MaterialButton materialbutton = a;
        materialShape.i(materialbutton.getContext());
        g0.b_2.h(materialShape, j);
        PorterDuff.Mode backgroundTintMode1 = this.i;
        if (backgroundTintMode1 != null) {
            g0.b_2.i(materialShape, backgroundTintMode1);
        }
        float cornerRadius = h;
        ColorStateList colorstatelist = k;
        f_2 materialshapestate = materialShape.y;
        materialshapestate.k = cornerRadius;
        materialShape.invalidateSelf();
        // The list is compared by reference, so onStateChange runs only when a different
        // ColorStateList object is assigned.
        if (materialshapestate.d != colorstatelist) {
            materialshapestate.d = colorstatelist;
            materialShape.onStateChange(materialShape.getState());
        }
        j_2 buildsnapshot = b;
        g_2 materialShape1 = new g_2(buildsnapshot);
        materialShape1.setTint(0);
        float cornerRadius1 = h;
        // With n false, the second shape's d state gets color 0; with n set, it takes the theme's
        // colorSurface.
        int surfaceColor = n ? m_2.t(materialbutton, R.attr.colorSurface) : 0;
        materialshapestate = materialShape1.y;
        materialshapestate.k = cornerRadius1;
        materialShape1.invalidateSelf();
        ColorStateList colorstatelist2 = ColorStateList.valueOf(surfaceColor);
        if (materialshapestate.d != colorstatelist2) {
            materialshapestate.d = colorstatelist2;
            materialShape1.onStateChange(materialShape1.getState());
        }
        m = new g_2(buildsnapshot);
        g0.b_2.g(m, -1);
        ColorStateList colorstatelist3 = ja.b_2.c(l);
        // This order sets drawing order: materialShape1 is drawn first, under materialShape. The
        // indices that b(true) and b(false) read depend on it.
        Drawable[] drawables = {materialShape1, materialShape};
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        // The insets are read only here, which is why d() calls e() to apply changed values.
        InsetDrawable insetDrawable = new InsetDrawable(layerDrawable, c, e, d, f);
        // s must be assigned before b(false) below, because that lookup reads s's layers.
        materialbutton.setInternalBackground(s = new RippleDrawable(colorstatelist3, insetDrawable, m));
        g_2 materialShape2 = b(false);
        if (materialShape2 != null) {
            // t and the button's current drawable state are applied only to the main shape, not to
            // the one beneath it.
            materialShape2.j(t);
            materialShape2.setState(materialbutton.getDrawableState());
        }
    }

    public final void f() {
        g_2 materialshapedrawable = b(false);
        g_2 materialshapedrawable1 = b(true);
        if (materialshapedrawable != null)
        {
            float cornerRadius = h;
            ColorStateList colorstatelist = k;
            f_2 materialshapestate = materialshapedrawable.y;
            materialshapestate.k = cornerRadius;
            materialshapedrawable.invalidateSelf();
            if (materialshapestate.d != colorstatelist)
            {
                materialshapestate.d = colorstatelist;
                materialshapedrawable.onStateChange(materialshapedrawable.getState());
            }
            // The second shape is refreshed only when the first exists, since this check sits
            // inside the first block.
            if (materialshapedrawable1 != null)
            {
                float cornerRadius1 = h;
                int surfaceColor = 0;
                if (n)
                    surfaceColor = m_2.t(a, R.attr.colorSurface);
                f_2 surfaceState = materialshapedrawable1.y;
                surfaceState.k = cornerRadius1;
                materialshapedrawable1.invalidateSelf();
                ColorStateList surfaceStroke = ColorStateList.valueOf(surfaceColor);
                if (surfaceState.d != surfaceStroke)
                {
                    surfaceState.d = surfaceStroke;
                    materialshapedrawable1.onStateChange(materialshapedrawable1.getState());
                }
            }
        }
    }
}
