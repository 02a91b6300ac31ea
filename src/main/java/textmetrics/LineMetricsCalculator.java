/*
 * Produces, for a requested number of lines, a new packed value that copies parts of the given one
 * and replaces its third part with a size scaled to that count. The first call to getLineBounds
 * computes two figures from fixed sample strings and caches them in baseline and lineHeight, and
 * later calls reuse them. The inputs those figures depend on are all final.
 */
package textmetrics;

import androidx.compose.ui.text.TextStyle;

import R1.H_2;

import R2.n_2;

import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.compose.ui.text.font.FontFamily;

public final class LineMetricsCalculator {
    public static LineMetricsCalculator cached;
    public final LayoutDirection density;
    public final Density resolver;
    public final TextStyle resolvedParams;
    public final FontFamily.Resolver measurer;
    public final TextStyle style;
    public float baseline;
    public float lineHeight;

    public LineMetricsCalculator(LayoutDirection paragraphStyle, TextStyle textStyle,
                                 Density fontFamilyResolver, FontFamily.Resolver textMeasurer) {
        this.density = paragraphStyle;
        this.style = textStyle;
        this.resolver = fontFamilyResolver;
        this.measurer = textMeasurer;
        this.resolvedParams = a.a_2.N(textStyle, paragraphStyle);
        // NaN marks both cached figures as not yet computed; getLineBounds fills them on first
        // use.
        this.lineHeight = Float.NaN;
        this.baseline = Float.NaN;
    }

    public final long getLineBounds(int i, long j) {
        int max;
        float intrinsicMaxIntrinsicWidth = this.baseline;
        float intrinsicMaxIntrinsicWidth2 = this.lineHeight;
        // Measure one and two sample lines once to derive the height of each extra line.
        if (Float.isNaN(intrinsicMaxIntrinsicWidth) || Float.isNaN(intrinsicMaxIntrinsicWidth2)) {
            // baseline keeps the one-line sample's figure, and lineHeight keeps the two-line
            // figure minus it.
            long a = n_2.b(0, 0, 15);
            intrinsicMaxIntrinsicWidth = H_2.i(MeasureSamples.singleLine, this.resolvedParams, a,
                    this.resolver, this.measurer, null, 1, 96).b();
            intrinsicMaxIntrinsicWidth2 = H_2.i(MeasureSamples.doubleLine, this.resolvedParams,
                    n_2.b(0, 0, 15), this.resolver, this.measurer, null, 2, 96).b() - intrinsicMaxIntrinsicWidth;
            this.baseline = intrinsicMaxIntrinsicWidth;
            this.lineHeight = intrinsicMaxIntrinsicWidth2;
        }
        // For one line, T0.a_2.i(j) is used unchanged. Otherwise the code adds baseline and
        // lineHeight for each extra line: 20 and 18 with i = 3 give 56.0, which is passed to
        // n_2.b0, floored at 0 and capped at T0.a_2.g(j).
        if (i != 1) {
            max = n_2.b0(intrinsicMaxIntrinsicWidth + (intrinsicMaxIntrinsicWidth2 * (i - 1)));
            if (max < 0) {
                max = 0;
            }
            max = Math.min(max, T0.a_2.g(j));
        } else {
            max = T0.a_2.i(j);
        }
        return n_2.a(
            T0.a_2.j(j),
            T0.a_2.h(j),
            max,
            T0.a_2.g(j)
        );
    }
}
