@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.ui.compose

/** material3 ButtonColors. */
typealias ButtonStyle = androidx.compose.material3.ButtonColors

/** material3 ButtonElevation. */
typealias ButtonColors = androidx.compose.material3.ButtonElevation

/** material3 SwitchColors. */
typealias FieldColors = androidx.compose.material3.SwitchColors

/** material3 RadioButtonColors. */
typealias ToggleColors = androidx.compose.material3.RadioButtonColors

/** material3 DatePickerColors. */
typealias ContentColors = androidx.compose.material3.DatePickerColors
