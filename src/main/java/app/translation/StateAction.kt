/*
 * Bundles many small no-argument callbacks into one class: the integer kind picks a branch, and
 * each branch casts controller and destination to the types it needs before acting. The branches
 * cover scroll-change reporting for accessibility, confirm-dialog actions that close a dialog flag
 * and launch view-model work, navigation, view-model factories, atomic updates of sale and quote
 * draft state, text field and selection geometry, and anchored drag snapping. Callers must pair
 * each kind with the matching argument types, because a mismatch fails with ClassCastException
 * only when invoked. Most branches return Unit; a few return a built object, a Rect, an Offset or
 * true.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.translation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.SemanticsNodeWithAdjustedBounds
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize
import androidx.lifecycle.viewModelScope
import app.anchor.AnchoredDragScope
import app.anchor.AnchoredSnapTarget
import app.auth2.ResetPasswordViewModel
import app.di.AppContainer
import app.subscription.SubscriptionViewModel
import app.document.InvoiceTotals
import app.auth.ResetPasswordArgs
import app.editor.ImeActionHandler
import app.editor.Handle
import app.input.EditorAction
import app.input.EditorState
import app.input.TextFieldValueState
import app.invoice.InvoiceDetailViewModel
import app.invoice.DeleteInvoiceAction
import app.lazy.NearestRangeKeyIndexMap
import app.lazygrid.GridIntervals
import app.lazygrid.GridOwner
import app.lazygrid.GridScrollState
import app.lazygrid.GridItemProvider
import app.lazylist.Holder
import app.lazylist.ListIntervals
import app.navigation.Destination
import app.navigation.NavigationController
import androidx.navigation.NavController
import app.model.PaymentMethod
import app.model.InvoiceStatus
import ui.products.ProductEditViewModel
import app.product.DeleteProductCoroutine
import app.quote.QuoteDraftState
import app.quote.QuoteDraftViewModel
import app.quote.QuoteItemDraft
import app.quote.preview.MarkSentJob
import app.quote.preview.QuoteDetailViewModel
import stats.ReportsViewModel
import stats.ReportPeriod
import app.billing.sales.CartLine
import app.sale.SaleState
import app.sale.SaleViewModel
import app.scroll.BringIntoViewHost
import app.selection.MagnifierSelectionManager
import app.settings.SettingsViewModel
import app.theme.ThemeMode
import com.lorrivex.quickquote.data.db.entity.Product
import com.lorrivex.quickquote.data.db.entity.Sale
import kotlin.jvm.internal.Lambda
import kotlin.math.abs
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The kind is fixed at construction, so one instance always runs the same branch; any kind outside
 * 0 to 28 falls through to the anchored snap branch at the end.
 */
class StateAction(val kind: Int, val controller: Any?, val destination: Any?) : Lambda<Any?>(0), () -> Any? {
    /**
     * Builds a kind-6 action, which navigates the controller to the destination when invoked.
     */
    constructor(controller: NavigationController, destination: Destination, buildOptions: Boolean) : this(6, controller, destination)

