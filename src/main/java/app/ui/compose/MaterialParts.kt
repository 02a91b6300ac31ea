@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.ui.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.material3.DatePickerColors
import androidx.compose.material3.IconButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonColors
import androidx.compose.material3.SwitchColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

// material3 composables under the names the restart lambdas of this package call, with an
// explicit composer. Those that material3 keeps private (the year picker button, the month
// navigation row, the switch body) are reached through their generated accessors.

private fun datePickerAccessor(name: String) =
    Class.forName("androidx.compose.material3.DatePickerKt").methods.first { it.name == name }

/** The date picker's year picker menu button (YearPickerMenuButton). */
fun YearPickerMenuButton(onClick: () -> Unit, expanded: Boolean, modifier: Modifier?, content: ComposableLambda, composer: S.p_2, changed: Int) {
    datePickerAccessor("access\$YearPickerMenuButton")
        .invoke(null, onClick, expanded, modifier ?: Modifier, content, composer.composer, changed, if (modifier == null) 4 else 0)
}

/** The date picker's month navigation row (MonthsNavigation). */
fun MonthsNavigation(
    modifier: Modifier,
    nextAvailable: Boolean,
    previousAvailable: Boolean,
    yearPickerVisible: Boolean,
    yearPickerText: String,
    onNextClicked: () -> Unit,
    onPreviousClicked: () -> Unit,
    onYearPickerButtonClicked: () -> Unit,
    colors: DatePickerColors,
    composer: S.p_2,
    changed: Int,
) {
    datePickerAccessor("access\$MonthsNavigation").invoke(
        null, modifier, nextAvailable, previousAvailable, yearPickerVisible, yearPickerText,
        onNextClicked, onPreviousClicked, onYearPickerButtonClicked, colors, composer.composer, changed,
    )
}

/** The switch body (SwitchImpl); the thumb position and sizes come from material3 itself. */
fun SwitchImpl(
    checked: Boolean,
    enabled: Boolean,
    colors: SwitchColors,
    thumbValue: State<*>,
    thumbContent: ((S.p_2, Int) -> Unit)?,
    interactionSource: InteractionSource,
    thumbShape: Shape,
    uncheckedThumbDiameter: Float,
    checkedThumbDiameter: Float,
    trackOutlineWidth: Float,
    composer: S.p_2,
    changed: Int,
    changed1: Int,
) {
    val content: (@Composable () -> Unit)? = thumbContent?.let { slot -> { slot(S.p_2(currentComposer), 0) } }
    Class.forName("androidx.compose.material3.SwitchKt").methods.first { it.name == "access\$SwitchImpl" }
        .invoke(null, Modifier, checked, enabled, colors, content, interactionSource, thumbShape, composer.composer, 0)
}

/** material3 IconButton(onClick, modifier, enabled) { content }; bit 1 of mask leaves the modifier, bit 2 enabled at the default. */
fun MaterialIconButton(
    onClick: () -> Unit,
    modifier: Modifier?,
    enabled: Boolean,
    colors: Any?,
    interactionSource: MutableInteractionSource?,
    content: @Composable () -> Unit,
    composer: S.p_2,
    changed: Int,
    mask: Int,
) {
    composer.call {
        IconButton(onClick, if (mask and 2 == 0 && modifier != null) modifier else Modifier, if (mask and 4 != 0) true else enabled, content = content)
    }
}

/** material3 Button(onClick, modifier, enabled, shape, colors, elevation, border, contentPadding, interactionSource, content). */
fun MaterialButton(
    onClick: () -> Unit,
    modifier: Modifier,
    enabled: Boolean,
    shape: Shape,
    colors: androidx.compose.material3.ButtonColors,
    elevation: androidx.compose.material3.ButtonElevation?,
    border: BorderStroke?,
    contentPadding: PaddingValues,
    interactionSource: MutableInteractionSource?,
    content: ComposableLambda,
    composer: S.p_2,
    changed: Int,
) {
    composer.call {
        Button(onClick, modifier, enabled, shape, colors, elevation, border, contentPadding, interactionSource) {
            content.invoke(this as RowScope, currentComposer, 0)
        }
    }
}

/** material3 RadioButton(selected, onClick, modifier, enabled, colors, interactionSource). */
fun MaterialRadioButton(
    selected: Boolean,
    onClick: (() -> Unit)?,
    modifier: Modifier,
    enabled: Boolean,
    colors: RadioButtonColors,
    interactionSource: MutableInteractionSource?,
    composer: S.p_2,
    changed: Int,
) {
    composer.call { RadioButton(selected, onClick, modifier, enabled, colors, interactionSource) }
}
