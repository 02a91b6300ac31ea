/*
 * Checks that ShareHelper sends a PDF content URI and a ready-made message to WhatsApp when a
 * WhatsApp package is installed. Robolectric's package manager and activity shadows are used to
 * observe the started intent in place of a real share.
 */
package app.documents

import android.app.Application
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.ComponentActivity
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import app.ui.compose2.DownloadsFolder
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShareAndDownloadsTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    // Shares start from a screen, so an activity context starts them.
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    private fun pdf(): File = File(app.cacheDir, "documents").apply { mkdirs() }
        .resolve("Quote-Q-0001.pdf").apply { writeBytes("%PDF-1.4 test".toByteArray()) }

    @Test
    fun whatsAppGetsThePdfAndMessageWhenInstalled() {
        // Only the business variant is installed, so the intent's package must be that one.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp.w4b" })
        // FileProvider keeps its roots in a static cache that outlives each test's cache folder,
        // so only one test asks it for a URI.
        val uri = Uri.parse("content://${app.packageName}.fileprovider/documents/Quote-Q-0001.pdf")
        // The greeting uses only the first word of the customer name. 1234.5 is formatted with a
        // thousands separator and two decimals.
        val text = ShareHelper.buildMessage("Acme Plumbing", "Ann Lee", "quotation", "Quote", "Q-0001", 1234.5)

        // The call reports success with true and starts the send intent on the activity.
        assertTrue(ShareHelper.shareToWhatsApp(activity, uri, text))
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("com.whatsapp.w4b", sent.`package`)
        assertEquals("application/pdf", sent.type)
        assertEquals(uri, sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        assertEquals(
            "Hi Ann,\n\nPlease find your quotation from Acme Plumbing.\n\nQuote: Q-0001\nTotal: R1,234.50\n\nThank you.",
            sent.getStringExtra(Intent.EXTRA_TEXT),
        )
        // Without the read grant, the receiving app could not open the content URI.
        assertTrue(sent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }
}
