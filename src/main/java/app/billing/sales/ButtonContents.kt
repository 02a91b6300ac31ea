package app.billing.sales

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer

/**
 * The till's quantity buttons' contents as single (composer, changed) lambdas, the blocks that
 * ThemeStyles wraps: primary the decrease icon, secondary the increase icon, muted the custom-item
 * label (a text button's row content).
 */
internal object QuantityButtonContent {
    @JvmField
    val primaryContent: (Composer, Int) -> Unit = { composer, _ -> S.p_2(composer).call { QuantityButtonContent(0) } }

    @JvmField
    val secondaryContent: (Composer, Int) -> Unit = { composer, _ -> S.p_2(composer).call { QuantityButtonContent(1) } }

    @JvmField
    val mutedContent: (RowScope, Composer, Int) -> Unit = { _, composer, _ -> S.p_2(composer).call { QuantityButtonContent(2) } }
}

/** The custom-item dialog's button labels as row-content lambdas: tertiary "Add", accent "Cancel". */
internal object DialogButtonContent {
    @JvmField
    val tertiaryContent: (RowScope, Composer, Int) -> Unit = { scope, composer, _ -> S.p_2(composer).call { scope.DialogButtonContent(0) } }

    @JvmField
    val accentContent: (RowScope, Composer, Int) -> Unit = { scope, composer, _ -> S.p_2(composer).call { scope.DialogButtonContent(1) } }
}
