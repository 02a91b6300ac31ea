package activity

import androidx.activity.OnBackPressedDispatcher
import androidx.activity.OnBackPressedDispatcherOwner

/** OnBackPressedDispatcherOwner. */
typealias OnBackPressedOwner = OnBackPressedDispatcherOwner

/** The owner's dispatcher. */
fun OnBackPressedDispatcherOwner.getDispatcher(): OnBackPressedDispatcher = onBackPressedDispatcher
