package app.lazylist

/** A lazy list's interval content. */
interface ListIntervals
