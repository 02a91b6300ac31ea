/*
 * Sets a shared nullable Boolean state to a value chosen by switchIndex each time it is invoked
 * with no arguments. Indices 6, 9, 10 and 11 set true, 4 sets null, and 5 flips the current value.
 * Every other index, including any outside 0 to 12, sets false.
 */
package app.settings

import androidx.compose.runtime.MutableState

class FlagSetLambda(
    private val switchIndex: Int,
    private val flag: MutableState<Boolean?>,
) : Function0<Unit> {

    override fun invoke() {
        when (switchIndex) {
            0 -> {
                flag.value = false
            }

            1 -> {
                flag.value = false
            }

            2 -> {
                flag.value = false
            }

            3 -> {
                flag.value = false
            }

            4 -> {
                flag.value = null
            }

            5 -> {
                // Flips the current value; if the flag is null, as index 4 leaves it, the !!
                // throws NullPointerException.
                flag.value = !flag.value!!
            }

            6 -> {
                flag.value = true
            }

            7 -> {
                flag.value = false
            }

            8 -> {
                flag.value = false
            }

            9 -> {
                flag.value = true
            }

            10 -> {
                flag.value = true
            }

            11 -> {
                flag.value = true
            }

            12 -> {
                flag.value = false
            }

            else -> {
                flag.value = false
            }
        }
    }
}
