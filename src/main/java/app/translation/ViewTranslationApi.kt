/*
 * Static helpers over Android's view translation API, so callers deal only with text values under
 * ViewTranslationRequest.ID_TEXT. requireTranslationApi belongs before the other calls, because
 * these classes exist only from API 31.
 */
package app.translation

import android.os.Build
import android.view.autofill.AutofillId
import android.view.translation.TranslationRequestValue
import android.view.translation.TranslationResponseValue
import android.view.translation.ViewTranslationRequest
import android.view.translation.ViewTranslationResponse

/** The view-translation calls (API 31) for text: requests and responses keyed "android:text". */
object ViewTranslationApi {
    @JvmStatic
    fun extractValue(response: ViewTranslationResponse): TranslationResponseValue? = response.getValue(ViewTranslationRequest.ID_TEXT)

    @JvmStatic
    fun requireTranslationApi() {
        // check throws IllegalStateException below API 31.
        check(Build.VERSION.SDK_INT >= 31) { "View translation needs API 31" }
    }

    @JvmStatic
    fun newRequestBuilder(autofillId: AutofillId?, virtualChildId: Long): ViewTranslationRequest.Builder =
        ViewTranslationRequest.Builder(autofillId!!, virtualChildId)

    @JvmStatic
    fun setRequestValue(builder: ViewTranslationRequest.Builder, value: TranslationRequestValue) {
        builder.setValue(ViewTranslationRequest.ID_TEXT, value)
    }
}
