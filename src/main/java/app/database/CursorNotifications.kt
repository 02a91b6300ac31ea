/*
 * Cursor extensions for reading and registering the URIs watched for content changes.
 */
package app.database

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri

/**
 * Throws NullPointerException if the cursor has no notification URIs.
 */
fun Cursor.getNotificationUris(): List<Uri> = this.notificationUris!!
fun Cursor.watchNotificationUris(cr: ContentResolver, uris: List<Uri>) {
    setNotificationUris(cr, uris)
}
