/*
 * Brings a rectangle on screen through the Android View that hosts a node. scrollIntoView looks up
 * the LocalView composition local for the node and offsets the rectangle from the provider by a
 * value taken from the given coordinates. It then passes the rectangle as an integer Rect to
 * View.requestRectangleOnScreen. A null rectangle skips the request, and the method returns Unit
 * without suspending.
 */
package app.compose.bringintoview;

import android.graphics.Rect;
import android.view.View;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import x0.T_2;
import x0.p_2;

public final class AndroidBringIntoViewParent implements RectScroller {

    /**
     * Node used to look up the hosting View; it is the AndroidBringIntoViewParent's own requester
     * node.
     */
    public final z0.k_2 node;

    public AndroidBringIntoViewParent(z0.k_2 node) {
        this.node = node;
    }

    @Override
    public final Object scrollIntoView(p_2 coordinates, kotlin.jvm.functions.Function0 rectProvider, kotlin.coroutines.Continuation continuation) {
        androidx.compose.runtime.ProvidableCompositionLocal viewLocal = AndroidCompositionLocals_androidKt.getLocalView();
        View view = (View) z0.f_2.p(this.node, viewLocal);
        long offset = T_2.j(coordinates);
        j0.d_2 requested = (j0.d_2) rectProvider.invoke();
        // A null rectangle from the provider stays null here, so no request is made.
        j0.d_2 target = requested != null ? requested.f(offset) : null;
        if (target != null) {
            // The float edges are cast to int, which truncates toward zero; for example, a left
            // edge of 10.7 becomes 10.
            Rect rect = new Rect((int) target.a, (int) target.b, (int) target.c, (int) target.d_3);
            // With immediate set to false, the View may scroll smoothly instead of jumping to the
            // rectangle.
            view.requestRectangleOnScreen(rect, false);
        }
        return Q2.Unit.a;
    }
}
