/*
 * Reads typeface requests, typeface results and the font family resolver's private adapter. A
 * request's family, weight and style int can then be resolved through E.w_2's platform typefaces.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE")

package M0

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.PlatformTypefaces
import androidx.compose.ui.text.font.TypefaceRequest

/** A typeface request: a = its family, b = its weight, c = its style value. */
class n_2(@JvmField val request: TypefaceRequest) {
    val a: FontFamily? get() = request.fontFamily
    val b: FontWeight get() = request.fontWeight
    /**
     * Gives the style as an int, the form E.w_2 takes back.
     */
    val c: Int get() = request.fontStyle.value
}

/** A typeface result (TypefaceResult.Immutable): its typeface, and a() whether it may be cached. */
class o_2(@JvmField val value: Any, private val cacheable: Boolean) {
    fun a(): Boolean = cacheable
}

/** The font family resolver: e is its platform family adapter (a private field). */
class FontFamilyResolverFields(@JvmField val resolver: FontFamilyResolverImpl) {
    /** The platform family adapter: l is its platform typefaces (a private field). */
    class Adapter(private val adapter: Any) {
        /**
         * Returns an E.w_2 around the private resolver field, typed as Any.
         */
        val l: Any get() = E.w_2(field(adapter, "platformTypefaceResolver") as PlatformTypefaces)
    }

    /**
     * Throws NullPointerException when the adapter field is null.
     */
    val e: Adapter get() = Adapter(field(resolver, "platformFamilyTypefaceAdapter")!!)
}

/**
 * Finds only fields declared on the owner's own runtime class, not on its superclasses, and looks
 * them up on every call.
 */
private fun field(owner: Any, name: String): Any? =
    owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner)
