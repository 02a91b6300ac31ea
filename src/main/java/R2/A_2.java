/*
 * Static bridges that let Java callers reach Kotlin and Compose calls. They cover Result handling,
 * key event type codes, selection handle visibility and the navigation hierarchy, each handing
 * straight on to the library call.
 */
package R2;

/** kotlin.Result helpers (public in bytecode, reached from Java); K = a key event's type; R = whether a selection handle is in the visible bounds. */
public final class A_2 {
    private A_2() {
    }

    /** throwOnFailure. */
    public static void c0(Object result) {
        // Throws the held exception when result is a failure, such as one made by A; otherwise it
        // returns normally.
        kotlin.ResultKt.throwOnFailure(result);
    }

    /** createFailure. */
    public static Object A(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }

    /** The KeyEventType value of an Android key event: KeyDown (2), KeyUp (1) or Unknown (0). */
    public static int K(android.view.KeyEvent event) {
        // A key press gives 2 and its release gives 1. ACTION_MULTIPLE and any other action fall
        // to 0.
        switch (event.getAction()) {
            case android.view.KeyEvent.ACTION_DOWN:
                return 2;
            case android.view.KeyEvent.ACTION_UP:
                return 1;
            default:
                return 0;
        }
    }

    /** isSelectionHandleInVisibleBound(manager, isStartHandle). */
    public static boolean R(M.J_2 manager, boolean isStartHandle) {
        return androidx.compose.foundation.text.selection.TextFieldSelectionManagerKt.isSelectionHandleInVisibleBound(manager.manager, isStartHandle);
    }

    /** A destination's hierarchy (itself, then each parent graph), as destination references. */
    public static kotlin.sequences.Sequence<E1.C_2> H(E1.C_2 destination) {
        // The mapping is lazy: each destination is wrapped in DestinationRef only as the sequence
        // is iterated, not here.
        return kotlin.sequences.SequencesKt.map(
            androidx.navigation.NavDestination.Companion.getHierarchy(destination.destination), E1.DestinationRef::new);
    }
}
