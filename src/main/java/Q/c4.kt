@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package Q

/** SelectableDates. */
typealias c4 = androidx.compose.material3.SelectableDates
