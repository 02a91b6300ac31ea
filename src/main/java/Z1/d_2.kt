/*
 * Two helpers: one reads a string resource, passing the composer through S.p_2, and the other
 * packs a text range into a Long.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package Z1

import androidx.compose.ui.res.stringResource

/** stringResource(id) with an explicit composer; f = TextRange(start, end), packed. */
object d_2 {
    @JvmStatic
    fun F(id: Int, composer: Any): String = S.p_2(S.p_2.real(composer)).call { stringResource(id) }

    /**
     * TextRange rejects a negative start or end, but start may exceed end for a reversed range.
     */
    @JvmStatic
    fun f(start: Int, end: Int): Long = androidx.compose.ui.text.TextRange(start, end).packedValue
}
