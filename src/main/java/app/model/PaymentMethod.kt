/*
 * Names the three ways a payment can be made: cash, card or EFT.
 */
package app.model

enum class PaymentMethod { CASH, CARD, EFT }
