/*
 * Turns live lists of sales, quotes and invoices, together with a selectable period, into one
 * report state, and draws that state into a one-page PDF. Whenever any of the three database flows
 * or the period emits, every row is filtered by creation time against the period's cutoff, and all
 * counts and totals are computed again. The result is shared through stateIn, and generatePdf
 * reads whatever value it currently holds. If the state has never been collected, that value is
 * the zero-filled loading placeholder.
 */
package stats

import android.graphics.pdf.PdfDocument
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dao.InvoiceDaoImpl
import app.dao.QuoteDao
import app.documents.Formats
import app.documents.PdfGenerator
import app.model.InvoiceStatus
import app.model.QuoteStatus
import invoices.isOverdue
import app.items.SaleRepository
import app.business.BusinessRepository
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import app.repository.InvoiceRepository

class ReportsViewModel(
    saleRepository: SaleRepository,
    quoteRepository: InvoiceRepository,
    invoiceRepository: InvoiceRepository,
    private val businessRepository: BusinessRepository,
    private val pdfGenerator: PdfGenerator
) : ViewModel() {

    /**
     * Starts at MONTH, the same period used in the placeholder state below.
     */
    private val periodFlow = MutableStateFlow(ReportPeriod.MONTH)

    /**
     * The DAO casts run while the view model is being constructed, so a DAO of another type throws
     * ClassCastException at that point. The upstream stays collected for 5 seconds after the last
     * subscriber leaves.
     */
    val uiState: StateFlow<ReportsUiState> = combine(
        saleRepository.saleDao.observeAll(),
        (quoteRepository.dao as QuoteDao).observeAll(),
        (invoiceRepository.dao as InvoiceDaoImpl).observeAll(),
        periodFlow
    ) { sales, quotes, invoices, period ->
        val now = System.currentTimeMillis()
        // The current time is not a flow input, so the window only moves forward when one of the
        // four flows emits.
        val cutoff = period.cutoffMillis(now)

        // The cutoff is inclusive.
        val salesInWindow = sales.filter { it.createdAt >= cutoff }
        val quotesInWindow = quotes.filter { it.createdAt >= cutoff }
        val invoicesInWindow = invoices.filter { it.createdAt >= cutoff }

        // Paid and unpaid figures count only their own status, so an invoice with any other status
        // adds to neither. For example, PAID invoices of 100 and 50 plus one UNPAID of 30 give a
        // paid total of 150 from 2 invoices and an unpaid total of 30 from 1. The overdue count is
        // computed separately with isOverdue at the same now.
        ReportsUiState(
            period = period,
            salesTotal = salesInWindow.sumOf { it.total },
            salesCount = salesInWindow.size,
            quotesCreated = quotesInWindow.size,
            quotesAccepted = quotesInWindow.count { it.status == QuoteStatus.ACCEPTED },
            quotesTotal = quotesInWindow.sumOf { it.total },
            invoicesPaidTotal = invoicesInWindow.filter { it.status == InvoiceStatus.PAID }.sumOf { it.total },
            invoicesPaidCount = invoicesInWindow.count { it.status == InvoiceStatus.PAID },
            invoicesUnpaidTotal = invoicesInWindow.filter { it.status == InvoiceStatus.UNPAID }.sumOf { it.total },
            invoicesUnpaidCount = invoicesInWindow.count { it.status == InvoiceStatus.UNPAID },
            invoicesOverdueCount = invoicesInWindow.count { isOverdue(it, now) },
            isLoading = false
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = ReportsUiState(
            period = ReportPeriod.MONTH,
            salesTotal = 0.0, salesCount = 0, quotesCreated = 0, quotesAccepted = 0,
            quotesTotal = 0.0, invoicesPaidTotal = 0.0, invoicesPaidCount = 0,
            invoicesUnpaidTotal = 0.0, invoicesUnpaidCount = 0, invoicesOverdueCount = 0,
            isLoading = true
        )
    )

    /**
     * StateFlow skips a value equal to the current one, so setting the same period again does not
     * trigger a recomputation.
     */
    fun setPeriod(period: ReportPeriod) {
        periodFlow.value = period
    }

    /** Draws the report for the current period into a cached PDF; null when no business profile exists. */
    suspend fun generatePdf(): File? {
        // Waits for the first profile emission; a null profile returns null, which
        // ReportPrintAction shows as a toast.
        val profile = businessRepository.observeProfile().first() ?: return null
        // The figures come from this snapshot, but the Generated date below uses a fresh
        // timestamp.
        val state = uiState.value
        val periodLabel = state.period.label
        val now = System.currentTimeMillis()
        val generator = pdfGenerator

        val document = PdfDocument()
        // Creates a single page of 595 by 842 points, which is A4 size at 72 points per inch.
        val page = document.startPage(PdfDocument.PageInfo.Builder(595, 842, 1).create())
        val canvas = page.canvas
        // A FloatRef is a mutable box, so passing y to the helper calls lets them share one
        // vertical cursor with this method.
        val y = Ref.FloatRef()
        y.element = 40f

        val logo = generator.loadLogo(profile.logoUri)
        // When a logo is present, it is drawn at the left margin and the header text shifts from x
        // 40 to x 110.
        val textX = if (logo != null) {
            canvas.drawBitmap(PdfGenerator.scaleLogo(logo), 40f, y.element, null)
            110f
        } else {
            40f
        }
        val textColor = generator.textColor
        canvas.drawText(profile.businessName, textX, y.element + 20f, PdfGenerator.makePaint(20f, true, textColor))
        var lineY = y.element + 38f
        val mutedColor = generator.mutedColor
        val detailPaint = PdfGenerator.makePaint(10.5f, false, mutedColor)
        // A blank phone or address is skipped, and each line that is drawn sits 13 points below
        // the previous one.
        for (line in listOfNotNull(profile.phone.ifBlank { null }, profile.address.ifBlank { null })) {
            canvas.drawText(line, textX, lineY, detailPaint)
            lineY += 13f
        }
        // Reserves at least 56 points for the header. Starting from y 40 with both detail lines,
        // lineY is 104 and max(104, 96) + 10 gives 114. With no detail lines, lineY is 78, so the
        // cursor goes to 96 + 10 = 106.
        y.element = max(lineY, y.element + 56f) + 10f
        generator.drawDivider(canvas, y.element)
        y.element += 24f

        canvas.drawText("SALES REPORT", 40f, y.element + 4f, PdfGenerator.makePaint(18f, true, generator.accentColor))
        val periodText = periodLabel.uppercase(Locale.ROOT)
        // The right edge is the content width plus the 40-point left margin. The period text is
        // right-aligned by subtracting its measured width from that edge.
        val rightEdge = generator.contentWidth + 40f
        val periodY = y.element + 4f
        val periodPaint = PdfGenerator.makePaint(11f, true, mutedColor)
        canvas.drawText(periodText, rightEdge - periodPaint.measureText(periodText), periodY, periodPaint)
        y.element += 26f
        canvas.drawText("Generated " + Formats.formatDate(now), 40f, y.element, PdfGenerator.makePaint(9.5f, false, mutedColor))
        y.element += 26f
        generator.drawDivider(canvas, y.element)
        y.element += 26f

        PdfGenerator.drawSectionTitle(canvas, generator, y, "Point of sale")
        PdfGenerator.drawRow(generator, canvas, y, "Sales made", state.salesCount.toString(), generator.textColor)
        PdfGenerator.drawRow(generator, canvas, y, "Total sales", Formats.formatCurrency(state.salesTotal), generator.accentColor)
        // Adds a 14-point gap before the next section; the Quotations section ends with the same
        // gap.
        y.element += 14f

        PdfGenerator.drawSectionTitle(canvas, generator, y, "Quotations")
        PdfGenerator.drawRow(generator, canvas, y, "Quotes created", state.quotesCreated.toString(), generator.textColor)
        PdfGenerator.drawRow(generator, canvas, y, "Quotes accepted", state.quotesAccepted.toString(), generator.textColor)
        PdfGenerator.drawRow(generator, canvas, y, "Total quoted", Formats.formatCurrency(state.quotesTotal), generator.accentColor)
        y.element += 14f

        PdfGenerator.drawSectionTitle(canvas, generator, y, "Invoices")
        PdfGenerator.drawRow(
            generator, canvas, y, "Paid (" + state.invoicesPaidCount + ")",
            Formats.formatCurrency(state.invoicesPaidTotal), generator.textColor
        )
        PdfGenerator.drawRow(
            generator, canvas, y, "Unpaid (" + state.invoicesUnpaidCount + ")",
            Formats.formatCurrency(state.invoicesUnpaidTotal), generator.textColor
        )
        val overdue = state.invoicesOverdueCount
        // The overdue value is drawn in the danger colour only when at least one invoice is
        // overdue.
        PdfGenerator.drawRow(
            generator, canvas, y, "Overdue", overdue.toString(),
            if (overdue > 0) generator.dangerColor else textColor
        )
        y.element += 30f
        generator.drawDivider(canvas, y.element)
        y.element += 24f

        val endY = y.element
        val endPaint = PdfGenerator.makePaint(11f, false, mutedColor)
        // 297.5 is half of the 595-point page width, so the text is centred horizontally.
        canvas.drawText("End of report.", 297.5f - endPaint.measureText("End of report.") / 2f, endY, endPaint)
        document.finishPage(page)

        // mkdirs has no effect when the folder already exists.
        val dir = File(generator.context.cacheDir, "documents")
        dir.mkdirs()
        // The millisecond timestamp in the name gives each call a new file, unless two calls fall
        // in the same millisecond.
        val file = File(dir, "Report-$now.pdf")
        try {
            FileOutputStream(file).use { stream ->
                document.writeTo(stream)
            }
        } finally {
            // The document is closed even if writing fails, and the write exception still
            // propagates to the caller.
            document.close()
        }
        return file
    }
}
