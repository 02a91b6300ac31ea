/*
 * Maps packed x/y positions between two markers' coordinate spaces and tests them against a layout
 * result. clampToSelection pins a position inside a rectangle taken from the markers.
 * adjustToStart and adjustToEnd convert a position between the markers. lineAt and isWithinLine
 * pass the converted position to the layout. Both markers are public mutable fields that may be
 * null, and each method reads them afresh.
 */
package editor;

public final class SelectionHelper {
    public final H0.C_2 layout;
    public x0.p_2 startMarker;
    public x0.p_2 endMarker;

    public SelectionHelper(H0.C_2 layoutResult) {
        this.layout = layoutResult;
    }

    // Clamps the position into the start marker's bounds as seen from the end marker.
    public final long clampToSelection(long j) {
        x0.p_2 start = this.startMarker;
        // Fallback rectangle, used when there is no start marker, when start.y() is false, or when
        // the end marker is null or end.n returns null.
        j0.d_2 rectInRootOrNull = j0.d_2.e;
        if (start != null) {
            j0.d_2 bounds;
            if (start.y()) {
                x0.p_2 end = this.endMarker;
                bounds = end != null ? end.n(start, true) : null;
            } else {
                bounds = rectInRootOrNull;
            }
            if (bounds != null) {
                rectInRootOrNull = bounds;
            }
        }
        float x = j0.c_2.d(j);
        float floatValue = rectInRootOrNull.a;
        // Each axis is clamped on its own: with a = 0 and c = 100, an x of 130 becomes 100, -5
        // becomes 0, and 40 is kept.
        if (!(x < floatValue)) {
            floatValue = rectInRootOrNull.c;
            if (!(j0.c_2.d(j) > floatValue)) {
                floatValue = j0.c_2.d(j);
            }
        }

        float y = j0.c_2.e(j);
        float f3 = rectInRootOrNull.b;
        if (!(y < f3)) {
            f3 = rectInRootOrNull.d_3;
            if (!(j0.c_2.e(j) > f3)) {
                f3 = j0.c_2.e(j);
            }
        }

        return b0.c_2.j(floatValue, f3);
    }

    public final int lineAt(long j, boolean z) {
        long adjustToStart = j;
        // Clamping, when requested, happens before adjustToStart, so the rectangle applies to the
        // unconverted position.
        if (z) {
            adjustToStart = clampToSelection(j);
        }
        return this.layout.l(adjustToStart(adjustToStart));
    }

    public final boolean isWithinLine(long j) {
        long startOffset = adjustToStart(clampToSelection(j));
        int lineLeft = this.layout.g(j0.c_2.e(startOffset));
        // True only when x lies, inclusively, between layout.h and layout.i of the value layout.g
        // returns for y; isWithinLine always clamps first, unlike lineAt.
        return j0.c_2.d(startOffset) >= this.layout.h(lineLeft) &&
               j0.c_2.d(startOffset) <= this.layout.i(lineLeft);
    }

    // Converts a position from the end marker's coordinates into the start marker's, if both are attached.
    public final long adjustToStart(long j) {
        x0.p_2 start = this.startMarker;
        x0.p_2 end = this.endMarker;
        // If either marker is null or its y() is false, the position is returned unchanged.
        return start != null && start.y() && end != null && end.y()
            ? start.l(end, j)
            : j;
    }

    // Converts a position from the start marker's coordinates into the end marker's, if both are attached.
    public final long adjustToEnd(long j) {
        x0.p_2 start = this.startMarker;
        x0.p_2 end = this.endMarker;
        return start != null && start.y() && end != null && end.y()
            ? end.l(start, j)
            : j;
    }
}
