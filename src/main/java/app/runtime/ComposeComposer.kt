package app.runtime

/** The composer as the decompiled destinations call it (S.p_2 hands on to the real Composer). */
typealias ComposeComposer = S.p_2
