/*
 * The plans that can be bought, each with a display title and a price text.
 */
package app.auth

/**
 * The plans that can be bought. [name] is the route's planId, [title] the plan's name and
 * [price] its price as shown and quoted in the WhatsApp confirmation.
 */
enum class Plan(val title: String, val price: String) {
    /**
     * The price is a display string, not a number, so it is shown and sent exactly as written.
     */
    MONTHLY("Pro Monthly", "R99 per month"),
    YEARLY("Pro Yearly", "R990 per year"),
}
