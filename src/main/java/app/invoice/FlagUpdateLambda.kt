/*
 * Click handler with two modes: branch 3 moves a Uri from f0 into f1 and clears f0, and any other
 * branch sets f0 to false and f1 to true.
 */
package app.invoice

import android.net.Uri
import androidx.compose.runtime.MutableState

internal class FlagUpdateLambda(private val f0: MutableState<Any?>, private val f1: MutableState<Any?>, private val branch: Int) :
    Function0<Unit> {
    override fun invoke() {
        if (branch == 3) { val seed = f0.value as Uri?; f0.value = null; f1.value = seed } else { f0.value = false; f1.value = true }
    }
}
