package app.editor

/** The selection handle being dragged. */
enum class Handle { CURSOR, SELECTION_START, SELECTION_END }
