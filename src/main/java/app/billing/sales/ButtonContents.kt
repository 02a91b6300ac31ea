/*
 * Holds the till's button contents as plain function values that take a Composer and a changed
 * value, so TillButtonLambdas can wrap them. Each lambda ignores the changed value and draws
 * QuantityButtonContent or RowScope.DialogButtonContent with a fixed index.
 */
package app.billing.sales

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer

/**
 * The till's quantity buttons' contents as single (composer, changed) lambdas, the blocks that
 * TillButtonLambdas wraps: the decrease icon, the increase icon and the custom-item label (a text
 * button's row content).
 */
internal object QuantityButtonContent {
    /**
     * JvmField exposes each value as a static field, which the Java static initializer in
     * TillButtonLambdas reads directly.
     */
    @JvmField
    val decreaseIcon: (Composer, Int) -> Unit = { composer, _ -> S.p_2(composer).call { QuantityButtonContent(0) } }

    @JvmField
    val increaseIcon: (Composer, Int) -> Unit = { composer, _ -> S.p_2(composer).call { QuantityButtonContent(1) } }

    @JvmField
    val customItemLabel: (RowScope, Composer, Int) -> Unit = { _, composer, _ -> S.p_2(composer).call { QuantityButtonContent(2) } }
}

/** The custom-item dialog's button labels as row-content lambdas: "Add" and "Cancel". */
internal object DialogButtonContent {
    /**
     * The dialog labels receive the RowScope and pass it on, so they draw as the button's row
     * content; customItemLabel drops its scope.
     */
    @JvmField
    val addLabel: (RowScope, Composer, Int) -> Unit = { scope, composer, _ -> S.p_2(composer).call { scope.DialogButtonContent(0) } }

    @JvmField
    val cancelLabel: (RowScope, Composer, Int) -> Unit = { scope, composer, _ -> S.p_2(composer).call { scope.DialogButtonContent(1) } }
}
