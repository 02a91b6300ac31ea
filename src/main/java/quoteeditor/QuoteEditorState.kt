package quoteeditor

/** The quote editor's state under the name the editor screen reads it by. */
typealias QuoteEditorState = app.quote.QuoteDraftState
