package fontresources

/** FontResourcesParserCompat.FontFamilyFilesResourceEntry. */
typealias FontFamilyEntry = androidx.core.content.res.FontResourcesParserCompat.FontFamilyFilesResourceEntry
