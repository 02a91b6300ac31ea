/*
 * A PIN lock screen with an on-screen keypad. Each digit key feeds onDigit, which builds up the
 * entered PIN. Once the PIN reaches PinDigitHandler.PIN_LENGTH, it is hashed with
 * AppComposables.hashPassword and compared with the stored pin_hash preference, then cleared
 * either way. Filled dots show how many digits have been entered.
 */
package app.ui.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Backspace
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.settings.AppPreferences
import app.ui.compose2.AppComposables
import pin.PinDigitHandler

/** True when [pin] hashes to the stored PIN hash. */
fun pinMatches(preferences: AppPreferences, pin: String): Boolean =
    AppComposables.hashPassword(pin) == preferences.prefs.getString("pin_hash", null)

/** The app lock: only the right 4-digit PIN goes on (onUnlocked); a wrong one is refused. */
@Composable
fun AppLockScreen(preferences: AppPreferences, onUnlocked: () -> Unit) {
    // pin and error survive recomposition but not leaving the screen, so the entry starts empty
    // each time the lock shows.
    var pin by remember { mutableStateOf("") }
    var error by remember { mutableStateOf<String?>(null) }
    // Every accepted digit clears the last error, so the message stays only until the next key.
    val onDigit: (String) -> Unit = { digit ->
        if (pin.length < PinDigitHandler.PIN_LENGTH) {
            pin += digit
            error = null
            if (pin.length == PinDigitHandler.PIN_LENGTH) {
                // The check runs only on the digit that fills the PIN, so shorter entries are
                // never compared.
                if (pinMatches(preferences, pin)) {
                    onUnlocked()
                } else {
                    error = "Wrong PIN. Try again."
                }
                // Resetting after both outcomes means a wrong PIN can be retried at once and no
                // digits remain after unlocking.
                pin = ""
            }
        }
    }
    Surface(Modifier.fillMaxSize()) {
        Column(
            Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(Icons.Filled.Lock, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
            Spacer(Modifier.height(16.dp))
            Text("Enter your PIN", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(8.dp))
            // With no error, a single space is shown, so the text line keeps its place.
            Text(error ?: " ", color = MaterialTheme.colorScheme.error)
            Spacer(Modifier.height(16.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                // Dot i is filled when i < pin.length: after two digits, dots 0 and 1 use the
                // primary colour.
                repeat(PinDigitHandler.PIN_LENGTH) { i ->
                    Box(
                        Modifier.size(16.dp).background(
                            if (i < pin.length) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outlineVariant,
                            CircleShape,
                        ),
                    )
                }
            }
            Spacer(Modifier.height(40.dp))
            // Digits 1 to 9 are laid out in three rows of three 72dp keys.
            listOf(listOf("1", "2", "3"), listOf("4", "5", "6"), listOf("7", "8", "9")).forEach { row ->
                Row { row.forEach { PinKey(it, onDigit) } }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The 72dp spacer matches a key's width, so 0 lines up under 8 and backspace under
                // 9.
                Spacer(Modifier.size(72.dp))
                PinKey("0", onDigit)
                // Backspace removes the last digit. On an empty PIN it leaves the PIN empty, and
                // it keeps any error that is shown.
                IconButton(onClick = { pin = pin.dropLast(1) }, modifier = Modifier.size(72.dp)) {
                    Icon(Icons.AutoMirrored.Filled.Backspace, contentDescription = "Delete")
                }
            }
        }
    }
}

@Composable
private fun PinKey(digit: String, onDigit: (String) -> Unit) {
    // Each key passes its own digit string to onDigit.
    TextButton(onClick = { onDigit(digit) }, modifier = Modifier.size(72.dp)) {
        Text(digit, fontSize = 24.sp)
    }
}
