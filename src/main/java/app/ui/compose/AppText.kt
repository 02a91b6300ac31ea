@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.compose

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

/** material3 Text with an explicit composer; bit i of mask leaves argument i at Text's default. */
object AppText {
    @JvmStatic
    fun text(
        text: String,
        modifier: Modifier?,
        color: Long,
        fontSize: Long,
        fontStyle: FontStyle?,
        fontWeight: Any?,
        fontFamily: FontFamily?,
        letterSpacing: Long,
        textDecoration: TextDecoration?,
        textAlign: TextAlign?,
        lineHeight: Long,
        overflow: Int,
        softWrap: Boolean,
        maxLines: Int,
        minLines: Int,
        onTextLayout: ((TextLayoutResult) -> Unit)?,
        style: TextStyle?,
        composer: S.p_2,
        changed: Int,
        changed1: Int,
        mask: Int,
    ) {
        fun given(bit: Int) = mask and (1 shl bit) == 0
        composer.call {
            Text(
                text = text,
                modifier = if (given(1) && modifier != null) modifier else Modifier,
                color = if (given(2)) Color(color.toULong()) else Color.Unspecified,
                fontSize = if (given(3)) TextUnit(fontSize) else TextUnit.Unspecified,
                fontStyle = if (given(4)) fontStyle else null,
                fontWeight = if (given(5)) (if (fontWeight is font.TextColor) fontWeight.weight else fontWeight as FontWeight?) else null,
                fontFamily = if (given(6)) fontFamily else null,
                letterSpacing = if (given(7)) TextUnit(letterSpacing) else TextUnit.Unspecified,
                textDecoration = if (given(8)) textDecoration else null,
                textAlign = if (given(9)) textAlign else null,
                lineHeight = if (given(10)) TextUnit(lineHeight) else TextUnit.Unspecified,
                overflow = if (given(11)) TextOverflow(overflow) else TextOverflow.Clip,
                softWrap = if (given(12)) softWrap else true,
                maxLines = if (given(13)) maxLines else Int.MAX_VALUE,
                minLines = if (given(14)) minLines else 1,
                onTextLayout = if (given(15)) onTextLayout else null,
                style = if (given(16) && style != null) style else LocalTextStyle.current,
            )
        }
    }

    /** ProvideTextStyle(style, content). */
    @JvmStatic
    fun ProvideStyle(style: TextStyle, content: Any, composer: Any, changed: Int) {
        S.p_2(S.p_2.real(composer)).call { ProvideTextStyle(style) { S.q_2.invokeContent(content, androidx.compose.runtime.currentComposer) } }
    }
}
