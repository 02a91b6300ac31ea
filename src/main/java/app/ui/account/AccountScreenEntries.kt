/*
 * Extension entries on AccountScreens that wrap a foundation Image and runtime-saveable
 * rememberSaveable in composer.call, so callers that pass the composer explicitly can reach them.
 */
package app.ui.account

import androidx.compose.foundation.Image
import androidx.compose.runtime.saveable.Saver
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale

// Entries of foundation and runtime-saveable composables for the account helpers that hold the composer.

/** foundation Image with no content description. */
fun AccountScreens.Image(painter: Painter, modifier: Modifier, contentScale: ContentScale, composer: S.p_2, changed: Int, default: Int) {
    // Passing null as the content description leaves the image without a label for accessibility
    // services.
    composer.call { Image(painter, null, modifier, contentScale = contentScale) }
}

/** runtime-saveable rememberSaveable(inputs, saver, key, init): the value survives recreation. */
@Suppress("UNCHECKED_CAST")
fun AccountScreens.rememberSaveable(
    inputs: Array<Any?>, saver: Saver<*, *>, key: String?, init: () -> Any?, composer: S.p_2, changed: Int,
): Any? = composer.call {
    // The inputs array is spread back into rememberSaveable's vararg keys, and saver and init are
    // cast so the generic call compiles. When any input changes, the saved value is reset to
    // init's result.
    androidx.compose.runtime.saveable.rememberSaveable(*inputs, saver = saver as Saver<Any, Any>, key = key, init = init as () -> Any)
}
