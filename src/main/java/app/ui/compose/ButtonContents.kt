package app.ui.compose

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** The month navigation buttons' icons: previous and next month. */
object ButtonContents {
    @JvmField
    val firstButtonContent: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, stringResource(androidx.compose.material3.R.string.m3c_date_picker_switch_to_previous_month))
    }

    @JvmField
    val secondButtonContent: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, stringResource(androidx.compose.material3.R.string.m3c_date_picker_switch_to_next_month))
    }
}
