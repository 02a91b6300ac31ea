/*
 * The four states a quote can hold: draft, sent, accepted or rejected.
 */
package app.model

enum class QuoteStatus { DRAFT, SENT, ACCEPTED, REJECTED }
