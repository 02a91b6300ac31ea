/*
 * Reads the radio button's private stroke width through the library's static accessor on every
 * get.
 */
package Q

/** The radio button's constants: c = the ring's stroke width in dp (a private value, read through its accessor). */
object a3_2 {
    @JvmStatic
    val c: Float
        get() = Class.forName("androidx.compose.material3.RadioButtonKt").getMethod("access\$getRadioStrokeWidth\$p").invoke(null) as Float
}
