/*
 * Wraps one of four screen actions (invoice share, invoice print, invoice WhatsApp send and report
 * print) as a zero-argument function value. The constructors choose the reflective name and
 * signature from a branch code. invoke switches on the same code to cast the view model and UI
 * state and then launches the matching action in the given scope. The UI state is passed on as the
 * state holder itself, not as a snapshot of its value.
 */
package app.invoice

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModel
import androidx.compose.runtime.State
import stats.ReportPrintAction
import stats.ReportsUiState
import stats.ReportsViewModel
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// References to the screens' local share, print and WhatsApp actions.
@Suppress("UNCHECKED_CAST")
internal class PreviewActionReference private constructor(
    private val scope: CoroutineScope,
    private val viewModel: ViewModel,
    private val context: Context,
    private val uiState: MutableState<Any?>,
    private val branch: Int,
    name: String,
    signature: String
) : FunctionReferenceImpl(0, Intrinsics.Kotlin::class.java, name, signature, 0), Function0<Any?> {

    /**
     * Invoice screen: branch 1 names sharePdf, 2 names printPdf, and any other value names
     * sendViaWhatsApp. invoke runs the WhatsApp action only for 0, so callers pass 0, 1 or 2.
     */
    constructor(
        scope: CoroutineScope,
        viewModel: InvoicePreviewViewModel,
        context: Context,
        uiState: MutableState<Any?>,
        branch: Int
    ) : this(
        scope, viewModel, context, uiState, branch,
        when (branch) {
            1 -> "sharePdf"
            2 -> "printPdf"
            else -> "sendViaWhatsApp"
        },
        when (branch) {
            1 -> "InvoicePreviewScreen\$sharePdf(Lkotlinx/coroutines/CoroutineScope;Lcom/lorrivex/quickquote/ui/invoice/preview/InvoicePreviewViewModel;Landroid/content/Context;Landroidx/compose/runtime/State;)V"
            2 -> "InvoicePreviewScreen\$printPdf(Lkotlinx/coroutines/CoroutineScope;Lcom/lorrivex/quickquote/ui/invoice/preview/InvoicePreviewViewModel;Landroid/content/Context;Landroidx/compose/runtime/State;)V"
            else -> "InvoicePreviewScreen\$sendViaWhatsApp(Lkotlinx/coroutines/CoroutineScope;Lcom/lorrivex/quickquote/ui/invoice/preview/InvoicePreviewViewModel;Landroid/content/Context;Landroidx/compose/runtime/State;)V"
        }
    )

    /**
     * Reports screen always uses branch 3, which invoke reaches through its else arm.
     */
    constructor(
        scope: CoroutineScope,
        viewModel: ReportsViewModel,
        context: Context,
        uiState: MutableState<Any?>
    ) : this(
        scope, viewModel, context, uiState, 3,
        "printReport",
        "ReportsScreen\$printReport(Lkotlinx/coroutines/CoroutineScope;Lcom/lorrivex/quickquote/ui/reports/ReportsViewModel;Landroid/content/Context;Landroidx/compose/runtime/State;)V"
    )

    override fun invoke() {
        when (branch) {
            0 -> {
                val invoiceViewModel = viewModel as InvoicePreviewViewModel
                // The generic cast is unchecked and erased at run time, so a wrong state type only
                // fails later, where a value is read as InvoicePreviewUiState.
                scope.launch(block = WhatsAppInvoiceShare(invoiceViewModel, context, uiState as MutableState<InvoicePreviewUiState>))
            }
            1 -> {
                val invoiceViewModel = viewModel as InvoicePreviewViewModel
                scope.launch(block = InvoiceShare(invoiceViewModel, context, uiState as MutableState<InvoicePreviewUiState>))
            }
            2 -> {
                val invoiceViewModel = viewModel as InvoicePreviewViewModel
                scope.launch(block = InvoicePrintAction(invoiceViewModel, context, uiState as MutableState<InvoicePreviewUiState>))
            }
            else -> {
                val reportsViewModel = viewModel as ReportsViewModel
                // Here the holder is narrowed to a read-only State before it is handed to
                // ReportPrintAction.
                scope.launch { ReportPrintAction(reportsViewModel, context, uiState as State<ReportsUiState>).invoke() }
            }
        }
    }
}
