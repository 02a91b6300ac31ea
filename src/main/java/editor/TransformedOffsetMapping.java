/*
 * Serves two roles through one Object field. Built from two lengths and an Easing, it delegates
 * the animation methods b, g and k to a Z1.f_2. Built around an N0.p_2, it forwards the offset
 * methods h and j and range-checks what they return. Each method casts the field to the type its
 * role needs, so an instance supports only the calls that match the constructor used. i and f
 * report the two lengths in either case.
 */
package editor;

import androidx.compose.animation.core.AnimationVector;
import androidx.compose.animation.core.Easing;

public final class TransformedOffsetMapping implements x.DurationBasedSpec, N0.p_2 {
    public final int originalLength;
    public final int transformedLength;
    public final Object offsetMapping;

    public TransformedOffsetMapping(int originalLength, int transformedLength, Easing inputTransformation) {
        this.originalLength = originalLength;
        this.transformedLength = transformedLength;
        this.offsetMapping = new Z1.f_2(new x.E_2(originalLength, transformedLength, inputTransformation));
    }

    // Wraps a mapping and checks that its results stay within the text lengths.
    public TransformedOffsetMapping(N0.p_2 editProcessor, int i, int i2) {
        this.offsetMapping = editProcessor;
        this.originalLength = i;
        this.transformedLength = i2;
    }

    @Override
    public final int h(int i) {
        int h = ((N0.p_2) this.offsetMapping).h(i);
        // Only inputs inside [0, transformedLength] are checked. With transformedLength 5 and
        // originalLength 3, mapping 2 to 4 throws, while an input of 7 passes through unchecked.
        if (i >= 0 && i <= this.transformedLength && (h < 0 || h > this.originalLength)) {
            StringBuilder sb = new StringBuilder("OffsetMapping.transformedToOriginal returned invalid mapping: ");
            sb.append(i);
            sb.append(" -> ");
            sb.append(h);
            sb.append(" is not in range of original text [0, ");
            throw new IllegalStateException(C.w_2.q(sb, this.originalLength, ']').toString());
        }
        return h;
    }

    @Override
    public final int j(int i) {
        int j = ((N0.p_2) this.offsetMapping).j(i);
        // The same check runs in the other direction: inputs in [0, originalLength] must map into
        // [0, transformedLength].
        if (i >= 0 && i <= this.originalLength && (j < 0 || j > this.transformedLength)) {
            StringBuilder sb = new StringBuilder("OffsetMapping.originalToTransformed returned invalid mapping: ");
            sb.append(i);
            sb.append(" -> ");
            sb.append(j);
            sb.append(" is not in range of transformed text [0, ");
            throw new IllegalStateException(C.w_2.q(sb, this.transformedLength, ']').toString());
        }
        return j;
    }

    @Override
    public final int i() {
        return this.originalLength;
    }

    @Override
    public final int f() {
        return this.transformedLength;
    }

    @Override
    public final boolean a() {
        return false;
    }

    @Override
    public final AnimationVector b(long j, AnimationVector q_2Var,
                                 AnimationVector q_2Var2, AnimationVector q_2Var3) {
        return ((Z1.f_2) this.offsetMapping).b(j, q_2Var, q_2Var2, q_2Var3);
    }

    // Total length in nanoseconds.
    @Override
    public final long d(AnimationVector q_2Var, AnimationVector q_2Var2, AnimationVector q_2Var3) {
        int f = f();
        // Adds both lengths and scales the sum by 1,000,000, so lengths 300 and 100 give
        // 400,000,000.
        return (i() + f) * 1000000L;
    }

    @Override
    public final AnimationVector g(long j, AnimationVector q_2Var,
                                 AnimationVector q_2Var2, AnimationVector q_2Var3) {
        return ((Z1.f_2) this.offsetMapping).g(j, q_2Var, q_2Var2, q_2Var3);
    }

    @Override
    public final AnimationVector k(AnimationVector q_2Var, AnimationVector q_2Var2,
                                 AnimationVector q_2Var3) {
        // Evaluates b at the time d returns, using the same three vectors.
        return ((Z1.f_2) this.offsetMapping)
            .b(d(q_2Var, q_2Var2, q_2Var3), q_2Var, q_2Var2, q_2Var3);
    }
}
