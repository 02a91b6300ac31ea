package callbacks

/** A screen's navigation callback (back, done, sign in, plans). */
typealias ScreenCallback = () -> Any?
