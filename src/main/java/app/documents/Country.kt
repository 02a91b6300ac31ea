/*
 * Pairs each offered country with the symbol printed before amounts. Names and symbols are used
 * exactly as written here, so an edit changes both the settings list and every formatted amount.
 */
package app.documents

/**
 * The countries offered in Settings under "Country & currency". The chosen one sets the currency
 * symbol that Formats puts before every amount; SOUTH_AFRICA is the default.
 */
enum class Country(val displayName: String, val currencySymbol: String) {
    SOUTH_AFRICA("South Africa", "R"),
    NAMIBIA("Namibia", "N$"),
    BOTSWANA("Botswana", "P"),
    LESOTHO("Lesotho", "M"),
    ESWATINI("Eswatini", "E"),
    ZAMBIA("Zambia", "K"),
    ZIMBABWE("Zimbabwe", "US$"),
    KENYA("Kenya", "KSh"),
    NIGERIA("Nigeria", "₦"),
    GHANA("Ghana", "GH₵"),
    UNITED_KINGDOM("United Kingdom", "£"),
    UNITED_STATES("United States", "$");

    /** The same symbol under the name Formats reads. */
    val currency: String get() = currencySymbol
}
