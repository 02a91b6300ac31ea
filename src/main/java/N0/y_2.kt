/*
 * Selects which call Platform.a makes on the platform input service.
 */
package N0

/** The commands sent to the platform text input service (only the ones the callers send). */
enum class y_2 {
    StartInput,
    ShowKeyboard,
}
