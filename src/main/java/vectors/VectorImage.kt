package vectors

/** ImageVector. */
typealias VectorImage = androidx.compose.ui.graphics.vector.ImageVector
