package operation

/** The operation a popup helper is built for. */
interface PopupOperation
