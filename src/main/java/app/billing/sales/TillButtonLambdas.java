/*
 * Wraps the button-content lambdas from QuantityButtonContent and DialogButtonContent once, in the
 * static initializer, so every use shares the same five objects. Each object pairs an integer key
 * with one lambda and false.
 */
package app.billing.sales;

public abstract class TillButtonLambdas {

    public static final a0.a_2 decreaseIcon;

    public static final a0.a_2 increaseIcon;

    public static final a0.a_2 addLabel;

    public static final a0.a_2 cancelLabel;

    public static final a0.a_2 customItemLabel;

    static {
        decreaseIcon = new a0.a_2(-1453550424, QuantityButtonContent.decreaseIcon, false);
        increaseIcon = new a0.a_2(1376177489, QuantityButtonContent.increaseIcon, false);
        addLabel = new a0.a_2(-1474768384, DialogButtonContent.addLabel, false);
        cancelLabel = new a0.a_2(1538026626, DialogButtonContent.cancelLabel, false);
        customItemLabel = new a0.a_2(1379040071, QuantityButtonContent.customItemLabel, false);
    }
}
