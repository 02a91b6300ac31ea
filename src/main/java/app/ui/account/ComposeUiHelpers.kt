/*
 * Provides hand-driven Compose screens and helpers, plus small JSON, Handler and PopupWindow
 * compatibility utilities, mostly as static companion members of one abstract class. Each
 * composable follows the same sequence. It opens a restart group and folds parameter comparisons
 * into a dirty bitmask that decides whether to skip. It then nests layout nodes and replaceable
 * groups that must close in reverse order, and finally registers a restart block that reruns the
 * call with the same arguments. Screen state comes in from view-model flows through
 * collectAsState, and input goes back through adapter objects bound to named view-model methods.
 * Below API 23 the popup helpers share reflective lookups cached in companion fields, while
 * subclasses supply popup show, hide and relayout.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.ui.account

import app.billing.sales.FormActionHandler // zero-argument button actions (kind 23 sendResetLink), not SettingsInvokeAdapter
import activity.BackEventHolder
import activity.getDispatcher
import focus.focusRect
import scroll.SAVER
import activity.OnBackPressedOwner
import activity.OwnerKeys
import activitycompose.CollectionHashKt
import activitycompose.LocalOnBackDispatcher
import activitycompose.OnBackCallback
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewParent
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.PopupWindow
import androidx.compose.runtime.saveable.LocalSaveableStateRegistry
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.LifecycleOwner
import com.lorrivex.quickquote.data.db.entity.BusinessProfile
import composelambda.ComposableLambdas
import content.ContentUpdater
import coroutines.JobStates
import coroutines.ResultFailure
import coroutinescope.ScopeCoroutine
import flow.Flow
import focus.FocusNode
import focusdata.FocusRect
import font.TextColor
import app.auth2.ForgotPasswordUiState
import app.auth2.ForgotPasswordViewModel
import geometry.OffsetUtils
import geometry.Rect
import geometry.SizeUtils
import graphics.ColorFilterTint
import graphics.ImageBitmapPainter
import lambdas.DispatcherLambda
import lambdas.NavigatorLambda
import lambdas.ScreenStateLambda
import layout.Arrangements
import layout.ColumnModifiers
import layout.Columns
import layout.ScaffoldSlot
import logo.LogoRestart
import app.ui.compose.AppColors
import app.ui.compose.AppText
import app.ui.compose.AppTypography
import app.ui.compose.ColorSchemeLocal
import app.ui.compose.ScaffoldHost
import app.ui.compose.TypographyLocal
import measure.ContentScales
import measure.LayoutMeasure
import app.screens.NavigateAction
import navigation.NavEntry
import navigation.Navigator
import node.NodeFunctions
import node.NodeOwners
import operation.PopupOperation
import org.json.JSONArray
import org.json.JSONObject
import os.HandlerCompatApi28
import androidx.compose.ui.platform.AndroidComposeView
import app.quote.ui.BackPressCallback
import platform.IndexedRestartLambda
import popup.PopupWindowHolder
import app.settings.SettingsInvokeAdapter
import resources.ResourceOps
import app.quote.TitledActionWrapper
import runtime.ApplierNode
import runtime.Composer
import runtime.ComposerEmpty
import runtime.ComposerOps
import runtime.DisposableEffectHandle
import runtime.SkippableUpdater
import app.customers.CustomersViewModel as ScreenViewModel
import scroll.ModifierSource
import scroll.ScrollConfig
import scroll.ScrollFactory
import sequences.SequenceOps
import shapes.ColorSpec
import spacing.SpacerOps
import ui.AlignmentCompanion
import ui.Modifier
import ui.ModifierCompanion
import ui.ModifierFactory
import uihelpers.UiHelpers
import widget.WindowCompatApi23
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

abstract class ComposeUiHelpers {

    constructor()

    constructor(operation: PopupOperation)

    companion object {
        /** Spacer(modifier) with an explicit composer. */
        @JvmStatic
        fun spacer(composer: Composer, modifier: Modifier) = SpacerOps.spacer(composer, modifier)

        // Cached reflective handle for PopupWindow.setWindowLayoutType, used only below API 23;
        // stays null if the lookup failed.
        @JvmField
        var setWindowLayoutTypeMethod: Method? = null

        // Set after the first lookup attempt, whether or not it succeeded, so the reflective
        // search runs at most once per process.
        @JvmField
        var setWindowLayoutTypeMethodFetched: Boolean = false

        // Cached accessible mOverlapAnchor field of PopupWindow, used only below API 23; null when
        // the field could not be found.
        @JvmField
        var overlapAnchorField: Field? = null

        // Marks that the mOverlapAnchor lookup has been tried, so a missing field is not searched
        // for again on later calls.
        @JvmField
        var overlapAnchorFieldFetched: Boolean = false

        // Chains a ScrollConfig onto the given modifier; the scroll state is the one the caller
        // remembered, so the same state object must be passed on each recomposition for the
        // position to persist.
        @JvmStatic
        fun modifierWithScrollState(modifier: Modifier, scrollState: ModifierSource): Modifier {
            return ModifierFactory.combine(modifier, ScrollConfig(false, scrollState, true, null))
        }

        @JvmStatic
        fun BackHandler(enabled: Boolean, onBack: NavigateAction, composer: Composer, changed: Int) {
            // Every path, skipped or not, reaches endRestartGroup below, so the start and end of
            // this restart group always pair.
            composer.startRestartGroup(-361453782)
            // When the caller has not already resolved enabled (bits 6 clear), the result of
            // comparing it is recorded as 4 for changed or 2 for the same. For example, changed =
            // 0 with an unchanged enabled gives dirty = 2.
            var dirty = if ((changed and 6) == 0) {
                (if (composer.changedBoolean(enabled)) 4 else 2) or changed
            } else {
                changed
            }
            // onBack gets the same treatment in the next slot: 32 if it changed, 16 if not, and
            // only when the caller left bits 48 empty.
            if ((changed and 48) == 0) {
                dirty = dirty or (if (composer.changed(onBack)) 32 else 16)
            }
            // Skipping needs bits 2 and 16 with bit 1 clear. Continuing the example, 2 or 16 = 18,
            // and 18 and 19 = 18, so a composer that is skipping jumps to the group end. A changed
            // enabled gives 4 or 16 = 20, and 20 and 19 = 16, so the body runs.
            if (((dirty and 19) == 18) && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                // Wrapping onBack in updated state lets the single remembered callback below
                // always reach the latest lambda without being recreated.
                val currentOnBack = ComposerOps.rememberUpdatedState(onBack, composer)
                composer.startReplaceableGroup(-971159753)
                var rememberedCallback = composer.rememberedValue()
                val empty = ComposerEmpty.EMPTY
                // The callback object is created once for this slot with the first enabled value.
                // Later enabled values reach it through the side effect instead of through a new
                // object.
                if (rememberedCallback === empty) {
                    rememberedCallback = OnBackCallback(enabled, currentOnBack)
                    composer.updateRememberedValue(rememberedCallback)
                }
                val backCallback = rememberedCallback as OnBackCallback
                composer.end(false)
                composer.startReplaceableGroup(-971159481)
                val enabledChanged = composer.changed(backCallback) or composer.changedBoolean(enabled)
                var rememberedSideEffect = composer.rememberedValue()
                // The side-effect lambda is rebuilt whenever the callback identity or enabled
                // changes. Handing it to sideEffect makes it run after the composition is applied,
                // not during it.
                if (enabledChanged || rememberedSideEffect === empty) {
                    rememberedSideEffect = BackPressCallback(2, backCallback, enabled)
                    composer.updateRememberedValue(rememberedSideEffect)
                }
                val sideEffect = rememberedSideEffect as () -> Unit
                composer.end(false)
                ComposerOps.sideEffect(sideEffect, composer)
                val dispatcherLocal = LocalOnBackDispatcher.local
                composer.startReplaceableGroup(-2068013981)
                // Dispatcher owner lookup runs in three stages: the composition local first, then
                // the view hierarchy, then the context chain. Each later stage runs only if the
                // earlier ones found nothing.
                var owner = composer.consume(dispatcherLocal) as OnBackPressedOwner?
                composer.startReplaceableGroup(1680121597)
                if (owner == null) {
                    // Look for an owner registered on the view or one of its parents
                    val view = composer.consume(LocalView) as View
                    // Walks from the current view upward through its parents, maps each to a
                    // registered owner if it has one, and keeps the first hit, so the nearest
                    // owner wins.
                    owner = SequenceOps.firstOrNull(
                        SequenceOps.mapNotNull(
                            SequenceOps.generateSequence(view, OwnerKeys.parentOf),
                            OwnerKeys.ownerOf
                        )
                    ) as OnBackPressedOwner?
                }
                composer.end(false)
                if (owner == null) {
                    // Unwrap the context until an owner is found
                    var context: Context? = composer.consume(LocalContext) as Context
                    // Peels ContextWrapper layers until one implements the owner interface or a
                    // non-wrapper context is reached.
                    while (context is ContextWrapper && context !is OnBackPressedOwner) {
                        context = context.baseContext
                    }
                    // The loop can only stop on a ContextWrapper if that wrapper is an owner, so
                    // the cast cannot fail there. A plain non-wrapper base context yields null.
                    owner = if (context is ContextWrapper) context as OnBackPressedOwner else null
                }
                composer.end(false)
                // With no owner from any of the three lookups, composition fails here, so
                // BackHandler needs an owner somewhere above it.
                val dispatcherOwner = owner
                    ?: throw IllegalStateException(
                        "No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner"
                    )
                val dispatcher = dispatcherOwner.getDispatcher()
                val lifecycleOwner = composer.consume(LocalLifecycleOwner) as LifecycleOwner
                composer.startReplaceableGroup(-971159120)
                // The effect lambda is rebuilt when the dispatcher, the lifecycle owner or the
                // callback changes, so registration always targets the current pair.
                val effectKeysChanged = composer.changed(dispatcher) or composer.changed(lifecycleOwner) or
                    composer.changed(backCallback)
                var rememberedEffect = composer.rememberedValue()
                if (effectKeysChanged || rememberedEffect === empty) {
                    rememberedEffect = DispatcherLambda(dispatcher, lifecycleOwner, backCallback, 17)
                    composer.updateRememberedValue(rememberedEffect)
                }
                val effect = rememberedEffect as (Any?) -> Any?
                composer.end(false)
                composer.startReplaceableGroup(1429097729)
                composer.startReplaceableGroup(511388516)
                val lifecycleChanged = composer.changed(lifecycleOwner)
                // The disposable handle is keyed only on the dispatcher and the lifecycle owner.
                // Changing either stores a fresh handle wrapping the current effect.
                val disposableKeysChanged = composer.changed(dispatcher) or lifecycleChanged
                val rememberedDisposable = composer.rememberedValue()
                if (disposableKeysChanged || rememberedDisposable === empty) {
                    composer.updateRememberedValue(DisposableEffectHandle(effect))
                }
                composer.end(false)
                composer.end(false)
            }
            // endRestartGroup returns a scope only when this group can be restarted. Only then is
            // a block installed to recompose BackHandler with the same arguments.
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = { c, _ -> BackHandler(enabled, onBack, c, S.q_2.V(changed or 1)) }
            }
        }

        @JvmStatic
        fun CustomersScreen(
            viewModel: ScreenViewModel,
            navigator: Navigator,
            entry: NavEntry,
            onBack: () -> Unit,
            composer: Composer,
            changed: Int
        ) {
            composer.startRestartGroup(305951682)
            // Collecting the view model's state subscribes this composition, so each new emission
            // invalidates this scope and reruns the body.
            val uiState = ComposerOps.collectAsState(viewModel.uiState, composer)
            val fillMaxSize = androidx.compose.foundation.layout.c_2.b
            composer.startReplaceableGroup(-483455358)
            // The outer column stacks children from the top and aligns them to the start edge.
            val columnPolicy = Columns.measurePolicy(Arrangements.top, AlignmentCompanion.start, composer)
            composer.startReplaceableGroup(-1323940314)
            val keyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap()
            val constructor = NodeFunctions.constructor
            val materialized = LayoutMeasure.materializerOf(fillMaxSize)
            // The node creation below only works with the expected applier; anything else is
            // reported through invalidApplier before a node is touched.
            if (composer.applier !is ApplierNode) {
                ComposerOps.invalidApplier()
            }
            composer.startReusableNode()
            // On first composition a new layout node is created. On recomposition the existing
            // node at this position is reused and only updated.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            ComposerOps.updateNode(composer, NodeFunctions.setMeasurePolicy, columnPolicy)
            ComposerOps.updateNode(composer, NodeFunctions.setCompositionLocalMap, localMap)
            val setCompositeKeyHash = NodeFunctions.setCompositeKeyHash
            // The composite key hash is written when the node is new or the remembered value
            // differs from the current hash, which avoids a redundant update on each
            // recomposition.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                CollectionHashKt.updateCompositeKeyHash(keyHash, composer, keyHash, setCompositeKeyHash)
            }
            CollectionHashKt.invokeMaterializer(0, materialized, SkippableUpdater(composer), composer, 2058660585)
            // The title is a string resource resolved through the composer. The flags shift moves
            // the bits of onBack, which is this function's fourth parameter (0x1c00), down by 3
            // into 0x380, the slot of the third TitleBar argument where onBack is passed.
            TopAppBars.TitleBar(
                ResourceOps.stringResource(2131624003, composer),
                null,
                onBack,
                null,
                null,
                null,
                null,
                null,
                0,
                null,
                composer,
                changed shr 3 and 0x380,
                1018
            )
            val modifier = ColumnModifiers.weightModifier()
            val content = ScaffoldSlot()
            // The scaffold receives the navigator lambda in one slot and a content lambda that
            // captures the view model, navigator, collected state and nav entry. The list reads
            // the state inside that lambda, not here.
            ScaffoldHost.scaffold(
                modifier,
                null,
                null,
                null,
                ComposableLambdas.composableLambda(composer, -1150189505, NavigatorLambda(navigator, 5)),
                0,
                0L,
                0L,
                content,
                ComposableLambdas.composableLambda(
                    composer,
                    -496089337,
                    ScreenStateLambda(viewModel, navigator, uiState, entry, 7)
                ),
                composer,
                805330944,
                238
            )
            // These four ends close, innermost first, what was opened above; end(true) is the one
            // that finishes the reusable node. Their order must stay the reverse of the starts.
            composer.end(false)
            composer.end(true)
            composer.end(false)
            composer.end(false)
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The restart block carries all four arguments plus the caller's flags, so a
                // restarted run sees the same inputs as the original call.
                scope.block = ContentUpdater(viewModel, navigator, entry, onBack, changed, 11)
            }
        }

        @JvmStatic
        fun ForgotPasswordContent(
            viewModel: ForgotPasswordViewModel,
            navigator: Navigator,
            composer: Composer,
            changed: Int
        ) {
            composer.startRestartGroup(1094011295)
            // The collected state is read several times below through stateHolder.value. Each read
            // returns the latest emission and ties this scope to it.
            val uiState = ComposerOps.collectAsState(viewModel.uiState, composer)
            val modifierCompanion = ModifierCompanion.INSTANCE
            val fillMaxSize = androidx.compose.foundation.layout.c_2.b
            composer.startReplaceableGroup(-483455358)
            val top = Arrangements.top
            val start = AlignmentCompanion.start
            val columnPolicy = Columns.measurePolicy(top, start, composer)
            composer.startReplaceableGroup(-1323940314)
            val keyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap()
            val constructor = NodeFunctions.constructor
            val materialized = LayoutMeasure.materializerOf(fillMaxSize)
            // The applier check is computed once and reused for the inner column, since both nodes
            // are emitted through the same composer.
            val validApplier = composer.applier is ApplierNode
            if (!validApplier) {
                ComposerOps.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = NodeFunctions.setMeasurePolicy
            ComposerOps.updateNode(composer, setMeasurePolicy, columnPolicy)
            val setCompositionLocalMap = NodeFunctions.setCompositionLocalMap
            ComposerOps.updateNode(composer, setCompositionLocalMap, localMap)
            val setCompositeKeyHash = NodeFunctions.setCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                CollectionHashKt.updateCompositeKeyHash(keyHash, composer, keyHash, setCompositeKeyHash)
            }
            CollectionHashKt.invokeMaterializer(0, materialized, SkippableUpdater(composer), composer, 2058660585)
            // navigator is the second parameter here and in titleTopBar, so its caller bits at
            // 0x70 pass through unshifted.
            UiHelpers.titleTopBar("Reset password", navigator, null, null, composer, changed and 0x70 or 6, 12)
            // The scroll state comes from rememberScrollState, so the scroll position survives
            // recomposition and is saved and restored through its saver.
            val scrollModifier = modifierWithScrollState(fillMaxSize, rememberScrollState(composer))
            // The same 24 value is used for the vertical argument of the inner modifier and for
            // the spacing argument given to spacedStateValue further down.
            val vertical = 24f
            val padded = androidx.compose.foundation.layout.a_2.h(scrollModifier, 20f, vertical)
            // A second column is nested inside the first. It goes through the same group, node and
            // hash steps, and endGroups closes it before the outer column ends.
            composer.startReplaceableGroup(-483455358)
            val innerPolicy = Columns.measurePolicy(top, start, composer)
            composer.startReplaceableGroup(-1323940314)
            val innerKeyHash = composer.compoundKeyHash
            val innerLocalMap = composer.currentCompositionLocalMap()
            val innerMaterialized = LayoutMeasure.materializerOf(padded)
            if (!validApplier) {
                ComposerOps.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            ComposerOps.updateNode(composer, setMeasurePolicy, innerPolicy)
            ComposerOps.updateNode(composer, setCompositionLocalMap, innerLocalMap)
            if (composer.inserting || composer.rememberedValue() != innerKeyHash) {
                CollectionHashKt.updateCompositeKeyHash(innerKeyHash, composer, innerKeyHash, setCompositeKeyHash)
            }
            CollectionHashKt.invokeMaterializer(0, innerMaterialized, SkippableUpdater(composer), composer, 2058660585)
            val typographyLocal = TypographyLocal.local
            val titleStyle = (composer.consume(typographyLocal) as AppTypography).headlineSmall
            AppText.text(
                "Forgot your password?", null, 0L, 0L, null, TextColor.semiBold, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, titleStyle, composer, 196614, 0, 65502
            )
            SpacerOps.spacer(composer, androidx.compose.foundation.layout.c_2.d(modifierCompanion, 4f))
            val bodyStyle = (composer.consume(typographyLocal) as AppTypography).bodyMedium
            val colorLocal = ColorSchemeLocal.local
            AppText.text(
                "Enter your email and we'll send you a link to set a new password.",
                null,
                (composer.consume(colorLocal) as AppColors).onSurfaceVariant,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                bodyStyle,
                composer,
                6,
                0,
                65530
            )
            // The email shown in the field is taken from the state object that spacedStateValue
            // returns.
            val email = (CollectionHashKt.spacedStateValue(modifierCompanion, vertical, composer, uiState)
                as ForgotPasswordUiState).email
            val stateHolder = uiState
            // The field reports an error whenever emailError is non-null and shows that text. It
            // is enabled only while no send is in progress, and each edit goes through the adapter
            // to onEmailChange on the view model.
            AccountScreens.TextInput(
                email,
                SettingsInvokeAdapter(
                    1,
                    viewModel,
                    ForgotPasswordViewModel::class.java,
                    "onEmailChange",
                    "onEmailChange(Ljava/lang/String;)V",
                    0,
                    15
                ),
                "Email",
                null,
                (stateHolder.value as ForgotPasswordUiState).emailError != null,
                (stateHolder.value as ForgotPasswordUiState).emailError,
                6,
                false,
                0,
                !(stateHolder.value as ForgotPasswordUiState).isSending,
                null,
                composer.composer,
                1573248,
                0,
                1416
            )
            SpacerOps.spacer(composer, androidx.compose.foundation.layout.c_2.d(modifierCompanion, 16f))
            // Wrapping the optional message in its own group keeps the slot layout stable when the
            // message appears or disappears between recompositions.
            composer.startReplaceableGroup(1387982720)
            if ((stateHolder.value as ForgotPasswordUiState).message != null) {
                val message = (stateHolder.value as ForgotPasswordUiState).message
                val text = message ?: ""
                val color: Long
                // Each color branch opens a group with a different key, so the composer can tell
                // which branch ran last time. The single end below closes whichever one was
                // opened.
                if ((stateHolder.value as ForgotPasswordUiState).isError) {
                    composer.startReplaceableGroup(1387987860)
                    color = (composer.consume(colorLocal) as AppColors).error
                } else {
                    composer.startReplaceableGroup(1387989055)
                    color = (composer.consume(colorLocal) as AppColors).onSurfaceVariant
                }
                composer.end(false)
                AppText.text(
                    text, null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    (composer.consume(typographyLocal) as AppTypography).bodyMedium, composer, 0, 0, 65530
                )
                SpacerOps.spacer(composer, androidx.compose.foundation.layout.c_2.d(modifierCompanion, 12f))
            }
            composer.end(false)
            // The button's action is bound to sendResetLink on the view model. The current
            // isSending flag is passed so the button reflects an ongoing send.
            AccountScreens.PrimaryButton(
                "Send reset link",
                FormActionHandler(
                    0,
                    viewModel,
                    ForgotPasswordViewModel::class.java,
                    "sendResetLink",
                    "sendResetLink()V",
                    0,
                    23
                ),
                null,
                false,
                (stateHolder.value as ForgotPasswordUiState).isSending,
                composer.composer,
                6,
                12
            )
            // Closes the inner column's groups and node in the same false, true, false, false
            // order that the outer column uses in the four end calls that follow.
            CollectionHashKt.endGroups(composer, false, true, false, false)
            composer.end(false)
            composer.end(true)
            composer.end(false)
            composer.end(false)
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The restart block reruns ForgotPasswordContent with the same view model,
                // navigator and flags.
                scope.block = IndexedRestartLambda(viewModel, navigator, changed, 18)
            }
        }

        @JvmStatic
        fun BusinessLogo(size: Float, modifier: Modifier, composer: Composer, changed: Int) {
            composer.startRestartGroup(-1406219333)
            // The size slot is forced to 6, so size is never compared against the previous call;
            // only the modifier comparison and the caller bits can block a skip.
            val dirty = changed or 6
            val withModifier = if ((changed and 0x70) == 0) {
                dirty or (if (composer.changed(modifier)) 32 else 16)
            } else {
                dirty
            }
            // Skipping needs bit 16 set and bits 1, 8 and 64 clear. For example, changed = 0 with
            // an unchanged modifier gives 6 or 16 = 22, and 22 and 0x5b = 18, so a skipping
            // composer skips.
            if (((withModifier and 0x5b) == 18) && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                val context = composer.consume(LocalContext) as Context
                composer.startReplaceableGroup(-1518206600)
                val contextChanged = composer.changed(context)
                var rememberedFlow = composer.rememberedValue()
                val empty = ComposerEmpty.EMPTY
                // The profile flow is opened once per Context. A new Context, or a first
                // composition, asks the DAO for a fresh observation flow.
                if (contextChanged || rememberedFlow === empty) {
                    rememberedFlow = UiHelpers.getDatabase(context).businessProfileDao.observeProfile()
                    composer.updateRememberedValue(rememberedFlow)
                }
                val flow = rememberedFlow as Flow
                composer.end(false)
                // Until the flow emits, the collected value starts as null, so the logo is absent
                // on first frame and appears after the profile loads.
                val profile = ComposerOps.collectFlowAsState(flow, null, null, composer, 2).value as BusinessProfile?
                val logoUri = profile?.logoUri
                composer.startReplaceableGroup(-1518200921)
                val uriChanged = composer.changed(logoUri)
                var rememberedBitmap = composer.rememberedValue()
                // Decoding is tied to logoUri, so the file is read only when the URI changes. A
                // null URI, an unreadable file or a thrown exception all leave a null bitmap
                // remembered.
                if (uriChanged || rememberedBitmap === empty) {
                    var decoded: Bitmap? = null
                    if (logoUri != null) {
                        decoded = runCatching { BitmapFactory.decodeFile(logoUri) }.getOrNull()
                    }
                    composer.updateRememberedValue(decoded)
                    rememberedBitmap = decoded
                }
                val bitmap = rememberedBitmap as Bitmap?
                composer.end(false)
                // Without a decoded bitmap nothing at all is emitted, so the logo takes up no
                // space.
                if (bitmap != null) {
                    val painter = ImageBitmapPainter(bitmap)
                    val crop = ContentScales.crop
                    // The image is cropped to fill the area built from the modifier, size, a
                    // circle clip and the surfaceVariant color.
                    AccountScreens.Image(
                        painter,
                        androidx.compose.foundation.a_2.b(
                            UiHelpers.clip(
                                androidx.compose.foundation.layout.c_2.k(modifier, size),
                                ColorSpec.circle
                            ),
                            (composer.consume(ColorSchemeLocal.local) as AppColors).surfaceVariant,
                            ColorFilterTint.rectangle
                        ),
                        crop,
                        composer,
                        24632,
                        232
                    )
                }
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The restart block keeps size, modifier and the original flags, so a restart
                // recomposes with the same inputs.
                scope.block = LogoRestart(size, modifier, changed)
            }
        }

        @JvmStatic
        fun rectFromOffsetAndSize(offset: Long, size: Long): Rect {
            val left = OffsetUtils.getX(offset)
            val top = OffsetUtils.getY(offset)
            val right = SizeUtils.getWidth(size) + OffsetUtils.getX(offset)
            val bottom = SizeUtils.getHeight(size) + OffsetUtils.getY(offset)
            return Rect(left, top, right, bottom)
        }

        @JvmStatic
        fun ClickableCard(title: String, subtitle: String, onClick: () -> Unit, composer: Composer, changed: Int) {
            composer.startRestartGroup(-1392684595)
            // Title, subtitle and onClick each get a two-bit comparison result at 0xe, 0x70 and
            // 0x380. onClick is compared by instance, not by equality.
            var dirty = if ((changed and 0xe) == 0) {
                (if (composer.changed(title)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composer.changed(subtitle)) 32 else 16)
            }
            if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composer.changedInstance(onClick)) 256 else 128)
            }
            // With all three unchanged and changed = 0, dirty = 2 or 16 or 128 = 146. 146 and
            // 0x2db is 146, so the card skips while the composer is skipping. Any changed
            // parameter moves its bit and prevents the skip.
            if (((dirty and 0x2db) == 146) && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                val modifierCompanion = ModifierCompanion.INSTANCE
                // The whole card is clickable and calls onClick. The background and 16 of padding are
                // applied on top of the clickable area.
                val clickable = androidx.compose.foundation.a_2.e(androidx.compose.foundation.layout.c_2.a, onClick)
                val colorLocal = ColorSchemeLocal.local
                val padded = androidx.compose.foundation.layout.a_2.g(
                    androidx.compose.foundation.a_2.b(
                        clickable,
                        (composer.consume(colorLocal) as AppColors).surface,
                        ColorSpec.rounded(14f)
                    ),
                    16f
                )
                composer.startReplaceableGroup(-483455358)
                val columnPolicy = Columns.measurePolicy(Arrangements.top, AlignmentCompanion.start, composer)
                composer.startReplaceableGroup(-1323940314)
                val keyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap()
                val constructor = NodeFunctions.constructor
                // The modifier chain passed in (clickable area, background, padding) becomes the
                // column node's modifier, so clicks anywhere inside the card hit it.
                val materialized = LayoutMeasure.materializerOf(padded)
                if (composer.applier !is ApplierNode) {
                    ComposerOps.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                ComposerOps.updateNode(composer, NodeFunctions.setMeasurePolicy, columnPolicy)
                ComposerOps.updateNode(composer, NodeFunctions.setCompositionLocalMap, localMap)
                val setCompositeKeyHash = NodeFunctions.setCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    CollectionHashKt.updateCompositeKeyHash(keyHash, composer, keyHash, setCompositeKeyHash)
                }
                CollectionHashKt.invokeMaterializer(0, materialized, SkippableUpdater(composer), composer, 2058660585)
                val typographyLocal = TypographyLocal.local
                val titleStyle = (composer.consume(typographyLocal) as AppTypography).titleMedium
                // The title receives its change bits unchanged. The subtitle below receives
                // its bits shifted down by 3 into the first-parameter slot.
                AppText.text(
                    title, null, 0L, 0L, null, TextColor.medium, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    titleStyle, composer, dirty and 0xe or 0x30000, 0, 65502
                )
                SpacerOps.spacer(composer, androidx.compose.foundation.layout.c_2.d(modifierCompanion, 2f))
                val bodyStyle = (composer.consume(typographyLocal) as AppTypography).bodySmall
                // Shifting 146 right by 3 gives 18, and 18 and 0xe gives 2, which passes on the
                // subtitle's unchanged state in the first slot.
                AppText.text(
                    subtitle, null, (composer.consume(colorLocal) as AppColors).onSurfaceVariant, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, bodyStyle, composer, dirty shr 3 and 0xe, 0, 65530
                )
                // Closes the card's column groups and node in the same order used for the columns
                // elsewhere in this class.
                CollectionHashKt.endGroups(composer, false, true, false, false)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The restart block reruns the card with the same title, subtitle, click lambda
                // and flags.
                scope.block = TitledActionWrapper(title, subtitle, onClick, changed, 2)
            }
        }

        @JvmStatic
        fun appendTransformed(builder: StringBuilder, o: Any?, c: ((Any?) -> Any?)?) {
            if (c != null) {
                builder.append(c(o) as CharSequence?)
            } else if (o != null && o !is CharSequence) {
                if (o is Char) {
                    builder.append(o)
                    return
                }
                builder.append(o.toString())
            } else {
                builder.append(o as CharSequence?)
            }
        }

        @JvmStatic
        fun createHandler(looper: Looper): Handler {
            if (Build.VERSION.SDK_INT >= 28) {
                return HandlerCompatApi28.createAsync(looper)
            }
            try {
                return Handler::class.java
                    .getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType
                    )
                    .newInstance(looper, null, true)
            } catch (e: IllegalAccessException) {
                // When the constructor cannot be found, accessed or instantiated, a warning is
                // logged and a plain synchronous Handler on the same looper is returned instead.
                Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                return Handler(looper)
            } catch (e: InstantiationException) {
                Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                return Handler(looper)
            } catch (e: NoSuchMethodException) {
                Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                return Handler(looper)
            } catch (e: InvocationTargetException) {
                // Errors thrown inside the constructor are unwrapped. Runtime exceptions and
                // Errors are rethrown as they are, and other causes are wrapped in a
                // RuntimeException.
                val cause = e.cause
                if (cause is RuntimeException) {
                    throw cause
                }
                if (cause is Error) {
                    throw cause
                }
                throw RuntimeException(cause)
            }
        }

        @JvmStatic
        fun intEquals(a: Int, b: Int): Boolean {
            return a == b
        }

        @JvmStatic
        fun toJsonArray(list: List<*>, c: (Any?) -> Any?): JSONArray {
            val jSONArray = JSONArray()
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                jSONArray.put(c(iterator.next()))
            }
            return jSONArray
        }

        @JvmStatic
        fun clearParentHints(inputConnection: InputConnection?, editorInfo: EditorInfo, view: View) {
            if (inputConnection != null && editorInfo.hintText == null) {
                var parent: ViewParent? = view.parent
                while (parent is View) {
                    parent = parent.getParent()
                }
            }
        }

        @JvmStatic
        fun optNonEmptyString(json: JSONObject, s: String): String? {
            var result: String? = null
            if (!json.isNull(s)) {
                val string = json.optString(s)
                if (string.length > 0) {
                    result = string
                }
            }
            return result
        }

        @JvmStatic
        fun parseLineItems(
            array: JSONArray?,
            h: (String, Double, Double, Double, Int) -> Any?
        ): ArrayList<Any?> {
            // A null array is treated as empty, so the result is then an empty list and not an
            // error.
            val array2 = array ?: JSONArray()
            val result = ArrayList<Any?>()
            val length = array2.length()
            for (i in 0 until length) {
                // Each element must be a JSON object; getJSONObject throws JSONException
                // otherwise, which aborts the whole parse.
                val next = array2.getJSONObject(i)
                // A missing description becomes an empty string. Missing numbers become 0.0, and a
                // missing sortOrder falls back to the element's index.
                val description = next.optString("description")
                result.add(
                    h(
                        description,
                        next.optDouble("quantity", 0.0),
                        next.optDouble("unitPrice", 0.0),
                        next.optDouble("lineTotal", 0.0),
                        next.optInt("sortOrder", i)
                    )
                )
            }
            return result
        }

        @JvmStatic
        fun rememberSavedStatesHolder(composer: Composer): SavedStatesHolder {
            composer.startReplaceableGroup(15454635)
            val state = AccountScreens.rememberSaveable(
                arrayOfNulls<Any>(0),
                SavedStatesHolder.SAVER,
                null,
                SavedStatesHolderInit.INSTANCE,
                composer,
                4
            ) as SavedStatesHolder
            // The registry reference is reassigned on every composition, so the holder always
            // talks to the registry currently provided above it.
            state.host = composer.consume(LocalSaveableStateRegistry) as SaveableStateRegistry
            composer.end(false)
            return state
        }

        @JvmStatic
        fun rememberScrollState(composer: Composer): ModifierSource {
            composer.startReplaceableGroup(-1464256199)
            val inputs = arrayOfNulls<Any>(0)
            val saver = ModifierSource.SAVER
            composer.startReplaceableGroup(-699453458)
            val initialChanged = composer.changedInt(0)
            var rememberedInit = composer.rememberedValue()
            if (initialChanged || rememberedInit === ComposerEmpty.EMPTY) {
                rememberedInit = ScrollFactory(0)
                composer.updateRememberedValue(rememberedInit)
            }
            val init = rememberedInit as () -> Any?
            composer.end(false)
            val scrollState = AccountScreens.rememberSaveable(inputs, saver, null, init, composer, 4) as ModifierSource
            composer.end(false)
            return scrollState
        }

        @JvmStatic
        fun getFocusRect(n: FocusNode): FocusRect {
            // Assumes the node is attached and its owner is an AndroidComposeView. Otherwise
            // requireOwner or the cast throws.
            return (NodeOwners.requireOwner(n) as AndroidComposeView).focusOwner.focusRect
        }

        @JvmStatic
        fun setOverlapAnchor(x: PopupWindowHolder, z: Boolean) {
            if (Build.VERSION.SDK_INT >= 23) {
                WindowCompatApi23.setOverlapAnchor(x, z)
            } else {
                if (!overlapAnchorFieldFetched) {
                    try {
                        val field = PopupWindow::class.java.getDeclaredField("mOverlapAnchor")
                        overlapAnchorField = field
                        field.isAccessible = true
                    } catch (e: NoSuchFieldException) {
                        Log.i("PopupWindowCompatApi21", "Could not fetch mOverlapAnchor field from PopupWindow", e)
                    }
                    // The flag is set even when the lookup failed, so a missing field is logged
                    // once and later calls silently do nothing.
                    overlapAnchorFieldFetched = true
                }
                val field = overlapAnchorField
                if (field != null) {
                    try {
                        // The field is set on the holder passed in; an access failure is only
                        // logged and the anchor setting stays unchanged.
                        field.set(x, z)
                    } catch (e: IllegalAccessException) {
                        Log.i("PopupWindowCompatApi21", "Could not set overlap anchor field in PopupWindow", e)
                    }
                }
            }
        }

        @JvmStatic
        fun setWindowLayoutType(window: PopupWindow, i: Int) {
            if (Build.VERSION.SDK_INT >= 23) {
                WindowCompatApi23.setWindowLayoutType(window, i)
            } else {
                if (!setWindowLayoutTypeMethodFetched) {
                    try {
                        val method = PopupWindow::class.java.getDeclaredMethod(
                            "setWindowLayoutType",
                            Int::class.javaPrimitiveType
                        )
                        setWindowLayoutTypeMethod = method
                        method.isAccessible = true
                    } catch (e: Exception) {
                        // Method unavailable; the layout type stays unchanged
                    }
                    setWindowLayoutTypeMethodFetched = true
                }
                val method = setWindowLayoutTypeMethod
                if (method != null) {
                    try {
                        method.invoke(window, i)
                    } catch (e: Exception) {
                        // Ignored, as when the method is unavailable
                    }
                }
            }
        }

        @JvmStatic
        fun invokeSafely(r: ScopeCoroutine, r1: ScopeCoroutine, e: (Any?, Any?) -> Any?): Any? {
            val result: Any? = try {
                e(r1, r)
            } catch (t: Throwable) {
                ResultFailure(t, false)
            }
            // When the block suspends, the suspended marker is returned at once and r is not
            // completed here.
            if (result === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            // Tries to complete r with the result. If r must wait for its children, the call
            // reports suspension. A failed final state rethrows its cause, and any other state is
            // unboxed and returned.
            val state = r.makeCompletingOnce(result)
            if (state === JobStates.COMPLETING_WAITING_CHILDREN) {
                return COROUTINE_SUSPENDED
            }
            if (state is ResultFailure) {
                throw state.cause
            }
            return JobStates.unboxState(state)
        }
    }

    /**
     * Default hook that does nothing when a window is attached; subclasses can override it.
     */
    open fun onWindowAttached(window: Window) {
    }

    /**
     * By default the helper reports itself as disabled for a window unless a subclass overrides
     * this.
     */
    open fun isEnabledForWindow(): Boolean {
        return false
    }

    open fun isEnabledLegacy(): Boolean {
        throw NullPointerException()
    }

    /**
     * Default no-op hook for popup dismissal.
     */
    open fun onDismissed() {
    }

    /**
     * Subclasses must show the popup using the two back-event holders, the window and the view.
     * The two flags are passed through as given.
     */
    abstract fun showPopup(
        anchor1: BackEventHolder,
        anchor2: BackEventHolder,
        window: Window,
        view: View,
        flag1: Boolean,
        flag2: Boolean
    )

    /**
     * Subclasses must hide the popup that showPopup displayed.
     */
    abstract fun hidePopup()

    /**
     * Subclasses must recompute and apply the popup's layout.
     */
    abstract fun updateLayout()
}
