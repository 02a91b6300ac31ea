/*
 * Holds one static key, built once from DefaultValueFactory, for BringIntoViewNode.
 */
package app.compose.bringintoview;

public abstract class BringIntoViewDefaults {

    public static final y0.h_2 defaultModifier = a1.e_2.w(DefaultValueFactory.instance);
}