    override fun invoke(): Any? = when (kind) {
        0 -> {
            // Kind 0 is the scroll observation body started by ViewCallback: it compares each
            // axis's current value with the value stored on the previous run, and a missing range
            // or missing stored value counts as no change on that axis.
            val scope = controller as ScrollNode
            val x = scope.horizontalRange
            val y = scope.verticalRange
            val oldX = scope.oldXValue
            val oldY = scope.oldYValue

            val dX = if (x != null && oldX != null) {
                x.value() - oldX
            } else {
                0f
            }
            val dY = if (y != null && oldY != null) {
                y.value() - oldY
            } else {
                0f
            }

            // Only a real change touches the delegate. For example, a stored x of 120f and a
            // current x of 150f give dX = 30f, so bounds are refreshed and the ranges recorded;
            // equal values on both axes skip all of this.
            if (dX != 0f || dY != 0f) {
                val target = destination as AccessibilityDelegate
                val index = target.virtualNodeId(scope.id)
                val holder = target.nodes[target.focusedId] as SemanticsNodeWithAdjustedBounds?

                if (holder != null) {
                    // The focused node's screen bounds are refreshed first; an
                    // IllegalStateException while computing them is swallowed so the invalidate
                    // and range updates below still run.
                    try {
                        target.info?.setBoundsInScreen(target.boundsOf(holder))
                    } catch (error: IllegalStateException) {
                    }
                }

                target.view.invalidate()

                val semanticsNode = (target.nodes[index] as SemanticsNodeWithAdjustedBounds?)?.semanticsNode
                val node = semanticsNode?.layoutNode
                // Ranges are stored under this scope's virtual id, and layout is scheduled only
                // when that id still maps to a node that has a layout node.
                if (node != null) {
                    if (x != null) target.horizontalScrollRanges[index] = x
                    if (y != null) target.verticalScrollRanges[index] = y
                    target.scheduleLayout(node)
                }
            }

            // Stored values are refreshed on every run, changed or not, so the next run measures
            // its delta from the latest value.
            x?.let { scope.oldXValue = it.value() }
            y?.let { scope.oldYValue = it.value() }
            Unit
        }

        1 -> {
            (destination as MutableState<Boolean>).value = false
            // Kind 1 closes the confirm dialog before launching the delete coroutine in the view
            // model's scope.
            val viewModel = controller as InvoiceDetailViewModel
            viewModel.viewModelScope.launch(block = DeleteInvoiceAction(viewModel, null))
            Unit
        }

        // Kinds 2, 3, 4, 7, 13, 24 and 28 only forward to callbacks: kind 3 calls two in order,
        // kind 7 passes a map entry's value and kind 13 a sale's id.
        2 -> {
            (controller as (Any?) -> Unit).invoke(destination)
            Unit
        }

        3 -> {
            (controller as () -> Unit).invoke()
            (destination as () -> Unit).invoke()
            Unit
        }

        4 -> {
            (controller as (String) -> Unit).invoke(destination as String)
            Unit
        }

        5 -> {
            // Kind 5 reads the current list intervals and pairs them with a key-to-index map built
            // from the owner's current range, so every call yields a fresh Holder.Result.
            val value = (controller as State<*>).value as ListIntervals
            val holder = destination as Holder
            Holder.Result(holder, value, NearestRangeKeyIndexMap(holder.owner.flow.value, value))
        }

        6 -> {
            (controller as NavigationController).navigate(destination as Destination)
            Unit
        }

        7 -> {
            (controller as (String) -> Unit)((destination as Map.Entry<*, String>).value)
            Unit
        }

        8 -> {
            val container = controller as AppContainer
            // Kinds 8 and 9 are view-model factories that pull dependencies from the container;
            // kind 9 unpacks tokens and email from the reset arguments.
            SubscriptionViewModel(destination as String?, container.businessRepository.observeProfile())
        }

        9 -> {
            val container = controller as AppContainer
            val args = destination as ResetPasswordArgs
            ResetPasswordViewModel(container.authClient, container.authPreferences, args.accessToken, args.refreshToken, args.email)
        }

        10 -> {
            // Kind 10 toggles the theme: DARK becomes LIGHT, and every other mode becomes DARK.
            val value = (destination as State<*>).value as ThemeMode
            (controller as AppContainer).preferences.setTheme(if (value == ThemeMode.DARK) ThemeMode.LIGHT else ThemeMode.DARK)
            Unit
        }

        // Kind 11 pops back to the destination, keeping the destination itself on the stack
        // because inclusive is false.
        11 -> {
            (controller as NavController).popBackStack(destination as Destination, false)
            Unit
        }

        12 -> {
            val value = (controller as State<*>).value as GridIntervals
            val owner = destination as GridScrollState
            // Kind 12 mirrors kind 5 for grids; the same destination object serves as
            // GridScrollState for the range and as GridOwner for the provider.
            val helper = NearestRangeKeyIndexMap(owner.position.rangeState.value, value)
            GridItemProvider(destination as GridOwner, value, helper)
        }

        13 -> {
            (controller as (Long) -> Unit).invoke((destination as Sale).id)
            Unit
        }

        14 -> {
            val target = controller as SaleViewModel
            val product = destination as Product
            // Kind 14 adds one unit of the product inside a compare-and-set loop, recomputing from
            // a fresh read whenever another writer changed the state between the read and the set.
            while (true) {
                val flow = target._uiState
                val oldValue = flow.value
                val old = oldValue as SaleState
                val line = old.cart.firstOrNull { it.productId == product.id }
                val updated = when {
                    line != null -> {
                        val next = line.quantity + 1
                        // A stock limit applies only when trackStock is set. With 2.0 in the cart
                        // and stockQuantity 2.0, next is 3.0, so the cart stays as is and the
                        // error reads Only 2 left in stock.; a stock of 2.5 would show as 2.5.
                        if (product.trackStock && next > product.stockQuantity) {
                            val count = product.stockQuantity
                            val whole = count.toLong()
                            // Whole quantities are shown without a fraction
                            val shown = if (count == whole.toDouble()) whole.toString() else count.toString()
                            old.copy(error = "Only $shown left in stock.")
                        } else {
                            old.copy(cart = old.cart.map { if (it.key == line.key) it.withQuantity(next) else it })
                        }
                    }
                    // A product not yet in the cart is refused when it is tracked with zero or
                    // negative stock; otherwise it enters as a new line of quantity 1.0 that
                    // carries its stock only when tracked.
                    product.trackStock && product.stockQuantity <= 0.0 -> old.copy(error = "${product.name} is out of stock.")
                    else -> old.copy(
                        cart = old.cart + CartLine(
                            productId = product.id,
                            productName = product.name,
                            quantity = 1.0,
                            unitPrice = product.unitPrice,
                            stock = product.stockQuantity.takeIf { product.trackStock },
                        ),
                    )
                }
                if (flow.compareAndSet(oldValue, updated)) break
            }
            Unit
        }

        15 -> {
            val target = controller as SaleViewModel
            val method = destination as PaymentMethod
            // Kind 15 sets the payment method atomically; tendered text survives only for CASH, so
            // switching to any other method clears it.
            while (true) {
                val flow = target._uiState
                val oldValue = flow.value
                val old = oldValue as SaleState
                val updated = old.copy(
                    paymentMethod = method,
                    amountTenderedText = if (method == PaymentMethod.CASH) old.amountTenderedText else "",
                )
                if (flow.compareAndSet(oldValue, updated)) break
            }
            Unit
        }

        16 -> {
            val target = controller as SaleViewModel
            // Kind 16 clears the chosen customer atomically and closes the dialog flag only after
            // the state update has landed.
            while (true) {
                val flow = target._uiState
                val oldValue = flow.value
                val old = oldValue as SaleState
                val updated = old.copy(customerId = null, customerName = "")
                if (flow.compareAndSet(oldValue, updated)) break
            }
            (destination as MutableState<Boolean>).value = false
            Unit
        }

        // Kind 17 returns controller when it is non-null; otherwise a Rect at the origin sized to
        // the host's current position size, or null when there is no current position.
        17 -> (controller ?: (destination as BringIntoViewHost).currentPosition()?.let {
            Rect(Offset.Zero, it.size.toSize())
        })

        18 -> {
            (destination as MutableState<Boolean>).value = false
            val target = controller as ProductEditViewModel
            val flow = target.formState
            val value = flow.value
            // Nothing is launched when the id is 0; isSaving is set before the coroutine starts.
            if (value.id != 0L) {
                flow.update { it.copy(isSaving = true) }
                target.viewModelScope.launch(block = DeleteProductCoroutine(target, value, null))
            }
            Unit
        }

        19 -> {
            // Kind 19 removes every item with this draft's key; removing the last one leaves a
            // single blank QuoteItemDraft, so this update never leaves the list empty.
            val key = (destination as QuoteItemDraft).key
            val target = controller as QuoteDraftViewModel
            while (true) {
                val flow = target.uiState
                val oldValue = flow.value
                val old = oldValue as QuoteDraftState
                val updated = old.copy(
                    items = old.items.filterNot { it.key == key }.ifEmpty { listOf(QuoteItemDraft()) },
                )
                if (flow.compareAndSet(oldValue, updated)) break
            }
            Unit
        }

        // Kind 20 clears the customer through the view model before closing the dialog flag.
        20 -> {
            (controller as QuoteDraftViewModel).clearCustomer()
            (destination as MutableState<Boolean>).value = false
            Unit
        }

        21 -> {
            (destination as MutableState<Boolean>).value = false
            val viewModel = controller as QuoteDetailViewModel
            // Kind 21 closes the dialog first, then runs MarkSentJob inside a new coroutine in the
            // view model's scope.
            viewModel.viewModelScope.launch { MarkSentJob(viewModel)() }
            Unit
        }

        22 -> {
            // Kind 22: a value that differs only in its text leaves the stored state untouched.
            val value = controller as TextFieldValueState
            val state = destination as MutableState<TextFieldValueState>
            // Only replace the state when selection or composition changed
            if (value.selection != state.value.selection || value.composition != state.value.composition) {
                state.value = value
            }
            Unit
        }

        // Kind 23 wraps the editor's IME action and forwards it to the handler, then returns true.
        23 -> {
            (controller as ImeActionHandler).onImeAction.invoke(EditorAction((destination as EditorState).imeAction))
            true
        }

        24 -> {
            (controller as (InvoiceStatus) -> Unit).invoke(destination as InvoiceStatus)
            Unit
        }

        25 -> {
            (controller as ReportsViewModel).setPeriod(destination as ReportPeriod)
            Unit
        }

        26 -> {
            // Kind 26 yields Offset.Unspecified unless a drag position exists, the text is
            // non-empty, a handle is being dragged and a layout result is available.
            val size = (destination as MutableState<IntSize>).value
            val layout = controller as MagnifierSelectionManager
            val dragPosition = layout.currentDragPosition()

            // Snaps the drag position onto the line of the dragged handle, if it is close enough
            var position = Offset.Unspecified
            if (dragPosition != null) {
                val text = layout.state?.textDelegate?.text
                if (text != null && text.text.isNotEmpty()) {
                    val handle = layout.draggingHandle.value
                    if (handle != null) {
                        val offset = when (handle) {
                            // The selection packs the start in the high 32 bits and the end in the
                            // low 32 bits; the cursor and start handles both read the start.
                            Handle.CURSOR, Handle.SELECTION_START -> (layout.value().selection shr 32).toInt()
                            Handle.SELECTION_END -> (layout.value().selection and 0xffffffffL).toInt()
                        }
                        val layoutResult = layout.state?.layoutResult()
                        val currentText = layout.state?.textDelegate?.text
                        if (layoutResult != null && currentText != null) {
                            // The handle offset is mapped into transformed text and clamped to its
                            // length so the line lookups below stay in range.
                            val safe = layout.offsetMapping.originalToTransformed(offset).coerceIn(0, currentText.text.length)
                            val rawX = layoutResult.toInnerOffset(dragPosition).x
                            val paragraph = layoutResult.multiParagraph
                            val lineIndex = paragraph.getLineForOffset(safe)
                            val left = paragraph.getLineLeft(lineIndex)
                            val right = paragraph.getLineRight(lineIndex)
                            // The drag x is clamped to the line's horizontal extent, whichever of
                            // left and right is smaller.
                            val snapped = rawX.coerceIn(minOf(left, right), maxOf(left, right))
                            // The snap is kept only when clamping moved x by at most half the
                            // size's width. With a line from 10 to 200, rawX 230 and width 80,
                            // snapped is 200 and the distance 30 is within 40, so the result is x
                            // 200 at the line's vertical middle; with width 40 the limit is 20 and
                            // Unspecified is returned.
                            if (!(abs(rawX - snapped) > size.width / 2)) {
                                val top = paragraph.getLineTop(lineIndex)
                                position = Offset(snapped, (paragraph.getLineBottom(lineIndex) - top) / 2 + top)
                            }
                        }
                    }
                }
            }

            position
        }

        27 -> {
            (destination as MutableState<Boolean>).value = false
            (controller as SettingsViewModel).securityStore.apply {
                // Kind 27 turns app lock and biometrics off and drops the stored PIN hash, then
                // clears both in-memory flags so observers see the change without rereading
                // preferences.
                prefs.edit().putBoolean("app_lock_enabled", false)
                    .putBoolean("biometric_enabled", false)
                    .remove("pin_hash")
                    .apply()
                appLockEnabled.value = false
                biometricEnabled.value = false
            }
            Unit
        }

        28 -> {
            (controller as (InvoiceTotals) -> Unit).invoke(destination as InvoiceTotals)
            Unit
        }

        else -> {
            // Any other kind snaps an anchored drag to the destination anchor: when the anchor has
            // a position, the offset jumps there, velocity resets to 0 and the drag target is
            // cleared; a NaN position skips that step.
            val target = controller as AnchoredSnapTarget
            val state = target.dragScope as AnchoredDragScope
            val position = target.anchors().positionOf(destination)
            if (!position.isNaN()) {
                val owner = state.anchoredState
                owner.offsetState.floatValue = position
                owner.velocityState.floatValue = 0f
                target.setDragTarget(null)
            }
            // The current value is set even when the anchor has no position.
            target.setCurrentValue(destination)
            Unit
        }
    }
}
