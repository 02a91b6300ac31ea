package app.document

/** A document's text as it is being edited (the document editor dialog's subject). */
data class DocumentDraft(val text: String)
