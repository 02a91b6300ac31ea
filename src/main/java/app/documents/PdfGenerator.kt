/*
 * Lays out one document page by hand on an Android PdfDocument canvas and writes it to a file. The
 * public generators only turn a quote, invoice or sale into labels, customer lines, item rows and
 * stored totals. drawDocument then draws every section in turn while moving a single vertical
 * cursor down the page. Each call builds and closes its own document, so calls share no state.
 */
package app.documents

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import app.document.InvoiceWithItems
import app.document.SaleWithItems
import com.lorrivex.quickquote.data.db.entity.BusinessProfile
import com.lorrivex.quickquote.data.db.entity.Invoice
import com.lorrivex.quickquote.data.db.entity.InvoiceItem
import com.lorrivex.quickquote.data.db.entity.Quote
import com.lorrivex.quickquote.data.db.entity.QuoteItem
import com.lorrivex.quickquote.data.db.entity.Sale
import com.lorrivex.quickquote.data.db.entity.SaleItem
import java.io.File
import java.io.FileOutputStream
import kotlin.jvm.internal.Ref
import kotlin.math.max

/**
 * Draws quotes, invoices and receipts as one-page A4 PDFs (595 x 842 points) into
 * cacheDir/documents. Each page is headed by the business profile (logo, name, contacts), then
 * the customer, the items, the totals, notes and terms, and the bank details.
 * The drawing helpers are shared with the sales report (stats.ReportsViewModel).
 */
class PdfGenerator(val context: Context) {

    val textColor: Int = 0xFF212121.toInt()
    val mutedColor: Int = 0xFF757575.toInt()
    val accentColor: Int = 0xFF1565C0.toInt()
    val dangerColor: Int = 0xFFC62828.toInt()

    /** Page width less the 40-point margins on both sides. */
    val contentWidth: Float = PAGE_WIDTH - 2 * MARGIN

    /** Decodes the logo saved with the business profile (a file path); null when none or unreadable. */
    fun loadLogo(uri: String?): Bitmap? {
        // A null or blank path means no logo was saved, so nothing is decoded.
        if (uri.isNullOrBlank()) return null
        // decodeFile gives null for a file it cannot decode, and runCatching turns any thrown
        // error into null as well.
        return runCatching { BitmapFactory.decodeFile(uri) }.getOrNull()
    }

    fun drawDivider(canvas: Canvas, y: Float) {
        val paint = Paint().apply {
            color = 0xFFE0E0E0.toInt()
            strokeWidth = 1f
        }
        canvas.drawLine(MARGIN, y, MARGIN + contentWidth, y, paint)
    }

    /**
     * Items are sorted here, so callers may pass them in any order. The quote's stored totals are
     * printed as they are and never recomputed from the lines.
     */
    fun generateQuotePdf(quote: Quote, items: List<QuoteItem>, profile: BusinessProfile): File =
        drawDocument(
            fileName = "Quote-${quote.quoteNumber}.pdf",
            profile = profile,
            title = "QUOTATION",
            details = listOf(
                "Quote no." to quote.quoteNumber,
                "Date" to Formats.formatDate(quote.quoteDate),
                "Valid until" to Formats.formatDate(quote.validUntil),
            ),
            customer = listOf(quote.customerName, quote.customerPhone, quote.customerEmail, quote.customerAddress),
            lines = items.sortedBy { it.sortOrder }.map { Line(it.description, it.quantity, it.unitPrice, it.lineTotal) },
            totals = Totals(quote.subtotal, quote.discountType, quote.discountValue, quote.discountAmount,
                quote.vatEnabled, quote.vatRate, quote.vatAmount, quote.total),
            notes = quote.notes,
            terms = quote.paymentTerms,
            showBank = true,
        )

    /** The invoice PDF (the invoice preview's WriteInvoicePdf.java). */
    fun generateInvoicePdf(profile: BusinessProfile, data: InvoiceWithItems): File = generateInvoicePdf(data.invoice, data.items, profile)

    /** The receipt PDF (the receipt preview's `receiptGenerator.generate`, ReceiptPdfContinuation.java). */
    fun generate(profile: BusinessProfile, data: SaleWithItems): File = generateReceiptPdf(data.sale, data.items, profile)

