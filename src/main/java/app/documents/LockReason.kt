package app.documents

/**
 * The reason an editor is locked against saving (CustomerEditUiState and CreateInvoiceUiState
 * keep one as lockedReason). Nothing in the app sets one; the editors only clear it.
 */
class LockReason
