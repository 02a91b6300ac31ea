/*
 * Declares one suspend-style call that brings a supplied rectangle into view.
 */
package app.compose.bringintoview;

import x0.p_2;

public interface RectScroller {

    Object scrollIntoView(p_2 coordinates, kotlin.jvm.functions.Function0 rectProvider, kotlin.coroutines.Continuation continuation);
}