    /**
     * Adds a Status row from the enum name, and a Paid row only when paidAt is set; listOfNotNull
     * drops the missing row.
     */
    fun generateInvoicePdf(invoice: Invoice, items: List<InvoiceItem>, profile: BusinessProfile): File =
        drawDocument(
            fileName = "Invoice-${invoice.invoiceNumber}.pdf",
            profile = profile,
            title = "INVOICE",
            details = listOfNotNull(
                "Invoice no." to invoice.invoiceNumber,
                "Date" to Formats.formatDate(invoice.invoiceDate),
                "Due" to Formats.formatDate(invoice.dueDate),
                "Status" to invoice.status.name,
                invoice.paidAt?.let { "Paid" to Formats.formatDate(it) },
            ),
            customer = listOf(invoice.customerName, invoice.customerPhone, invoice.customerEmail, invoice.customerAddress),
            lines = items.sortedBy { it.sortOrder }.map { Line(it.description, it.quantity, it.unitPrice, it.lineTotal) },
            totals = Totals(invoice.subtotal, invoice.discountType, invoice.discountValue, invoice.discountAmount,
                invoice.vatEnabled, invoice.vatRate, invoice.vatAmount, invoice.total),
            notes = invoice.notes,
            terms = invoice.paymentTerms,
            showBank = true,
        )

    /**
     * Receipts show only the customer name and leave out terms and bank details. They add tendered
     * and change rows, each only when the sale stored that amount.
     */
    private fun generateReceiptPdf(sale: Sale, items: List<SaleItem>, profile: BusinessProfile): File =
        drawDocument(
            fileName = "Receipt-${sale.saleNumber}.pdf",
            profile = profile,
            title = "RECEIPT",
            details = listOf(
                "Receipt no." to sale.saleNumber,
                "Date" to Formats.formatDate(sale.saleDate),
                "Payment" to sale.paymentMethod.name,
            ),
            customer = listOf(sale.customerName),
            lines = items.sortedBy { it.sortOrder }.map { Line(it.description, it.quantity, it.unitPrice, it.lineTotal) },
            totals = Totals(sale.subtotal, sale.discountType, sale.discountValue, sale.discountAmount,
                sale.vatEnabled, sale.vatRate, sale.vatAmount, sale.total),
            notes = sale.notes,
            terms = null,
            showBank = false,
            payment = listOfNotNull(
                sale.amountTendered?.let { "Amount tendered" to Formats.formatCurrency(it) },
                sale.changeGiven?.let { "Change" to Formats.formatCurrency(it) },
            ),
        )

    private class Line(val description: String, val quantity: Double, val unitPrice: Double, val total: Double)

    private class Totals(
        val subtotal: Double,
        val discountType: app.model.DiscountType,
        val discountValue: Double,
        val discountAmount: Double,
        val vatEnabled: Boolean,
        val vatRate: Double,
        val vatAmount: Double,
        val total: Double,
    )

