package app.ui.compose

import androidx.compose.runtime.ProvidedValue
import androidx.compose.ui.graphics.Color

/** material3 LocalContentColor: provides a colour (a Color or a k0.r_2). */
object LocalContentColor {
    fun provides(value: Any?): ProvidedValue<Color> =
        androidx.compose.material3.LocalContentColor provides (if (value is k0.r_2) value.color() else value as Color)
}
