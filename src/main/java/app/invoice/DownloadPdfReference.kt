/*
 * Runs the PDF download for one of three preview screens (invoice, receipt or quote) behind a
 * single zero-argument function value. Each public constructor fixes the view model type together
 * with a branch code, and the primary constructor is private, so the cast in invoke always matches
 * the stored view model. On API 29 and above, invoke starts a coroutine in the given scope that
 * writes the PDF. Below that, it only raises the permission flag and asks for storage permission
 * through the launcher.
 */
package app.invoice

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModel
import app.billing.sales.ReceiptPreviewViewModel
import app.billing.sales.SaveReceiptPdfAction
import app.quote.preview.QuoteDetailViewModel
import app.quote.preview.savePdf
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Reference to a preview screen's local downloadPdf; below API 29 the storage permission is requested instead.
internal class DownloadPdfReference private constructor(
    private val launcher: ManagedActivityResultLauncher<String, Boolean>,
    private val scope: CoroutineScope,
    private val permissionState: MutableState<Boolean>,
    private val dataSource: ViewModel,
    private val context: Context,
    private val branch: Int,
    signature: String
) : FunctionReferenceImpl(0, Intrinsics.Kotlin::class.java, "downloadPdf", signature, 0), Function0<Any?> {

    /**
     * Quote screen uses branch 2, which invoke reaches through its else arm.
     */
    constructor(
        launcher: ManagedActivityResultLauncher<String, Boolean>,
        scope: CoroutineScope,
        permissionState: MutableState<Boolean>,
        viewModel: QuoteDetailViewModel,
        context: Context
    ) : this(
        launcher, scope, permissionState, viewModel, context, 2,
        "QuotePreviewScreen\$downloadPdf(Landroidx/activity/compose/ManagedActivityResultLauncher;Lkotlinx/coroutines/CoroutineScope;Landroidx/compose/runtime/MutableState;Lcom/lorrivex/quickquote/ui/quote/preview/QuotePreviewViewModel;Landroid/content/Context;)V"
    )

    /**
     * Invoice screen uses branch 0, which DownloadInvoicePdfAction handles.
     */
    constructor(
        launcher: ManagedActivityResultLauncher<String, Boolean>,
        scope: CoroutineScope,
        permissionState: MutableState<Boolean>,
        viewModel: InvoicePreviewViewModel,
        context: Context
    ) : this(
        launcher, scope, permissionState, viewModel, context, 0,
        "InvoicePreviewScreen\$downloadPdf(Landroidx/activity/compose/ManagedActivityResultLauncher;Lkotlinx/coroutines/CoroutineScope;Landroidx/compose/runtime/MutableState;Lcom/lorrivex/quickquote/ui/invoice/preview/InvoicePreviewViewModel;Landroid/content/Context;)V"
    )

    /**
     * Receipt screen uses branch 1, which SaveReceiptPdfAction handles.
     */
    constructor(
        launcher: ManagedActivityResultLauncher<String, Boolean>,
        scope: CoroutineScope,
        permissionState: MutableState<Boolean>,
        viewModel: ReceiptPreviewViewModel,
        context: Context
    ) : this(
        launcher, scope, permissionState, viewModel, context, 1,
        "ReceiptPreviewScreen\$downloadPdf(Landroidx/activity/compose/ManagedActivityResultLauncher;Lkotlinx/coroutines/CoroutineScope;Landroidx/compose/runtime/MutableState;Lcom/lorrivex/quickquote/ui/pos/ReceiptPreviewViewModel;Landroid/content/Context;)V"
    )

    override fun invoke() {
        // Build.VERSION_CODES.Q is API 29; from that level on, this path writes without asking for
        // storage permission first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            when (branch) {
                0 -> {
                    val viewModel = dataSource as InvoicePreviewViewModel
                    // The action object is passed as the coroutine body itself, so it runs inside
                    // scope and is cancelled along with it.
                    scope.launch(block = DownloadInvoicePdfAction(viewModel, context))
                }
                1 -> {
                    val viewModel = dataSource as ReceiptPreviewViewModel
                    // Unlike branch 0, here the action is built inside the coroutine and then
                    // invoked there.
                    scope.launch { SaveReceiptPdfAction(viewModel = viewModel, context = context).invoke() }
                }
                else -> {
                    val viewModel = dataSource as QuoteDetailViewModel
                    scope.launch { savePdf(context, viewModel) }
                }
            }
        } else {
            // The flag is set before the request starts, and no PDF is written on this path.
            permissionState.value = true
            launcher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }
}
