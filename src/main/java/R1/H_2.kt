/*
 * Builds and measures a Compose Paragraph from plain text, a style, packed constraints, a density
 * and a font resolver. The paragraph comes back in a small wrapper whose b() reports the laid-out
 * height.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package R1

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Paragraph
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density

/** The Paragraph factory: i(text, style, constraints, density, resolver, spans, maxLines, mask); spans and placeholders default. */
object H_2 {
    /** A measured paragraph; b() is its height. */
    class Measured(@JvmField val paragraph: Paragraph) {
        /**
         * This is the height the paragraph was laid out at; its width came from the constraints
         * given to i.
         */
        fun b(): Float = paragraph.height
    }

    /**
     * Constraints are unpacked from their long form. A null span list becomes empty, maxLines is
     * passed by name, and placeholders keep the library default.
     */
    @JvmStatic
    fun i(
        text: String,
        style: TextStyle,
        constraints: Long,
        density: Density,
        fontFamilyResolver: FontFamily.Resolver,
        spanStyles: List<AnnotatedString.Range<SpanStyle>>?,
        maxLines: Int,
        mask: Int,
    ): Measured = Measured(
        Paragraph(
            text, style, Constraints(constraints), density, fontFamilyResolver,
            spanStyles ?: emptyList(),
            maxLines = maxLines,
        )
    )
}
