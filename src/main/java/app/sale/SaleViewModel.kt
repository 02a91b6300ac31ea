/*
 * Gives the till's view model and state types the sale names that the till's actions use.
 */
package app.sale

// The till's product, payment and customer actions name the till view model and its state so.
typealias SaleViewModel = app.billing.sales.TillViewModel

typealias SaleState = app.billing.sales.TillUiState
