package app.runtime

/** The composer as the route destinations take it (S.p_2 hands on to the real Composer). */
typealias ComposeComposer = S.p_2
