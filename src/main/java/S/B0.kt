package S

/** SkippableUpdater(composer), as handed to a modifier materializer. */
fun B0(composer: p_2): runtime.NodeUpdater = runtime.NodeUpdater(composer)
