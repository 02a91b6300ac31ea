/*
 * Adds a Cursor extension that replaces the cursor's extras Bundle.
 */
package app.database

import android.database.Cursor
import android.os.Bundle

fun Cursor.applyExtras(extras: Bundle) { this.extras = extras }