    /**
     * Draws the sections from top to bottom on a single page and then writes the file. Each
     * section draws at the cursor and adds its own height, so the sections depend on running in
     * this order.
     */
    private fun drawDocument(
        fileName: String,
        profile: BusinessProfile,
        title: String,
        details: List<Pair<String, String>>,
        customer: List<String?>,
        lines: List<Line>,
        totals: Totals,
        notes: String?,
        terms: String?,
        showBank: Boolean,
        payment: List<Pair<String, String>> = emptyList(),
    ): File {
        val document = PdfDocument()
        val page = document.startPage(PdfDocument.PageInfo.Builder(PAGE_WIDTH.toInt(), PAGE_HEIGHT.toInt(), 1).create())
        val canvas = page.canvas
        val right = MARGIN + contentWidth
        // A FloatRef rather than a local var, so drawRow and drawSectionTitle can move the same
        // cursor. It starts at the 40-point top margin.
        val y = Ref.FloatRef()
        y.element = 40f

        // Header: logo, business name and contact lines on the left; title and numbers on the right.
        val logo = loadLogo(profile.logoUri)
        // With a logo, text starts at x 110: the logo sits at 40 and is at most 56 wide, which
        // leaves a 14-point gap.
        val textX = if (logo != null) {
            canvas.drawBitmap(scaleLogo(logo), MARGIN, y.element, null)
            110f
        } else {
            MARGIN
        }
        canvas.drawText(profile.businessName, textX, y.element + 20f, makePaint(20f, true, textColor))
        // Contact lines start 18 points below the name's baseline and step down 13 points each.
        var lineY = y.element + 38f
        val detailPaint = makePaint(10.5f, false, mutedColor)
        // Blank fields are dropped, and the VAT and registration numbers get their label only when
        // they have a value.
        val contacts = listOfNotNull(
            profile.phone.ifBlank { null },
            profile.email.ifBlank { null },
            profile.address.ifBlank { null },
            profile.vatNumber?.ifBlank { null }?.let { "VAT no. $it" },
            profile.registrationNumber?.ifBlank { null }?.let { "Reg. no. $it" },
        )
        for (line in contacts) {
            canvas.drawText(line, textX, lineY, detailPaint)
            lineY += 13f
        }
        val titlePaint = makePaint(22f, true, accentColor)
        canvas.drawText(title, right - titlePaint.measureText(title), y.element + 20f, titlePaint)
        var detailY = y.element + 38f
        val labelPaint = makePaint(10f, false, mutedColor)
        val valuePaint = makePaint(10f, true, textColor)
        // Each value is right-aligned at the margin, while its label starts a fixed 200 points to
        // the left of the margin.
        for ((label, value) in details) {
            canvas.drawText(value, right - valuePaint.measureText(value), detailY, valuePaint)
            canvas.drawText(label, right - 200f, detailY, labelPaint)
            detailY += 13f
        }
        // The header ends below the taller column, and at least 56 points below the top, then 10
        // more. Example: three contact lines leave lineY at 117 and four detail rows leave detailY
        // at 130; 130 beats the 96 floor, so the divider sits at 140.
        y.element = max(max(lineY, detailY), y.element + 56f) + 10f
        drawDivider(canvas, y.element)
        y.element += 24f

        // Customer
        val customerLines = customer.mapNotNull { it?.trim()?.ifBlank { null } }
        // With no line left, the whole BILL TO block and its spacing are skipped.
        if (customerLines.isNotEmpty()) {
            canvas.drawText("BILL TO", MARGIN, y.element, makePaint(10f, true, mutedColor))
            y.element += 16f
            customerLines.forEachIndexed { index, line ->
                canvas.drawText(line, MARGIN, y.element, if (index == 0) makePaint(12f, true, textColor) else detailPaint)
                y.element += 14f
            }
            y.element += 12f
        }

        // Items table
        val qtyRight = MARGIN + contentWidth * 0.62f
        val priceRight = MARGIN + contentWidth * 0.81f
        val headPaint = makePaint(10f, true, mutedColor)
        canvas.drawText("DESCRIPTION", MARGIN, y.element, headPaint)
        drawRight(canvas, "QTY", qtyRight, y.element, headPaint)
        drawRight(canvas, "UNIT PRICE", priceRight, y.element, headPaint)
        drawRight(canvas, "AMOUNT", right, y.element, headPaint)
        y.element += 8f
        drawDivider(canvas, y.element)
        y.element += 16f
        val itemPaint = makePaint(10.5f, false, textColor)
        for (line in lines) {
            // Descriptions are cut to end 50 points before the quantity column's right edge, which
            // leaves room for the quantity.
            canvas.drawText(fit(line.description, itemPaint, qtyRight - MARGIN - 50f), MARGIN, y.element, itemPaint)
            drawRight(canvas, formatQuantity(line.quantity), qtyRight, y.element, itemPaint)
            drawRight(canvas, Formats.formatCurrency(line.unitPrice), priceRight, y.element, itemPaint)
            drawRight(canvas, Formats.formatCurrency(line.total), right, y.element, itemPaint)
            y.element += 18f
        }
        // Drawn 6 points above the cursor, so the rule sits just under the last row rather than a
        // full row lower.
        drawDivider(canvas, y.element - 6f)
        y.element += 12f

        // Totals
        drawRow(this, canvas, y, "Subtotal", Formats.formatCurrency(totals.subtotal), textColor)
        // The discount row appears only for a positive amount. A percent discount also shows its
        // rate: 12.5 reads "Discount (12.5%)" and 10.0 reads "Discount (10%)".
        if (totals.discountAmount > 0) {
            val label = if (totals.discountType == app.model.DiscountType.PERCENT) {
                "Discount (${formatQuantity(totals.discountValue)}%)"
            } else {
                "Discount"
            }
            drawRow(this, canvas, y, label, "-" + Formats.formatCurrency(totals.discountAmount), textColor)
        }
        // Follows the flag alone, so the VAT row shows even when the amount is 0.
        if (totals.vatEnabled) {
            drawRow(this, canvas, y, "VAT (${formatQuantity(totals.vatRate)}%)", Formats.formatCurrency(totals.vatAmount), textColor)
        }
        drawRow(this, canvas, y, "Total", Formats.formatCurrency(totals.total), accentColor)
        for ((label, value) in payment) {
            drawRow(this, canvas, y, label, value, textColor)
        }
        y.element += 14f

        // Notes and terms
        for ((heading, text) in listOf("Notes" to notes, "Terms" to terms)) {
            if (text.isNullOrBlank()) continue
            drawSectionTitle(canvas, this, y, heading)
            for (line in wrap(text, detailPaint, contentWidth)) {
                canvas.drawText(line, MARGIN, y.element, detailPaint)
                y.element += 13f
            }
            y.element += 10f
        }

        // Bank details
        if (showBank) {
            // Only filled bank fields are kept, so the section disappears when none is set. The
            // filter is also why value!! below never meets null.
            val bank = listOf(
                "Bank" to profile.bankName,
                "Account holder" to profile.accountHolder,
                "Account number" to profile.accountNumber,
                "Branch code" to profile.branchCode,
                "Account type" to profile.accountType,
            ).filter { !it.second.isNullOrBlank() }
            if (bank.isNotEmpty()) {
                drawSectionTitle(canvas, this, y, "Banking details")
                for ((label, value) in bank) {
                    drawRow(this, canvas, y, label, value!!, textColor)
                }
            }
        }
        // The page has to be finished before writeTo; PdfDocument will not write while a page is
        // open.
        document.finishPage(page)

        val dir = File(context.cacheDir, "documents")
        dir.mkdirs()
        // A slash in the number would name a subdirectory, so it becomes a dash: Q/12 gives
        // Quote-Q-12.pdf. An existing file with that name is overwritten.
        val file = File(dir, fileName.replace('/', '-'))
        // The finally block closes the document even when writing fails, and use closes the
        // stream.
        try {
            FileOutputStream(file).use { stream -> document.writeTo(stream) }
        } finally {
            document.close()
        }
        return file
    }

