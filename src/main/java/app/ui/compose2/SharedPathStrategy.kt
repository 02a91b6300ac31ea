/*
 * Reads, through reflection, the path strategy that FileProvider keeps for an authority and
 * exposes its roots. It also offers a test of whether a path lies under a root. The method of
 * calls FileProvider's non-public getPathStrategy and then reads the strategy's mRoots field.
 */
package app.ui.compose2

import android.content.Context
import androidx.core.content.FileProvider
import java.io.File

/**
 * FileProvider's path strategy for an authority: its configured roots (name to directory) and
 * its authority, read from FileProvider's own parsed strategy.
 */
class SharedPathStrategy(
    @JvmField val roots: MutableMap<String?, File?>,
    @JvmField val authority: String,
) {
    companion object {
        /** FileProvider's strategy for the authority (resourceId 0 reads the provider's meta-data). */
        @JvmStatic
        fun of(context: Context, authority: String, resourceId: Int): SharedPathStrategy {
            val getter = FileProvider::class.java.getDeclaredMethod(
                "getPathStrategy", Context::class.java, String::class.java, Int::class.javaPrimitiveType
            )
            getter.isAccessible = true
            // A null strategy, a missing method or a missing field all throw to the caller.
            val strategy = getter.invoke(null, context, authority, resourceId)!!
            val rootsField = strategy.javaClass.getDeclaredField("mRoots").apply { isAccessible = true }
            // roots is the strategy's own map object, not a copy, so writes to it reach that
            // strategy.
            @Suppress("UNCHECKED_CAST")
            return SharedPathStrategy(rootsField.get(strategy) as MutableMap<String?, File?>, authority)
        }

        /** Whether the path lies in the root directory (the root itself or below it). */
        @JvmStatic
        fun pathStartsWith(path: String, root: String): Boolean {
            // Example: root "/files/" becomes "/files". Both "/files" and "/files/a.pdf" match,
            // but "/filesX" does not, because a match needs the slash after the root.
            val trimmed = root.removeSuffix("/")
            return path == trimmed || path.startsWith("$trimmed/")
        }
    }
}
