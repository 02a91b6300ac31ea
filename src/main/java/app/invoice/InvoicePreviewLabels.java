/*
 * Exposes the four button labels of ButtonLabels.kt as static a_2 fields: paid and unpaid for the
 * preview's payment buttons, primary and secondary for the delete dialog.
 */
package app.invoice;

import a0.a_2;

public abstract class InvoicePreviewLabels {
    public static final a_2 paidLabel;
    public static final a_2 unpaidLabel;
    public static final a_2 primaryLabel;
    public static final a_2 secondaryLabel;

    static {
        // Built once at class load and shared. Each label pairs a fixed integer with its content.
        paidLabel = new a_2(-1217088523, TextButtonLabelContent.PAID_LABEL, false);
        unpaidLabel = new a_2(-1273953869, TextButtonLabelContent.UNPAID_LABEL, false);
        primaryLabel = new a_2(869943182, ButtonLabelContent.PRIMARY_LABEL, false);
        secondaryLabel = new a_2(-1305973139, ButtonLabelContent.SECONDARY_LABEL, false);
    }
}
