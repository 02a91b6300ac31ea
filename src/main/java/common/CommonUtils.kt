/*
 * Collects static helpers. The screen header hands the title, modifier, back action and actions to
 * the title bar and fills its other slots with null or 0. There is also a clip shortcut, plus thin
 * wrappers over androidx.core's typeface temp-file helpers.
 */
package common

import android.content.Context
import android.content.res.Resources
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.core.graphics.TypefaceCompatUtil
import ui.Modifier
import widgets.TopBars
import java.io.File
import java.io.InputStream

/** The screen header and small helpers (clip; the typeface temp-file helpers of androidx.core). */
object CommonUtils {
    /** A title bar with a back arrow when [onBack] is given. */
    @JvmStatic
    fun screenHeader(title: String, onBack: (() -> Any?)?, modifier: Modifier?, actions: Any?, composer: S.p_2, changed: Int, default: Int) =
        TopBars.titleBar(title, modifier, onBack, actions, null, null, null, null, 0, null, composer, changed, 0)

    @JvmStatic
    fun clip(modifier: Modifier, shape: Shape): Modifier = modifier.clip(shape)

    /**
     * Returns null when the helper could not create a file.
     */
    @JvmStatic
    fun tempFile(context: Context): File? = TypefaceCompatUtil.getTempFile(context)

    /**
     * False when the helper's copy fails, e.g. on an I/O error.
     */
    @JvmStatic
    fun copyStreamToFile(file: File, stream: InputStream): Boolean = TypefaceCompatUtil.copyToFile(file, stream)

    /**
     * The same copy, from a raw resource id.
     */
    @JvmStatic
    fun copyResourceToFile(file: File, resources: Resources, id: Int): Boolean = TypefaceCompatUtil.copyToFile(file, resources, id)
}
