package E1

/** A navigation-library object that StartDestinationLambda kind 0 creates; no member of it is read. */
class I_2
