package pin

/** PIN setup: the PIN is entered, then entered again to confirm it. */
enum class PinStep { ENTER, CONFIRM }
