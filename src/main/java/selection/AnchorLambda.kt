package selection

import layout.SelectionInfo
import selectionadjust.SelectionAdjustment

/** The lazy adjusted anchor of the moving handle: the anchor at its offset. */
class AnchorLambda(
    private val info: SelectionInfo,
    private val offset: Int,
    private val otherOffset: Int,
    private val adjustment: SelectionAdjustment,
    private val currentLine: Lazy<Any?>,
) : () -> Any? {
    override fun invoke(): Any? = info.anchorAt(offset)
}
