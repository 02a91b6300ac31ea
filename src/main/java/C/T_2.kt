package C

/** PaddingValues. */
typealias T_2 = androidx.compose.foundation.layout.PaddingValues
