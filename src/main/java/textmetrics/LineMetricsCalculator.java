package textmetrics;

import H0.E_2;

import R1.H_2;

import R2.n_2;

import T0.l_2;

public final class LineMetricsCalculator {
    public static LineMetricsCalculator cached;
    public final l_2 density;
    public final T0.b_2 resolver;
    public final E_2 resolvedParams;
    public final M0.d_2 measurer;
    public final E_2 style;
    public float baseline;
    public float lineHeight;

    public LineMetricsCalculator(l_2 paragraphStyle, E_2 textStyle,
                                 T0.b_2 fontFamilyResolver, M0.d_2 textMeasurer) {
        this.density = paragraphStyle;
        this.style = textStyle;
        this.resolver = fontFamilyResolver;
        this.measurer = textMeasurer;
        this.resolvedParams = a.a_2.N(textStyle, paragraphStyle);
        // NaN marks both values as not yet measured.
        this.lineHeight = Float.NaN;
        this.baseline = Float.NaN;
    }

    public final long getLineBounds(int i, long j) {
        int max;
        float intrinsicMaxIntrinsicWidth = this.baseline;
        float intrinsicMaxIntrinsicWidth2 = this.lineHeight;
        // Measure one and two sample lines once to derive the height of each extra line.
        if (Float.isNaN(intrinsicMaxIntrinsicWidth) || Float.isNaN(intrinsicMaxIntrinsicWidth2)) {
            long a = n_2.b(0, 0, 15);
            intrinsicMaxIntrinsicWidth = H_2.i(MeasureSamples.singleLine, this.resolvedParams, a,
                    this.resolver, this.measurer, null, 1, 96).b();
            intrinsicMaxIntrinsicWidth2 = H_2.i(MeasureSamples.doubleLine, this.resolvedParams,
                    n_2.b(0, 0, 15), this.resolver, this.measurer, null, 2, 96).b() - intrinsicMaxIntrinsicWidth;
            // Cached so later calls skip measuring. lineHeight is the two-line result minus the
            // one-line result.
            this.baseline = intrinsicMaxIntrinsicWidth;
            this.lineHeight = intrinsicMaxIntrinsicWidth2;
        }
        if (i != 1) {
            // For example, baseline 20 and lineHeight 24 give 20 + 24 * 2 = 68 for i = 3.
            max = n_2.b0(intrinsicMaxIntrinsicWidth + (intrinsicMaxIntrinsicWidth2 * (i - 1)));
            // An i below 1 can give a negative value, which is floored at 0 before the cap at
            // T0.a_2.g(j).
            if (max < 0) {
                max = 0;
            }
            max = Math.min(max, T0.a_2.g(j));
        } else {
            // A single line takes T0.a_2.i(j) instead of the measured value.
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
