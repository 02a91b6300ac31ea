/*
 * Collects UI and platform helpers in one abstract class and its companion: Compose screens for
 * the business details form, a logo picker and a quote list row, plus focus-tree searches,
 * file-sharing URIs, permission checks, JSON and stream utilities, PIN hashing and font loading.
 * Each composable opens a restart group, decides from the `changed` bit flags whether it may skip,
 * emits nested row, column or box nodes whose start and end group calls must stay balanced, and
 * registers a restart block that re-runs it with the same arguments. The reflective cache flusher
 * keeps lookups in companion fields shared by all callers, so each lookup runs at most once per
 * process. The abstract members leave value reading, result delivery, view lookup, theming and
 * family-based font creation to subclasses.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.ui.compose2

import android.app.AppOpsManager
import focus.focusState
import geometry.zero
import node.C
import node.D
import node.firstDelegate
import uicore.attached
import uicore.childKinds
import uicore.kinds
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.util.Log
import android.util.LongSparseArray
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.content.FileProvider
import app.billing.sales.FormActionHandler
import app.documents.Formats
import app.settings.SettingsInvokeAdapter
import app.translation.QuoteListItemRecomposer
import app.ui.account.ComposeUiHelpers
import app.ui.compose.AppColors
import app.ui.compose.AppText
import app.ui.compose.AppTypography
import app.ui.compose.ColorSchemeLocal
import app.ui.compose.IconComposable
import app.ui.compose.TypographyLocal
import app.ui.helpers2.AppOpsHelpers
import app.ui.helpers2.UiHelpers
import app.ui.viewutil.IconCache
import draveVan.DraveVanUiState
import draveVan.DraveVanViewModel
import draveVan.FormFieldSetter
import draveVan.SaveCompletedEffect
import collection.NodeStack
import com.lorrivex.quickquote.data.db.entity.Quote
import common.CommonUtils
import composeflow.ComposeSteps
import contracts.ContentContract
import errors.UnexpectedBranchException
import focus.FocusTarget
import fontmatch.FontStyleExtractor
import fontprovider.FontInfo
import fontresources.FontFamilyEntry
import fontweight.FontWeights
import functions.Action0
import functions.Action1
import functions.Action2
import geometry.Bounds
import geometry.Offsets
import graphics.BasicShapes
import graphics.BitmapImage
import graphics.Colors
import graphics.SolidBrush
import hosts.Host
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.Field
import java.security.MessageDigest
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import layout.Arrangements
import layout.BoxLayout
import layout.ColumnLayout
import layout.LayoutModifiers
import layout.RowLayout
import listeners.QueueListener
import locals.LocalKey
import logopicker.LaunchAction
import logopicker.LogoRowRestart
import measure.LayoutUtils
import measure.Scales
import node.Delegator
import node.NodeChains
import node.UiNodeSetters
import org.json.JSONException
import org.json.JSONObject
import res.Strings
import res.ThemeSpec
import runtime.NodeApplier
import runtime.NodeUpdater
import runtime.PathSteps
import runtime.RuntimeHelpers
import runtime.Slots
import runtime.UiComposer
import shapes.RoundShapes
import uicore.Alignments
import uicore.EmptyModifier
import uicore.UiModifier
import uicore.UiNode
import vector.VectorDefaults
import vector.VectorImageBuilder
import vector.ViewModelCallback
import widgets.FormWidgets
import widgets.ScrollSupport

abstract class AppComposables : QueueListener {

    /**
     * Takes no arguments and builds nothing that the shown members read afterwards.
     */
    constructor() {
        ConcurrentHashMap<Any, Any>()
    }

    constructor(flags: Int)

    companion object {
        // Each reflective handle is paired with a Loaded flag, so a lookup that failed (handle
        // still null) is told apart from one never tried, and a failure is not retried on later
        // calls.
        @JvmField var cacheField: Field? = null
        @JvmField var cacheFieldLoaded: Boolean = false
        @JvmField var themedResourceCacheClass: Class<*>? = null
        @JvmField var themedCacheClassLoaded: Boolean = false
        @JvmField var unthemedEntriesField: Field? = null
        @JvmField var unthemedEntriesFieldLoaded: Boolean = false
        @JvmField var implField: Field? = null
        @JvmField var implFieldLoaded: Boolean = false

        /** Hex-encoded SHA-256 of the salted PIN. */
        @JvmStatic fun hashPassword(pin: String): String {
            // The fixed prefix is joined in front of the PIN before hashing, so the same PIN
            // always yields the same digest and stored hashes can be compared with a plain string
            // equality.
            val digest = MessageDigest.getInstance("SHA-256")
            val hashBytes = digest.digest(("ExampleApp-AppLock-v1" + pin).toByteArray())
            val sb = StringBuilder()
            // Each of the 32 digest bytes becomes two lowercase hex digits; Formatter treats a
            // negative Byte as unsigned, so for example -1 prints "ff" and the result is always 64
            // characters long.
            for (b in hashBytes) sb.append(String.format("%02x", b))
            return sb.toString()
        }

        /** Clears the unthemed entries of a ThemedResourceCache, looked up by reflection once. */
        @JvmStatic fun flushThemedResourceCache(themedCache: Any?) {
            // The class lookup runs only on the first call; the flag is set even when it fails, so
            // a missing class is logged once and every later call returns at the next null check.
            if (!themedCacheClassLoaded) {
                try {
                    themedResourceCacheClass = Class.forName("android.content.res.ThemedResourceCache")
                } catch (e2: ClassNotFoundException) {
                    Log.e(
                        "ResourcesFlusher",
                        "Could not find ThemedResourceCache class",
                        e2
                    )
                }
                themedCacheClassLoaded = true
            }
            val cacheClass = themedResourceCacheClass ?: return

            // Same one-time pattern for the private field: it is made accessible once and reused,
            // and a missing field leaves the handle null so later calls return early.
            if (!unthemedEntriesFieldLoaded) {
                try {
                    val field = cacheClass.getDeclaredField("mUnthemedEntries")
                    unthemedEntriesField = field
                    field.isAccessible = true
                } catch (e3: NoSuchFieldException) {
                    Log.e(
                        "ResourcesFlusher",
                        "Could not retrieve ThemedResourceCache#mUnthemedEntries field",
                        e3
                    )
                }
                unthemedEntriesFieldLoaded = true
            }
            val entriesField = unthemedEntriesField ?: return

            // A read failure is logged and treated like an absent array, so the method only clears
            // when it actually obtained the map; a null themedCache or a null field value also
            // ends with nothing cleared.
            val entries: LongSparseArray<*>? = try {
                entriesField.get(themedCache) as LongSparseArray<*>?
            } catch (e5: IllegalAccessException) {
                Log.e(
                    "ResourcesFlusher",
                    "Could not retrieve value from ThemedResourceCache#mUnthemedEntries",
                    e5
                )
                null
            }
            entries?.clear()
        }

        @JvmStatic
        fun focusBounds(target: FocusTarget): Bounds {
            // Without a coordinator the target has no position, so Bounds.zero is returned instead
            // of measuring; otherwise the bounds are taken relative to the root found from that
            // coordinator.
            val coordinator = target.coordinator
            return if (coordinator != null) LayoutUtils.rootOf(coordinator).boundsOf(coordinator, false) else Bounds.zero
        }

        /** Returns the first attached child focus target that is focused or holds focus. */
        @JvmStatic
        fun activeChild(target: FocusTarget): FocusTarget? {
            // Searches the target's subtree iteratively with an explicit stack instead of
            // recursion, and stops at the first matching node, so the result depends on the order
            // in which children are pushed and popped.
            val self = target.node
            val attached = self.attached
            if (!attached) {
                return null
            }
            if (!attached) {
                throw IllegalStateException("visitChildren called on an unattached node")
            }
            // Starts with room for 16 entries; when the node has its own child that child is the
            // only seed, otherwise NodeChains.addChildren seeds the stack.
            val stack = NodeStack(arrayOfNulls<UiNode>(16))
            val child = self.child
            if (child == null) {
                NodeChains.addChildren(stack, self)
            } else {
                stack.add(child)
            }
            while (stack.isNotEmpty()) {
                var current: UiNode? = stack.removeAt(stack.size - 1) as UiNode
                // If no node in this chain carries bit 0x400 in its kinds, the whole chain is
                // passed over and only its children are queued.
                if ((current!!.childKinds and 0x400) == 0) {
                    NodeChains.addChildren(stack, current)
                    continue
                }
                // Walks down the chain until the first node whose kinds has bit 0x400; after
                // handling that node the loop breaks, so the search never continues deeper below
                // it.
                while (current != null) {
                    if ((current.kinds and 0x400) != 0) {
                        var branches: NodeStack? = null
                        while (current != null) {
                            // A matching target is returned only when attached and its focus state
                            // ordinal is 0, 1 or 2; any other ordinal falls through to the next
                            // queued branch.
                            if (current is FocusTarget) {
                                if (current.node.attached) {
                                    val ordinal = current.focusState().ordinal
                                    if (ordinal == 0 || ordinal == 1 || ordinal == 2) {
                                        return current
                                    }
                                }
                            } else if ((current.kinds and 0x400) != 0 && current is Delegator) {
                                // A delegator may hold several delegates with bit 0x400; the first
                                // is followed in place, and once a second shows up the current one
                                // and every further match are moved onto the branches stack to be
                                // visited later.
                                var delegate = current.firstDelegate
                                var count = 0
                                while (delegate != null) {
                                    if ((delegate.kinds and 0x400) != 0) {
                                        if (++count == 1) {
                                            current = delegate
                                        } else {
                                            if (branches == null) {
                                                branches = NodeStack(arrayOfNulls<UiNode>(16))
                                            }
                                            if (current != null) {
                                                branches.add(current)
                                                current = null
                                            }
                                            branches.add(delegate)
                                        }
                                    }
                                    delegate = delegate.child
                                }
                                // With exactly one matching delegate the loop re-examines it
                                // directly, without touching the branches stack.
                                if (count == 1) {
                                    continue
                                }
                            }
                            // Takes the next saved branch; a null result (no branches, or all
                            // used) ends this chain.
                            current = NodeChains.pop(branches) as UiNode?
                        }
                        break
                    }
                    current = current.child
                }
            }
            return null
        }

        @JvmStatic
        fun isLaidOut(target: FocusTarget): Boolean {
            // Returns true only when the coordinator and its layout node exist and both D() and
            // C() report true; any missing link yields false.
            val coordinator = target.coordinator
            if (coordinator != null) {
                val layoutNode = coordinator.layoutNode
                if (layoutNode != null) {
                    if (layoutNode.D()) {
                        val coordinator2 = target.coordinator
                        if (coordinator2 != null) {
                            val layoutNode2 = coordinator2.layoutNode
                            if (layoutNode2 != null && layoutNode2.C()) {
                                return true
                            }
                        }
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun setEditorSurroundingText(
            editorInfo: EditorInfo,
            charSequence: CharSequence?,
            selectionHead: Int,
            selectionEnd: Int
        ) {
            // The bundle is created on demand so the three keys below can always be stored, even
            // when the caller supplied no extras.
            if (editorInfo.extras == null) {
                editorInfo.extras = Bundle()
            }
            // The key strings match the names EditorInfoCompat reads, so input methods using that
            // class find the text and selection; a null text is stored as null under the key.
            editorInfo.extras!!.putCharSequence(
                "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT",
                if (charSequence != null) SpannableStringBuilder(charSequence) else null
            )
            // The selection head and end are stored as given, without range checks against the
            // text length.
            editorInfo.extras!!.putInt(
                "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD",
                selectionHead
            )
            editorInfo.extras!!.putInt(
                "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END",
                selectionEnd
            )
        }

        @JvmStatic
        fun getUriForSharedFile(context: Context, file: File): Uri {
            // The authority is always the package name followed by ".fileprovider", so the
            // manifest provider entry must use that exact authority for the resulting URI to
            // resolve.
            val provider = SharedPathStrategy.of(context, "${context.packageName}.fileprovider", 0)
            // Using the canonical path resolves symlinks and ".." parts before matching, so a path
            // that only looks as if it sits inside a root cannot match it.
            val path = try {
                file.getCanonicalPath()
            } catch (unused: IOException) {
                throw IllegalArgumentException("Failed to resolve canonical path for $file")
            }

            // Pick the longest configured root that contains the file.
            var uRoot: MutableMap.MutableEntry<String?, File?>? = null
            // Keeps the longest mount that prefixes the path; for roots "/data" and "/data/files",
            // the file "/data/files/a.png" maps to "/data/files".
            for (entry in provider.roots.entries) {
                val mount = entry.value!!.path
                if (SharedPathStrategy.pathStartsWith(path, mount) && (uRoot == null || mount.length > uRoot.value!!.path.length)) {
                    uRoot = entry
                }
            }

            // A file outside every configured root cannot be shared, so it is rejected instead of
            // producing a URI the provider could not serve.
            if (uRoot == null) {
                throw IllegalArgumentException("Failed to find configured root that contains $path")
            } else {
                val mount2 = uRoot.value!!.path
                // Skips the mount and the separator after it; with mount "/data/files" and path
                // "/data/files/logos/a.png" the relative path is "logos/a.png", and a mount ending
                // in "/" is skipped without the extra character.
                var relativePath = path.substring(if (mount2.endsWith("/")) mount2.length else mount2.length + 1)
                // The root name is fully encoded while "/" is kept in the relative part, giving
                // for root "files" the path "files/logos/a.png" under the content scheme.
                val encodedPath =
                    Uri.encode(uRoot.key) + "/" + Uri.encode(relativePath, "/")
                return Uri.Builder()
                    .scheme("content")
                    .authority(provider.authority)
                    .encodedPath(encodedPath)
                    .build()
            }
        }

        /** The business form for callers holding the real composer (ReportComposeLambda kind 1). */
        @JvmStatic
        fun BusinessDetailsForm(viewModel: DraveVanViewModel, isEditing: Boolean, onSaved: () -> Unit, onBack: () -> Unit, composer: androidx.compose.runtime.Composer, changed: Int, defaults: Int) =
            draveVanForm(viewModel, isEditing, onSaved, onBack, S.p_2(composer), changed, defaults)

        // Renders the business details form from the view model's state; isEditing switches
        // between an in-app edit screen (header, no outer padding, "Save" label) and the
        // onboarding look (title, subtitle, 20 by 24 padding).
        @JvmStatic
        fun draveVanForm(
            viewModel: DraveVanViewModel,
            isEditing: Boolean,
            onSaved: Action0,
            onBack: Action0?,
            composer: UiComposer,
            changed: Int,
            defaults: Int
        ) {
            composer.startRestartGroup(1606185603)
            // Bit 8 of defaults marks onBack as not passed, so the back action is dropped; the
            // restart block below passes this resolved value, not the original.
            val back: Action0? = if ((defaults and 8) != 0) null else onBack
            val state = RuntimeHelpers.collectAsState(viewModel.uiState, composer)
            val saved = (state.value as DraveVanUiState).saved
            composer.startReplaceableGroup(1620302754)
            // The remembered effect is rebuilt when the collected state object changes or when the
            // onSaved slot of changed reports a new value; bits 0x180 carry that parameter's
            // status.
            val invalid = composer.changed(state) or
                ((((changed and 0x380) xor 0x180) > 256 && composer.changed(onSaved)) || (changed and 0x180) == 256)
            var effect = composer.rememberedValue()
            if (invalid || effect === Slots.empty) {
                effect = SaveCompletedEffect(onSaved, state, null)
                composer.updateRememberedValue(effect)
            }
            val effectBlock = effect as Action2
            composer.endGroup(false)
            // The effect block is keyed on the saved flag, so it starts again each time saved
            // changes value.
            RuntimeHelpers.launchedEffect(composer, effectBlock, saved)
            // The launcher is created before any layout node so its remembered slot has a stable
            // position in every composition.
            val launcher = FormWidgets.rememberLauncher(ContentContract(2), ViewModelCallback(viewModel, 5), composer, 8)
            val base = EmptyModifier.instance
            // Only the outer column scrolls; editing removes its padding because the screen header
            // below supplies the top of the layout.
            val outer = androidx.compose.foundation.layout.a_2.h(
                ScrollSupport.verticalScroll(androidx.compose.foundation.layout.c_2.b, ScrollSupport.rememberScroll(composer)),
                if (isEditing) 0f else 20f,
                if (isEditing) 0f else 24f
            )
            composer.startReplaceableGroup(-483455358)
            val top = Arrangements.top
            val start = Alignments.start
            val outerPolicy = ColumnLayout.columnMeasurePolicy(top, start, composer)
            composer.startReplaceableGroup(-1323940314)
            val outerKeyHash = composer.compoundKeyHash
            val outerLocals = composer.currentLocals()
            val nodeFactory = UiNodeSetters.nodeFactory
            val outerContent = LayoutUtils.materializerOf(outer)
            // The applier check is computed once and reused for every nested node below; a wrong
            // applier is reported before any node is created.
            val validApplier = composer.applier is NodeApplier
            if (!validApplier) {
                RuntimeHelpers.invalidApplier()
            }
            // Standard node emission: a fresh node is created while inserting, otherwise the
            // existing one is reused, then its measure policy and locals are updated.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = UiNodeSetters.setMeasurePolicy
            RuntimeHelpers.update(composer, setMeasurePolicy, outerPolicy)
            val setLocals = UiNodeSetters.setLocals
            RuntimeHelpers.update(composer, setLocals, outerLocals)
            val setKeyHash = UiNodeSetters.setKeyHash
            // The key hash is written only when inserting or when the remembered value differs, so
            // a stable hash causes no extra node update.
            if (composer.inserting || composer.rememberedValue() != outerKeyHash) {
                ComposeSteps.setKeyHash(outerKeyHash, composer, outerKeyHash, setKeyHash)
            }
            ComposeSteps.materialize(0, outerContent, NodeUpdater(composer), composer, 2058660585)
            composer.startReplaceableGroup(-210052535)
            if (isEditing) {
                // The header is shown only in editing mode; shifting changed right by 6 and
                // masking 0x70 moves the onBack flag bits into the slot the header expects for its
                // back action.
                CommonUtils.screenHeader(Strings.resource(2131624161, composer), back, null, null, composer, (changed shr 6) and 0x70, 12)
            }
            composer.endGroup(false)
            // Editing adds 16 of vertical padding here to make up for the outer padding removed
            // above.
            val form = androidx.compose.foundation.layout.a_2.h(base, 20f, if (isEditing) 16f else 0f)
            composer.startReplaceableGroup(-483455358)
            val formPolicy = ColumnLayout.columnMeasurePolicy(top, start, composer)
            composer.startReplaceableGroup(-1323940314)
            val formKeyHash = composer.compoundKeyHash
            val formLocals = composer.currentLocals()
            val formContent = LayoutUtils.materializerOf(form)
            if (!validApplier) {
                RuntimeHelpers.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            RuntimeHelpers.update(composer, setMeasurePolicy, formPolicy)
            RuntimeHelpers.update(composer, setLocals, formLocals)
            if (composer.inserting || composer.rememberedValue() != formKeyHash) {
                ComposeSteps.setKeyHash(formKeyHash, composer, formKeyHash, setKeyHash)
            }
            ComposeSteps.materialize(0, formContent, NodeUpdater(composer), composer, 2058660585)
            composer.startReplaceableGroup(22807154)
            // The title and subtitle appear only outside editing mode; the replaceable group keeps
            // slot positions stable when isEditing toggles.
            if (!isEditing) {
                val title = Strings.resource(2131624177, composer)
                val typographyLocal = TypographyLocal.local
                val titleStyle = (composer.consume(typographyLocal) as AppTypography).headline
                AppText.text(title, null, 0L, 0L, null, FontWeights.bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 196608, 0,
                    65502)
                val subtitle = ComposeSteps.spacedString(base, 4f, composer, 2131624176, composer)
                val subtitleStyle = (composer.consume(typographyLocal) as AppTypography).body
                AppText.text(subtitle, null, (composer.consume(ColorSchemeLocal.local) as AppColors).mutedText, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, subtitleStyle,
                    composer, 0, 0, 65530)
                ComposeUiHelpers.spacer(composer, androidx.compose.foundation.layout.c_2.d(base, 24f))
            }
            composer.endGroup(false)
            // The logo row reads logoUri from the latest state; picking goes through the launcher
            // created above and removal calls onRemoveLogo on the view model.
            logoPicker((state.value as DraveVanUiState).logoUri, LaunchAction(launcher, 3),
                FormActionHandler(0, viewModel, DraveVanViewModel::class.java, "onRemoveLogo", "onRemoveLogo()V", 0, 26), composer, 0)
            val largeGap = 24f
            // Each field reads its value through ComposeSteps.spacedState with a gap, wires
            // changes to one view-model setter, and shows an error only for fields whose state
            // carries an error text.
            FormWidgets.formField((ComposeSteps.spacedState(base, largeGap, composer, state) as DraveVanUiState).businessName,
                SettingsInvokeAdapter(1, viewModel, DraveVanViewModel::class.java, "onBusinessNameChange", "onBusinessNameChange(Ljava/lang/String;)V", 0,
                    24), Strings.resource(2131623978, composer), null, (state.value as DraveVanUiState).businessNameError != null, (state.value as DraveVanUiState).businessNameError, 0,
                false, 0, false, null, composer, 0, 0, 1992)
            val gap = 14f
            FormWidgets.formField((ComposeSteps.spacedState(base, gap, composer, state) as DraveVanUiState).ownerName,
                SettingsInvokeAdapter(1, viewModel, DraveVanViewModel::class.java, "onOwnerNameChange", "onOwnerNameChange(Ljava/lang/String;)V", 0, 25),
                Strings.resource(2131624137, composer), null, (state.value as DraveVanUiState).ownerNameError != null, (state.value as DraveVanUiState).ownerNameError, 0,
                false, 0, false, null, composer, 0, 0, 1992)
            FormWidgets.formField((ComposeSteps.spacedState(base, gap, composer, state) as DraveVanUiState).phone,
                SettingsInvokeAdapter(1, viewModel, DraveVanViewModel::class.java, "onPhoneChange", "onPhoneChange(Ljava/lang/String;)V", 0, 26),
                Strings.resource(2131624139, composer), null, (state.value as DraveVanUiState).phoneError != null, (state.value as DraveVanUiState).phoneError, 4,
                false, 0, false, null, composer, 1572864, 0, 1928)
            FormWidgets.formField((ComposeSteps.spacedState(base, gap, composer, state) as DraveVanUiState).whatsappNumber,
                SettingsInvokeAdapter(1, viewModel, DraveVanViewModel::class.java, "onWhatsappChange", "onWhatsappChange(Ljava/lang/String;)V", 0, 27),
                Strings.resource(2131624211, composer), null, false, null, 4, false, 0, false, null, composer, 1572864, 0, 1976)
            FormWidgets.formField((ComposeSteps.spacedState(base, gap, composer, state) as DraveVanUiState).email,
                SettingsInvokeAdapter(1, viewModel, DraveVanViewModel::class.java, "onEmailChange", "onEmailChange(Ljava/lang/String;)V", 0, 28),
                Strings.resource(2131624022, composer), null, (state.value as DraveVanUiState).emailError != null, (state.value as DraveVanUiState).emailError, 6,
                false, 0, false, null, composer, 1572864, 0, 1928)
            // The address field passes 2 in the position where the other fields pass 0, together
            // with its own flag value 113246208.
            FormWidgets.formField((ComposeSteps.spacedState(base, gap, composer, state) as DraveVanUiState).address,
                SettingsInvokeAdapter(1, viewModel, DraveVanViewModel::class.java, "onAddressChange", "onAddressChange(Ljava/lang/String;)V", 0, 29),
                Strings.resource(2131623977, composer), null, false, null, 0, false, 2, false, null, composer, 113246208, 0, 1656)
            FormWidgets.formField((ComposeSteps.spacedState(base, gap, composer, state) as DraveVanUiState).vatNumber,
                FormFieldSetter(1, viewModel, DraveVanViewModel::class.java, "onVatNumberChange", "onVatNumberChange(Ljava/lang/String;)V", 0, 0),
                Strings.resource(2131624209, composer), null, false, null, 0, false, 0, false, null, composer, 0, 0, 2040)
            FormWidgets.formField((ComposeSteps.spacedState(base, gap, composer, state) as DraveVanUiState).registrationNumber,
                SettingsInvokeAdapter(1, viewModel, DraveVanViewModel::class.java, "onRegistrationNumberChange",
                    "onRegistrationNumberChange(Ljava/lang/String;)V", 0, 18), Strings.resource(2131624146, composer), null, false, null,
                0, false, 0, false, null, composer, 0, 0, 2040)
            val sectionGap = 28f
            // The section title gets the wider 28 gap, setting the bank details apart from the
            // business fields above.
            FormWidgets.sectionTitle(ComposeSteps.spacedString(base, sectionGap, composer, 2131623975, composer), null, composer, 0)
            // This first bank field reads state.value directly because the section title above
            // already placed the gap.
            FormWidgets.formField((state.value as DraveVanUiState).bankName,
                SettingsInvokeAdapter(1, viewModel, DraveVanViewModel::class.java, "onBankNameChange", "onBankNameChange(Ljava/lang/String;)V", 0, 19),
                Strings.resource(2131623974, composer), null, false, null, 0, false, 0, false, null, composer, 0, 0, 2040)
            FormWidgets.formField((ComposeSteps.spacedState(base, gap, composer, state) as DraveVanUiState).accountHolder,
                SettingsInvokeAdapter(1, viewModel, DraveVanViewModel::class.java, "onAccountHolderChange", "onAccountHolderChange(Ljava/lang/String;)V",
                    0, 20), Strings.resource(2131623964, composer), null, false, null, 0, false, 0, false, null, composer, 0, 0, 2040)
            FormWidgets.formField((ComposeSteps.spacedState(base, gap, composer, state) as DraveVanUiState).accountNumber,
                SettingsInvokeAdapter(1, viewModel, DraveVanViewModel::class.java, "onAccountNumberChange", "onAccountNumberChange(Ljava/lang/String;)V",
                    0, 21), Strings.resource(2131623965, composer), null, false, null, 3, false, 0, false, null, composer, 1572864, 0, 1976)
            ComposeUiHelpers.spacer(composer, androidx.compose.foundation.layout.c_2.d(base, gap))
            // Branch code and account type sit side by side in one row with 12 between them, each
            // weighted 1.0f so they split the width evenly.
            val rowArrangement = Arrangements.spacedBy(12f)
            composer.startReplaceableGroup(693286680)
            val rowPolicy = RowLayout.rowMeasurePolicy(rowArrangement, Alignments.top, composer)
            composer.startReplaceableGroup(-1323940314)
            val rowKeyHash = composer.compoundKeyHash
            val rowLocals = composer.currentLocals()
            val rowContent = LayoutUtils.materializerOf(base)
            if (!validApplier) {
                RuntimeHelpers.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            RuntimeHelpers.update(composer, setMeasurePolicy, rowPolicy)
            RuntimeHelpers.update(composer, setLocals, rowLocals)
            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                ComposeSteps.setKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            ComposeSteps.materialize(0, rowContent, NodeUpdater(composer), composer, 2058660585)
            FormWidgets.formField((state.value as DraveVanUiState).branchCode,
                SettingsInvokeAdapter(1, viewModel, DraveVanViewModel::class.java, "onBranchCodeChange", "onBranchCodeChange(Ljava/lang/String;)V", 0, 22),
                Strings.resource(2131623976, composer), LayoutModifiers.weight(1.0f), false, null, 3, false, 0, false, null, composer, 1572864, 0, 1968)
            FormWidgets.formField((state.value as DraveVanUiState).accountType,
                SettingsInvokeAdapter(1, viewModel, DraveVanViewModel::class.java, "onAccountTypeChange", "onAccountTypeChange(Ljava/lang/String;)V", 0,
                    23), Strings.resource(2131623966, composer), LayoutModifiers.weight(1.0f), false, null, 0, false, 0, false, null, composer, 0, 0, 2032)
            // Closes the row's groups before the spacer, so the spacer belongs to the form column
            // and not to the row.
            ComposeSteps.endGroups(composer, false, true, false, false)
            ComposeUiHelpers.spacer(composer, androidx.compose.foundation.layout.c_2.d(base, sectionGap))
            composer.startReplaceableGroup(22960249)
            // Editing mode uses the literal "Save"; onboarding takes its label from a string
            // resource, so only the onboarding label follows the device language.
            val buttonLabel = if (isEditing) "Save" else Strings.resource(2131623991, composer)
            composer.endGroup(false)
            // isSaving from state is passed to the button on every composition, so its look
            // follows the save in progress.
            FormWidgets.primaryButton(buttonLabel, FormActionHandler(0, viewModel, DraveVanViewModel::class.java, "save", "save()V", 0, 25), null, false, (state.value as DraveVanUiState).isSaving,
                composer, 0, 12)
            ComposeUiHelpers.spacer(composer, androidx.compose.foundation.layout.c_2.d(base, largeGap))
            // The closing calls mirror the opening order: inner form column, outer column, then
            // the replaceable groups; reordering them leaves the slot table unbalanced.
            composer.endGroup(false)
            composer.endGroup(true)
            ComposeSteps.endGroups(composer, false, false, false, true)
            composer.endGroup(false)
            composer.endGroup(false)
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // On recomposition the same arguments are replayed with the resolved back action,
                // so a default onBack stays null.
                scope.block = { c, _ -> draveVanForm(viewModel, isEditing, onSaved, back, c, S.q_2.V(changed or 1), defaults) }
            }
        }

        /** canvas for callers holding the real composer (ComposeLambda's last kind). */
        @JvmStatic
        fun Canvas(modifier: UiModifier, onDraw: (Any?) -> Unit, composer: androidx.compose.runtime.Composer, changed: Int) =
            canvas(modifier, onDraw, S.p_2(composer), changed)

        @JvmStatic
        fun canvas(modifier: UiModifier, onDraw: Action1, composer: UiComposer, changed: Int) {
            composer.startRestartGroup(-932836462)
            // Bits 0xe carry the modifier's status; when the caller gave none, composer.changed
            // decides between 4 (changed) and 2 (same).
            val dirty = if ((changed and 0xe) == 0) {
                (if (composer.changed(modifier)) 4 else 2) or changed
            } else {
                changed
            }
            // Bits 0x70 do the same for onDraw (32 or 16); masking with 0x5b and comparing with 18
            // (2 + 16) skips only when both parameters are reported unchanged and the composer
            // allows skipping.
            if (((if ((changed and 0x70) == 0) dirty or (if (composer.changedInstance(onDraw)) 32 else 16) else dirty) and 0x5b) == 18 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                // The drawing is attached to a spacer via the modifier, so the canvas has no size
                // of its own beyond what the modifier gives.
                ComposeUiHelpers.spacer(composer, androidx.compose.ui.draw.a_2.a(modifier, onDraw))
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = { c, _ -> canvas(modifier, onDraw, c, S.q_2.V(changed or 1)) }
            }
        }

        @JvmStatic
        fun logoPicker(logoPath: String?, onPick: LaunchAction, onRemove: FormActionHandler, composer: UiComposer, changed: Int) {
            composer.startRestartGroup(1819634113)
            // Three parameters are tracked: logoPath in 0xe, onPick in 0x70, onRemove in 0x380,
            // each reporting changed (4, 32, 256) or same (2, 16, 128).
            var dirty = if ((changed and 0xe) == 0) {
                (if (composer.changed(logoPath)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composer.changedInstance(onPick)) 32 else 16)
            }
            val flags = if ((changed and 0x380) == 0) dirty or (if (composer.changedInstance(onRemove)) 256 else 128) else dirty
            // 146 equals 2 + 16 + 128, so the row is skipped only when all three arguments are
            // unchanged and skipping is allowed.
            if ((flags and 0x2db) == 146 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                composer.startReplaceableGroup(-66785706)
                // Flag value 4 in the path slot means logoPath changed, so the bitmap is decoded
                // again; otherwise the remembered bitmap is reused across recompositions.
                val pathChanged = (flags and 0xe) == 4
                var cached = composer.rememberedValue()
                if (pathChanged || cached === Slots.empty) {
                    // A null path, a missing file or a decoding exception all end as a null
                    // bitmap, which selects the placeholder icon below; BitmapFactory also returns
                    // null for unreadable files.
                    cached = if (logoPath != null) {
                        runCatching { BitmapFactory.decodeFile(logoPath) }.getOrNull()
                    } else {
                        null
                    }
                    composer.updateRememberedValue(cached)
                }
                val bitmap = cached as Bitmap?
                composer.endGroup(false)
                val centerVertically = Alignments.centerVertically
                composer.startReplaceableGroup(693286680)
                val base = EmptyModifier.instance
                val rowPolicy = RowLayout.rowMeasurePolicy(Arrangements.start, centerVertically, composer)
                composer.startReplaceableGroup(-1323940314)
                val rowKeyHash = composer.compoundKeyHash
                val rowLocals = composer.currentLocals()
                val nodeFactory = UiNodeSetters.nodeFactory
                val rowContent = LayoutUtils.materializerOf(base)
                val validApplier = composer.applier is NodeApplier
                if (!validApplier) {
                    RuntimeHelpers.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = UiNodeSetters.setMeasurePolicy
                RuntimeHelpers.update(composer, setMeasurePolicy, rowPolicy)
                val setLocals = UiNodeSetters.setLocals
                RuntimeHelpers.update(composer, setLocals, rowLocals)
                val setKeyHash = UiNodeSetters.setKeyHash
                if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                    ComposeSteps.setKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                }
                ComposeSteps.materialize(0, rowContent, NodeUpdater(composer), composer, 2058660585)
                // The 72 size is applied both to the framed box and to the image, so the clipped
                // photo fills the circle exactly.
                val logoSize = 72f
                val sized = androidx.compose.foundation.layout.c_2.k(base, logoSize)
                val circle = RoundShapes.circle
                val clipped = CommonUtils.clip(sized, circle)
                val colorsLocal = ColorSchemeLocal.local
                // The background colour sits under the clipped circle, so it shows as the circle's
                // fill when no photo is drawn.
                val framed = androidx.compose.foundation.a_2.b(clipped, (composer.consume(colorsLocal) as AppColors).iconBackground, BasicShapes.rectangle)
                val center = Alignments.center
                composer.startReplaceableGroup(733328855)
                val boxPolicy = BoxLayout.boxMeasurePolicy(center, false, composer)
                composer.startReplaceableGroup(-1323940314)
                val boxKeyHash = composer.compoundKeyHash
                val boxLocals = composer.currentLocals()
                val boxContent = LayoutUtils.materializerOf(framed)
                if (!validApplier) {
                    RuntimeHelpers.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                RuntimeHelpers.update(composer, setMeasurePolicy, boxPolicy)
                RuntimeHelpers.update(composer, setLocals, boxLocals)
                if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                    ComposeSteps.setKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash)
                }
                ComposeSteps.materialize(0, boxContent, NodeUpdater(composer), composer, 2058660585)
                // Each branch has its own replaceable group key so switching between photo and
                // icon does not mix their remembered slots.
                if (bitmap != null) {
                    composer.startReplaceableGroup(553065841)
                    val image = BitmapImage(bitmap)
                    val crop = Scales.crop
                    // Crop scaling fills the circle and trims overflow instead of leaving empty
                    // bands.
                    FormWidgets.image(image, CommonUtils.clip(androidx.compose.foundation.layout.c_2.k(base, logoSize), circle), crop, composer, 24632, 232)
                    composer.endGroup(false)
                } else {
                    composer.startReplaceableGroup(553396022)
                    // The built vector is stored in IconCache.business, so the path is constructed
                    // only on the first composition that needs the placeholder; later calls reuse
                    // it.
                    var businessIcon = IconCache.business
                    if (businessIcon == null) {
                        // Builds the 24x24 "Filled.Business" vector once and caches it.
                        val builder = VectorImageBuilder("Filled.Business", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val defaultFillType = VectorDefaults.fillType
                        val brush = SolidBrush(Colors.black)
                        // Every subpath is closed before the next moveTo, so each block becomes a
                        // separate filled shape drawn with the one black brush.
                        val path = PathSteps(1)
                        path.moveTo(12.0f, 7.0f)
                        path.lineTo(12.0f, 3.0f)
                        path.lineTo(2.0f, 3.0f)
                        path.verticalBy(18.0f)
                        path.horizontalBy(20.0f)
                        path.lineTo(22.0f, 7.0f)
                        path.lineTo(12.0f, 7.0f)
                        path.close()
                        path.moveTo(6.0f, 19.0f)
                        path.lineTo(4.0f, 19.0f)
                        path.verticalBy(-2.0f)
                        path.horizontalBy(2.0f)
                        path.verticalBy(2.0f)
                        path.close()
                        path.moveTo(6.0f, 15.0f)
                        path.lineTo(4.0f, 15.0f)
                        path.verticalBy(-2.0f)
                        path.horizontalBy(2.0f)
                        path.verticalBy(2.0f)
                        path.close()
                        path.moveTo(6.0f, 11.0f)
                        path.lineTo(4.0f, 11.0f)
                        path.lineTo(4.0f, 9.0f)
                        path.horizontalBy(2.0f)
                        path.verticalBy(2.0f)
                        path.close()
                        path.moveTo(6.0f, 7.0f)
                        path.lineTo(4.0f, 7.0f)
                        path.lineTo(4.0f, 5.0f)
                        path.horizontalBy(2.0f)
                        path.verticalBy(2.0f)
                        path.close()
                        path.moveTo(10.0f, 19.0f)
                        path.lineTo(8.0f, 19.0f)
                        path.verticalBy(-2.0f)
                        path.horizontalBy(2.0f)
                        path.verticalBy(2.0f)
                        path.close()
                        path.moveTo(10.0f, 15.0f)
                        path.lineTo(8.0f, 15.0f)
                        path.verticalBy(-2.0f)
                        path.horizontalBy(2.0f)
                        path.verticalBy(2.0f)
                        path.close()
                        path.moveTo(10.0f, 11.0f)
                        path.lineTo(8.0f, 11.0f)
                        path.lineTo(8.0f, 9.0f)
                        path.horizontalBy(2.0f)
                        path.verticalBy(2.0f)
                        path.close()
                        path.moveTo(10.0f, 7.0f)
                        path.lineTo(8.0f, 7.0f)
                        path.lineTo(8.0f, 5.0f)
                        path.horizontalBy(2.0f)
                        path.verticalBy(2.0f)
                        path.close()
                        path.moveTo(20.0f, 19.0f)
                        path.horizontalBy(-8.0f)
                        path.verticalBy(-2.0f)
                        path.horizontalBy(2.0f)
                        path.verticalBy(-2.0f)
                        path.horizontalBy(-2.0f)
                        path.verticalBy(-2.0f)
                        path.horizontalBy(2.0f)
                        path.verticalBy(-2.0f)
                        path.horizontalBy(-2.0f)
                        path.lineTo(12.0f, 9.0f)
                        path.horizontalBy(8.0f)
                        path.verticalBy(10.0f)
                        path.close()
                        path.moveTo(18.0f, 11.0f)
                        path.horizontalBy(-2.0f)
                        path.verticalBy(2.0f)
                        path.horizontalBy(2.0f)
                        path.verticalBy(-2.0f)
                        path.close()
                        path.moveTo(18.0f, 15.0f)
                        path.horizontalBy(-2.0f)
                        path.verticalBy(2.0f)
                        path.horizontalBy(2.0f)
                        path.verticalBy(-2.0f)
                        path.close()
                        VectorImageBuilder.addPath(builder, path.nodes, brush)
                        businessIcon = builder.build()
                        IconCache.business = businessIcon
                    }
                    // The icon takes the theme's muted text colour, so the black brush in the path
                    // does not decide the shown colour.
                    IconComposable.icon(businessIcon, null, null, (composer.consume(colorsLocal) as AppColors).mutedText, composer, 48, 4)
                    composer.endGroup(false)
                }
                ComposeSteps.endGroups(composer, false, true, false, false)
                // The 16 spacer sits between the circle box and the button column, after the box
                // groups are closed.
                ComposeUiHelpers.spacer(composer, androidx.compose.foundation.layout.c_2.n(base, 16f))
                composer.startReplaceableGroup(-483455358)
                val columnPolicy = ColumnLayout.columnMeasurePolicy(Arrangements.top, Alignments.start, composer)
                composer.startReplaceableGroup(-1323940314)
                val columnKeyHash = composer.compoundKeyHash
                val columnLocals = composer.currentLocals()
                val columnContent = LayoutUtils.materializerOf(base)
                if (!validApplier) {
                    RuntimeHelpers.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                RuntimeHelpers.update(composer, setMeasurePolicy, columnPolicy)
                RuntimeHelpers.update(composer, setLocals, columnLocals)
                if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                    ComposeSteps.setKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                }
                ComposeSteps.materialize(0, columnContent, NodeUpdater(composer), composer, 2058660585)
                val pickLabel: String
                // The pick button label depends on whether a logo is set; each variant has its own
                // group key.
                if (logoPath == null) {
                    composer.startReplaceableGroup(-536326136)
                    pickLabel = Strings.resource(2131623969, composer)
                } else {
                    composer.startReplaceableGroup(-536324885)
                    pickLabel = Strings.resource(2131623987, composer)
                }
                composer.endGroup(false)
                // flags and 0x70 forwards onPick's status bits to the button unchanged.
                FormWidgets.secondaryButton(pickLabel, onPick, null, composer, flags and 0x70, 4)
                composer.startReplaceableGroup(-536321680)
                // The remove button appears only when a logo path exists; shifting flags right by
                // 3 moves onRemove's bits from 0x380 to 0x70, so 256 becomes 32.
                if (logoPath != null) {
                    FormWidgets.secondaryButton(Strings.resource(2131624148, composer), onRemove, null, composer, (flags shr 3) and 0x70, 4)
                }
                // Two endGroups calls close the column's node and groups, then the row's,
                // mirroring the opening order.
                ComposeSteps.endGroups(composer, false, false, true, false)
                ComposeSteps.endGroups(composer, false, false, true, false)
                composer.endGroup(false)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The restart block carries the original changed value and both actions, so
                // recomposition replays this row with identical inputs.
                scope.block = LogoRowRestart(logoPath, onPick, onRemove, changed, 1)
            }
        }

        @JvmStatic
        fun quoteListItem(quote: Quote, onClick: Action0, modifier: UiModifier?, composer: UiComposer, changed: Int) {
            composer.startRestartGroup(1208978195)
            // Only quote and onClick are checked for change; the modifier's status is forced by
            // or-ing 0x180 below.
            val dirty = if ((changed and 0xe) == 0) {
                changed or (if (composer.changed(quote)) 4 else 2)
            } else {
                changed
            }
            val restartModifier: UiModifier?
            if ((((if ((changed and 0x70) == 0) dirty or (if (composer.changedInstance(onClick)) 32 else 16) else dirty) or 0x180) and 0x2db) == 146 && composer.isSkipping()) {
                composer.skipToGroupEnd()
                // When skipped the caller's modifier is handed to the restart block; after a full
                // composition EmptyModifier.instance is handed over instead.
                restartModifier = modifier
            } else {
                val base = EmptyModifier.instance
                // The whole card is the click target; the card background uses a 14-radius rounded
                // shape and 16 padding.
                val clickable = androidx.compose.foundation.a_2.e(androidx.compose.foundation.layout.c_2.a, onClick)
                val colorsLocal = ColorSchemeLocal.local
                val card = androidx.compose.foundation.layout.a_2.g(androidx.compose.foundation.a_2.b(clickable,
                    (composer.consume(colorsLocal) as AppColors).cardBackground, RoundShapes.rounded(14f)), 16f)
                val centerVertically = Alignments.centerVertically
                composer.startReplaceableGroup(693286680)
                val rowPolicy = RowLayout.rowMeasurePolicy(Arrangements.start, centerVertically, composer)
                composer.startReplaceableGroup(-1323940314)
                val rowKeyHash = composer.compoundKeyHash
                val rowLocals = composer.currentLocals()
                val nodeFactory = UiNodeSetters.nodeFactory
                val rowContent = LayoutUtils.materializerOf(card)
                val validApplier = composer.applier is NodeApplier
                if (!validApplier) {
                    RuntimeHelpers.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = UiNodeSetters.setMeasurePolicy
                RuntimeHelpers.update(composer, setMeasurePolicy, rowPolicy)
                val setLocals = UiNodeSetters.setLocals
                RuntimeHelpers.update(composer, setLocals, rowLocals)
                val setKeyHash = UiNodeSetters.setKeyHash
                if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                    ComposeSteps.setKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                }
                ComposeSteps.materialize(0, rowContent, NodeUpdater(composer), composer, 2058660585)
                // The details column takes weight 1.0f so the totals column keeps its natural
                // width at the row's end.
                val weighted = LayoutModifiers.weight(1.0f)
                composer.startReplaceableGroup(-483455358)
                val top = Arrangements.top
                val detailsPolicy = ColumnLayout.columnMeasurePolicy(top, Alignments.start, composer)
                composer.startReplaceableGroup(-1323940314)
                val detailsKeyHash = composer.compoundKeyHash
                val detailsLocals = composer.currentLocals()
                val detailsContent = LayoutUtils.materializerOf(weighted)
                if (!validApplier) {
                    RuntimeHelpers.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                RuntimeHelpers.update(composer, setMeasurePolicy, detailsPolicy)
                RuntimeHelpers.update(composer, setLocals, detailsLocals)
                if (composer.inserting || composer.rememberedValue() != detailsKeyHash) {
                    ComposeSteps.setKeyHash(detailsKeyHash, composer, detailsKeyHash, setKeyHash)
                }
                ComposeSteps.materialize(0, detailsContent, NodeUpdater(composer), composer, 2058660585)
                // Quote number, customer name and date stack with 2 of space between each; name is
                // medium weight, number and date muted.
                val quoteNumber = quote.quoteNumber
                val typographyLocal = TypographyLocal.local
                val numberStyle = (composer.consume(typographyLocal) as AppTypography).label
                AppText.text(quoteNumber, null, (composer.consume(colorsLocal) as AppColors).mutedText, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    numberStyle, composer, 0, 0, 65530)
                val lineGap = 2f
                ComposeUiHelpers.spacer(composer, androidx.compose.foundation.layout.c_2.d(base, lineGap))
                val customerName = quote.customerName
                val nameStyle = (composer.consume(typographyLocal) as AppTypography).title
                AppText.text(customerName, null, 0L, 0L, null, FontWeights.medium, null, 0L, null, null, 0L, 0, false, 0, 0, null, nameStyle, composer,
                    196608, 0, 65502)
                ComposeUiHelpers.spacer(composer, androidx.compose.foundation.layout.c_2.d(base, lineGap))
                // amountFormat is read but the shown row formats the total through
                // Formats.formatAmount instead.
                val amountFormat = Formats.currencyFormat
                val quoteDate = Formats.formatDate(quote.quoteDate)
                val dateStyle = (composer.consume(typographyLocal) as AppTypography).caption
                AppText.text(quoteDate, null, (composer.consume(colorsLocal) as AppColors).mutedText, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, dateStyle, composer,
                    0, 0, 65530)
                ComposeSteps.endGroups(composer, false, true, false, false)
                val end = Alignments.end
                composer.startReplaceableGroup(-483455358)
                // Totals are aligned to the end, so the amount and status chip line up on the
                // right edge of the card.
                val totalsPolicy = ColumnLayout.columnMeasurePolicy(top, end, composer)
                composer.startReplaceableGroup(-1323940314)
                val totalsKeyHash = composer.compoundKeyHash
                val totalsLocals = composer.currentLocals()
                val totalsContent = LayoutUtils.materializerOf(base)
                if (!validApplier) {
                    RuntimeHelpers.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                RuntimeHelpers.update(composer, setMeasurePolicy, totalsPolicy)
                RuntimeHelpers.update(composer, setLocals, totalsLocals)
                if (composer.inserting || composer.rememberedValue() != totalsKeyHash) {
                    ComposeSteps.setKeyHash(totalsKeyHash, composer, totalsKeyHash, setKeyHash)
                }
                ComposeSteps.materialize(0, totalsContent, NodeUpdater(composer), composer, 2058660585)
                val total = Formats.formatAmount(quote.total)
                val totalStyle = (composer.consume(typographyLocal) as AppTypography).title
                AppText.text(total, null, 0L, 0L, null, FontWeights.bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, totalStyle, composer, 196608, 0,
                    65502)
                ComposeUiHelpers.spacer(composer, androidx.compose.foundation.layout.c_2.d(base, 6f))
                // The chip receives the quote's status as stored; its labelling is left to
                // FormWidgets.
                FormWidgets.statusChip(quote.status, null, composer, 0)
                ComposeSteps.endGroups(composer, false, true, false, false)
                ComposeSteps.endGroups(composer, false, true, false, false)
                restartModifier = base
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = QuoteListItemRecomposer(quote, onClick, restartModifier, changed, 21)
            }
        }

        /** Packs two floats into one long, the first in the high 32 bits. */
        @JvmStatic
        fun packFloats(first: Float, second: Float): Long {
            // The first float's raw bits are shifted into the high half; for 1.0f and 2.0f the
            // result is 0x3F80000040000000.
            val high = first.toRawBits().toLong()
            // Masking the second value with 0xffffffffL stops sign extension, so a negative
            // float's raw bits cannot set the high half.
            val packed = (second.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
            val marker = Offsets.marker
            return packed
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun optDouble(json: JSONObject, key: String): Double? {
            // Returns null both for a missing key and an explicit JSON null; getDouble may still
            // throw JSONException when the value is not numeric.
            return if (json.has(key) && !json.isNull(key)) json.getDouble(key) else null
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun putNullable(json: JSONObject, key: String, value: Any?) {
            // Writing JSONObject.NULL keeps the key present, whereas put with a plain null removes
            // the key from the object.
            json.put(key, value ?: JSONObject.NULL)
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun optString(json: JSONObject, key: String): String? {
            // Absent and JSON-null keys both give null, while any other value goes through
            // getString.
            return if (json.has(key) && !json.isNull(key)) json.getString(key) else null
        }

        @JvmStatic
        fun withAlpha(modifier: UiModifier, alpha: Float): UiModifier {
            // Only an alpha different from exactly 1.0f adds a modifier, so fully opaque content
            // keeps the caller's modifier chain as passed.
            return if (alpha != 1.0f) androidx.compose.ui.graphics.a_2.b(modifier, alpha, 0.0f, 0.0f, null, true, 126971) else modifier
        }

        /** Returns 0 when granted, -1 when the permission is denied and -2 when its app op is denied. */
        @JvmStatic
        fun checkAppPermission(context: Context, name: String): Int {
            val pid = android.os.Process.myPid()
            val uid = android.os.Process.myUid()
            var packageName: String? = context.packageName
            // checkPermission returning -1 means denied; any other result passes on to the app-op
            // check, and before API 23 no op is looked up so the permission alone decides.
            return if (context.checkPermission(name, pid, uid) != -1) {
                val sdk = Build.VERSION.SDK_INT
                val op = if (sdk >= 23) UiHelpers.permissionOp(name) else null
                if (op != null) {
                    // Without a package name the first package registered for the uid is used; a
                    // uid with no packages counts as denied.
                    if (packageName == null) {
                        val packages = context.packageManager.getPackagesForUid(uid)
                        if (packages == null || packages.isEmpty()) {
                            return -1
                        }
                        packageName = packages[0]
                    }

                    // Mode starts at 1, so if none of the branches below runs the permission is
                    // reported as app-op denied.
                    var mode = 1
                    if (android.os.Process.myUid() == uid && Objects.equals(context.packageName, packageName)) {
                        // On API 29 and later the op is checked first for the calling uid and,
                        // only if allowed, again for this process's uid with the op package name;
                        // both must return 0.
                        if (sdk >= 29) {
                            val manager = AppOpsHelpers.appOps(context)
                            mode = AppOpsHelpers.checkOp(manager, op, Binder.getCallingUid(), packageName)
                            if (mode == 0) {
                                mode = AppOpsHelpers.checkOp(manager, op, uid, AppOpsHelpers.opPackageName(context))
                            }
                        } else if (sdk >= 23) {
                            mode = UiHelpers.checkOp(UiHelpers.systemService(context, AppOpsManager::class.java), op, packageName)
                        }
                    } else if (sdk >= 23) {
                        mode = UiHelpers.checkOp(UiHelpers.systemService(context, AppOpsManager::class.java), op, packageName)
                    }
                    // Any mode other than 0 (allowed) yields -2, which callers can tell apart from
                    // a plain permission denial.
                    if (mode != 0) {
                        return -2
                    }
                }
                0
            } else {
                -1
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun copyStream(input: InputStream, output: OutputStream, bufferSize: Int): Long {
            // One buffer of the given size is reused for every read; the loop stops only when read
            // returns a negative count at end of stream.
            val buffer = ByteArray(bufferSize)
            var read = input.read(buffer)
            var total = 0L
            while (read >= 0) {
                output.write(buffer, 0, read)
                // The total counts bytes written, so for a 10000-byte stream and an 8192-byte
                // buffer it sums 8192 and 1808 to 10000.
                total += read.toLong()
                read = input.read(buffer)
            }
            return total
        }

        /** Walks down the focus tree to the node that actually holds focus. */
        @JvmStatic
        fun findActiveFocusNode(target: FocusTarget): FocusTarget? {
            // Ordinals 0 and 2 return the target itself, 3 returns null, any other value besides 1
            // throws.
            val ordinal = target.focusState().ordinal
            if (ordinal != 0) {
                // For ordinal 1 the search descends into child targets and recurses into each,
                // returning the first non-null result.
                if (ordinal == 1) {
                    val self = target.node
                    if (!self.attached) {
                        throw IllegalStateException("visitChildren called on an unattached node")
                    }
                    // Uses the same stack walk as activeChild, with a 16-entry initial capacity
                    // and bit 0x400 deciding which chains are searched.
                    val stack = NodeStack(arrayOfNulls<UiNode>(16))
                    val child = self.child
                    if (child == null) {
                        NodeChains.addChildren(stack, self)
                    } else {
                        stack.add(child)
                    }
                    while (stack.isNotEmpty()) {
                        var current: UiNode? = stack.removeAt(stack.size - 1) as UiNode
                        if ((current!!.childKinds and 0x400) == 0) {
                            NodeChains.addChildren(stack, current)
                            continue
                        }
                        while (current != null) {
                            if ((current.kinds and 0x400) != 0) {
                                var branches: NodeStack? = null
                                while (current != null) {
                                    if (current is FocusTarget) {
                                        // Recursion lets a chain of ordinal-1 targets be followed
                                        // down to the deepest node that holds the state.
                                        val found = findActiveFocusNode(current)
                                        if (found != null) {
                                            return found
                                        }
                                    } else if ((current.kinds and 0x400) != 0 && current is Delegator) {
                                        var delegate = current.firstDelegate
                                        var count = 0
                                        while (delegate != null) {
                                            if ((delegate.kinds and 0x400) != 0) {
                                                if (++count == 1) {
                                                    current = delegate
                                                } else {
                                                    if (branches == null) {
                                                        branches = NodeStack(arrayOfNulls<UiNode>(16))
                                                    }
                                                    if (current != null) {
                                                        branches.add(current)
                                                        current = null
                                                    }
                                                    branches.add(delegate)
                                                }
                                            }
                                            delegate = delegate.child
                                        }
                                        if (count == 1) {
                                            continue
                                        }
                                    }
                                    current = NodeChains.pop(branches) as UiNode?
                                }
                                break
                            }
                            current = current.child
                        }
                    }
                    // If no child target yields a result, ordinal 1 ends with null rather than
                    // returning the target itself.
                    return null
                }
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        throw UnexpectedBranchException()
                    }
                    return null
                }
            }
            return target
        }
    }

    /** Picks the font whose weight and italic flag are closest to the requested style bits. */
    open fun findBestFont(fonts: Array<FontInfo>, style: Int): FontInfo? {
        // Bit 1 of style asks for weight 700 instead of 400, and bit 2 asks for italic.
        val extractor = FontStyleExtractor(23)
        val targetWeight = if ((style and 1) == 0) 400 else 700
        val italic = (style and 2) != 0
        var best: FontInfo? = null
        var bestScore = Int.MAX_VALUE
        for (font in fonts) {
            // Weight distance counts double plus one for an italic mismatch; for style 3 a bold
            // upright font scores 1 while an italic weight-600 font scores 200.
            val score = Math.abs(extractor.weight(font) - targetWeight) * 2 + (if (extractor.isItalic(font) == italic) 0 else 1)
            // The strict comparison keeps the earliest font on a tie, and an empty array returns
            // null.
            if (best == null || bestScore > score) {
                best = font
                bestScore = score
            }
        }
        return best
    }

    /**
     * Default does nothing; subclasses that need the host override it.
     */
    open fun attach(host: Host) {
    }

    /**
     * Both queue callbacks are no-ops by default, so subclasses react only where they override
     * them.
     */
    override fun onDequeued() {
    }

    override fun onDismissed() {
    }

    /**
     * The stream is copied to a temp file because the Typeface is created from a file path; a
     * missing temp file or failed copy returns null.
     */
    open fun createFromInputStream(context: Context, stream: InputStream): Typeface? {
        val file = CommonUtils.tempFile(context) ?: return null
        try {
            if (!CommonUtils.copyStreamToFile(file, stream)) {
                return null
            }
            // The Typeface is created before the finally block deletes the temp file, and
            // RuntimeException from the platform becomes null.
            return Typeface.createFromFile(file.path)
        } catch (e: RuntimeException) {
            return null
        } finally {
            file.delete()
        }
    }

    /**
     * Loads a font resource the same way: copy by id into a temp file, build the Typeface, then
     * delete the file in every case.
     */
    open fun createFromResourceFile(context: Context, resources: Resources, id: Int, path: String?, style: Int): Typeface? {
        val file = CommonUtils.tempFile(context) ?: return null
        try {
            if (!CommonUtils.copyResourceToFile(file, resources, id)) {
                return null
            }
            return Typeface.createFromFile(file.path)
        } catch (e: RuntimeException) {
            return null
        } finally {
            file.delete()
        }
    }

    /**
     * Subclasses supply value lookup by LocalKey; hasValue below lets callers tell a stored null
     * from an absent key.
     */
    abstract fun readValue(key: LocalKey): Any?

    abstract fun onResult(value: Any?)

    /**
     * Receives failures, while onResult receives successful values.
     */
    abstract fun onFailure(error: Throwable)

    /**
     * Returns a non-null View, so implementations must find the id or fail.
     */
    abstract fun findViewById(id: Int): View

    /**
     * Reports whether content is ready; applyTheme and refreshUi below are left to subclasses.
     */
    abstract fun isContentReady(): Boolean

    abstract fun applyTheme(theme: ThemeSpec)

    abstract fun refreshUi()

    abstract fun hasValue(key: LocalKey): Boolean

    /**
     * Family-entry and FontInfo-array font creation are left to subclasses; findBestFont above can
     * pick a FontInfo by style for the array case.
     */
    abstract fun createFromFamilyEntry(context: Context, entry: FontFamilyEntry, resources: Resources, style: Int): Typeface?

    abstract fun createFromFontInfo(context: Context, fonts: Array<FontInfo>, style: Int): Typeface?
}
