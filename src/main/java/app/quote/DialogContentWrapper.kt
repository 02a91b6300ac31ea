/*
 * Holds the arguments of one composable call and replays them when invoked with a composer, so the
 * call can run again later. The subject slot and the generic slots first to fourth carry whatever
 * the mode's target needs. Each constructor fills them in its own order and sets mode, and invoke
 * casts them back for that target. The slots must therefore agree with the mode: a value of
 * another type throws ClassCastException when invoke runs.
 */
package app.quote

import S.p_2
import S.q_2
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.ui.Modifier
import app.document.DocumentDraft
import app.createinvoice.InvoiceItemDraft
import app.invoicescreen.DocumentEditorContent
import app.invoicescreen.InvoiceLineItemRow
import app.quotescreen.LineItemRow
import kotlin.jvm.internal.Lambda

/**
 * Re-runs one of several contents: mode 0 a quote line item row, mode 1 an animated visibility block,
 * mode 2 a document editor, any other mode an invoice line item row.
 */
class DialogContentWrapper : Lambda<Unit>, Function2<p_2, Int, Unit> {

    /**
     * Chooses the target in invoke; only the first constructor takes it from the caller, while the
     * other two fix it at 2 and 1.
     */
    @JvmField
    val mode: Int

    @JvmField
    val subject: Any?

    @JvmField
    val flag: Boolean

    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    @JvmField
    val third: Any?

    @JvmField
    val fourth: Function<*>

    /**
     * These are the flags given with the original call; invoke passes them on with the lowest bit
     * set and ignores the changed argument it receives.
     */
    @JvmField
    val changedFlags: Int

    constructor(
        subject: Any?,
        flag: Boolean,
        first: Lambda<*>,
        second: Lambda<*>,
        third: Lambda<*>,
        fourth: Lambda<*>,
        changedFlags: Int,
        mode: Int,
    ) : super(2) {
        this.mode = mode
        this.subject = subject
        this.flag = flag
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.changedFlags = changedFlags
    }

    constructor(
        document: DocumentDraft,
        flag: Boolean,
        onDismiss: () -> Unit,
        onTextChange: (String) -> Unit,
        onConfirm: () -> Unit,
        onDelete: () -> Unit,
        changedFlags: Int,
    ) : super(2) {
        this.mode = 2
        this.subject = document
        this.flag = flag
        // onDismiss goes into fourth rather than first, and the mode 2 call in invoke passes
        // fourth right after flag, so the editor still gets its callbacks in their parameter
        // order.
        this.fourth = onDismiss
        this.first = onTextChange
        this.second = onConfirm
        this.third = onDelete
        this.changedFlags = changedFlags
    }

    constructor(
        visible: Boolean,
        modifier: Modifier,
        enter: EnterTransition,
        exit: ExitTransition,
        label: String,
        content: a0.a_2,
        changedFlags: Int,
    ) : super(2) {
        this.mode = 1
        this.flag = visible
        // For mode 1, flag carries the visibility and subject carries the modifier, matching the
        // order in which invoke hands them over.
        this.subject = modifier
        this.first = enter
        this.second = exit
        this.third = label
        this.fourth = content
        this.changedFlags = changedFlags
    }

    override fun invoke(composer: p_2, changed: Int) {
        val updatedFlags = q_2.V(changedFlags or 1)
        when (mode) {
            0 -> LineItemRow(
                subject as QuoteItemDraft, flag,
                first as (String) -> Unit, second as (String) -> Unit, third as (String) -> Unit,
                fourth as () -> Unit, composer, updatedFlags,
            )
            1 -> androidx.compose.animation.a_2.b(
                flag, subject as Modifier, first as EnterTransition, second as ExitTransition, third as String,
                fourth as a0.a_2, composer, updatedFlags,
            )
            2 -> DocumentEditorContent(
                subject as DocumentDraft, flag, fourth as () -> Unit,
                first as (String) -> Unit, second as () -> Unit, third as () -> Unit, composer, updatedFlags,
            )
            else -> InvoiceLineItemRow(
                subject as InvoiceItemDraft, flag,
                first as (String) -> Unit, second as (String) -> Unit, third as (String) -> Unit,
                fourth as () -> Unit, composer, updatedFlags,
            )
        }
    }
}
