/*
 * Base for bring-into-view nodes: it records the latest layout coordinates passed to u and returns
 * them from getAttachedCoordinates only while they pass y(). Each instance also owns an
 * AndroidBringIntoViewParent bound to itself. Modifier-local reads in g go through d.b_2.a, and l
 * returns y0.b_2.t unless a subclass overrides it.
 */
package app.compose.bringintoview;

import e0.n_2;

import x0.p_2;

import z0.v_2;

public abstract class BringIntoViewRequesterNode extends n_2 implements y0.ModifierLocalNode, v_2, z0.k_2 {

    /**
     * Created with this node, so its View lookup always runs against this requester.
     */
    public final AndroidBringIntoViewParent viewParent = new AndroidBringIntoViewParent(this);

    /**
     * Null until u is first called; afterwards it holds the most recent value, which can later
     * fail y().
     */
    public p_2 coordinates;

    @Override
    public final Object g(y0.h_2 key) {
        return d.b_2.a(this, key);
    }

    @Override
    public a1.j_2 l() {
        return y0.b_2.t;
    }

    /**
     * Intentionally empty; the long argument is ignored.
     */
    @Override
    public final void r(long j) {
    }

    @Override
    public final void u(p_2 coordinates) {
        this.coordinates = coordinates;
    }

    /**
     * Returns null both before any coordinates arrive and once the stored ones fail y(), so
     * callers need only one null check.
     */
    public final p_2 getAttachedCoordinates() {
        p_2 coordinates = this.coordinates;
        if (coordinates == null || !coordinates.y()) {
            return null;
        }
        return coordinates;
    }
}
