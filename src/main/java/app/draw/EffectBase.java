/*
 * Draws a tinted circle into a draw scope, clipped to the scope's bounds when enabled. Subclasses
 * supply addRipple and removeRipple. drawShadow reads its settings from store, so it needs an
 * instance built with the two-argument constructor: the no-argument one stores a LinkedHashMap,
 * and the cast in drawShadow would then throw ClassCastException.
 */
package app.draw;

import androidx.compose.foundation.interaction.PressInteraction;
import androidx.compose.runtime.MutableState;
import kotlinx.coroutines.CoroutineScope;

import P.p_2;
import P.y_2;


import j0.f_2;

import java.util.LinkedHashMap;

import k0.r_2;

import m0.d_2;
import m0.e_2;


import y.Z_2;

public abstract class EffectBase implements Z_2 {
    // A LinkedHashMap for the no-argument constructor, otherwise the shadow state
    public final Object store;

    public EffectBase() {
        this.store = new LinkedHashMap<>();
    }

    public EffectBase(final boolean enabled, final MutableState radius) {
        this.store = new y_2(enabled, radius);
    }

    public abstract void addRipple(PressInteraction.Press interaction, CoroutineScope scope);

    public abstract void removeRipple(PressInteraction.Press interaction);

    public void drawShadow(final e_2 drawScope, float radius, final long color) {
        y_2 shadowState = (y_2) this.store;
        boolean nan = Float.isNaN(radius);
        boolean enabled = shadowState.a;
        // A NaN radius means none was given, so one is derived from the enabled flag and the
        // scope's d() value; any other radius is passed through drawScope.w.
        if (nan) {
            radius = p_2.a(drawScope, enabled, drawScope.d());
        } else {
            radius = drawScope.w(radius);
        }
        final float floatValue = ((Number) ((x.c_2) shadowState.c).d()).floatValue();
        // At zero or below nothing is drawn at all; for example 0.0 skips both branches.
        if (floatValue > 0.0f) {
            final long tinted = r_2.b(floatValue, color);
            if (enabled) {
                // Clip the drawing to the bounds of the draw scope
                final float width = f_2.d(drawScope.d());
                final float height = f_2.b(drawScope.d());
                final Z1.b_2 context = drawScope.E();
                final long saved = context.g();
                context.e().m();
                ((Z1.b_2) ((A.c_2) context.l).l).e().g(0.0f, 0.0f, width, height, 1);
                d_2.b(drawScope, tinted, radius, 0L, null, 124);
                // The calls after the draw mirror the ones before it, and l(saved) puts back the
                // value read by g().
                context.e().l();
                context.l(saved);
            }
            else {
                d_2.b(drawScope, tinted, radius, 0L, null, 124);
            }
        }
    }
}
