package fontprovider

/** FontsContractCompat.FontInfo. */
typealias FontInfo = androidx.core.provider.FontsContractCompat.FontInfo
