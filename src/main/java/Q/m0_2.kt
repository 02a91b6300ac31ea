package Q

/** The colour scheme (see app.ui.compose.AppColors). */
typealias m0_2 = app.ui.compose.AppColors
