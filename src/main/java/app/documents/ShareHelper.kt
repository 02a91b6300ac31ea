package app.documents

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Builds a share message and hands a generated PDF to a share target.
 * The message text goes along with the document as EXTRA_TEXT.
 */
object ShareHelper {

    /**
     * Builds the message sent along with a shared document, greeting the customer
     * by first name when one is present.
     */
    fun buildMessage(
        businessName: String,
        customerName: String,
        documentType: String,
        numberLabel: String,
        number: String,
        total: Double
    ): String {
        // First word of the trimmed name, so "Ann Lee" gives "Ann". Only a blank name falls back
        // to the untrimmed original.
        val firstName = customerName.trim().substringBefore(" ").ifBlank { customerName }
        return buildString {
            appendLine("Hi $firstName,")
            appendLine()
            appendLine("Please find your $documentType from $businessName.")
            appendLine()
            appendLine("$numberLabel: $number")
            // Uses whichever currency symbol Formats currently holds.
            appendLine("Total: ${Formats.formatCurrency(total)}")
            appendLine()
            append("Thank you.")
        }
    }

    /** WhatsApp packages, tried in this order. */
    val whatsAppPackages = listOf("com.whatsapp", "com.whatsapp.w4b")

    /**
     * Sends the PDF and message straight to the first installed WhatsApp package.
     *
     * Returns false if no WhatsApp package is installed; the system chooser is shown instead.
     */
    fun shareToWhatsApp(context: Context, uri: Uri, text: String): Boolean {
        val pm = context.packageManager

        // A package counts as installed when its package info can be read.
        fun isInstalled(pkg: String): Boolean = try {
            // Throws when the package is not installed, which maps to false below.
            pm.getPackageInfo(pkg, 0)
            true
        } catch (e: Throwable) { false }

        // The consumer package is tried before the business one. With neither installed the
        // chooser is already shown, so callers must not open it again on false.
        val targetPackage = whatsAppPackages.firstOrNull(::isInstalled) ?: run {
            shareWithChooser(context, uri, text)
            return false
        }

        val intent = Intent(Intent.ACTION_SEND).apply {
            // Only PDF-capable targets accept this share.
            type = "application/pdf"
            setPackage(targetPackage)                 // bypass the chooser
            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(Intent.EXTRA_TEXT, text)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) // grant temp access to file
        }
        context.startActivity(intent)
        return true
    }

    /** Opens the system share chooser for a generic (non-WhatsApp-specific) share. */
    fun shareWithChooser(context: Context, uri: Uri, text: String) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "application/pdf"
            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(Intent.EXTRA_TEXT, text)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // The chooser title is the same for every document type.
        context.startActivity(Intent.createChooser(intent, "Share quotation"))
    }
}
