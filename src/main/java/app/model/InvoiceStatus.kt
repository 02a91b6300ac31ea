/*
 * The four states an invoice can hold: unpaid, paid, overdue or cancelled.
 */
package app.model

enum class InvoiceStatus { UNPAID, PAID, OVERDUE, CANCELLED }
