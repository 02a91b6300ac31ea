package app.editor

/** The selection handle being dragged (Handle). */
enum class HandleMapping { CURSOR, SELECTION_START, SELECTION_END }
