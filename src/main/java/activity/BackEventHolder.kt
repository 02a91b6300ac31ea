package activity

/** An anchor handed to a popup's show call. */
interface BackEventHolder
