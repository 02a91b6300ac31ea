/*
 * Modifier node that scrolls a child's rectangle into view and publishes itself through a
 * modifier-local map keyed by BringIntoViewDefaults.defaultModifier. scrollIntoView builds a
 * parent-rect provider and a BringIntoViewLaunchContinuation and runs them through y_2.e, which
 * starts the child and parent requests. computeBringIntoViewRect turns a rectangle in child
 * coordinates into this node's space. It returns null when the node or the child coordinates fail
 * the y() check, or when the provider returns null.
 */
package app.compose.bringintoview;

import A0.k1_2;

import m3.y_2;

import V2.CoroutineSingletons;

import x0.p_2;

public final class BringIntoViewNode extends BringIntoViewRequesterNode implements RectScroller {

    public final y0.i_2 localMap;

    public final z.p_2 target;

    /**
     * Stores this node as the map's value for the default key, so lookups of that key made through
     * this node's map find this node.
     */
    public BringIntoViewNode(z.p_2 target) {
        this.target = target;
        y0.h_2 key = BringIntoViewDefaults.defaultModifier;
        y0.i_2 map = new y0.i_2(key);
        map.u.setValue(this);
        this.localMap = map;
    }

    /**
     * Both coordinate checks run before the provider is invoked, so a detached node never calls
     * rectProvider.
     */
    public static final j0.d_2 computeBringIntoViewRect(BringIntoViewNode bringIntoViewNode, p_2 coordinates, kotlin.jvm.functions.Function0 rectProvider) {
        p_2 attachedCoordinates = bringIntoViewNode.getAttachedCoordinates();
        j0.d_2 result = null;
        if (attachedCoordinates == null) {
            return null;
        }
        // Child coordinates that fail y() are treated like absent ones, and the method returns
        // null.
        if (!coordinates.y()) {
            coordinates = null;
        }
        if (coordinates == null) {
            return null;
        }
        j0.d_2 requested = (j0.d_2) rectProvider.invoke();
        if (requested != null) {
            // Bounds of the child's coordinates in this node's space. Only their left and top are
            // used, as the offset.
            j0.d_2 bounds = attachedCoordinates.n(coordinates, false);
            // Shift the requested rect by the child's offset inside this node
            result = requested.f(b0.c_2.j(bounds.a, bounds.b));
        }
        return result;
    }

    @Override
    public final Object scrollIntoView(p_2 coordinates, kotlin.jvm.functions.Function0 rectProvider, kotlin.coroutines.Continuation continuation) {
        // Wraps this node with the child coordinates and rect provider; this instance is passed as
        // the parent-rect provider.
        k1_2 parentRectProvider = new k1_2(this, coordinates, rectProvider, 4);
        BringIntoViewLaunchContinuation bringIntoViewLaunchContinuation = new BringIntoViewLaunchContinuation(this, coordinates, rectProvider, parentRectProvider, null);
        Object result = y_2.e(bringIntoViewLaunchContinuation, continuation);
        // When the call suspends, the marker is passed up so the caller suspends too; otherwise
        // the call completes with Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Q2.Unit.a;
    }

    /**
     * Overrides the base class's default so that this node's map, which holds itself, is used for
     * modifier locals.
     */
    @Override
    public final a1.j_2 l() {
        return this.localMap;
    }
}
