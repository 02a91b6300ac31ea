/*
 * Bridges the platform view translation flow to Compose semantics nodes held by the accessibility
 * delegate. requestTranslations builds one text request per node id that has text, and
 * sendTranslationResponses routes the translated responses back, applying them directly on the
 * main thread or posting them to the view otherwise. applyResponses feeds each translated text
 * into the node's SetTextSubstitution action. Nodes are looked up by id in delegate.nodes, so ids
 * that no longer map to a node are skipped.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.translation

import android.os.Build
import android.os.Looper
import android.util.LongSparseArray
import android.view.translation.TranslationRequestValue
import android.view.translation.ViewTranslationRequest
import android.view.translation.ViewTranslationResponse
import androidx.compose.ui.platform.SemanticsNodeWithAdjustedBounds
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import java.util.function.Consumer

object ViewTranslator {
    @JvmStatic
    fun applyResponses(delegate: AccessibilityDelegate, values: LongSparseArray<ViewTranslationResponse>) {
        // Entries with no response, no text, no node wrapper or no SetTextSubstitution action are
        // skipped without error.
        for (i in 0 until values.size()) {
            val id = values.keyAt(i)
            val response = values.get(id) ?: continue
            val text = ViewTranslationApi.extractValue(response)?.text ?: continue
            val info = (delegate.nodes[id.toInt()] as SemanticsNodeWithAdjustedBounds?)?.semanticsNode ?: continue
            val holder = info.config.getOrNull(SemanticsActions.SetTextSubstitution) ?: continue
            // The translation is wrapped as a plain AnnotatedString, so the substituted text
            // carries no span styles.
            holder.action?.invoke(AnnotatedString(text.toString()))
        }
    }

    fun requestTranslations(
        delegate: AccessibilityDelegate,
        ids: LongArray,
        sourceIds: IntArray,
        consumer: Consumer<ViewTranslationRequest>,
    ) {
        for (id in ids) {
            val holder = delegate.nodes[id.toInt()] as SemanticsNodeWithAdjustedBounds? ?: continue
            val info = holder.semanticsNode
            ViewTranslationApi.requireTranslationApi()
            val request = ViewTranslationApi.newRequestBuilder(delegate.view.autofillId, info.id.toLong())
            // A node without a Text list yields no request, so the consumer gets at most one
            // request per id.
            val textList = info.config.getOrNull(SemanticsProperties.Text) ?: continue
            // Several text entries are joined with newlines, so Hello and World are sent as
            // Hello\nWorld.
            val joined = textList.joinToString("\n")
            ViewTranslationApi.setRequestValue(request, TranslationRequestValue.forText(AnnotatedString(joined)))
            consumer.accept(request.build())
        }
    }

    fun sendTranslationResponses(delegate: AccessibilityDelegate, values: LongSparseArray<ViewTranslationResponse>) {
        // Below API 31 the responses are dropped.
        if (Build.VERSION.SDK_INT < 31) return
        // Applying invokes semantics actions, so it runs directly only on the main thread; any
        // other thread posts a runnable to the view instead.
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            applyResponses(delegate, values)
        } else {
            delegate.view.post(ApplyRunnable(0, delegate, values))
        }
    }
}
