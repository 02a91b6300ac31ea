package app.lazygrid

/** A lazy grid's interval content. */
interface GridIntervals
