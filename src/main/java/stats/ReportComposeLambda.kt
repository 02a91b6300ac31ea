/*
 * Wraps a call to one of three composables together with the arguments it was first given, so
 * Compose can re-run it as a (Composer, Int) function. The kind field picks the composable, and
 * each public constructor fixes the argument types; the DraveVanViewModel constructor always uses
 * kind 1. Every invocation sets bit 1 of the stored changed flags, passes them through
 * updateChangedFlags and forwards the stored default flags unchanged. The file-level suppression
 * lets the code reference members that Kotlin would otherwise reject as not visible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package stats

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.ui.account.AccountScreens
import app.ui.compose2.AppComposables
import draveVan.DraveVanViewModel
import common.CommonComposables

/** Re-runs one of three composables with the arguments it was first called with. */
class ReportComposeLambda private constructor(
    private val kind: Int, private val target: Any, private val content: Any,
    private val extra: Any, private val enabled: Boolean,
    private val changedFlags: Int, private val defaultFlags: Int
) : Function2<Composer, Int, Unit> {

    /**
     * Only kind 0 (LabeledValue) and any value other than 1 (TextActionButton) suit these types.
     * Passing 1 would cast the String target to DraveVanViewModel and fail on recomposition.
     */
    constructor(
        target: String, content: Any, extra: Modifier, enabled: Boolean,
        changedFlags: Int, defaultFlags: Int, kind: Int
    ) : this(kind, target, content, extra, enabled, changedFlags, defaultFlags)

    /**
     * The order of the two lambdas matters, because invoke passes content before extra to
     * BusinessDetailsForm.
     */
    constructor(
        target: DraveVanViewModel, enabled: Boolean, content: () -> Unit, extra: () -> Unit,
        changedFlags: Int, defaultFlags: Int
    ) : this(1, target, content, extra, enabled, changedFlags, defaultFlags)

    /**
     * The changed argument from the caller is not read, so each re-run is driven only by the flags
     * captured at construction.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> CommonComposables.LabeledValue(
                target as String, content as String, extra as Modifier, enabled,
                composer, updateChangedFlags(changedFlags or 1), defaultFlags
            )
            1 -> AppComposables.BusinessDetailsForm(
                target as DraveVanViewModel, enabled, content as () -> Unit, extra as () -> Unit,
                composer, updateChangedFlags(changedFlags or 1), defaultFlags
            )
            else -> AccountScreens.TextActionButton(
                target as String, content as () -> Unit, extra as Modifier, enabled,
                composer, updateChangedFlags(changedFlags or 1), defaultFlags
            )
        }
    }
}
