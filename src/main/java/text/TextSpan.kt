package text

/** A paragraph of a multi-paragraph text: its character range, its line range and its vertical extent. */
class TextSpan(
    @JvmField val start: Int,
    @JvmField val end: Int,
    @JvmField val startOther: Int,
    @JvmField val endOther: Int,
    @JvmField val top: Float,
    @JvmField val bottom: Float,
)
