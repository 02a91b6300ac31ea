package app.quote

import Q.P1_2
import Q.o0_2
import S.p_2
import Z1.d_2
import a.a_2
import app.ui.compose.AppColors
import com.lorrivex.quickquote.R
import kotlin.jvm.internal.Lambda

/** Slot content showing an icon tinted with a colour from the current colour scheme. */
class QuoteIconContent(arity: Int) : Lambda<Unit>(arity), Function2<p_2, Int, Unit> {

    override fun invoke(composer: p_2, changed: Int) {
        // Nothing changed and the composer may skip: keep the previous output.
        if ((changed and 11) == 2 && composer.H()) {
            composer.V()
        } else {
            // The tint is read through the composer on every run rather than stored in this
            // object.
            P1_2.a(a_2.F(), d_2.F(R.string.quote_icon, composer), null, (composer.n(o0_2.a) as AppColors).scheme.onSurfaceVariant, composer, 0, 4)
        }
    }

    /**
     * A single shared instance is enough because the lambda captures no state.
     */
    companion object {
        @JvmField
        val INSTANCE = QuoteIconContent(2)
    }
}
