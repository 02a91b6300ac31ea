@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package z

import androidx.compose.foundation.relocation.BringIntoViewResponder

/** BringIntoViewResponder. */
interface p_2 : BringIntoViewResponder
