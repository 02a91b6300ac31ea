package font

/** A FontWeight (see fonts.TextColor). */
typealias TextColor = fonts.TextColor
