/*
 * Holds a sample string from o_2.G(10, "H") and the same string twice, joined by a newline.
 */
package textmetrics;

import l3.o_2;

public abstract class MeasureSamples {
    public static final String singleLine = o_2.G(10, "H");
    public static final String doubleLine = MeasureSamples.singleLine + "\n" + MeasureSamples.singleLine;
}
