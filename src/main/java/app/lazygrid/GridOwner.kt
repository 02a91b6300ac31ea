package app.lazygrid

/** The lazy grid state an item provider serves. */
interface GridOwner
