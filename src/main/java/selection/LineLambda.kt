package selection

import layout.SelectionInfo
import text.TextLayout

/** The lazy line of an offset: (info.layout as TextLayout).lineForOffset(offset). */
class LineLambda(private val info: SelectionInfo, private val offset: Int, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = (info.layout as TextLayout).lineForOffset(offset)
}
