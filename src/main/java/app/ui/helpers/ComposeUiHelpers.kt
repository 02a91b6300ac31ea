/*
 * Renders the quote, invoice and PIN screens by driving the Compose Composer directly, and
 * collects small helpers for lazy-list item lookup, text span and selection math, coroutine
 * context elements, bit packing, array edits, a thread pool and navigation routes. The screens
 * nest: QuoteEditorScreen builds LabeledDetail, StatusToggleRow, LineItemRow, TotalsSection (which
 * uses LabelValueRow) and ProductPickerSheet, while QuotesScreen uses QuoteStatusFilter and
 * SortMenu, and ExpandableSection wraps its modifier with scrollSemantics. Each composable opens a
 * restart group, works out which parameters changed, may skip its body, emits nodes inside
 * start/end groups that must pair up in order, and stores a restart block that calls it again. The
 * companion's @JvmField vars are shared static state that starts null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package app.ui.helpers

import actions.EditorAction
import androidx.compose.ui.semantics.AppendedSemanticsElement
import appbar.BackTopBar
import callbacks.ScreenAction
import callbacks.ScreenCallback
import callbacks.ScrollByLambda
import com.lorrivex.quickquote.data.db.entity.Product
import composables.ComposableLambda
import composables.ComposableLambdas
import contexts.ContextCombiner
import coroutines.ContextTaskScope
import app.dao.CustomerDaoImpl
import app.dao.ProductDao
import effects.ClipHelpers
import app.model.DiscountType
import app.model.QuoteStatus
import font.StyleFlags
import font.TextColor
import app.documents.Formats
import graphics.Shapes
import helpers.LayoutHelpers
import helpers.WidgetHelpers
import input.TextFieldValueState
import invoices.ActionSlotLambda
import invoices.FieldChangeLambda
import invoices.FourArgLambda
import invoices.InvoiceFilter
import sort.SortOrder as InvoiceSort
import invoices.InvoicesViewModel
import invoices.ListItemsLambda
import invoices.SortMenuItems
import invoices.TripleArgLambda
import itemcontent.ContentLambda
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import layout.Arrangements
import layout.BoxLayout
import layout.ColumnLayout
import layout.HorizontalArrangement
import layout.Insets
import layout.LayoutModifiers
import layout.Padding
import layout.RowLayout
import layout.SelectionInfo
import layout.VerticalArrangement
import lazyitems.DefaultItemKey
import lazyitems.IndexForKeyLambda
import lazyitems.IntervalContent
import lazyitems.IntervalList
import lazyitems.LazySemanticsConfig
import lazyitems.ScrollSemanticsState
import lazyitems.ScrollValueLambda
import lazylayout.LazyLayouts
import lazylist.ListBeyondBoundsState
import lazylist.ListMeasurePolicy
import lazylist.ListMeasureResult
import lazylist.ListRestart
import lazylist.ListSemanticsState
import lazylist.ListState
import lazylist.PlacementAnimator
import lambdas.StateLambda
import lambdas.TextPairRestart
import lists.ListHelpers
import app.ui.compose.AppColors
import app.ui.compose.AppText
import app.ui.compose.AppTypography
import app.ui.compose.ColorSchemeLocal
import app.ui.compose.IconComposable
import material.MaterialHelpers
import app.ui.compose.ScaffoldHost
import material.ToggleSwitch
import app.ui.compose.TypographyLocal
import measure.Materializer
import navcompose.ScreenDestinationBuilder
import navcompose.ScreenNavigator
import navigation.DestinationGraph
import navigation.GraphBuilder
import navigation.NamedArgument
import androidx.navigation.NavDestination
import navigation.NavLambdas
import app.navigation.RouteNavigationLambda as NavigationController
import node.ElementModifier
import node.NodeKeys
import outline.ComposeOutlines
import paging.ColumnScopeState
import persistent.ValueSet
import pin.PinDigitHandler
import pin.PinIcons
import pin.PinStep
import platform.CompositionLocals
import app.translation.StateAction as PairArgLambda
import platform.ThreeArgRestart
import platform.TwoArgRestart
import app.settings.AppPreferences
import quoteeditor.EditorIcons
import app.quote.DiscountTypeAction as EditorLambda
import app.quote.LineItemTextUpdate as ItemFieldLambda
import app.quote.CustomerProductSelected as PickerSelectLambda
import quoteeditor.QuoteEditorState
import app.quote.QuoteDraftViewModel as QuoteEditorViewModel
import app.quote.QuoteItemDraft
import quoteeditor.SavedEffect
import quotes.QuotesState
import quotes.QuotesViewModel
import sort.SortOrder as SortOption
import app.items.CustomerRepository as DataRepository
import resources.StringResources
import runtime.ComposeNodeApplier
import runtime.ComposeRuntime
import runtime.Composer
import runtime.ComposerEmpty
import runtime.MutableValueState
import runtime.NodeUpdater
import runtime.ScopeHolder
import runtime.StateMarker
import runtime.ValueState
import scrolling.AlignmentVertical
import scrolling.FlingBehaviour
import scrolling.Overscrolls
import selection.AnchorLambda
import selection.BoundaryFinder
import selection.LineLambda
import selection.SelectionAnchor
import selection.SelectionRange
import selectionadjust.SelectionAdjustment
import semantics.AxisRange
import shapes.RoundedShapes
import text.TextLayout
import text.TextRanges
import text.TextSpan
import text.TextSpanText
import ui.AlignmentCompanion
import ui.Modifier
import ui.ModifierCompanion
import unit.Direction
import vectors.VectorImage
import widgets.FormWidgets
import widgets.ScrollModifiers
import widgets.TopBars

abstract class ComposeUiHelpers {

    /**
     * Source of the item intervals, called once by each lookup below; getItemContent and
     * getItemKeyOrDefault both translate a global index through the list it returns.
     */
    abstract fun getItemProvider(): IntervalList

    /**
     * Finds the interval that holds the global index, turns it into an index local to that
     * interval and passes that to the interval's type function. Example: with intervals starting
     * at 0 and 3, index 4 falls in the second one and is passed on as localIndex 1. The cast needs
     * each interval value to be an IntervalContent, or it throws ClassCastException.
     */
    open fun getItemContent(index: Int): Any? {
        val interval = getItemProvider().intervalAt(index)
        val localIndex = index - interval.startIndex
        return (interval.value as IntervalContent).type.invoke(localIndex)
    }

    /**
     * Uses the same interval lookup as getItemContent, then asks the interval's key function for
     * the local index. A null key function, or one that returns null, falls back to DefaultItemKey
     * built from the global index, not the local one: index 4 in an interval starting at 3 with no
     * keys gives DefaultItemKey(4). The result is never null.
     */
    open fun getItemKeyOrDefault(index: Int): Any {
        val interval = getItemProvider().intervalAt(index)
        val localIndex = index - interval.startIndex
        val key = (interval.value as IntervalContent).key
        if (key != null) {
            val itemKey = key.invoke(localIndex)
            if (itemKey != null) {
                return itemKey
            }
        }
        return DefaultItemKey(index)
    }

    companion object {

        /**
         * These const vals are inlined into every use site at compile time, so changing one only
         * reaches code that is recompiled.
         */
        const val DEFAULT_SPACING_DP = 9
        const val ITEM_GAP = 6
        const val SECTION_GAP = 10
        const val ROW_PADDING = 5
        const val DIVIDER_HEIGHT = 48

        @JvmField
        var labelStyleProvider: VectorImage? = null

        @JvmField
        var valueStyleProvider: VectorImage? = null

        @JvmField
        var titleStyleProvider: VectorImage? = null

        @JvmField
        var captionStyleProvider: VectorImage? = null

        @JvmField
        var errorStyleProvider: VectorImage? = null

        /**
         * Compares two primitive Ints directly, with no boxing.
         */
        @JvmStatic
        fun intsEqual(a: Int, b: Int): Boolean = a == b

        /**
         * Binary search over spans sorted by start and not overlapping: a span matches when start
         * <= needle < end, so the end is exclusive. Example: spans [0,5), [5,9), [12,20) and
         * needle 10: mid 1 ends at 9 <= 10, so low becomes 2; mid 2 starts at 12 > 10, so high
         * becomes 1; the loop stops and returns -(2 + 1) = -3. An empty list returns -1 at once.
         */
        @JvmStatic
        fun findSpanIndexByStart(needle: Int, spans: List<TextSpan>): Int {
            var low = 0
            var high = spans.size - 1
            while (low <= high) {
                // ushr 1 halves the sum as an unsigned value, so the midpoint is still right if
                // low + high passes Int.MAX_VALUE.
                val mid = (low + high) ushr 1
                val cmp = when {
                    spans[mid].start > needle -> 1
                    spans[mid].end <= needle -> -1
                    else -> 0
                }
                when {
                    cmp < 0 -> low = mid + 1
                    cmp > 0 -> high = mid - 1
                    else -> return mid
                }
            }
            // A miss returns -(insertion point + 1), which is always negative, so a caller can
            // tell it from a hit at index 0 and still recover where the needle would go.
            return -(low + 1)
        }

        /**
         * Same search contract as findSpanIndexByStart, but it compares against each span's
         * startOther and endOther, with startOther inclusive and endOther exclusive; the list must
         * be sorted by those fields.
         */
        @JvmStatic
        fun findSpanIndexByEnd(spanList: ArrayList<TextSpan>, target: Int): Int {
            var low = 0
            var high = spanList.size - 1
            while (low <= high) {
                val mid = (low + high) ushr 1
                val cmp = when {
                    spanList[mid].startOther > target -> 1
                    spanList[mid].endOther <= target -> -1
                    else -> 0
                }
                when {
                    cmp < 0 -> low = mid + 1
                    cmp > 0 -> high = mid - 1
                    else -> return mid
                }
            }
            return -(low + 1)
        }

        /**
         * Finds the line whose vertical band holds pos, with top inclusive and bottom exclusive;
         * lines must be sorted top to bottom. Example: lines [0,20) and [20,40) with pos 20 return
         * index 1, because the first line's bottom 20 is <= 20. A pos above all lines returns -1,
         * and one below all of them returns -(size + 1).
         */
        @JvmStatic
        fun findLineIndexByPosition(lines: ArrayList<TextSpan>, pos: Float): Int {
            var low = 0
            var high = lines.size - 1
            while (low <= high) {
                val mid = (low + high) ushr 1
                val cmp = when {
                    lines[mid].top > pos -> 1
                    lines[mid].bottom <= pos -> -1
                    else -> 0
                }
                when {
                    cmp < 0 -> low = mid + 1
                    cmp > 0 -> high = mid - 1
                    else -> return mid
                }
            }
            return -(low + 1)
        }

        /**
         * Calls callback for each non-empty span that starts before the range's max, beginning at
         * the span that contains the range's min. TextRanges.min and max read the two ends of the
         * packed range in order, so a reversed range walks the same spans as a forward one.
         */
        @JvmStatic
        fun forEachSpanInRange(
            spans: List<TextSpan>,
            range: Long,
            callback: (TextSpan) -> Unit
        ) {
            var idx = findSpanIndexByStart(TextRanges.min(range), spans)
            val size = spans.size
            while (idx < size) {
                val span = spans[idx]
                // Spans are sorted by start, so once one starts at or after the range's max, no
                // later span can fall inside the range.
                if (span.start >= TextRanges.max(range)) break
                // Zero-length spans, where start equals end, never reach the callback.
                if (span.start != span.end) callback(span)
                idx++
            }
        }

        /**
         * Walks the chain that starts at the graph's start node, stepping with
         * NavLambdas.nextStart until the sequence ends, and returns the last element it reaches.
         */
        @JvmStatic
        fun findLastItem(graph: DestinationGraph): NavDestination {
            val iter = generateSequence(graph.findNode(graph.startId, true), NavLambdas.nextStart).iterator()
            // generateSequence gives an empty sequence when its seed is null, so a start id that
            // findNode can't resolve ends here with NoSuchElementException.
            if (!iter.hasNext()) throw NoSuchElementException("Sequence is empty.")
            var last: Any?
            do {
                last = iter.next()
            } while (iter.hasNext())
            // The cast needs every element produced by nextStart to be a NavDestination.
            return last as NavDestination
        }

        /**
         * Follows the lookup rule of CoroutineContext.Element: an element answers only for its own
         * key, so it returns itself on a match and null for any other key.
         */
        @JvmStatic
        fun getContextElement(
            element: CoroutineContext.Element,
            key: CoroutineContext.Key<*>
        ): CoroutineContext.Element? =
            if (element.key != key) null else element

        /**
         * Packs two tests into a 0-to-3 value: 1 is added when textColor.value is at least
         * TextColor.DEFAULT.value, and 2 when StyleFlags.isSet reports bit 1 of flags. Example: a
         * value above DEFAULT with the flag clear gives 1, the flag alone gives 2, both give 3 and
         * neither gives 0.
         */
        @JvmStatic
        fun resolveBidiFlags(textColor: TextColor, flags: Int): Int {
            val isStart = textColor.value >= TextColor.DEFAULT.value
            val explicitFlag = StyleFlags.isSet(flags, 1)
            return when {
                explicitFlag && isStart -> 3
                isStart -> 1
                explicitFlag -> 2
                else -> 0
            }
        }

        /**
         * Packs the item size's width and height into one Long with ListHelpers.packFloatPairBits
         * and returns one 32-bit half as an Int: the low half for vertical orientation and the
         * high half otherwise. The Int holds whatever bits that half contains; it is not converted
         * back from a float.
         */
        @JvmStatic
        fun getMainAxisPosition(scope: ColumnScopeState): Int {
            val bits: Long
            if (scope.orientation == AlignmentVertical.Vertical) {
                val size = scope.itemSize
                // Masking with 0xFFFFFFFFL keeps only the low 32 bits; toInt then keeps them as
                // they are, including the sign bit.
                bits = ListHelpers.packFloatPairBits(size.width(), size.height()) and 0xFFFFFFFFL
            } else {
                val size = scope.itemSize
                // shr 32 moves the high half down; toInt drops the sign-extended upper bits, so
                // the result is exactly the high 32 bits.
                bits = ListHelpers.packFloatPairBits(size.width(), size.height()) shr 32
            }
            return bits.toInt()
        }

        /**
         * min and max order the two selection ends, so a selection made backwards returns the same
         * text as one made forwards, and a collapsed cursor returns an empty sequence.
         */
        @JvmStatic
        fun getSelectedText(state: TextFieldValueState): TextSpanText {
            val txt = state.text
            val sel = state.selection
            return txt.subSequence(TextRanges.min(sel), TextRanges.max(sel))
        }

        /**
         * Takes up to n characters after the selection's later end, stopping at the end of the
         * text. Example: text length 10, selection 4..6 and n = 5 give the range 6 until min(11,
         * 10) = 10, so four characters.
         */
        @JvmStatic
        fun getTextAfterCursor(state: TextFieldValueState, n: Int): TextSpanText {
            val txt = state.text
            val sel = state.selection
            return txt.subSequence(TextRanges.max(sel), Math.min(TextRanges.max(sel) + n, state.text.text.length))
        }

        /**
         * Takes up to n characters before the selection's earlier end, starting no lower than 0.
         * Example: selection 4..6 and n = 5 give max(0, -1) = 0 until 4.
         */
        @JvmStatic
        fun getTextBeforeCursor(state: TextFieldValueState, n: Int): TextSpanText {
            val txt = state.text
            val sel = state.selection
            return txt.subSequence(Math.max(0, TextRanges.min(sel) - n), TextRanges.min(sel))
        }

        /**
         * Returns the 5-bit field that starts at bitIndex. Example: source 0b1101100 and bitIndex
         * 2 shift to 0b11011, and the mask keeps 27. Bits above the field are dropped, and an Int
         * shift count is taken mod 32.
         */
        @JvmStatic
        fun extractBitField(source: Int, bitIndex: Int): Int =
            source.let { it shr bitIndex }.let { it and 0x1F }

        // Builds the remembered semantics element for a scrollable lazy container.
        @JvmStatic
        fun scrollSemantics(
            modifier: Modifier,
            itemProvider: () -> Any?,
            state: ScrollSemanticsState,
            orientation: AlignmentVertical,
            userScrollEnabled: Boolean,
            reverseScrolling: Boolean,
            composer: Composer
        ): Modifier {
            // Three nested replaceable groups: the outer one wraps the whole call, the next two
            // hold the remembered scope holder. Each start here is closed by a matching end(false)
            // below, in reverse order.
            composer.startReplaceableGroup(1070136913)
            composer.startReplaceableGroup(773894976)
            composer.startReplaceableGroup(-492369756)
            // The coroutine scope is created only on the first composition, when the slot still
            // holds the empty marker; after that the same ScopeHolder is read back, so scroll
            // actions always launch into one scope tied to this position in the composition.
            var holderValue = composer.rememberedValue()
            val empty = ComposerEmpty.marker
            if (holderValue === empty) {
                val scope = ComposeRuntime.createScope(composer)
                val holder = ScopeHolder(scope)
                composer.updateRememberedValue(holder)
                holderValue = holder
            }
            composer.end(false)
            val coroutineScope = (holderValue as ScopeHolder).scope
            composer.end(false)
            // The semantics element is rebuilt only when one of these four values changes, or on
            // first composition; it is then cached in the slot, so later recompositions reuse the
            // same element instance.
            val keys = arrayOf<Any?>(itemProvider, state, orientation, userScrollEnabled)
            composer.startReplaceableGroup(-568225417)
            var invalid = false
            for (i in 0 until 4) {
                // The or runs every changed call, with no short-circuit; each call moves the
                // composer past one stored key, so stopping early would leave the later keys
                // unchecked and out of step.
                invalid = invalid or composer.changed(keys[i])
            }
            var semantics = composer.rememberedValue()
            if (invalid || semantics === empty) {
                val isVertical = orientation == AlignmentVertical.Vertical
                val indexForKey = IndexForKeyLambda(itemProvider, 0)
                val axisRange = AxisRange(ScrollValueLambda(state, 0), ScrollValueLambda(state, 1), reverseScrolling)
                // With user scrolling disabled, both scrollBy and scrollToIndex are passed as null
                // to LazySemanticsConfig; the casts need the remembered scope to be a
                // ContextTaskScope.
                val scrollBy = if (userScrollEnabled) ScrollByLambda(1, coroutineScope as ContextTaskScope, state, isVertical) else null
                val scrollToIndex = if (userScrollEnabled) TripleArgLambda(itemProvider, coroutineScope as ContextTaskScope, state, 7) else null
                val collectionInfo = state.collectionInfo()
                val config = LazySemanticsConfig(indexForKey, isVertical, axisRange, scrollBy, scrollToIndex, collectionInfo)
                semantics = AppendedSemanticsElement(false, config)
                composer.updateRememberedValue(semantics)
            }
            composer.end(false)
            // The cached element is appended after the caller's modifier, so the caller's
            // modifiers come first in the chain.
            val result = modifier.then(semantics as Modifier)
            composer.end(false)
            return result
        }

        /**
         * Follows the minusKey rule of CoroutineContext.Element: removing the element's own key
         * leaves EmptyCoroutineContext, and any other key leaves the element as it was.
         */
        @JvmStatic
        fun minusContextKey(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext =
            if (element.key == key) EmptyCoroutineContext else element

        /**
         * Reads one half of the packed viewportSize: the low 32 bits for vertical orientation and
         * the high 32 bits otherwise, truncated to an Int.
         */
        @JvmStatic
        fun mainAxisSize(result: ListMeasureResult, orientation: AlignmentVertical): Int {
            val bits: Long
            if (orientation == AlignmentVertical.Vertical) {
                bits = result.viewportSize and 0xFFFFFFFFL
            } else {
                bits = result.viewportSize shr 32
            }
            return bits.toInt()
        }

        /**
         * Adding an empty context returns the element itself. Otherwise the context is folded with
         * ContextCombiner.PLUS, starting from the element, so each of the context's elements is
         * combined in turn onto the element.
         */
        @JvmStatic
        fun plusContext(element: CoroutineContext.Element, context: CoroutineContext): CoroutineContext =
            if (context !== EmptyCoroutineContext) context.fold<CoroutineContext>(element, ContextCombiner.PLUS) else element

        @JvmStatic
        fun unsignedLongToDouble(value: Long): Double =
            (value ushr 11).toDouble() * 2048 + (value and 0x7FFL)

        /**
         * Adds '+' only when the builder already has text. Example: appending "a" then "b" to an
         * empty builder gives "a+b", with no leading separator.
         */
        @JvmStatic
        fun appendWithSeparator(builder: StringBuilder, word: String) {
            if (builder.length > 0) builder.append('+')
            builder.append(word)
        }

        /**
         * Quote editor screen: collects the view model's state and the customer and product lists,
         * lays out a vertically scrolling form, and adds the pickers and share dialog on top as
         * the state requires. There is no dirty-bit check, so every recomposition runs the whole
         * body. Field edits and buttons go straight to the view model through the lambda objects
         * built here; the two picker flags are the only state kept locally.
         */
        @JvmStatic
        fun QuoteEditorScreen(
            viewModel: QuoteEditorViewModel,
            customerRepository: DataRepository,
            productRepository: DataRepository,
            isEditing: Boolean,
            onBack: ScreenCallback,
            navController: NavigationController,
            onShare: ScreenCallback,
            onDone: ScreenCallback,
            composer: Composer,
            changed: Int
        ) {
            composer.startRestartGroup(77602365)
            // Collecting here makes uiState a State that this restart scope reads, so each new
            // emission from viewModel.uiState recomposes the screen.
            val uiState = ComposeRuntime.collectAsState(viewModel.uiState, composer)
            val customersFlow = (customerRepository.dao as CustomerDaoImpl).observeCustomers()
            val noItems = emptyList<Any?>()
            // Both lists start as the empty noItems list until their flow first emits, so a picker
            // opened before that shows no entries. The casts need the repositories' dao to be
            // CustomerDaoImpl and ProductDao.
            val customers = ComposeRuntime.collectAsStateWithInitial(customersFlow, noItems, null, composer, 2)
            val products = ComposeRuntime.collectAsStateWithInitial((productRepository.dao as ProductDao).observeProducts(), noItems, null, composer, 2)
            composer.startReplaceableGroup(381817325)
            var customerPickerValue = composer.rememberedValue()
            val empty = ComposerEmpty.marker
            val structural = StateMarker.structuralPolicy
            // Created once with the structural policy and kept in the slot, so the picker flag
            // survives recomposition; setting it to the same value again triggers nothing.
            if (customerPickerValue === empty) {
                customerPickerValue = ComposeRuntime.mutableStateOf(false, structural)
                composer.updateRememberedValue(customerPickerValue)
            }
            val showCustomerPicker = customerPickerValue as MutableValueState<Boolean>
            // Closes the customer-flag group, opens the group for the product flag and reads its
            // remembered slot, in place of the separate end, start and rememberedValue calls used
            // above.
            var productPickerValue = ComposeOutlines.endAndRemember(composer, false, 381819373)
            if (productPickerValue === empty) {
                productPickerValue = ComposeRuntime.mutableStateOf(false, structural)
                composer.updateRememberedValue(productPickerValue)
            }
            val showProductPicker = productPickerValue as MutableValueState<Boolean>
            composer.end(false)
            val savedId = (uiState.value as QuoteEditorState).savedId
            composer.startReplaceableGroup(381821794)
            // The saved effect is rebuilt when uiState changes, or when the caller's bits for
            // navController (mask 0x70000) say it differs. Bits equal to 0x20000 force a rebuild;
            // bits of 0 or 0x40000 xor to above 131072, so the composer is asked; 0x10000 and
            // 0x30000 skip the check.
            val effectInvalid = composer.changed(uiState) or
                (((changed and 0x70000) xor 0x30000) > 131072 && composer.changed(navController) || (changed and 0x30000) == 131072)
            var savedEffect = composer.rememberedValue()
            if (effectInvalid || savedEffect === empty) {
                savedEffect = SavedEffect(navController, uiState, null)
                composer.updateRememberedValue(savedEffect)
            }
            val effectBlock = savedEffect as (Any?, Any?) -> Any?
            composer.end(false)
            // The effect is keyed on savedId, so it starts again only when savedId changes, not on
            // every recomposition; SavedEffect holds navController and uiState for its body.
            ComposeRuntime.launchedEffect(composer, effectBlock, savedId)
            val modifier = ModifierCompanion.EMPTY
            // rememberScroll keeps the scroll position in the slot table, so the form keeps its
            // offset across recompositions.
            val scrollModifier = ScrollModifiers.verticalScroll(androidx.compose.foundation.layout.c_2.b, ScrollModifiers.rememberScroll(composer))
            composer.startReplaceableGroup(-483455358)
            val top = Arrangements.top
            val start = AlignmentCompanion.start
            val columnPolicy = ColumnLayout.measurePolicy(top, start, composer)
            composer.startReplaceableGroup(-1323940314)
            val columnHash = composer.compoundKeyHash
            val columnLocals = composer.currentLocalMap()
            val factory = NodeKeys.factory
            val columnMaterializer = Materializer.of(scrollModifier)
            val applier = composer.applier
            // The nodes this code creates need a ComposeNodeApplier; with any other applier,
            // ComposeRuntime.invalidApplier is called before any node is touched.
            if (applier !is ComposeNodeApplier) ComposeRuntime.invalidApplier()
            composer.startReusableNode()
            // On first composition a new node is made from the factory; on later passes the node
            // already in the tree is reused and only the values set below are updated.
            if (composer.inserting) composer.createNode(factory) else composer.useNode()
            val setMeasurePolicy = NodeKeys.setMeasurePolicy
            ComposeRuntime.setNodeValue(composer, setMeasurePolicy, columnPolicy)
            val setLocals = NodeKeys.setLocals
            ComposeRuntime.setNodeValue(composer, setLocals, columnLocals)
            val setKeyHash = NodeKeys.setKeyHash
            // The key hash is written only on insert or when the remembered hash differs, so an
            // unchanged node skips the extra update.
            if (composer.inserting || composer.rememberedValue() != columnHash) {
                ComposeOutlines.updateKeyHash(columnHash, composer, columnHash, setKeyHash)
            }
            // Applies the column's modifier through the materializer and opens the content group;
            // the matching ends come after the column's last child.
            ComposeOutlines.materialize(0, columnMaterializer, NodeUpdater(composer), composer, 2058660585)
            val title: String
            // The two branches use different group keys, so switching isEditing replaces the
            // group's contents instead of reusing slots that belonged to the other title.
            if (isEditing) {
                composer.startReplaceableGroup(-1969079597)
                title = StringResources.string(2131624021, composer)
            } else {
                composer.startReplaceableGroup(-1969078091)
                title = StringResources.string(2131623996, composer)
            }
            composer.end(false)
            // (changed shr 9) and 0x70 moves onBack's bits (13 to 15) into slot 1 (bits 4 to 6) of
            // BackTopBar.show, the slot of its second argument, so the callee can use the caller's
            // changed information for onBack.
            BackTopBar.show(title, onBack, null, null, composer, (changed shr 9) and 0x70, 12)
            val sectionPadding = 20f
            val formModifier = androidx.compose.foundation.layout.a_2.i(modifier, sectionPadding, 0.0f, 2)
            composer.startReplaceableGroup(-483455358)
            val formPolicy = ColumnLayout.measurePolicy(top, start, composer)
            composer.startReplaceableGroup(-1323940314)
            val formHash = composer.compoundKeyHash
            val formLocals = composer.currentLocalMap()
            val formMaterializer = Materializer.of(formModifier)
            if (applier !is ComposeNodeApplier) ComposeRuntime.invalidApplier()
            composer.startReusableNode()
            if (composer.inserting) composer.createNode(factory) else composer.useNode()
            ComposeRuntime.setNodeValue(composer, setMeasurePolicy, formPolicy)
            ComposeRuntime.setNodeValue(composer, setLocals, formLocals)
            if (composer.inserting || composer.rememberedValue() != formHash) {
                ComposeOutlines.updateKeyHash(formHash, composer, formHash, setKeyHash)
            }
            ComposeOutlines.materialize(0, formMaterializer, NodeUpdater(composer), composer, 2058660585)
            FormWidgets.sectionTitle(StringResources.string(2131623998, composer), null, composer, 0)
            // With a customer selected, a LabeledDetail card shows that customer's name and email
            // and offers to change it; without one, a button to open the picker and four editable
            // fields for a new customer are shown instead.
            if ((uiState.value as QuoteEditorState).selectedCustomer != null) {
                composer.startReplaceableGroup(-1639083450)
                LabeledDetail(
                    (uiState.value as QuoteEditorState).customerName,
                    (uiState.value as QuoteEditorState).customerEmail,
                    EditorLambda(viewModel, 2),
                    composer,
                    0
                )
                WidgetHelpers.spacer(composer, androidx.compose.foundation.layout.c_2.d(modifier, 14f))
                composer.end(false)
            } else {
                composer.startReplaceableGroup(-1638755191)
                val newCustomerLabel = StringResources.string(2131624156, composer)
                composer.startReplaceableGroup(-329954978)
                // Remembered with no keys: showCustomerPicker is itself remembered and never
                // replaced, so the lambda built from it stays valid for the life of this group.
                var openPickerValue = composer.rememberedValue()
                if (openPickerValue === empty) {
                    openPickerValue = StateLambda(showCustomerPicker, 17)
                    composer.updateRememberedValue(openPickerValue)
                }
                val onOpenPicker = openPickerValue as () -> Any?
                composer.end(false)
                FormWidgets.outlinedButton(newCustomerLabel, onOpenPicker, null, false, composer, 48, 12)
                val fieldGap = 14f
                // The error flag is derived from nameError being non-null, and the same nameError
                // text is passed alongside it, so the flag and the message always agree.
                FormWidgets.textField(
                    (ComposeOutlines.spacerThenValue(modifier, fieldGap, composer, uiState) as QuoteEditorState).customerName,
                    FieldChangeLambda(viewModel, 17),
                    StringResources.string(2131624001, composer),
                    null,
                    (uiState.value as QuoteEditorState).nameError != null,
                    (uiState.value as QuoteEditorState).nameError,
                    0, false, 0, false, null, composer, 0, 0, 1992
                )
                FormWidgets.textField(
                    (ComposeOutlines.spacerThenValue(modifier, fieldGap, composer, uiState) as QuoteEditorState).customerEmail,
                    FieldChangeLambda(viewModel, 18),
                    StringResources.string(2131624002, composer),
                    null,
                    (uiState.value as QuoteEditorState).emailError != null,
                    (uiState.value as QuoteEditorState).emailError,
                    6, false, 0, false, null, composer, 1572864, 0, 1928
                )
                FormWidgets.textField(
                    (ComposeOutlines.spacerThenValue(modifier, fieldGap, composer, uiState) as QuoteEditorState).customerPhone,
                    FieldChangeLambda(viewModel, 19),
                    StringResources.string(2131623999, composer),
                    null,
                    (uiState.value as QuoteEditorState).phoneError != null,
                    (uiState.value as QuoteEditorState).phoneError,
                    4, false, 0, false, null, composer, 1572864, 0, 1928
                )
                // The address field has no validation: it passes false and null where the other
                // fields pass their error state.
                FormWidgets.textField(
                    (ComposeOutlines.spacerThenValue(modifier, fieldGap, composer, uiState) as QuoteEditorState).customerAddress,
                    FieldChangeLambda(viewModel, 20),
                    StringResources.string(2131623997, composer),
                    null, false, null, 0, false, 2, false, null, composer, 113246208, 0, 1656
                )
                composer.end(false)
            }
            val blockGap = 24f
            WidgetHelpers.spacer(composer, androidx.compose.foundation.layout.c_2.d(modifier, blockGap))
            // rowGap serves both as the spacing between the date fields and as the gap between
            // line items below.
            val rowGap = 12f
            val datesArrangement = Arrangements.spacedBy(rowGap)
            composer.startReplaceableGroup(693286680)
            val topAlign = AlignmentCompanion.top
            val datesPolicy = RowLayout.measurePolicy(datesArrangement, topAlign, composer)
            composer.startReplaceableGroup(-1323940314)
            val datesHash = composer.compoundKeyHash
            val datesLocals = composer.currentLocalMap()
            val datesMaterializer = Materializer.of(modifier)
            if (applier !is ComposeNodeApplier) ComposeRuntime.invalidApplier()
            composer.startReusableNode()
            if (composer.inserting) composer.createNode(factory) else composer.useNode()
            ComposeRuntime.setNodeValue(composer, setMeasurePolicy, datesPolicy)
            ComposeRuntime.setNodeValue(composer, setLocals, datesLocals)
            if (composer.inserting || composer.rememberedValue() != datesHash) {
                ComposeOutlines.updateKeyHash(datesHash, composer, datesHash, setKeyHash)
            }
            ComposeOutlines.materialize(0, datesMaterializer, NodeUpdater(composer), composer, 2058660585)
            // Both date fields get LayoutModifiers.weight(1.0f), the same weight, so they take
            // equal shares of the row's width.
            FormWidgets.dateField(
                StringResources.string(2131624142, composer),
                (uiState.value as QuoteEditorState).issueDate,
                FieldChangeLambda(viewModel, 21),
                LayoutModifiers.weight(1.0f),
                composer,
                0
            )
            FormWidgets.dateField(
                StringResources.string(2131624207, composer),
                (uiState.value as QuoteEditorState).validUntil,
                FieldChangeLambda(viewModel, 22),
                LayoutModifiers.weight(1.0f),
                composer,
                0
            )
            // Closes the dates row's four levels, innermost first: the content group, the node
            // (the true flag), then the two replaceable groups.
            ComposeOutlines.endGroups(composer, false, true, false, false)
            FormWidgets.sectionTitle(ComposeOutlines.spacerThenString(modifier, blockGap, composer, 2131624050, composer), null, composer, 0)
            // Rows are emitted in list order with no per-item key, so their slots follow the
            // items' positions. Removal is offered only when there is more than one item, so the
            // last remaining row can't be removed from here.
            composer.startReplaceableGroup(-329873573)
            (uiState.value as QuoteEditorState).items.forEachIndexed { index, item ->
                LineItemRow(
                    item,
                    (uiState.value as QuoteEditorState).items.size > 1,
                    ItemFieldLambda(viewModel, item, 0),
                    ItemFieldLambda(viewModel, item, 1),
                    ItemFieldLambda(viewModel, item, 2),
                    PairArgLambda(19, viewModel, item),
                    composer,
                    0
                )
                composer.startReplaceableGroup(-329857653)
                // A gap goes only between rows, never after the last one; with a single item no
                // gap is emitted.
                if (index != (uiState.value as QuoteEditorState).items.lastIndex) {
                    WidgetHelpers.spacer(composer, androidx.compose.foundation.layout.c_2.d(modifier, rowGap))
                }
                composer.end(false)
            }
            composer.end(false)
            WidgetHelpers.spacer(composer, androidx.compose.foundation.layout.c_2.d(modifier, 8f))
            val buttonsArrangement = Arrangements.spacedBy(4f)
            composer.startReplaceableGroup(693286680)
            val buttonsPolicy = RowLayout.measurePolicy(buttonsArrangement, topAlign, composer)
            composer.startReplaceableGroup(-1323940314)
            val buttonsHash = composer.compoundKeyHash
            val buttonsLocals = composer.currentLocalMap()
            val rowFactory = NodeKeys.factory
            val buttonsMaterializer = Materializer.of(modifier)
            if (applier !is ComposeNodeApplier) ComposeRuntime.invalidApplier()
            composer.startReusableNode()
            if (composer.inserting) composer.createNode(rowFactory) else composer.useNode()
            val rowSetMeasurePolicy = NodeKeys.setMeasurePolicy
            ComposeRuntime.setNodeValue(composer, rowSetMeasurePolicy, buttonsPolicy)
            val rowSetLocals = NodeKeys.setLocals
            ComposeRuntime.setNodeValue(composer, rowSetLocals, buttonsLocals)
            val rowSetKeyHash = NodeKeys.setKeyHash
            if (composer.inserting || composer.rememberedValue() != buttonsHash) {
                ComposeOutlines.updateKeyHash(buttonsHash, composer, buttonsHash, rowSetKeyHash)
            }
            ComposeOutlines.materialize(0, buttonsMaterializer, NodeUpdater(composer), composer, 2058660585)
            // Two buttons in one row: the first dispatches EditorAction(viewModel, 6), the second
            // only sets the catalog flag, which opens ProductPickerSheet further down.
            FormWidgets.textButton(StringResources.string(2131623968, composer), EditorAction(viewModel, 6), null, composer, 0, 4)
            composer.startReplaceableGroup(34742244)
            var openCatalogValue = composer.rememberedValue()
            if (openCatalogValue === empty) {
                openCatalogValue = StateLambda(showProductPicker, 18)
                composer.updateRememberedValue(openCatalogValue)
            }
            val onOpenCatalog = openCatalogValue as () -> Any?
            composer.end(false)
            FormWidgets.textButton("From catalog", onOpenCatalog, null, composer, 54, 4)
            ComposeOutlines.endGroups(composer, false, true, false, false)
            composer.startReplaceableGroup(-329843895)
            // The itemsError text is read from the current state, and the null check just above
            // makes the !! below hold.
            if ((uiState.value as QuoteEditorState).itemsError != null) {
                val itemsError = (uiState.value as QuoteEditorState).itemsError
                AppText.text(
                    itemsError!!, null, (composer.consume(ColorSchemeLocal.local) as AppColors).error, 0L, null, null, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null,
                    (composer.consume(TypographyLocal.local) as AppTypography).bodySmall, composer, 0, 0, 65530
                )
            }
            composer.end(false)
            WidgetHelpers.spacer(composer, androidx.compose.foundation.layout.c_2.d(modifier, sectionPadding))
            val fillWidth = androidx.compose.foundation.layout.c_2.a
            val spaceBetween = Arrangements.spaceBetween
            val centerVertically = AlignmentCompanion.centerVertically
            composer.startReplaceableGroup(693286680)
            // A row of spaceBetween with centred vertical alignment: the label text goes to one
            // end and the VAT toggle to the other.
            val vatPolicy = RowLayout.measurePolicy(spaceBetween, centerVertically, composer)
            composer.startReplaceableGroup(-1323940314)
            val vatHash = composer.compoundKeyHash
            val vatLocals = composer.currentLocalMap()
            val vatMaterializer = Materializer.of(fillWidth)
            if (applier !is ComposeNodeApplier) ComposeRuntime.invalidApplier()
            composer.startReusableNode()
            if (composer.inserting) composer.createNode(rowFactory) else composer.useNode()
            ComposeRuntime.setNodeValue(composer, rowSetMeasurePolicy, vatPolicy)
            ComposeRuntime.setNodeValue(composer, rowSetLocals, vatLocals)
            if (composer.inserting || composer.rememberedValue() != vatHash) {
                ComposeOutlines.updateKeyHash(vatHash, composer, vatHash, rowSetKeyHash)
            }
            ComposeOutlines.materialize(0, vatMaterializer, NodeUpdater(composer), composer, 2058660585)
            AppText.text(
                StringResources.string(2131624210, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, (composer.consume(TypographyLocal.local) as AppTypography).titleMedium, composer, 0, 0, 65534
            )
            // The toggle's checked value comes from vatEnabled, and each flip goes to the view
            // model through FieldChangeLambda(viewModel, 13), so the state flow is the only owner
            // of the value.
            ToggleSwitch.toggle(
                (uiState.value as QuoteEditorState).vatEnabled,
                FieldChangeLambda(viewModel, 13),
                null,
                null,
                false,
                MaterialHelpers.switchColors((composer.consume(ColorSchemeLocal.local) as AppColors).primary, composer),
                null,
                composer,
                0,
                92
            )
            ComposeOutlines.endGroups(composer, false, true, false, false)
            FormWidgets.sectionTitle(ComposeOutlines.spacerThenString(modifier, sectionPadding, composer, 2131624011, composer), null, composer, 0)
            val discountGap = 10f
            val discountArrangement = Arrangements.spacedBy(discountGap)
            // Two StatusToggleRow chips of equal weight; each one's selected flag compares
            // discountType, so exactly one chip is highlighted for PERCENT or FIXED, and neither
            // for any other value.
            composer.startReplaceableGroup(693286680)
            val discountPolicy = RowLayout.measurePolicy(discountArrangement, topAlign, composer)
            composer.startReplaceableGroup(-1323940314)
            val discountHash = composer.compoundKeyHash
            val discountLocals = composer.currentLocalMap()
            val discountMaterializer = Materializer.of(modifier)
            if (applier !is ComposeNodeApplier) ComposeRuntime.invalidApplier()
            composer.startReusableNode()
            if (composer.inserting) composer.createNode(rowFactory) else composer.useNode()
            ComposeRuntime.setNodeValue(composer, rowSetMeasurePolicy, discountPolicy)
            ComposeRuntime.setNodeValue(composer, rowSetLocals, discountLocals)
            if (composer.inserting || composer.rememberedValue() != discountHash) {
                ComposeOutlines.updateKeyHash(discountHash, composer, discountHash, rowSetKeyHash)
            }
            ComposeOutlines.materialize(0, discountMaterializer, NodeUpdater(composer), composer, 2058660585)
            val percentLabel = StringResources.string(2131624013, composer)
            val discountType = (uiState.value as QuoteEditorState).discountType
            val percent = DiscountType.PERCENT
            StatusToggleRow(percentLabel, discountType == percent, EditorLambda(viewModel, 0), LayoutModifiers.weight(1.0f), composer, 0)
            StatusToggleRow(
                StringResources.string(2131624012, composer),
                (uiState.value as QuoteEditorState).discountType == DiscountType.FIXED,
                EditorLambda(viewModel, 1),
                LayoutModifiers.weight(1.0f),
                composer,
                0
            )
            ComposeOutlines.endGroups(composer, false, true, false, false)
            // The label follows discountType: "Discount %" for PERCENT and "Discount amount (R)"
            // for every other type.
            FormWidgets.textField(
                (ComposeOutlines.spacerThenValue(modifier, discountGap, composer, uiState) as QuoteEditorState).discountValue,
                FieldChangeLambda(viewModel, 14),
                if ((uiState.value as QuoteEditorState).discountType == percent) "Discount %" else "Discount amount (R)",
                null, false, null, 9, false, 0, false, null, composer, 1572864, 0, 1976
            )
            // TotalsSection receives the subtotal, discount, vat and total fields of totals(),
            // together with the vatEnabled flag, so totals() decides whether VAT is counted in the
            // total.
            val subtotalTotals = (ComposeOutlines.spacerThenValue(modifier, blockGap, composer, uiState) as QuoteEditorState).totals()
            val discountTotals = (uiState.value as QuoteEditorState).totals()
            val vatTotals = (uiState.value as QuoteEditorState).totals()
            val vatEnabled = (uiState.value as QuoteEditorState).vatEnabled
            val grandTotals = (uiState.value as QuoteEditorState).totals()
            TotalsSection(subtotalTotals.subtotal, discountTotals.discount, vatTotals.vat, vatEnabled, grandTotals.total, composer, 0)
            FormWidgets.textField(
                (ComposeOutlines.spacerThenValue(modifier, blockGap, composer, uiState) as QuoteEditorState).notes,
                FieldChangeLambda(viewModel, 15),
                StringResources.string(2131624131, composer),
                null, false, null, 0, false, 2, false, null, composer, 113246208, 0, 1656
            )
            FormWidgets.textField(
                (ComposeOutlines.spacerThenValue(modifier, 14f, composer, uiState) as QuoteEditorState).terms,
                FieldChangeLambda(viewModel, 16),
                StringResources.string(2131624138, composer),
                null, false, null, 0, false, 2, false, null, composer, 113246208, 0, 1656
            )
            // The save button dispatches EditorAction(viewModel, 5) and gets isSaving from the
            // current state.
            FormWidgets.primaryButton(
                ComposeOutlines.spacerThenString(modifier, 28f, composer, 2131624151, composer),
                EditorAction(viewModel, 5),
                null,
                false,
                (uiState.value as QuoteEditorState).isSaving,
                composer,
                0,
                12
            )
            WidgetHelpers.spacer(composer, androidx.compose.foundation.layout.c_2.d(modifier, blockGap))
            // Closes the form column's four levels and then the outer scrolling column's four, in
            // reverse order of opening; the true calls match the two nodes.
            composer.end(false)
            composer.end(true)
            composer.end(false)
            composer.end(false)
            composer.end(false)
            composer.end(true)
            composer.end(false)
            composer.end(false)
            // The pickers are composed after the scrolling column has closed, so they are not
            // children of the scrolled form; each has its own group, so toggling one doesn't move
            // the other's slots.
            composer.startReplaceableGroup(382071768)
            if (showCustomerPicker.value) {
                val customerList = customers.value as List<*>
                composer.startReplaceableGroup(382074881)
                var closePickerValue = composer.rememberedValue()
                if (closePickerValue === empty) {
                    closePickerValue = StateLambda(showCustomerPicker, 19)
                    composer.updateRememberedValue(closePickerValue)
                }
                val onClosePicker = closePickerValue as () -> Any?
                composer.end(false)
                // Picking a customer goes through PickerSelectLambda and the other path through
                // PairArgLambda; both hold viewModel and showCustomerPicker, while the close
                // lambda is remembered once like the open one.
                FormWidgets.customerPicker(
                    customerList,
                    onClosePicker,
                    PickerSelectLambda(viewModel, showCustomerPicker, 0),
                    PairArgLambda(20, viewModel, showCustomerPicker),
                    composer,
                    56
                )
            }
            composer.end(false)
            composer.startReplaceableGroup(382081534)
            if (showProductPicker.value) {
                // The products list has already been collected with an empty initial value, so the
                // sheet always gets a non-null list.
                val productList = products.value as List<Product>
                composer.startReplaceableGroup(382084840)
                var closeCatalogValue = composer.rememberedValue()
                if (closeCatalogValue === empty) {
                    closeCatalogValue = StateLambda(showProductPicker, 20)
                    composer.updateRememberedValue(closeCatalogValue)
                }
                val onCloseCatalog = closeCatalogValue as () -> Any?
                composer.end(false)
                ProductPickerSheet(productList, onCloseCatalog, PickerSelectLambda(viewModel, showProductPicker, 1) as (Any?) -> Any?, composer, 56)
            }
            composer.end(false)
            // The share dialog appears only while the state holds a shareRequest; nothing in this
            // screen clears it.
            val shareRequest = (uiState.value as QuoteEditorState).shareRequest
            if (shareRequest != null) {
                // (changed shr 12) and 0x1f80 moves the bits of onShare (19 to 21) and onDone (22
                // to 24) into bits 7 to 12, the slots of shareDialog's third and fourth arguments.
                FormWidgets.shareDialog(shareRequest, EditorAction(viewModel, 7), onShare, onDone, composer, (changed shr 12) and 0x1f80)
            }
            // When the group read any state, a scope comes back, and its block calls the screen
            // again with the same arguments, a new composer and the caller's bits with bit 0 set,
            // passed through S.q_2.V.
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = { c, _ -> QuoteEditorScreen(viewModel, customerRepository, productRepository, isEditing, onBack, navController, onShare, onDone, c, S.q_2.V(changed or 1)) }
            }
        }

        /**
         * Selectable chip: its background and text colours switch between primary/onPrimary and
         * surface/onSurface with selected, and onClick goes to a_2.e on the caller's modifier. Its
         * four parameters are checked one by one so the body can be skipped.
         */
        @JvmStatic
        fun StatusToggleRow(text: String, selected: Boolean, onClick: () -> Any?, modifier: Modifier, composer: Composer, changed: Int) {
            composer.startRestartGroup(-1729831980)
            // Each parameter has a 3-bit slot in changed. When the caller left a slot at 0, the
            // composer is asked, and 4 (differs) or 2 (same) is written into the slot, shifted to
            // its position; a slot the caller filled is kept as it is.
            var dirty = if ((changed and 0xe) == 0) (if (composer.changed(text)) 4 else 2) or changed else changed
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composer.changedBoolean(selected)) 32 else 16)
            }
            if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composer.changedInstance(onClick)) 256 else 128)
            }
            if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (composer.changed(modifier)) 2048 else 1024)
            }
            // Skips only when all four slots read "same": 2 + 16 + 128 + 1024 = 1170 under mask
            // 0x16db, and the composer must also allow skipping; any "differs" bit runs the body.
            if ((dirty and 0x16db) == 1170 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                val background: Long
                // The colour branches use their own group keys, so flipping selected swaps which
                // group is in the slot table instead of reusing the other branch's slots.
                if (selected) {
                    composer.startReplaceableGroup(772189103)
                    background = (composer.consume(ColorSchemeLocal.local) as AppColors).primary
                } else {
                    composer.startReplaceableGroup(772190351)
                    background = (composer.consume(ColorSchemeLocal.local) as AppColors).surface
                }
                composer.end(false)
                val content: Long
                if (selected) {
                    composer.startReplaceableGroup(772192305)
                    content = (composer.consume(ColorSchemeLocal.local) as AppColors).onPrimary
                } else {
                    composer.startReplaceableGroup(772193617)
                    content = (composer.consume(ColorSchemeLocal.local) as AppColors).onSurface
                }
                composer.end(false)
                val clickable = androidx.compose.foundation.a_2.e(modifier, onClick)
                val padding = 12f
                val chipModifier = androidx.compose.foundation.layout.a_2.i(
                    androidx.compose.foundation.a_2.b(clickable, background, RoundedShapes.of(padding)), 0.0f, padding, 1
                )
                val center = Arrangements.center
                composer.startReplaceableGroup(693286680)
                val rowPolicy = RowLayout.measurePolicy(center, AlignmentCompanion.top, composer)
                composer.startReplaceableGroup(-1323940314)
                val rowHash = composer.compoundKeyHash
                val rowLocals = composer.currentLocalMap()
                val factory = NodeKeys.factory
                val rowMaterializer = Materializer.of(chipModifier)
                if (composer.applier !is ComposeNodeApplier) ComposeRuntime.invalidApplier()
                composer.startReusableNode()
                if (composer.inserting) composer.createNode(factory) else composer.useNode()
                ComposeRuntime.setNodeValue(composer, NodeKeys.setMeasurePolicy, rowPolicy)
                ComposeRuntime.setNodeValue(composer, NodeKeys.setLocals, rowLocals)
                val setKeyHash = NodeKeys.setKeyHash
                if (composer.inserting || composer.rememberedValue() != rowHash) {
                    ComposeOutlines.updateKeyHash(rowHash, composer, rowHash, setKeyHash)
                }
                ComposeOutlines.materialize(0, rowMaterializer, NodeUpdater(composer), composer, 2058660585)
                // (dirty and 0xe) hands the text's own changed bits to AppText.text's first slot,
                // and 0x30000 fills the slot of the sixth argument, the constant TextColor.MEDIUM.
                AppText.text(
                    text, null, content, 0L, null, TextColor.MEDIUM, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                    (dirty and 0xe) or 0x30000, 0, 131034
                )
                ComposeOutlines.endGroups(composer, false, true, false, false)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = { c, _ -> StatusToggleRow(text, selected, onClick, modifier, c, S.q_2.V(changed or 1)) }
            }
        }

        /**
         * Horizontal chip row for filtering quotes by status: an "all" entry with a null status
         * followed by DRAFT, SENT, ACCEPTED and REJECTED. It is skipped when status, callback and
         * modifier are all unchanged.
         */
        @JvmStatic
        fun QuoteStatusFilter(status: QuoteStatus?, onStatusChange: FieldChangeLambda, modifier: Modifier, composer: Composer, changed: Int) {
            composer.startRestartGroup(-157320385)
            var dirty = if ((changed and 0xe) == 0) (if (composer.changed(status)) 4 else 2) or changed else changed
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composer.changedInstance(onStatusChange)) 32 else 16)
            }
            if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composer.changed(modifier)) 256 else 128)
            }
            // 146 is 2 + 16 + 128, "same" in each of the three parameter slots under mask 0x2db.
            if ((dirty and 0x2db) == 146 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                val allLabel = StringResources.string(2131624189, composer)
                // "All" maps to a null status, so passing null as status marks this entry as the
                // current one.
                val allOption = Pair(allLabel, null)
                val draftLabel = StringResources.string(2131624191, composer)
                val draft = QuoteStatus.DRAFT
                val draftOption = Pair(draftLabel, draft)
                val sentLabel = StringResources.string(2131624193, composer)
                val sent = QuoteStatus.SENT
                val sentOption = Pair(sentLabel, sent)
                val acceptedLabel = StringResources.string(2131624188, composer)
                val accepted = QuoteStatus.ACCEPTED
                val acceptedOption = Pair(acceptedLabel, accepted)
                val rejectedLabel = StringResources.string(2131624192, composer)
                val rejected = QuoteStatus.REJECTED
                val options = listOf(allOption, draftOption, sentOption, acceptedOption, Pair(rejectedLabel, rejected))
                // TripleArgLambda builds the row items from options, the current status and
                // onStatusChange; ((dirty shr 6) and 0xe) moves the modifier's bits (7 to 9) into
                // lazyRow's first slot, and 0x6000 fills the slot of the constant arrangement.
                ListHelpers.lazyRow(
                    modifier, null, null, false, Arrangements.spacedBy(8f), null, null, false,
                    TripleArgLambda(options, status, onStatusChange, 12), composer, ((dirty shr 6) and 0xe) or 0x6000, 238
                )
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = ThreeArgRestart(status, onStatusChange, modifier, changed, 14)
            }
        }

        /**
         * Puts high in the upper 32 bits and low in the lower 32 bits. Masking low stops a
         * negative value from sign-extending over the high half: packTwoInts(3, -1) gives
         * 0x00000003FFFFFFFF, not -1L.
         */
        @JvmStatic
        fun packTwoInts(high: Int, low: Int): Long =
            (high.toLong() shl 32) or (low.toLong() and 0xFFFFFFFFL)

        /**
         * Invoice list screen: a full-size column with a title bar above a scaffold. The creation
         * action goes into the scaffold's action slot and the list body into its content slot,
         * both built with ComposableLambdas.create. Like QuotesScreen it has no dirty check, so it
         * re-runs in full whenever uiState changes.
         */
        @JvmStatic
        fun InvoicesScreen(viewModel: InvoicesViewModel, navController: NavigationController, onCreate: ScreenAction, composer: Composer, changed: Int) {
            composer.startRestartGroup(148138414)
            val uiState = ComposeRuntime.collectAsState(viewModel.uiState, composer)
            val fillSize = androidx.compose.foundation.layout.c_2.b
            composer.startReplaceableGroup(-483455358)
            val columnPolicy = ColumnLayout.measurePolicy(Arrangements.top, AlignmentCompanion.start, composer)
            composer.startReplaceableGroup(-1323940314)
            val columnHash = composer.compoundKeyHash
            val columnLocals = composer.currentLocalMap()
            val factory = NodeKeys.factory
            val columnMaterializer = Materializer.of(fillSize)
            if (composer.applier !is ComposeNodeApplier) ComposeRuntime.invalidApplier()
            composer.startReusableNode()
            if (composer.inserting) composer.createNode(factory) else composer.useNode()
            ComposeRuntime.setNodeValue(composer, NodeKeys.setMeasurePolicy, columnPolicy)
            ComposeRuntime.setNodeValue(composer, NodeKeys.setLocals, columnLocals)
            val setKeyHash = NodeKeys.setKeyHash
            if (composer.inserting || composer.rememberedValue() != columnHash) {
                ComposeOutlines.updateKeyHash(columnHash, composer, columnHash, setKeyHash)
            }
            ComposeOutlines.materialize(0, columnMaterializer, NodeUpdater(composer), composer, 2058660585)
            TopBars.titleBar(StringResources.string(2131624116, composer), null, null, null, null, null, null, null, 0, null, composer, 0, 1022)
            val scaffoldModifier = LayoutModifiers.fillWeight()
            val insets = Insets()
            // The ints given to ComposableLambdas.create key the two slot lambdas, so each keeps
            // the same identity across recompositions and only the captured objects update; the
            // content lambda gets viewModel, onCreate, uiState and navController.
            ScaffoldHost.scaffold(
                scaffoldModifier, null, null, null,
                ComposableLambdas.create(composer, 401371499, ActionSlotLambda(onCreate, 0)),
                0, 0L, 0L, insets,
                ComposableLambdas.create(composer, -478393805, FourArgLambda(viewModel, onCreate, uiState, navController, 0)),
                composer, 805330944, 238
            )
            // Closes the column's content group, its node and its two replaceable groups, matching
            // the openings above.
            composer.end(false)
            composer.end(true)
            composer.end(false)
            composer.end(false)
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = ThreeArgRestart(viewModel, navController, onCreate, changed, 2)
            }
        }

        /**
         * Editable line item card: a header row with the description field and an optional remove
         * button, then a row with quantity and unit-price fields. Each field shows its own error
         * from the item, and each edit goes through the callback passed for it. Six parameter
         * slots are checked so the card is skipped when nothing changed.
         */
        @JvmStatic
        fun LineItemRow(
            item: QuoteItemDraft,
            canRemove: Boolean,
            onDescriptionChange: ItemFieldLambda,
            onQuantityChange: ItemFieldLambda,
            onPriceChange: ItemFieldLambda,
            onRemove: PairArgLambda,
            composer: Composer,
            changed: Int
        ) {
            composer.startRestartGroup(-43316819)
            var dirty = if ((changed and 0xe) == 0) (if (composer.changed(item)) 4 else 2) or changed else changed
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composer.changedBoolean(canRemove)) 32 else 16)
            }
            if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composer.changedInstance(onDescriptionChange)) 256 else 128)
            }
            if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (composer.changedInstance(onQuantityChange)) 2048 else 1024)
            }
            if ((0xe000 and changed) == 0) {
                dirty = dirty or (if (composer.changedInstance(onPriceChange)) 16384 else 8192)
            }
            // The sixth parameter, onRemove, sits at bits 16 to 18; its 131072 or 65536 is the
            // same 4-or-2 code shifted there.
            val dirtyAll = if ((0x70000 and changed) == 0) dirty or (if (composer.changedInstance(onRemove)) 131072 else 65536) else dirty
            // 74898 is the sum of "same" (2 shifted by 3k) over the six slots; together with
            // isSkipping it lets an unchanged row skip recomposition.
            if ((dirtyAll and 0x5b6db) == 74898 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                val modifier = ModifierCompanion.EMPTY
                val cardModifier = androidx.compose.foundation.layout.a_2.g(
                    androidx.compose.foundation.a_2.b(
                        androidx.compose.foundation.layout.c_2.a,
                        (composer.consume(ColorSchemeLocal.local) as AppColors).surface,
                        RoundedShapes.of(14f)
                    ),
                    16f
                )
                composer.startReplaceableGroup(-483455358)
                val columnPolicy = ColumnLayout.measurePolicy(Arrangements.top, AlignmentCompanion.start, composer)
                composer.startReplaceableGroup(-1323940314)
                val columnHash = composer.compoundKeyHash
                val columnLocals = composer.currentLocalMap()
                val factory = NodeKeys.factory
                val columnMaterializer = Materializer.of(cardModifier)
                val hasApplier = composer.applier is ComposeNodeApplier
                if (!hasApplier) ComposeRuntime.invalidApplier()
                composer.startReusableNode()
                if (composer.inserting) composer.createNode(factory) else composer.useNode()
                val setMeasurePolicy = NodeKeys.setMeasurePolicy
                ComposeRuntime.setNodeValue(composer, setMeasurePolicy, columnPolicy)
                val setLocals = NodeKeys.setLocals
                ComposeRuntime.setNodeValue(composer, setLocals, columnLocals)
                val setKeyHash = NodeKeys.setKeyHash
                if (composer.inserting || composer.rememberedValue() != columnHash) {
                    ComposeOutlines.updateKeyHash(columnHash, composer, columnHash, setKeyHash)
                }
                ComposeOutlines.materialize(0, columnMaterializer, NodeUpdater(composer), composer, 2058660585)
                val topAlign = AlignmentCompanion.top
                composer.startReplaceableGroup(693286680)
                val headerPolicy = RowLayout.measurePolicy(Arrangements.start, topAlign, composer)
                composer.startReplaceableGroup(-1323940314)
                val headerHash = composer.compoundKeyHash
                val headerLocals = composer.currentLocalMap()
                val headerMaterializer = Materializer.of(modifier)
                if (!hasApplier) ComposeRuntime.invalidApplier()
                composer.startReusableNode()
                if (composer.inserting) composer.createNode(factory) else composer.useNode()
                ComposeRuntime.setNodeValue(composer, setMeasurePolicy, headerPolicy)
                ComposeRuntime.setNodeValue(composer, setLocals, headerLocals)
                if (composer.inserting || composer.rememberedValue() != headerHash) {
                    ComposeOutlines.updateKeyHash(headerHash, composer, headerHash, setKeyHash)
                }
                ComposeOutlines.materialize(0, headerMaterializer, NodeUpdater(composer), composer, 2058660585)
                val description = item.description
                val descriptionLabel = StringResources.string(2131624010, composer)
                val descriptionError = item.descriptionError
                val hasDescriptionError = descriptionError != null
                // (dirtyAll shr 3) and 0x70 moves onDescriptionChange's bits (7 to 9) into bits 4
                // to 6, the slot of the field's second argument.
                FormWidgets.textField(
                    description, onDescriptionChange, descriptionLabel, LayoutModifiers.weight(1.0f), hasDescriptionError, descriptionError,
                    0, false, 0, false, null, composer, (dirtyAll shr 3) and 0x70, 0, 1984
                )
                composer.startReplaceableGroup(-1082180161)
                // The icon button takes onRemove as its first argument; ((dirtyAll shr 15) and
                // 0xe) moves onRemove's bits (16 to 18) into bits 1 to 3.
                if (canRemove) {
                    MaterialHelpers.iconButton(onRemove, null, false, null, null, EditorIcons.removeIcon, composer, ((dirtyAll shr 15) and 0xe) or 0x30000, 30)
                }
                // Closes the canRemove group first, then the header row's content group, node and
                // row-policy group; the end(false) after it closes the outer row group.
                ComposeOutlines.endGroups(composer, false, false, true, false)
                composer.end(false)
                val fieldGap = 10f
                WidgetHelpers.spacer(composer, androidx.compose.foundation.layout.c_2.d(modifier, fieldGap))
                val amountsArrangement = Arrangements.spacedBy(fieldGap)
                composer.startReplaceableGroup(693286680)
                val amountsPolicy = RowLayout.measurePolicy(amountsArrangement, topAlign, composer)
                composer.startReplaceableGroup(-1323940314)
                val amountsHash = composer.compoundKeyHash
                val amountsLocals = composer.currentLocalMap()
                val amountsMaterializer = Materializer.of(modifier)
                if (!hasApplier) ComposeRuntime.invalidApplier()
                composer.startReusableNode()
                if (composer.inserting) composer.createNode(factory) else composer.useNode()
                ComposeRuntime.setNodeValue(composer, setMeasurePolicy, amountsPolicy)
                ComposeRuntime.setNodeValue(composer, setLocals, amountsLocals)
                if (composer.inserting || composer.rememberedValue() != amountsHash) {
                    ComposeOutlines.updateKeyHash(amountsHash, composer, amountsHash, setKeyHash)
                }
                ComposeOutlines.materialize(0, amountsMaterializer, NodeUpdater(composer), composer, 2058660585)
                val quantityLabel = StringResources.string(2131624140, composer)
                val quantityError = item.quantityError
                val hasQuantityError = quantityError != null
                val quantityModifier = LayoutModifiers.weight(1.0f)
                // The shift by 6 moves onQuantityChange's bits (10 to 12) into bits 4 to 6, the
                // callee's second slot; 0x180000 fills the slot of a later argument.
                FormWidgets.textField(
                    item.quantity, onQuantityChange, quantityLabel, quantityModifier, hasQuantityError, quantityError,
                    9, false, 0, false, null, composer, ((dirtyAll shr 6) and 0x70) or 0x180000, 0, 1920
                )
                val priceLabel = StringResources.string(2131624206, composer)
                val priceError = item.priceError
                val hasPriceError = priceError != null
                val priceModifier = LayoutModifiers.weight(1.0f)
                // The shift by 9 moves onPriceChange's bits (13 to 15) into the same second slot
                // of the price field.
                FormWidgets.textField(
                    item.unitPrice, onPriceChange, priceLabel, priceModifier, hasPriceError, priceError,
                    9, false, 0, false, null, composer, ((dirtyAll shr 9) and 0x70) or 0x180000, 0, 1920
                )
                // Two closings: the first ends the amounts row, the second ends the card column.
                ComposeOutlines.endGroups(composer, false, true, false, false)
                ComposeOutlines.endGroups(composer, false, true, false, false)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = { c, _ -> LineItemRow(item, canRemove, onDescriptionChange, onQuantityChange, onPriceChange, onRemove, c, S.q_2.V(changed or 1)) }
            }
        }

        /**
         * Vertical lazy list: turns content into an item provider, keeps semantics, bounds and
         * measure-policy objects in the slot table, builds the scroll and semantics modifier
         * chain, and hands it all to LazyLayouts.lazyLayout. Ten parameters use the bits in
         * changed and content uses changed1, so the list can be skipped when none of them changed.
         * Orientation is always vertical.
         */
        @JvmStatic
        fun ExpandableSection(
            modifier: Modifier,
            state: ListState,
            animator: PlacementAnimator,
            contentPadding: Padding,
            reverseLayout: Boolean,
            flingBehavior: FlingBehaviour,
            userScrollEnabled: Boolean,
            horizontalArrangement: HorizontalArrangement,
            verticalArrangement: VerticalArrangement,
            content: (Any?) -> Any?,
            composer: Composer,
            changed: Int,
            changed1: Int
        ) {
            composer.startRestartGroup(-649686062)
            var dirty = if ((changed and 0xe) == 0) (if (composer.changed(modifier)) 4 else 2) or changed else changed
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composer.changed(state)) 32 else 16)
            }
            if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composer.changed(animator)) 256 else 128)
            }
            if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (composer.changed(contentPadding)) 2048 else 1024)
            }
            if ((0xe000 and changed) == 0) {
                dirty = dirty or (if (composer.changedBoolean(reverseLayout)) 16384 else 8192)
            }
            if ((0x70000 and changed) == 0) {
                dirty = dirty or (if (composer.changedBoolean(true)) 131072 else 65536)
            }
            if ((0x380000 and changed) == 0) {
                dirty = dirty or (if (composer.changed(flingBehavior)) 1048576 else 524288)
            }
            if ((changed and 0x1c00000) == 0) {
                dirty = dirty or (if (composer.changedBoolean(userScrollEnabled)) 8388608 else 4194304)
            }
            if ((changed and 0xe000000) == 0) {
                dirty = dirty or (if (composer.changed(horizontalArrangement)) 67108864 else 33554432)
            }
            val dirtyAll = if ((changed and 0x70000000) == 0) dirty or (if (composer.changed(verticalArrangement)) 536870912 else 268435456) else dirty
            val dirtyContent = if ((changed1 and 0xe) == 0) changed1 or (if (composer.changedInstance(content)) 4 else 2) else changed1
            // 306783378 is "same" (2) in each of the ten 3-bit slots of changed, and (dirtyContent
            // and 0xb) == 2 is the same test for content's slot in changed1; both have to hold for
            // the skip.
            if ((dirtyAll and 0x5b6db6db) == 306783378 && (dirtyContent and 0xb) == 2 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                composer.startDefaults()
                val empty = ComposerEmpty.marker
                if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
                    composer.skipToGroupEnd()
                }
                composer.endDefaults()
                val overscroll = Overscrolls.rememberOverscroll(composer)
                composer.startReplaceableGroup(-1898306282)
                // rememberUpdatedState keeps one State object whose value is set to the newest
                // content on each pass, so code reading it through derived state always sees the
                // latest lambda without being rebuilt.
                val latestContent = ComposeRuntime.rememberUpdatedState(content, composer)
                composer.startReplaceableGroup(1157296644)
                val stateChanged = composer.changed(state)
                var providerValue = composer.rememberedValue()
                // The provider is rebuilt only when state changes. The first derived state turns
                // the latest content into intervals; the second combines those intervals with
                // state, and both use the referential policy, so a new object counts as a change
                // even if it is equal to the last one.
                if (stateChanged || providerValue === empty) {
                    val referential = StateMarker.referentialPolicy
                    val intervals = ComposeRuntime.derivedStateOf(referential, ContentLambda(latestContent, 1))
                    val providerState: ValueState<Any?> = ComposeRuntime.derivedStateOf(referential, PairArgLambda(5, intervals, state))
                    // The bound property reference reads the derived state each time it is called,
                    // so content changes reach the lazy layout through this one remembered
                    // function.
                    providerValue = providerState::value
                    composer.updateRememberedValue(providerValue)
                }
                composer.end(false)
                val itemProvider = providerValue as () -> Any?
                composer.end(false)
                composer.startReplaceableGroup(-1247008005)
                val reversed: Any? = reverseLayout
                composer.startReplaceableGroup(511388516)
                val stateChangedForSemantics = composer.changed(state)
                // ListSemanticsState is rebuilt when reverseLayout or state changes; both changed
                // calls run, since the or does not short-circuit.
                val semanticsInvalid = composer.changed(reversed) or stateChangedForSemantics
                var semanticsValue = composer.rememberedValue()
                if (semanticsInvalid || semanticsValue === empty) {
                    semanticsValue = ListSemanticsState(state)
                    composer.updateRememberedValue(semanticsValue)
                }
                composer.end(false)
                val listSemantics = semanticsValue as ListSemanticsState
                composer.end(false)
                composer.startReplaceableGroup(773894976)
                composer.startReplaceableGroup(-492369756)
                // Same pattern as in scrollSemantics: the coroutine scope is created once and read
                // back from its ScopeHolder on later passes.
                var holderValue = composer.rememberedValue()
                if (holderValue === empty) {
                    val scope = ComposeRuntime.createScope(composer)
                    val holder = ScopeHolder(scope)
                    composer.updateRememberedValue(holder)
                    holderValue = holder
                }
                composer.end(false)
                val coroutineScope = (holderValue as ScopeHolder).scope
                composer.end(false)
                composer.startReplaceableGroup(-2068958445)
                // The measure policy is rebuilt when any of these seven values changes; the fifth,
                // true, is a fixed value.
                val keys = arrayOf<Any?>(state, animator, contentPadding, reverseLayout, true, verticalArrangement, horizontalArrangement)
                composer.startReplaceableGroup(-568225417)
                var policyInvalid = false
                for (i in 0 until 7) {
                    policyInvalid = policyInvalid or composer.changed(keys[i])
                }
                var policyValue = composer.rememberedValue()
                if (policyInvalid || policyValue === empty) {
                    val policy = ListMeasurePolicy(
                        contentPadding, reverseLayout, itemProvider, animator, state, horizontalArrangement, verticalArrangement,
                        coroutineScope as ContextTaskScope
                    )
                    composer.updateRememberedValue(policy)
                    policyValue = policy
                }
                composer.end(false)
                val measureBlock = policyValue as (Any?, Any?) -> Any?
                composer.end(false)
                // Set on every pass that runs the body, before the list's modifiers are built from
                // state.
                state.attached = true
                val orientation = AlignmentVertical.Vertical
                // The chain is built from the inside out: the caller's modifier, then state's
                // remeasurement and await-layout modifiers, then the semantics element, and
                // clipScrollable wraps the result.
                val clipped = ClipHelpers.clipScrollable(
                    scrollSemantics(
                        modifier.then(state.remeasurementModifier).then(state.awaitLayoutModifier),
                        itemProvider,
                        listSemantics,
                        orientation,
                        userScrollEnabled,
                        reverseLayout,
                        composer
                    ),
                    orientation
                )
                composer.startReplaceableGroup(2004349821)
                composer.startReplaceableGroup(1157296644)
                val stateChangedForBounds = composer.changed(state)
                var boundsValue = composer.rememberedValue()
                // Rebuilt only when state changes, and shared with scrollableList below, which
                // also reads state.beyondBoundsInfo.
                if (stateChangedForBounds || boundsValue === empty) {
                    boundsValue = ListBeyondBoundsState(state)
                    composer.updateRememberedValue(boundsValue)
                }
                composer.end(false)
                val beyondBounds = boundsValue as ListBeyondBoundsState
                composer.end(false)
                val directionLocal = CompositionLocals.layoutDirection
                val direction = composer.consume(directionLocal) as Direction
                // scrollableList receives the current layout direction and reverseLayout, and the
                // overscroll's own modifier goes at the end of that chain.
                val listModifier = LayoutHelpers.scrollableList(
                    clipped, beyondBounds, state.beyondBoundsInfo, reverseLayout, direction, orientation, userScrollEnabled, composer
                ).then(overscroll.modifier())
                composer.consume(directionLocal)
                // The lazy layout pulls items through itemProvider, measures with the remembered
                // policy and prefetches through state.prefetchState; the modifier handed to it
                // comes from a_2.c with the overscroll, flingBehavior, the interaction source and
                // the negated reverseLayout.
                LazyLayouts.lazyLayout(
                    itemProvider,
                    androidx.compose.foundation.gestures.a_2.c(
                        listModifier, state, orientation, overscroll, userScrollEnabled, !reverseLayout, flingBehavior, state.interactionSource
                    ),
                    state.prefetchState,
                    measureBlock,
                    composer,
                    0
                )
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // ListRestart keeps every argument plus both changed ints, so a restart calls
                // ExpandableSection again with the same inputs.
                scope.block = ListRestart(
                    modifier, state, animator, contentPadding, reverseLayout, flingBehavior, userScrollEnabled,
                    horizontalArrangement, verticalArrangement, content, changed, changed1
                )
            }
        }

        /**
         * Card with a name and a detail line stacked on one side and a "Change" text button on the
         * other, using spaceBetween in a row; the button calls onChange.
         */
        @JvmStatic
        fun LabeledDetail(name: String, detail: String, onChange: EditorLambda, composer: Composer, changed: Int) {
            composer.startRestartGroup(-823936126)
            var dirty = if ((changed and 0xe) == 0) (if (composer.changed(name)) 4 else 2) or changed else changed
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composer.changed(detail)) 32 else 16)
            }
            val dirtyAll = if ((changed and 0x380) == 0) dirty or (if (composer.changedInstance(onChange)) 256 else 128) else dirty
            // 146 is "same" in all three slots (2 + 16 + 128); with isSkipping it skips the whole
            // card.
            if ((dirtyAll and 0x2db) == 146 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                val modifier = ModifierCompanion.EMPTY
                val fillWidth = androidx.compose.foundation.layout.c_2.a
                val colorsLocal = ColorSchemeLocal.local
                val cardModifier = androidx.compose.foundation.layout.a_2.g(
                    androidx.compose.foundation.a_2.b(fillWidth, (composer.consume(colorsLocal) as AppColors).surface, RoundedShapes.of(14f)),
                    16f
                )
                val spaceBetween = Arrangements.spaceBetween
                val centerVertically = AlignmentCompanion.centerVertically
                composer.startReplaceableGroup(693286680)
                val rowPolicy = RowLayout.measurePolicy(spaceBetween, centerVertically, composer)
                composer.startReplaceableGroup(-1323940314)
                val rowHash = composer.compoundKeyHash
                val rowLocals = composer.currentLocalMap()
                val factory = NodeKeys.factory
                val rowMaterializer = Materializer.of(cardModifier)
                val hasApplier = composer.applier is ComposeNodeApplier
                if (!hasApplier) ComposeRuntime.invalidApplier()
                composer.startReusableNode()
                if (composer.inserting) composer.createNode(factory) else composer.useNode()
                val setMeasurePolicy = NodeKeys.setMeasurePolicy
                ComposeRuntime.setNodeValue(composer, setMeasurePolicy, rowPolicy)
                val setLocals = NodeKeys.setLocals
                ComposeRuntime.setNodeValue(composer, setLocals, rowLocals)
                val setKeyHash = NodeKeys.setKeyHash
                if (composer.inserting || composer.rememberedValue() != rowHash) {
                    ComposeOutlines.updateKeyHash(rowHash, composer, rowHash, setKeyHash)
                }
                ComposeOutlines.materialize(0, rowMaterializer, NodeUpdater(composer), composer, 2058660585)
                composer.startReplaceableGroup(-483455358)
                val columnPolicy = ColumnLayout.measurePolicy(Arrangements.top, AlignmentCompanion.start, composer)
                composer.startReplaceableGroup(-1323940314)
                val columnHash = composer.compoundKeyHash
                val columnLocals = composer.currentLocalMap()
                val columnMaterializer = Materializer.of(modifier)
                if (!hasApplier) ComposeRuntime.invalidApplier()
                composer.startReusableNode()
                if (composer.inserting) composer.createNode(factory) else composer.useNode()
                ComposeRuntime.setNodeValue(composer, setMeasurePolicy, columnPolicy)
                ComposeRuntime.setNodeValue(composer, setLocals, columnLocals)
                if (composer.inserting || composer.rememberedValue() != columnHash) {
                    ComposeOutlines.updateKeyHash(columnHash, composer, columnHash, setKeyHash)
                }
                ComposeOutlines.materialize(0, columnMaterializer, NodeUpdater(composer), composer, 2058660585)
                val typographyLocal = TypographyLocal.local
                val nameStyle = (composer.consume(typographyLocal) as AppTypography).titleMedium
                // (dirtyAll and 0xe) forwards name's bits; 0x30000 fills the slot of the constant
                // TextColor.SEMIBOLD argument.
                AppText.text(
                    name, null, 0L, 0L, null, TextColor.SEMIBOLD, null, 0L, null, null, 0L, 0, false, 0, 0, null, nameStyle, composer,
                    (dirtyAll and 0xe) or 0x30000, 0, 65502
                )
                val detailStyle = (composer.consume(typographyLocal) as AppTypography).bodySmall
                val detailColor = (composer.consume(colorsLocal) as AppColors).onSurfaceVariant
                // After shifting by 3, detail's bits (4 to 6) sit in bits 1 to 3 and onChange's
                // bits (7 to 9) sit in bits 4 to 6, so masking with 0xe and 0x70 gives each callee
                // the bits for its matching slot.
                val shifted = dirtyAll shr 3
                AppText.text(
                    detail, null, detailColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, detailStyle, composer,
                    shifted and 0xe, 0, 65530
                )
                ComposeOutlines.endGroups(composer, false, true, false, false)
                // or 6 fills the first slot, the literal "Change" label, with 0b011; the shifted
                // and masked bits give the second slot, onChange.
                FormWidgets.textButton("Change", onChange, null, composer, (shifted and 0x70) or 6, 4)
                ComposeOutlines.endGroups(composer, false, true, false, false)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = { c, _ -> LabeledDetail(name, detail, onChange, c, S.q_2.V(changed or 1)) }
            }
        }

        /**
         * Two-step PIN screen. Four remembered states hold the step (ENTER at first), the first
         * PIN, the PIN being typed and an error message; a back-button bar sits above a centred
         * column with the title, error line, dots and keypad. PinDigitHandler gets all four
         * states, preferences and onComplete, so the screen's progress and completion happen
         * through that handler.
         */
        @JvmStatic
        fun PinEntryScreen(preferences: AppPreferences, onComplete: ScreenCallback, onBack: ScreenCallback, composer: Composer, changed: Int) {
            composer.startRestartGroup(548986463)
            composer.startReplaceableGroup(-1353374201)
            var stepValue = composer.rememberedValue()
            val empty = ComposerEmpty.marker
            val enterStep = PinStep.ENTER
            val structural = StateMarker.structuralPolicy
            // Each of the four states is created only when its slot is empty, so the step, both
            // PINs and the error survive recomposition; they are lost only when this group leaves
            // the composition.
            if (stepValue === empty) {
                stepValue = ComposeRuntime.mutableStateOf(enterStep, structural)
                composer.updateRememberedValue(stepValue)
            }
            val step = stepValue as MutableValueState<PinStep>
            var firstPinValue = ComposeOutlines.endAndRemember(composer, false, -1353372041)
            if (firstPinValue === empty) {
                firstPinValue = ComposeRuntime.mutableStateOf("", structural)
                composer.updateRememberedValue(firstPinValue)
            }
            val firstPin = firstPinValue as MutableValueState<String>
            var pinValue = ComposeOutlines.endAndRemember(composer, false, -1353370537)
            if (pinValue === empty) {
                pinValue = ComposeRuntime.mutableStateOf("", structural)
                composer.updateRememberedValue(pinValue)
            }
            val pin = pinValue as MutableValueState<String>
            var errorValue = ComposeOutlines.endAndRemember(composer, false, -1353368958)
            if (errorValue === empty) {
                errorValue = ComposeRuntime.mutableStateOf(null, structural)
                composer.updateRememberedValue(errorValue)
            }
            val error = errorValue as MutableValueState<String?>
            // Closes the last of the four state groups; the three before it were closed by the
            // endAndRemember calls.
            composer.end(false)
            val modifier = ModifierCompanion.EMPTY
            val fillSize = androidx.compose.foundation.layout.c_2.b
            val colorsLocal = ColorSchemeLocal.local
            // The screen fills its space and takes the scheme's background colour with a rectangle
            // shape, so no corner rounding applies.
            val screenModifier = androidx.compose.foundation.a_2.b(fillSize, (composer.consume(colorsLocal) as AppColors).background, Shapes.rectangle)
            composer.startReplaceableGroup(-483455358)
            val screenPolicy = ColumnLayout.measurePolicy(Arrangements.top, AlignmentCompanion.start, composer)
            composer.startReplaceableGroup(-1323940314)
            val screenHash = composer.compoundKeyHash
            val screenLocals = composer.currentLocalMap()
            val factory = NodeKeys.factory
            val screenMaterializer = Materializer.of(screenModifier)
            val hasApplier = composer.applier is ComposeNodeApplier
            if (!hasApplier) ComposeRuntime.invalidApplier()
            composer.startReusableNode()
            if (composer.inserting) composer.createNode(factory) else composer.useNode()
            val setMeasurePolicy = NodeKeys.setMeasurePolicy
            ComposeRuntime.setNodeValue(composer, setMeasurePolicy, screenPolicy)
            val setLocals = NodeKeys.setLocals
            ComposeRuntime.setNodeValue(composer, setLocals, screenLocals)
            val setKeyHash = NodeKeys.setKeyHash
            if (composer.inserting || composer.rememberedValue() != screenHash) {
                ComposeOutlines.updateKeyHash(screenHash, composer, screenHash, setKeyHash)
            }
            ComposeOutlines.materialize(0, screenMaterializer, NodeUpdater(composer), composer, 2058660585)
            val fillWidth = androidx.compose.foundation.layout.c_2.a
            val barPadding = 8f
            val barModifier = androidx.compose.foundation.layout.a_2.g(fillWidth, barPadding)
            composer.startReplaceableGroup(693286680)
            val barPolicy = RowLayout.measurePolicy(Arrangements.start, AlignmentCompanion.top, composer)
            composer.startReplaceableGroup(-1323940314)
            val barHash = composer.compoundKeyHash
            val barLocals = composer.currentLocalMap()
            val barMaterializer = Materializer.of(barModifier)
            if (!hasApplier) ComposeRuntime.invalidApplier()
            composer.startReusableNode()
            if (composer.inserting) composer.createNode(factory) else composer.useNode()
            ComposeRuntime.setNodeValue(composer, setMeasurePolicy, barPolicy)
            ComposeRuntime.setNodeValue(composer, setLocals, barLocals)
            if (composer.inserting || composer.rememberedValue() != barHash) {
                ComposeOutlines.updateKeyHash(barHash, composer, barHash, setKeyHash)
            }
            ComposeOutlines.materialize(0, barMaterializer, NodeUpdater(composer), composer, 2058660585)
            // ((changed shr 6) and 0xe) moves onBack's bits (7 to 9) into bits 1 to 3, the icon
            // button's first slot; 0x30000 fills the slot of the constant icon.
            MaterialHelpers.iconButton(onBack, null, false, null, null, PinIcons.back, composer, ((changed shr 6) and 0xe) or 0x30000, 30)
            // These four calls close the back bar's row; the content column opened next is a
            // sibling of it, not a child.
            composer.end(false)
            composer.end(true)
            composer.end(false)
            composer.end(false)
            // The content column takes the remaining height through fillWeight plus fillWidth, and
            // centres its children both ways.
            val weighted = (LayoutModifiers.fillWeight() as ElementModifier).then(fillWidth)
            val contentPadding = 24f
            val contentModifier = androidx.compose.foundation.layout.a_2.g(weighted, contentPadding)
            val centerHorizontally = AlignmentCompanion.centerHorizontally
            val center = Arrangements.center
            composer.startReplaceableGroup(-483455358)
            val contentPolicy = ColumnLayout.measurePolicy(center, centerHorizontally, composer)
            composer.startReplaceableGroup(-1323940314)
            val contentHash = composer.compoundKeyHash
            val contentLocals = composer.currentLocalMap()
            val contentMaterializer = Materializer.of(contentModifier)
            if (!hasApplier) ComposeRuntime.invalidApplier()
            composer.startReusableNode()
            if (composer.inserting) composer.createNode(factory) else composer.useNode()
            ComposeRuntime.setNodeValue(composer, setMeasurePolicy, contentPolicy)
            ComposeRuntime.setNodeValue(composer, setLocals, contentLocals)
            if (composer.inserting || composer.rememberedValue() != contentHash) {
                ComposeOutlines.updateKeyHash(contentHash, composer, contentHash, setKeyHash)
            }
            ComposeOutlines.materialize(0, contentMaterializer, NodeUpdater(composer), composer, 2058660585)
            // Only the ENTER step gets the "choose" title; every other step shows the confirm
            // title.
            val title = if (step.value == enterStep) "Choose a 4-digit PIN" else "Confirm your PIN"
            val typographyLocal = TypographyLocal.local
            val headline = (composer.consume(typographyLocal) as AppTypography).headlineSmall
            AppText.text(title, null, 0L, 0L, null, TextColor.BOLD, null, 0L, null, null, 0L, 0, false, 0, 0, null, headline, composer, 196608, 0, 65502)
            // A null error renders a single space, so the error line is always laid out with text
            // and the dots below it don't move when an error appears or clears.
            val errorText = ComposeOutlines.spacerThenValue(modifier, barPadding, composer, error) as String?
            AppText.text(
                errorText ?: " ", null, (composer.consume(colorsLocal) as AppColors).error, 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, (composer.consume(typographyLocal) as AppTypography).bodyMedium, composer, 0, 0, 65530
            )
            // Only the pin's length reaches pinDots, so the dots show how many digits were entered
            // but never the digits themselves.
            WidgetHelpers.pinDots((ComposeOutlines.spacerThenValue(modifier, contentPadding, composer, pin) as String).length, 0, null, composer, 0)
            WidgetHelpers.spacer(composer, androidx.compose.foundation.layout.c_2.d(modifier, 40f))
            // Built anew on every pass with the same state objects, so whichever instance the pad
            // holds works on the same shared state.
            val digitHandler = PinDigitHandler(preferences, onComplete, pin, error, step, firstPin)
            composer.startReplaceableGroup(-2056757115)
            // The delete lambda captures only the pin state and is remembered once; since that
            // state object never changes, the lambda stays valid.
            var deleteValue = composer.rememberedValue()
            if (deleteValue === empty) {
                deleteValue = StateLambda(pin, 8)
                composer.updateRememberedValue(deleteValue)
            }
            val onDelete = deleteValue as () -> Any?
            composer.end(false)
            WidgetHelpers.pinPad(digitHandler, onDelete, null, false, null, composer, 48, 28)
            // Closes the content column, and the four ends after it close the outer screen column.
            ComposeOutlines.endGroups(composer, false, true, false, false)
            composer.end(false)
            composer.end(true)
            composer.end(false)
            composer.end(false)
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = ThreeArgRestart(preferences, onComplete, onBack, changed, 3)
            }
        }

        /**
         * Bottom sheet for picking a product, with a text query that filters the list by name. The
         * query is kept in a remembered state; the filtered list is recomputed only when the query
         * text or the products list changes, then handed to the sheet body together with the full
         * list.
         */
        @JvmStatic
        fun ProductPickerSheet(products: List<Product>, onDismiss: () -> Any?, onSelect: (Any?) -> Any?, composer: Composer, changed: Int) {
            val allProducts = products
            composer.startRestartGroup(-870602946)
            val sheetState = MaterialHelpers.rememberSheetState(composer)
            composer.startReplaceableGroup(-1609357364)
            var queryValue = composer.rememberedValue()
            val empty = ComposerEmpty.marker
            if (queryValue === empty) {
                queryValue = ComposeRuntime.mutableStateOf("", StateMarker.structuralPolicy)
                composer.updateRememberedValue(queryValue)
            }
            val query: ValueState<String> = queryValue as MutableValueState<String>
            composer.end(false)
            val currentQuery = query.value
            composer.startReplaceableGroup(-1609355624)
            // Both changed calls run, as the or does not short-circuit, so the slot table stays in
            // step even when the first one already reports a change.
            val productsChanged = composer.changed(products)
            val invalid = composer.changed(currentQuery) or productsChanged
            var filteredValue = composer.rememberedValue()
            if (invalid || filteredValue === empty) {
                // A query of only whitespace counts as blank and shows the full list unfiltered,
                // as the same list instance.
                if (query.value.isBlank()) {
                    filteredValue = allProducts
                } else {
                    val matches = ArrayList<Product>()
                    for (product in products) {
                        // Matching is a case-insensitive substring test on the name: query "bolt"
                        // matches "Hex Bolt", while "bolts" does not. The original order is kept.
                        if (product.name.contains(query.value, true)) {
                            matches.add(product)
                        }
                    }
                    filteredValue = matches
                }
                composer.updateRememberedValue(filteredValue)
            }
            val visibleProducts = filteredValue as List<*>
            composer.end(false)
            // (changed shr 3) and 0xe moves onDismiss's bits (4 to 6) into the sheet's first slot;
            // the body lambda gets the filtered list, the full list, the query state and onSelect.
            MaterialHelpers.bottomSheet(
                onDismiss, null, sheetState, 0.0f, null, 0L, 0L, 0.0f, 0L, null, null, null,
                ComposableLambdas.create(composer, -75246783, FourArgLambda(visibleProducts, products, query, onSelect, 3)),
                composer, (changed shr 3) and 0xe, 384
            )
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = ThreeArgRestart(products, onDismiss, onSelect, changed, 11)
            }
        }

        /**
         * Quote list screen: a title bar over a padded column with a search field, a status
         * filter, a sort menu aligned to the end, and then either an empty state or the quote
         * list. All three controls write to the view model through method references, and the
         * displayed values come back through uiState.
         */
        @JvmStatic
        fun QuotesScreen(viewModel: QuotesViewModel, navController: NavigationController, onCreate: ScreenAction, composer: Composer, changed: Int) {
            composer.startRestartGroup(1612293612)
            val uiState = ComposeRuntime.collectAsState(viewModel.uiState, composer)
            val modifier = ModifierCompanion.EMPTY
            val fillSize = androidx.compose.foundation.layout.c_2.b
            composer.startReplaceableGroup(-483455358)
            val top = Arrangements.top
            val start = AlignmentCompanion.start
            val screenPolicy = ColumnLayout.measurePolicy(top, start, composer)
            composer.startReplaceableGroup(-1323940314)
            val screenHash = composer.compoundKeyHash
            val screenLocals = composer.currentLocalMap()
            val factory = NodeKeys.factory
            val screenMaterializer = Materializer.of(fillSize)
            val hasApplier = composer.applier is ComposeNodeApplier
            if (!hasApplier) ComposeRuntime.invalidApplier()
            composer.startReusableNode()
            if (composer.inserting) composer.createNode(factory) else composer.useNode()
            val setMeasurePolicy = NodeKeys.setMeasurePolicy
            ComposeRuntime.setNodeValue(composer, setMeasurePolicy, screenPolicy)
            val setLocals = NodeKeys.setLocals
            ComposeRuntime.setNodeValue(composer, setLocals, screenLocals)
            val setKeyHash = NodeKeys.setKeyHash
            if (composer.inserting || composer.rememberedValue() != screenHash) {
                ComposeOutlines.updateKeyHash(screenHash, composer, screenHash, setKeyHash)
            }
            ComposeOutlines.materialize(0, screenMaterializer, NodeUpdater(composer), composer, 2058660585)
            TopBars.titleBar(StringResources.string(2131624119, composer), null, null, null, null, null, null, null, 0, null, composer, 0, 1022)
            val weighted = LayoutModifiers.fillWeight()
            val fillWidth = androidx.compose.foundation.layout.c_2.a
            val contentModifier = androidx.compose.foundation.layout.a_2.i((weighted as ElementModifier).then(fillWidth), 20f, 0.0f, 2)
            composer.startReplaceableGroup(-483455358)
            val contentPolicy = ColumnLayout.measurePolicy(top, start, composer)
            composer.startReplaceableGroup(-1323940314)
            val contentHash = composer.compoundKeyHash
            val contentLocals = composer.currentLocalMap()
            val contentMaterializer = Materializer.of(contentModifier)
            if (!hasApplier) ComposeRuntime.invalidApplier()
            composer.startReusableNode()
            if (composer.inserting) composer.createNode(factory) else composer.useNode()
            ComposeRuntime.setNodeValue(composer, setMeasurePolicy, contentPolicy)
            ComposeRuntime.setNodeValue(composer, setLocals, contentLocals)
            if (composer.inserting || composer.rememberedValue() != contentHash) {
                ComposeOutlines.updateKeyHash(contentHash, composer, contentHash, setKeyHash)
            }
            ComposeOutlines.materialize(0, contentMaterializer, NodeUpdater(composer), composer, 2058660585)
            // The FieldChangeLambda here is a callable reference to onSearchChange, naming the
            // method and its JVM signature, so each keystroke calls that method with the new text.
            FormWidgets.textField(
                (ComposeOutlines.spacerThenValue(modifier, 16f, composer, uiState) as QuotesState).search,
                FieldChangeLambda(1, viewModel, QuotesViewModel::class.java, "onSearchChange", "onSearchChange(Ljava/lang/String;)V", 0, 24),
                StringResources.string(2131624154, composer),
                null, false, null, 0, false, 0, false, null, composer, 0, 0, 2040
            )
            val filterGap = 12f
            // 384 is 0b011 in the modifier's slot (bits 7 to 9), given for the constant fillWidth
            // modifier.
            QuoteStatusFilter(
                (ComposeOutlines.spacerThenValue(modifier, filterGap, composer, uiState) as QuotesState).statusFilter,
                FieldChangeLambda(
                    1, viewModel, QuotesViewModel::class.java, "onStatusFilterChange",
                    "onStatusFilterChange(Lcom/lorrivex/quickquote/data/db/entity/QuoteStatus;)V", 0, 25
                ),
                fillWidth,
                composer,
                384
            )
            WidgetHelpers.spacer(composer, androidx.compose.foundation.layout.c_2.d(modifier, 8f))
            val end = Arrangements.end
            composer.startReplaceableGroup(693286680)
            val sortPolicy = RowLayout.measurePolicy(end, AlignmentCompanion.top, composer)
            composer.startReplaceableGroup(-1323940314)
            val sortHash = composer.compoundKeyHash
            val sortLocals = composer.currentLocalMap()
            val sortMaterializer = Materializer.of(fillWidth)
            if (!hasApplier) ComposeRuntime.invalidApplier()
            composer.startReusableNode()
            if (composer.inserting) composer.createNode(factory) else composer.useNode()
            ComposeRuntime.setNodeValue(composer, setMeasurePolicy, sortPolicy)
            ComposeRuntime.setNodeValue(composer, setLocals, sortLocals)
            if (composer.inserting || composer.rememberedValue() != sortHash) {
                ComposeOutlines.updateKeyHash(sortHash, composer, sortHash, setKeyHash)
            }
            ComposeOutlines.materialize(0, sortMaterializer, NodeUpdater(composer), composer, 2058660585)
            SortMenu(
                (uiState.value as QuotesState).sort,
                FieldChangeLambda(
                    1, viewModel, QuotesViewModel::class.java, "onSortChange",
                    "onSortChange(Lcom/lorrivex/quickquote/ui/quotes/SortOption;)V", 0, 26
                ),
                composer,
                0
            )
            ComposeOutlines.endGroups(composer, false, true, false, false)
            // The empty state is shown only when the list is empty and not loading; during a load
            // with no quotes the list branch runs and gets the empty list.
            if ((ComposeOutlines.spacerThenValue(modifier, filterGap, composer, uiState) as QuotesState).quotes.isEmpty() &&
                !(uiState.value as QuotesState).loading
            ) {
                composer.startReplaceableGroup(1353403393)
                // (changed shl 3) and 0x1c00 moves onCreate's bits (7 to 9) into bits 10 to 12,
                // the slot of emptyState's fourth argument, onCreate.
                FormWidgets.emptyState(
                    StringResources.string(2131624129, composer),
                    StringResources.string(2131624128, composer),
                    StringResources.string(2131623995, composer),
                    onCreate,
                    null,
                    composer,
                    (changed shl 3) and 0x1c00,
                    16
                )
            } else {
                composer.startReplaceableGroup(1353706945)
                val listArrangement = Arrangements.spacedBy(10f)
                val listPadding = androidx.compose.foundation.layout.a_2.a(0.0f, 0.0f, 0.0f, 24f, 7)
                composer.startReplaceableGroup(-926158099)
                // Same test as the saved effect in the quote editor, here for navController's slot
                // at mask 0x70: bits of 32 force a rebuild, bits of 0 or 64 ask the composer, and
                // uiState changes always rebuild.
                val invalid = composer.changed(uiState) or
                    (((changed and 0x70) xor 0x30) > 32 && composer.changed(navController) || (changed and 0x30) == 32)
                var listContentValue = composer.rememberedValue()
                if (invalid || listContentValue === ComposerEmpty.marker) {
                    listContentValue = ListItemsLambda(uiState, navController, 3)
                    composer.updateRememberedValue(listContentValue)
                }
                val listContent = listContentValue as (Any?) -> Any?
                composer.end(false)
                // The list body is the remembered ListItemsLambda, which holds uiState and
                // navController; the bottom padding comes from a_2.a.
                ListHelpers.lazyColumn(null, null, listPadding, false, listArrangement, null, null, false, listContent, composer, 24960, 235)
            }
            composer.end(false)
            ComposeOutlines.endGroups(composer, false, true, false, false)
            composer.end(false)
            composer.end(true)
            composer.end(false)
            composer.end(false)
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = ThreeArgRestart(viewModel, navController, onCreate, changed, 15)
            }
        }

        /**
         * Dropdown for choosing the quote sort order. A remembered expanded flag opens and closes
         * the menu; the current choice is shown as its label with a drop-down icon, and picking an
         * item goes to onSortChange through SortMenuItems.
         */
        @JvmStatic
        fun SortMenu(sort: SortOption, onSortChange: FieldChangeLambda, composer: Composer, changed: Int) {
            composer.startRestartGroup(1255808862)
            val dirty = if ((changed and 0xe) == 0) (if (composer.changed(sort)) 4 else 2) or changed else changed
            // The second parameter's dirty bits are added inside the condition; 18 means both
            // slots are "same" under mask 0x5b.
            if (((if ((changed and 0x70) == 0) dirty or (if (composer.changedInstance(onSortChange)) 32 else 16) else dirty) and 0x5b) == 18 &&
                composer.isSkipping()
            ) {
                composer.skipToGroupEnd()
            } else {
                composer.startReplaceableGroup(-475187497)
                var expandedValue = composer.rememberedValue()
                val empty = ComposerEmpty.marker
                if (expandedValue === empty) {
                    expandedValue = ComposeRuntime.mutableStateOf(false, StateMarker.structuralPolicy)
                    composer.updateRememberedValue(expandedValue)
                }
                val expanded = expandedValue as MutableValueState<Boolean>
                composer.end(false)
                val newest = SortOption.NEWEST
                val newestLabel = StringResources.string(2131624182, composer)
                val newestEntry = Pair(newest, newestLabel)
                val oldest = SortOption.OLDEST
                val oldestLabel = StringResources.string(2131624183, composer)
                val oldestEntry = Pair(oldest, oldestLabel)
                val highest = SortOption.HIGHEST
                val highestLabel = StringResources.string(2131624180, composer)
                val highestEntry = Pair(highest, highestLabel)
                val lowest = SortOption.LOWEST
                val lowestLabel = StringResources.string(2131624181, composer)
                // A sort value with no entry in this map has a null label, which is shown as an
                // empty string below.
                val labels = mapOf(newestEntry, oldestEntry, highestEntry, Pair(lowest, lowestLabel))
                composer.startReplaceableGroup(733328855)
                val modifier = ModifierCompanion.EMPTY
                val boxPolicy = BoxLayout.measurePolicy(AlignmentCompanion.topStart, false, composer)
                composer.startReplaceableGroup(-1323940314)
                val boxHash = composer.compoundKeyHash
                val boxLocals = composer.currentLocalMap()
                val factory = NodeKeys.factory
                val boxMaterializer = Materializer.of(modifier)
                val hasApplier = composer.applier is ComposeNodeApplier
                if (!hasApplier) ComposeRuntime.invalidApplier()
                composer.startReusableNode()
                if (composer.inserting) composer.createNode(factory) else composer.useNode()
                val setMeasurePolicy = NodeKeys.setMeasurePolicy
                ComposeRuntime.setNodeValue(composer, setMeasurePolicy, boxPolicy)
                val setLocals = NodeKeys.setLocals
                ComposeRuntime.setNodeValue(composer, setLocals, boxLocals)
                val setKeyHash = NodeKeys.setKeyHash
                if (composer.inserting || composer.rememberedValue() != boxHash) {
                    ComposeOutlines.updateKeyHash(boxHash, composer, boxHash, setKeyHash)
                }
                ComposeOutlines.materialize(0, boxMaterializer, NodeUpdater(composer), composer, 2058660585)
                // Both the open and dismiss lambdas capture only the expanded state and are
                // remembered with no keys, since that state object never changes.
                composer.startReplaceableGroup(401855815)
                var openValue = composer.rememberedValue()
                if (openValue === empty) {
                    openValue = StateLambda(expanded, 25)
                    composer.updateRememberedValue(openValue)
                }
                val onOpen = openValue as () -> Any?
                composer.end(false)
                val clickable = androidx.compose.foundation.a_2.e(modifier, onOpen)
                val padding = 8f
                val rowModifier = androidx.compose.foundation.layout.a_2.k(clickable, padding, padding, 0.0f, padding, 4)
                composer.startReplaceableGroup(693286680)
                val rowPolicy = RowLayout.measurePolicy(Arrangements.start, AlignmentCompanion.top, composer)
                composer.startReplaceableGroup(-1323940314)
                val rowHash = composer.compoundKeyHash
                val rowLocals = composer.currentLocalMap()
                val rowMaterializer = Materializer.of(rowModifier)
                if (!hasApplier) ComposeRuntime.invalidApplier()
                composer.startReusableNode()
                if (composer.inserting) composer.createNode(factory) else composer.useNode()
                ComposeRuntime.setNodeValue(composer, setMeasurePolicy, rowPolicy)
                ComposeRuntime.setNodeValue(composer, setLocals, rowLocals)
                if (composer.inserting || composer.rememberedValue() != rowHash) {
                    ComposeOutlines.updateKeyHash(rowHash, composer, rowHash, setKeyHash)
                }
                ComposeOutlines.materialize(0, rowMaterializer, NodeUpdater(composer), composer, 2058660585)
                val label = labels[sort]
                val text = label ?: ""
                AppText.text(
                    text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    (composer.consume(TypographyLocal.local) as AppTypography).labelMedium, composer, 0, 0, 65534
                )
                IconComposable.icon(LayoutHelpers.dropDownIcon(), null, null, 0L, composer, 48, 12)
                ComposeOutlines.endGroups(composer, false, true, false, false)
                // Read during composition, so opening or closing the menu recomposes this
                // function.
                val isExpanded = expanded.value
                composer.startReplaceableGroup(401866440)
                var dismissValue = composer.rememberedValue()
                if (dismissValue === empty) {
                    dismissValue = StateLambda(expanded, 26)
                    composer.updateRememberedValue(dismissValue)
                }
                val onDismiss = dismissValue as () -> Any?
                composer.end(false)
                // SortMenuItems holds labels, onSortChange and expanded; 1572912 passes fixed bits
                // for the constant arguments.
                MaterialHelpers.dropdownMenu(
                    isExpanded, onDismiss, null, 0L, null, null,
                    ComposableLambdas.create(composer, 908728645, SortMenuItems(labels, onSortChange, expanded, 1)), composer, 1572912
                )
                ComposeOutlines.endGroups(composer, false, true, false, false)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = TwoArgRestart(sort, onSortChange, changed, 9)
            }
        }

        /**
         * Row with a label at one end and its value at the other, using spaceBetween over the full
         * width; the label uses the onSurfaceVariant colour.
         */
        @JvmStatic
        fun LabelValueRow(label: String, value: String, composer: Composer, changed: Int) {
            composer.startRestartGroup(-257449947)
            val dirty = if ((changed and 0xe) == 0) (if (composer.changed(label)) 4 else 2) or changed else changed
            val dirtyAll = if ((changed and 0x70) == 0) dirty or (if (composer.changed(value)) 32 else 16) else dirty
            if ((dirtyAll and 0x5b) == 18 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                val fillWidth = androidx.compose.foundation.layout.c_2.a
                val spaceBetween = Arrangements.spaceBetween
                composer.startReplaceableGroup(693286680)
                val rowPolicy = RowLayout.measurePolicy(spaceBetween, AlignmentCompanion.top, composer)
                composer.startReplaceableGroup(-1323940314)
                val rowHash = composer.compoundKeyHash
                val rowLocals = composer.currentLocalMap()
                val factory = NodeKeys.factory
                val rowMaterializer = Materializer.of(fillWidth)
                if (composer.applier !is ComposeNodeApplier) ComposeRuntime.invalidApplier()
                composer.startReusableNode()
                if (composer.inserting) composer.createNode(factory) else composer.useNode()
                ComposeRuntime.setNodeValue(composer, NodeKeys.setMeasurePolicy, rowPolicy)
                ComposeRuntime.setNodeValue(composer, NodeKeys.setLocals, rowLocals)
                val setKeyHash = NodeKeys.setKeyHash
                if (composer.inserting || composer.rememberedValue() != rowHash) {
                    ComposeOutlines.updateKeyHash(rowHash, composer, rowHash, setKeyHash)
                }
                ComposeOutlines.materialize(0, rowMaterializer, NodeUpdater(composer), composer, 2058660585)
                // (dirtyAll and 0xe) forwards the label's bits, and the value's bits are moved
                // down from bits 4 to 6 in the next call, so each text skips on its own input.
                AppText.text(
                    label, null, (composer.consume(ColorSchemeLocal.local) as AppColors).onSurfaceVariant, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, dirtyAll and 0xe, 0, 131066
                )
                AppText.text(
                    value, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                    (dirtyAll shr 3) and 0xe, 0, 131070
                )
                ComposeOutlines.endGroups(composer, false, true, false, false)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // TextPairRestart keeps the changed bits and both strings, so a restart calls the
                // row again with the same text.
                scope.block = TextPairRestart(changed, 4, label, value)
            }
        }

        /**
         * Card of totals: a subtotal row, a discount row only when discount is positive, a VAT row
         * only when vatEnabled, a divider, then the total in bold primary colour. Each amount goes
         * through Formats.currency.
         */
        @JvmStatic
        fun TotalsSection(subtotal: Double, discount: Double, vat: Double, vatEnabled: Boolean, total: Double, composer: Composer, changed: Int) {
            composer.startRestartGroup(-530224882)
            var dirty = if ((changed and 0xe) == 0) (if (composer.changedDouble(subtotal)) 4 else 2) or changed else changed
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composer.changedDouble(discount)) 32 else 16)
            }
            if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composer.changedDouble(vat)) 256 else 128)
            }
            if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (composer.changedBoolean(vatEnabled)) 2048 else 1024)
            }
            // 9362 is "same" across all five slots (2 + 16 + 128 + 1024 + 8192); the Double values
            // are compared by changedDouble, so there is no boxing.
            if (((if ((0xe000 and changed) == 0) dirty or (if (composer.changedDouble(total)) 16384 else 8192) else dirty) and 0xb6db) == 9362 &&
                composer.isSkipping()
            ) {
                composer.skipToGroupEnd()
            } else {
                val modifier = ModifierCompanion.EMPTY
                val fillWidth = androidx.compose.foundation.layout.c_2.a
                val colorsLocal = ColorSchemeLocal.local
                val cardModifier = androidx.compose.foundation.layout.a_2.g(
                    androidx.compose.foundation.a_2.b(fillWidth, (composer.consume(colorsLocal) as AppColors).surface, RoundedShapes.of(14f)),
                    18f
                )
                composer.startReplaceableGroup(-483455358)
                val columnPolicy = ColumnLayout.measurePolicy(Arrangements.top, AlignmentCompanion.start, composer)
                composer.startReplaceableGroup(-1323940314)
                val columnHash = composer.compoundKeyHash
                val columnLocals = composer.currentLocalMap()
                val factory = NodeKeys.factory
                val columnMaterializer = Materializer.of(cardModifier)
                val hasApplier = composer.applier is ComposeNodeApplier
                if (!hasApplier) ComposeRuntime.invalidApplier()
                composer.startReusableNode()
                if (composer.inserting) composer.createNode(factory) else composer.useNode()
                val setMeasurePolicy = NodeKeys.setMeasurePolicy
                ComposeRuntime.setNodeValue(composer, setMeasurePolicy, columnPolicy)
                val setLocals = NodeKeys.setLocals
                ComposeRuntime.setNodeValue(composer, setLocals, columnLocals)
                val setKeyHash = NodeKeys.setKeyHash
                if (composer.inserting || composer.rememberedValue() != columnHash) {
                    ComposeOutlines.updateKeyHash(columnHash, composer, columnHash, setKeyHash)
                }
                ComposeOutlines.materialize(0, columnMaterializer, NodeUpdater(composer), composer, 2058660585)
                LabelValueRow(StringResources.string(2131624194, composer), Formats.currency(subtotal), composer, 0)
                composer.startReplaceableGroup(675877275)
                // Zero or negative discounts show no row; a discount of 15.5 shows "-" followed by
                // its formatted amount, the sign being added here rather than by the formatter.
                if (discount > 0.0) {
                    LabelValueRow(ComposeOutlines.spacerThenString(modifier, 8f, composer, 2131624011, composer), "-" + Formats.currency(discount), composer, 0)
                }
                composer.end(false)
                composer.startReplaceableGroup(675882857)
                // When vatEnabled is false the VAT row is left out, whatever value vat holds.
                if (vatEnabled) {
                    LabelValueRow(ComposeOutlines.spacerThenString(modifier, 8f, composer, 2131624208, composer), Formats.currency(vat), composer, 0)
                }
                composer.end(false)
                val dividerGap = 10f
                // The divider sits between two equal gaps.
                WidgetHelpers.spacer(composer, androidx.compose.foundation.layout.c_2.d(modifier, dividerGap))
                MaterialHelpers.divider(null, 0.0f, (composer.consume(colorsLocal) as AppColors).outline, composer, 0)
                WidgetHelpers.spacer(composer, androidx.compose.foundation.layout.c_2.d(modifier, dividerGap))
                val spaceBetween = Arrangements.spaceBetween
                composer.startReplaceableGroup(693286680)
                val rowPolicy = RowLayout.measurePolicy(spaceBetween, AlignmentCompanion.top, composer)
                composer.startReplaceableGroup(-1323940314)
                val rowHash = composer.compoundKeyHash
                val rowLocals = composer.currentLocalMap()
                val rowMaterializer = Materializer.of(fillWidth)
                if (!hasApplier) ComposeRuntime.invalidApplier()
                composer.startReusableNode()
                if (composer.inserting) composer.createNode(factory) else composer.useNode()
                ComposeRuntime.setNodeValue(composer, setMeasurePolicy, rowPolicy)
                ComposeRuntime.setNodeValue(composer, setLocals, rowLocals)
                if (composer.inserting || composer.rememberedValue() != rowHash) {
                    ComposeOutlines.updateKeyHash(rowHash, composer, rowHash, setKeyHash)
                }
                ComposeOutlines.materialize(0, rowMaterializer, NodeUpdater(composer), composer, 2058660585)
                val totalLabel = StringResources.string(2131624204, composer)
                val typographyLocal = TypographyLocal.local
                val labelStyle = (composer.consume(typographyLocal) as AppTypography).titleLarge
                val bold = TextColor.BOLD
                // 196608 is 0x30000, the slot of the constant TextColor.BOLD argument.
                AppText.text(totalLabel, null, 0L, 0L, null, bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 196608, 0, 65502)
                val totalText = Formats.currency(total)
                val totalStyle = (composer.consume(typographyLocal) as AppTypography).titleLarge
                AppText.text(
                    totalText, null, (composer.consume(colorsLocal) as AppColors).primary, 0L, null, bold, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, totalStyle, composer, 196608, 0, 65498
                )
                ComposeOutlines.endGroups(composer, false, true, false, false)
                ComposeOutlines.endGroups(composer, false, true, false, false)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = { c, _ -> TotalsSection(subtotal, discount, vat, vatEnabled, total, c, S.q_2.V(changed or 1)) }
            }
        }

        /**
         * Chip row for invoice filters: ALL, UNPAID, OVERDUE, PAID and CANCELLED, built the same
         * way as QuoteStatusFilter. Here "all" is a real InvoiceFilter.ALL value, so filter is
         * never null.
         */
        @JvmStatic
        fun StatusFilterRow(filter: InvoiceFilter, onFilterChange: FieldChangeLambda, modifier: Modifier, composer: Composer, changed: Int) {
            composer.startRestartGroup(-652055400)
            var dirty = if ((changed and 0xe) == 0) (if (composer.changed(filter)) 4 else 2) or changed else changed
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composer.changedInstance(onFilterChange)) 32 else 16)
            }
            if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composer.changed(modifier)) 256 else 128)
            }
            if ((dirty and 0x2db) == 146 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                val allLabel = StringResources.string(2131624189, composer)
                val all = InvoiceFilter.ALL
                val allOption = Pair(allLabel, all)
                val unpaidLabel = StringResources.string(2131624049, composer)
                val unpaid = InvoiceFilter.UNPAID
                val unpaidOption = Pair(unpaidLabel, unpaid)
                val overdueLabel = StringResources.string(2131624047, composer)
                val overdue = InvoiceFilter.OVERDUE
                val overdueOption = Pair(overdueLabel, overdue)
                val paidLabel = StringResources.string(2131624048, composer)
                val paid = InvoiceFilter.PAID
                val paidOption = Pair(paidLabel, paid)
                val cancelledLabel = StringResources.string(2131624046, composer)
                val cancelled = InvoiceFilter.CANCELLED
                val options = listOf(allOption, unpaidOption, overdueOption, paidOption, Pair(cancelledLabel, cancelled))
                ListHelpers.lazyRow(
                    modifier, null, null, false, Arrangements.spacedBy(8f), null, null, false,
                    TripleArgLambda(options, filter, onFilterChange, 0), composer, ((dirty shr 6) and 0xe) or 0x6000, 238
                )
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = ThreeArgRestart(filter, onFilterChange, modifier, changed, 1)
            }
        }

        /**
         * Same sort dropdown as SortMenu: InvoiceSort and SortOption are both aliases of
         * sort.SortOrder, so the two differ only in group keys, lambda tags and the SortMenuItems
         * tag, and a change to one usually has to be copied to the other.
         */
        @JvmStatic
        fun SortOptionRow(sort: InvoiceSort, onSortChange: FieldChangeLambda, composer: Composer, changed: Int) {
            composer.startRestartGroup(752306989)
            val dirty = if ((changed and 0xe) == 0) (if (composer.changed(sort)) 4 else 2) or changed else changed
            if (((if ((changed and 0x70) == 0) dirty or (if (composer.changedInstance(onSortChange)) 32 else 16) else dirty) and 0x5b) == 18 &&
                composer.isSkipping()
            ) {
                composer.skipToGroupEnd()
            } else {
                composer.startReplaceableGroup(-1131443000)
                var expandedValue = composer.rememberedValue()
                val empty = ComposerEmpty.marker
                if (expandedValue === empty) {
                    expandedValue = ComposeRuntime.mutableStateOf(false, StateMarker.structuralPolicy)
                    composer.updateRememberedValue(expandedValue)
                }
                val expanded = expandedValue as MutableValueState<Boolean>
                composer.end(false)
                val newest = InvoiceSort.NEWEST
                val newestLabel = StringResources.string(2131624182, composer)
                val newestEntry = Pair(newest, newestLabel)
                val oldest = InvoiceSort.OLDEST
                val oldestLabel = StringResources.string(2131624183, composer)
                val oldestEntry = Pair(oldest, oldestLabel)
                val highest = InvoiceSort.HIGHEST
                val highestLabel = StringResources.string(2131624180, composer)
                val highestEntry = Pair(highest, highestLabel)
                val lowest = InvoiceSort.LOWEST
                val lowestLabel = StringResources.string(2131624181, composer)
                val labels = mapOf(newestEntry, oldestEntry, highestEntry, Pair(lowest, lowestLabel))
                composer.startReplaceableGroup(733328855)
                val modifier = ModifierCompanion.EMPTY
                val boxPolicy = BoxLayout.measurePolicy(AlignmentCompanion.topStart, false, composer)
                composer.startReplaceableGroup(-1323940314)
                val boxHash = composer.compoundKeyHash
                val boxLocals = composer.currentLocalMap()
                val factory = NodeKeys.factory
                val boxMaterializer = Materializer.of(modifier)
                val hasApplier = composer.applier is ComposeNodeApplier
                if (!hasApplier) ComposeRuntime.invalidApplier()
                composer.startReusableNode()
                if (composer.inserting) composer.createNode(factory) else composer.useNode()
                val setMeasurePolicy = NodeKeys.setMeasurePolicy
                ComposeRuntime.setNodeValue(composer, setMeasurePolicy, boxPolicy)
                val setLocals = NodeKeys.setLocals
                ComposeRuntime.setNodeValue(composer, setLocals, boxLocals)
                val setKeyHash = NodeKeys.setKeyHash
                if (composer.inserting || composer.rememberedValue() != boxHash) {
                    ComposeOutlines.updateKeyHash(boxHash, composer, boxHash, setKeyHash)
                }
                ComposeOutlines.materialize(0, boxMaterializer, NodeUpdater(composer), composer, 2058660585)
                composer.startReplaceableGroup(-393851592)
                var openValue = composer.rememberedValue()
                if (openValue === empty) {
                    openValue = StateLambda(expanded, 4)
                    composer.updateRememberedValue(openValue)
                }
                val onOpen = openValue as () -> Any?
                composer.end(false)
                val clickable = androidx.compose.foundation.a_2.e(modifier, onOpen)
                val padding = 8f
                val rowModifier = androidx.compose.foundation.layout.a_2.k(clickable, padding, padding, 0.0f, padding, 4)
                composer.startReplaceableGroup(693286680)
                val rowPolicy = RowLayout.measurePolicy(Arrangements.start, AlignmentCompanion.top, composer)
                composer.startReplaceableGroup(-1323940314)
                val rowHash = composer.compoundKeyHash
                val rowLocals = composer.currentLocalMap()
                val rowMaterializer = Materializer.of(rowModifier)
                if (!hasApplier) ComposeRuntime.invalidApplier()
                composer.startReusableNode()
                if (composer.inserting) composer.createNode(factory) else composer.useNode()
                ComposeRuntime.setNodeValue(composer, setMeasurePolicy, rowPolicy)
                ComposeRuntime.setNodeValue(composer, setLocals, rowLocals)
                if (composer.inserting || composer.rememberedValue() != rowHash) {
                    ComposeOutlines.updateKeyHash(rowHash, composer, rowHash, setKeyHash)
                }
                ComposeOutlines.materialize(0, rowMaterializer, NodeUpdater(composer), composer, 2058660585)
                val label = labels[sort]
                val text = label ?: ""
                AppText.text(
                    text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    (composer.consume(TypographyLocal.local) as AppTypography).labelMedium, composer, 0, 0, 65534
                )
                IconComposable.icon(LayoutHelpers.dropDownIcon(), null, null, 0L, composer, 48, 12)
                ComposeOutlines.endGroups(composer, false, true, false, false)
                val isExpanded = expanded.value
                composer.startReplaceableGroup(-393840967)
                var dismissValue = composer.rememberedValue()
                if (dismissValue === empty) {
                    dismissValue = StateLambda(expanded, 5)
                    composer.updateRememberedValue(dismissValue)
                }
                val onDismiss = dismissValue as () -> Any?
                composer.end(false)
                MaterialHelpers.dropdownMenu(
                    isExpanded, onDismiss, null, 0L, null, null,
                    ComposableLambdas.create(composer, 625863398, SortMenuItems(labels, onSortChange, expanded, 0)), composer, 1572912
                )
                ComposeOutlines.endGroups(composer, false, true, false, false)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = TwoArgRestart(sort, onSortChange, changed, 1)
            }
        }

        /**
         * Builds a selection range whose two anchors are both moved to boundaries from finder;
         * crossed is true only when info.crossStatus() is 1, and it decides which half of each
         * boundary is used and is stored in the range.
         */
        @JvmStatic
        fun adjustToBoundaries(adjustment: SelectionAdjustment, finder: BoundaryFinder): SelectionRange {
            val info = adjustment.info as SelectionInfo
            val crossed = info.crossStatus() == 1
            return SelectionRange(boundaryAnchor(info, crossed, true, finder), boundaryAnchor(info, crossed, false, finder), crossed)
        }

        /**
         * Fixed pool sized from the processor count and kept between 2 and 4 threads: 1 CPU gives
         * max(2, 0) = 2, 4 CPUs give 3 and 8 CPUs give 4. The isBackground flag goes to
         * WorkerThreadFactory, which makes the threads.
         */
        @JvmStatic
        fun createBoundedExecutor(isBackground: Boolean): ExecutorService {
            val factory = WorkerThreadFactory(isBackground)
            return Executors.newFixedThreadPool(
                Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)),
                factory
            )
        }

        /**
         * Returns a new array two longer with first and second at index and index + 1; the input
         * array is not changed. Example: [a, b, c] at index 1 gives [a, first, second, b, c].
         * index must be in 0..size, or copyInto throws.
         */
        @JvmStatic
        fun insertTwoElements(array: Array<Any?>, index: Int, first: Any?, second: Any?): Array<Any?> {
            val result = arrayOfNulls<Any?>(array.size + 2)
            array.copyInto(result, 0, 0, index)
            array.copyInto(result, index + 2, index, array.size)
            result[index] = first
            result[index + 1] = second
            return result
        }

        /**
         * Returns a copy with the pair at index and index + 1 removed: [a, x, y, b] at index 1
         * gives [a, b]. index + 2 must not exceed the size.
         */
        @JvmStatic
        fun removeTwoElements(array: Array<Any?>, index: Int): Array<Any?> {
            val result = arrayOfNulls<Any?>(array.size - 2)
            array.copyInto(result, 0, 0, index)
            array.copyInto(result, index, index + 2, array.size)
            return result
        }

        /**
         * Returns a copy one shorter with the element at index removed; index must be in 0 until
         * size.
         */
        @JvmStatic
        fun removeElementAt(array: Array<Any?>, index: Int): Array<Any?> {
            val result = arrayOfNulls<Any?>(array.size - 1)
            array.copyInto(result, 0, 0, index)
            array.copyInto(result, index, index + 1, array.size)
            return result
        }

        /**
         * Moves one handle of a selection: offset is the start offset for the start handle and the
         * end offset otherwise. For an anchor whose selectableId is 1, it returns the anchor as it
         * is when the offset hasn't moved, or a plain anchor at the offset when the move stays on
         * the line of the previous offset and either goes the right way or the anchor is not at a
         * word edge. All other cases take the lazily built adjusted anchor.
         */
        @JvmStatic
        fun adjustAnchor(adjustment: SelectionAdjustment, info: SelectionInfo, anchor: SelectionAnchor): SelectionAnchor {
            val isStart = adjustment.isStart
            val endOffset = info.endOffset
            val startOffset = info.startOffset
            val offset = if (isStart) startOffset else endOffset
            // Both values are lazy, so the line lookup and the adjusted anchor are computed only
            // on paths that read them; the early returns skip the adjusted one.
            val currentLine: Lazy<Any?> = lazy(LineLambda(info, offset, 0))
            val otherOffset = if (isStart) endOffset else startOffset
            val adjusted: Lazy<Any?> = lazy(AnchorLambda(info, offset, otherOffset, adjustment, currentLine))
            if (1L == anchor.selectableId) {
                val previous = info.previousOffset
                // An unmoved handle keeps its current anchor, so repeated calls with the same
                // offset leave the selection as it is.
                if (offset == previous) {
                    return anchor
                }
                val layout = info.layout as TextLayout
                val previousLine = layout.lineForOffset(previous)
                if ((currentLine.value as Number).toInt() == previousLine) {
                    val anchorOffset = anchor.offset
                    val boundary = layout.wordBoundary(anchorOffset)
                    // The xor flips the test when the selection is crossed. Example: not crossed
                    // and the end handle (isStart false) gives offset >= previous, so moving
                    // forward or staying put returns a plain anchor at the offset. A previous
                    // offset of -1 never takes this path.
                    if (previous != -1 &&
                        (offset == previous || (if ((info.crossStatus() == 1) xor isStart) offset >= previous else offset <= previous))
                    ) {
                        return info.anchorAt(offset)
                    }
                    // The word boundary is packed with one end in each 32-bit half; an anchor
                    // offset that matches neither end is inside a word, so the handle follows the
                    // offset exactly.
                    if (anchorOffset != (boundary shr 32).toInt() && anchorOffset != (0xFFFFFFFFL and boundary).toInt()) {
                        return info.anchorAt(offset)
                    }
                }
            }
            return adjusted.value as SelectionAnchor
        }

        /**
         * Asks finder for the boundary around the chosen offset, the start offset for isStart and
         * the end offset otherwise, and builds the anchor from one 32-bit half: the high half when
         * crossed xor isStart is true, the low half otherwise. Example: not crossed with isStart
         * uses the high half, and crossing the selection swaps the halves.
         */
        @JvmStatic
        fun boundaryAnchor(info: SelectionInfo, crossed: Boolean, isStart: Boolean, finder: BoundaryFinder): SelectionAnchor {
            val boundary = finder.boundary(info, if (isStart) info.startOffset else info.endOffset)
            val position: Long
            if (crossed xor isStart) {
                position = boundary shr 32
            } else {
                position = 0xFFFFFFFFL and boundary
            }
            return info.anchorAt(position.toInt())
        }

        /**
         * compact runs before size is read, so a set whose store is empty after compacting is
         * replaced by the shared ValueSet.EMPTY; otherwise the same set comes back.
         */
        @JvmStatic
        fun normalizeIfEmpty(set: ValueSet): ValueSet {
            val store = set.store
            store.compact()
            return if (store.size <= 0) ValueSet.EMPTY else set
        }

        /**
         * Builds a fresh anchor at offset with the layout's direction at that offset, keeping the
         * original selectableId; the direction is looked up again rather than copied from the old
         * anchor.
         */
        @JvmStatic
        fun anchorWithOffset(anchor: SelectionAnchor, info: SelectionInfo, offset: Int): SelectionAnchor {
            val direction = (info.layout as TextLayout).directionAt(offset)
            val selectableId = anchor.selectableId
            return SelectionAnchor(direction, offset, selectableId)
        }

        /**
         * Adds a composable destination to builder for the given route: the destination is built
         * from the provider's ScreenNavigator and content, gets each named argument, and has all
         * four transitions set to null before it is added to builder.destinations.
         */
        @JvmStatic
        fun addComposableRoute(builder: GraphBuilder, route: String?, arguments: List<NamedArgument>?, content: ComposableLambda, mask: Int) {
            // When mask has the value-2 bit set, arguments is ignored and an empty list is used;
            // with that bit clear and arguments null, the !! below throws NullPointerException.
            val argumentList: List<NamedArgument>? = if ((mask and 2) != 0) emptyList() else arguments
            val provider = builder.provider
            val navigator = provider.navigator(ScreenNavigator::class) as ScreenNavigator
            val destination = ScreenDestinationBuilder(navigator, content)
            destination.route = route
            // A name that appears more than once in the list keeps the value from its last
            // occurrence, since each one overwrites the map entry.
            for (argument in argumentList!!) {
                val name = argument.name
                val value = argument.argument
                destination.arguments[name] = value
            }
            // All four transitions are set to null explicitly on this destination.
            destination.enterTransition = null
            destination.exitTransition = null
            destination.popEnterTransition = null
            destination.popExitTransition = null
            // The destination is only collected in builder.destinations here; when it joins a
            // graph is left to the code that consumes builder.
            builder.destinations.add(destination)
        }
    }
}
