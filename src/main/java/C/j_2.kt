package C

import androidx.compose.foundation.layout.Arrangement

/** a: Arrangement.Start. */
object j_2 {
    @JvmField
    val a: Arrangement.Horizontal = Arrangement.Start
}
