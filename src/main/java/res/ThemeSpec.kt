package res

/** A theme to apply. */
interface ThemeSpec
