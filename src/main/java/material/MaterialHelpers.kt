/*
 * Wraps material3 components for callers that pass arguments positionally along with a composer.
 * Each function runs its component inside composer.call, and a null modifier becomes the empty
 * Modifier. Content lambdas are called with the component's ColumnScope, the composer current
 * inside the component, and 0 for their changed flags.
 */
package material

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import composables.ComposableLambda

/** material3 calls with an explicit composer; arguments passed as null or 0 take the defaults. */
@OptIn(ExperimentalMaterial3Api::class)
object MaterialHelpers {
    /** IconButton(onClick) { Icon(icon) }. */
    @JvmStatic
    fun iconButton(
        onClick: () -> Any?,
        modifier: Modifier?,
        enabled: Boolean,
        colors: Any?,
        interactionSource: Any?,
        icon: ImageVector,
        composer: S.p_2,
        changed: Int,
        mask: Int,
    ) {
        // Any value onClick returns is dropped by the wrapping lambda.
        composer.call {
            // Mask bit 2 forces enabled to true, the default, and otherwise the given enabled is
            // used.
            IconButton({ onClick() }, modifier ?: Modifier, enabled = if (mask and 4 != 0) true else enabled) { Icon(icon, null) }
        }
    }

    /**
     * Remembered at the call site, so the same SheetState comes back on each recomposition.
     * bottomSheet needs such a SheetState, because it casts its sheetState argument.
     */
    @JvmStatic
    fun rememberSheetState(composer: S.p_2): Any = composer.call { rememberModalBottomSheetState() }

    /** ModalBottomSheet(onDismissRequest, sheetState = sheetState) { content }. */
    @JvmStatic
    fun bottomSheet(
        onDismissRequest: () -> Any?,
        modifier: Modifier?,
        sheetState: Any,
        sheetMaxWidth: Float,
        shape: Any?,
        containerColor: Long,
        contentColor: Long,
        tonalElevation: Float,
        scrimColor: Long,
        dragHandle: Any?,
        windowInsets: Any?,
        properties: Any?,
        content: ComposableLambda,
        composer: S.p_2,
        changed: Int,
        mask: Int,
    ) {
        composer.call {
            // sheetState must be a SheetState, such as one from rememberSheetState, or the cast
            // throws.
            ModalBottomSheet({ onDismissRequest() }, modifier ?: Modifier, sheetState as SheetState) {
                // Runs the content inside the sheet's column, under the composer that is current
                // there.
                content.invoke(this as ColumnScope, currentComposer, 0)
            }
        }
    }

    /** DropdownMenu(expanded, onDismissRequest) { content }. */
    @JvmStatic
    fun dropdownMenu(
        expanded: Boolean,
        onDismissRequest: () -> Any?,
        modifier: Modifier?,
        offset: Long,
        scrollState: Any?,
        properties: Any?,
        content: ComposableLambda,
        composer: S.p_2,
        changed: Int,
    ) {
        composer.call {
            // The menu shows while expanded is true. onDismissRequest only reports an outside tap
            // or a back press, so the caller has to set expanded to false itself.
            DropdownMenu(expanded, { onDismissRequest() }, modifier ?: Modifier) {
                content.invoke(this as ColumnScope, currentComposer, 0)
            }
        }
    }

    /** HorizontalDivider(thickness, color); a thickness of 0 keeps the default. */
    @JvmStatic
    fun divider(modifier: Modifier?, thickness: Float, color: Long, composer: S.p_2, changed: Int) {
        composer.call {
            // A positive thickness is used as dp, so 2f draws a 2 dp line. Zero or a negative
            // value keeps the divider's default thickness, and both branches use the given colour.
            if (thickness > 0f) HorizontalDivider(modifier ?: Modifier, thickness.dp, Color(color.toULong()))
            else HorizontalDivider(modifier ?: Modifier, color = Color(color.toULong()))
        }
    }

    /** Switch colours with the checked track in the given colour. */
    @JvmStatic
    fun switchColors(primary: Long, composer: S.p_2): SwitchColors =
        composer.call { SwitchDefaults.colors(checkedTrackColor = Color(primary.toULong())) }
}
