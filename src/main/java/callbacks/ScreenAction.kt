package callbacks

/** A screen's action callback (create, open), as the list screens receive it. */
typealias ScreenAction = () -> Any?