    private fun drawRight(canvas: Canvas, text: String, right: Float, y: Float, paint: Paint) {
        canvas.drawText(text, right - paint.measureText(text), y, paint)
    }

    /** 2.0 gives "2", 1.5 gives "1.5". */
    private fun formatQuantity(value: Double): String =
        if (value == value.toLong().toDouble()) value.toLong().toString() else value.toString()

    /** Shortens [text] with an ellipsis until it fits [width]. */
    private fun fit(text: String, paint: Paint, width: Float): String {
        if (paint.measureText(text) <= width) return text
        var end = text.length
        // Drops one character at a time and measures again with the ellipsis. If not even one
        // character fits, only the ellipsis is returned.
        while (end > 0 && paint.measureText(text.substring(0, end) + "…") > width) end--
        return text.substring(0, end) + "…"
    }

    /** Splits [text] into lines of whole words that fit [width], keeping its own line breaks. */
    private fun wrap(text: String, paint: Paint, width: Float): List<String> {
        val out = mutableListOf<String>()
        // Each line of the trimmed text wraps on its own. Splitting on single spaces and dropping
        // empty pieces collapses runs of spaces.
        for (paragraph in text.trim().lines()) {
            var current = ""
            for (word in paragraph.split(' ').filter { it.isNotEmpty() }) {
                val candidate = if (current.isEmpty()) word else "$current $word"
                // The isNotEmpty check puts a word wider than width on a line by itself instead of
                // adding an empty line first; words are never split.
                if (current.isNotEmpty() && paint.measureText(candidate) > width) {
                    out.add(current)
                    current = word
                } else {
                    current = candidate
                }
            }
            // Always adds the last line, which is empty for a blank paragraph, so blank lines in
            // the notes keep their gap.
            out.add(current)
        }
        return out
    }

    companion object {
        const val PAGE_WIDTH = 595f
        const val PAGE_HEIGHT = 842f
        const val MARGIN = 40f
        private const val LOGO_SIZE = 56

        /** Fits the logo in a 56-point square, keeping its proportions. */
        @JvmStatic
        fun scaleLogo(logo: Bitmap): Bitmap {
            // Scales by the longer side, so a 112 x 56 logo becomes 56 x 28 and a smaller logo is
            // scaled up.
            val scale = LOGO_SIZE.toFloat() / max(logo.width, logo.height)
            // max(1, ...) keeps a very thin logo at least 1 pixel on each side, because a scaled
            // size of 0 would be rejected.
            val width = max(1, (logo.width * scale).toInt())
            val height = max(1, (logo.height * scale).toInt())
            return Bitmap.createScaledBitmap(logo, width, height, true)
        }

        @JvmStatic
        fun makePaint(size: Float, bold: Boolean, color: Int): Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = size
            this.color = color
            typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }

        /** Draws a bold section heading at the cursor and moves the cursor below it. */
        @JvmStatic
        fun drawSectionTitle(canvas: Canvas, generator: PdfGenerator, y: Ref.FloatRef, title: String) {
            canvas.drawText(title, MARGIN, y.element, makePaint(13f, true, generator.accentColor))
            y.element += 20f
        }

        /** Draws a label on the left and its value right-aligned in [color], then moves the cursor down. */
        @JvmStatic
        fun drawRow(generator: PdfGenerator, canvas: Canvas, y: Ref.FloatRef, label: String, value: String, color: Int) {
            canvas.drawText(label, MARGIN, y.element, makePaint(11f, false, generator.textColor))
            val valuePaint = makePaint(11f, true, color)
            canvas.drawText(value, MARGIN + generator.contentWidth - valuePaint.measureText(value), y.element, valuePaint)
            y.element += 18f
        }
    }
}
