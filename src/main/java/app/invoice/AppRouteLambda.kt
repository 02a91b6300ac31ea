/*
 * Implements one callable object that acts as several different one-argument callbacks, with the
 * body picked by kind. The kinds cover storage-permission results that start an invoice, receipt
 * or quote PDF save, a navigate step, building the app's navigation graph, starting a text input
 * session, and per-frame or per-delta steps over captured state. Each branch casts the four
 * untyped captured values to its own types, so a caller must pass them in the order that branch
 * reads them. The permission branches share a pending MutableState flag that is cleared before a
 * save is launched.
 */
package app.invoice

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.account.AuthRouteContent
import app.auth.ResetPasswordArgs
import app.billing.sales.ReceiptPreviewViewModel
import app.billing.sales.SaveReceiptPdfCopyAction
import app.di.AppContainer
import app.navigation.NavigationController
import app.navigation.composable
import app.quote.preview.exportPdf
import app.quote.preview.QuoteDetailViewModel
import app.screens.ArgumentSpecs
import app.screens.MoreRouteContent
import app.screens.NavRouteContent
import app.screens.StartRouteContent
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import x.b
import x.d
import x.o
import x.p
import x.q
import x.r
import x.s
import x.t

/*
 * Shared body for several one-argument lambdas; [kind] selects which one runs and
 * how the four captured values are read.
 */
class AppRouteLambda(
    val scope: Any?,
    val dependency: Any?,
    val state: Any?,
    val extra: Any?,
    val kind: Int,
) : (Any?) -> Any? {
    /**
     * Builds the kind 7 frame callback, storing transition as dependency and durationScale as
     * extra, so the parameter order here differs from the stored field order.
     */
    constructor(
        state: MutableState<*>,
        transition: x.J_2,
        durationScale: Ref.FloatRef,
        scope: CoroutineScope,
    ) : this(scope, transition, state, durationScale, 7)

    /**
     * Every branch casts p and the captured values without checks, so a wrong kind or argument
     * type throws ClassCastException; all kinds except 5 return Unit.
     */
    override fun invoke(p: Any?): Any? = when (kind) {
        0 -> {
            // p is the permission result; a grant starts a save only while the pending flag is
            // true, and the flag is cleared first so a repeated grant callback does not launch a
            // second save.
            val granted = p as Boolean
            val context = dependency as Context
            @Suppress("UNCHECKED_CAST")
            val pending = state as MutableState<Boolean>
            when {
                granted && pending.value -> {
                    pending.value = false
                    (scope as CoroutineScope).launch(
                        block = SaveInvoicePdfCopyAction(extra as InvoiceDetailViewModel, context)
                    )
                }
                // A denial shows the toast whatever the pending flag holds and leaves the flag
                // unchanged.
                !granted -> Toast.makeText(context, "Storage permission is needed to download.", Toast.LENGTH_SHORT).show()
            }
            Unit
        }
        // Kind 1 sets the captured flag before adding the captured destination with the captured
        // arguments to the back stack, through the public navigate(id, args).
        1 -> {
            val entry = p as NavBackStackEntry
            (scope as Ref.BooleanRef).element = true
            (dependency as NavHostController).navigate((state as NavDestination).id, extra as Bundle?)
            Unit
        }
        2 -> {
            // Registers every route on the builder; each NavRouteContent gets the same container
            // and controller and differs only by its trailing integer.
            val graph = p as NavGraphBuilder
            val appScope = scope as CoroutineScope
            val container = dependency as AppContainer
            val navController = state as NavigationController
            // Splash and onboarding pass the same three values in different orders, so each call
            // must keep the order its StartRouteContent constructor expects.
            graph.composable("splash", content = StartRouteContent(appScope, container, navController))
            graph.composable("app_lock", content = NavRouteContent(container, navController, 13))
            graph.composable("pin_setup", content = NavRouteContent(container, navController, 17))
            graph.composable("onboarding", content = StartRouteContent(container, navController, appScope))
            graph.composable("business_setup", content = NavRouteContent(container, navController, 18))
            graph.composable("edit_business_profile", content = NavRouteContent(container, navController, 19))
            graph.composable("dashboard", content = NavRouteContent(container, navController, 20))
            graph.composable("quotes", content = NavRouteContent(container, navController, 21))
            graph.composable("invoices", content = NavRouteContent(container, navController, 22))
            graph.composable("customers", content = NavRouteContent(container, navController, 0))
            graph.composable("settings", content = NavRouteContent(container, navController, 1))
            // Routes written as name?arg={arg} take an optional query argument and routes written
            // as name/{arg} a required path argument; the placeholder in braces must match the
            // navArgument name, whose settings come from the matching ArgumentSpecs entry.
            graph.composable(
                "subscription?planId={planId}",
                arguments = listOf(navArgument("planId", ArgumentSpecs.planId)),
                content = NavRouteContent(container, navController, 2),
            )
            graph.composable("account_login", content = NavRouteContent(container, navController, 3))
            graph.composable("forgot_password", content = NavRouteContent(container, navController, 4))
            // Only this route reads extra: it exists while a reset link's ResetPasswordArgs are captured.
            (extra as ResetPasswordArgs?)?.let { args ->
                graph.composable("reset_password", content = AuthRouteContent(args, navController, container, 1))
            }
            graph.composable("more", content = MoreRouteContent(navController, 0))
            graph.composable("reports", content = NavRouteContent(container, navController, 5))
            graph.composable("products", content = NavRouteContent(container, navController, 6))
            graph.composable(
                "product_edit?productId={productId}",
                arguments = listOf(navArgument("productId", ArgumentSpecs.productId)),
                content = NavRouteContent(container, navController, 7),
            )
            graph.composable("pos", content = NavRouteContent(container, navController, 8))
            graph.composable(
                "sale_preview/{saleId}",
                arguments = listOf(navArgument("saleId", ArgumentSpecs.saleId)),
                content = NavRouteContent(container, navController, 9),
            )
            graph.composable("sales_history", content = NavRouteContent(container, navController, 10))
            graph.composable(
                "quote_edit?quoteId={quoteId}",
                arguments = listOf(navArgument("quoteId", ArgumentSpecs.quoteEditId)),
                content = NavRouteContent(container, navController, 11),
            )
            graph.composable(
                "quote_preview/{quoteId}",
                arguments = listOf(navArgument("quoteId", ArgumentSpecs.quotePreviewId)),
                content = NavRouteContent(container, navController, 12),
            )
            graph.composable(
                "customer_edit?customerId={customerId}",
                arguments = listOf(navArgument("customerId", ArgumentSpecs.customerId)),
                content = NavRouteContent(container, navController, 14),
            )
            graph.composable(
                "invoice_edit?invoiceId={invoiceId}",
                arguments = listOf(navArgument("invoiceId", ArgumentSpecs.invoiceEditId)),
                content = NavRouteContent(container, navController, 15),
            )
            graph.composable(
                "invoice_preview/{invoiceId}",
                arguments = listOf(navArgument("invoiceId", ArgumentSpecs.invoicePreviewId)),
                content = NavRouteContent(container, navController, 16),
            )
            Unit
        }
        3 -> {
            // Follows the kind 0 rules for a receipt, but calls SaveReceiptPdfCopyAction inside
            // its own launched block.
            val viewModel = extra as ReceiptPreviewViewModel
            val context = dependency as Context
            @Suppress("UNCHECKED_CAST")
            val pending = state as MutableState<Boolean>
            if (p as Boolean) {
                if (pending.value) {
                    pending.value = false
                    (scope as CoroutineScope).launch { SaveReceiptPdfCopyAction(viewModel, context)() }
                }
            } else {
                Toast.makeText(context, "Storage permission is needed to download.", Toast.LENGTH_SHORT).show()
            }
            Unit
        }
        4 -> {
            // Same grant and pending rules for a quote, running exportPdf with the context and
            // view model inside the launched coroutine.
            val receiver = extra as QuoteDetailViewModel
            val context = dependency as Context
            @Suppress("UNCHECKED_CAST")
            val pending = state as MutableState<Boolean>
            if (p as Boolean) {
                if (pending.value) {
                    pending.value = false
                    (scope as CoroutineScope).launch { exportPdf(context, receiver) }
                }
            } else {
                Toast.makeText(context, "Storage permission is needed to download.", Toast.LENGTH_SHORT).show()
            }
            Unit
        }
        5 -> {
            // A null input service or a false fieldState.b() skips all setup, and
            // K.InputRestartResult is returned either way.
            val inputService = scope as N0.TextInputServiceFields?
            if (inputService != null) {
                val fieldState = dependency as K.w0_2
                if (fieldState.b()) {
                    // The session reference is created empty and handed to the edit callback
                    // before the session object exists, then filled once it is built, so the
                    // callback can reach that session later.
                    val session = Ref.ObjectRef<N0.B_2?>()
                    val onEditCommand = B2.EditCommandCallback(fieldState.d, fieldState.t, session)
                    val platformService = inputService.a
                    // All five fields of the platform service are assigned before
                    // a(N0.y_2.StartInput) is called.
                    platformService.d = true
                    platformService.g = state as TextFieldValue
                    platformService.h = extra as ImeOptions
                    platformService.e = onEditCommand
                    platformService.f = fieldState.u
                    platformService.a(N0.y_2.StartInput)
                    val started = N0.B_2(inputService, platformService)
                    // The new session is kept in three places: the input service's b reference,
                    // the callback's session reference and fieldState.e.
                    inputService.b.set(started)
                    session.element = started
                    fieldState.e = started
                }
            }
            K.InputRestartResult()
        }
        6 -> {
            // Runs x.d_2.t on the incoming value and engine.c before reading the input value.
            val next = p as x.j_2
            val engine = scope as x.c_2
            x.d_2.t(next, engine.c)
            val input = next.e
            // When engine.c returns a value different from the input's, that value is written to
            // both states, the block runs with the engine, next.a() is called and the captured
            // flag is set; when it matches, only the block runs.
            val applied = engine.c(input.value)
            @Suppress("UNCHECKED_CAST")
            val block = state as ((Any?) -> Any?)?
            if (applied != input.value) {
                engine.c.m.value = applied
                (dependency as x.AnimationStateFields).m.value = applied
                block?.invoke(engine)
                next.a()
                (extra as Ref.BooleanRef).element = true
            } else {
                block?.invoke(engine)
            }
            Unit
        }
        7 -> {
            // p is the frame time; a non-null State inside the captured MutableState replaces it
            // as frameTime, but a restart always takes holder.c from p itself.
            val now = (p as Number).toLong()
            val override = (state as MutableState<*>).value as State<*>?
            val frameTime = if (override != null) (override.value as Number).toLong() else now
            val holder = dependency as x.J_2
            // Long.MIN_VALUE in holder.c marks a clock that has not started yet.
            val startTime = holder.c
            val anim = holder.a
            val owner = scope as CoroutineScope
            val lastTime = extra as Ref.FloatRef
            // Restart every animation when the clock starts or the duration scale changes.
            if (startTime == Long.MIN_VALUE || lastTime.element != x.d_2.p(owner.coroutineContext)) {
                holder.c = now
                for (i in 0 until anim.n) {
                    (anim.l[i] as InfiniteTransition.TransitionAnimationState<*, *>).r = true
                }
                lastTime.element = x.d_2.p(owner.coroutineContext)
            }
            val refresh = lastTime.element
            // A scale of zero sets each animation's o to p.d and marks it for restart instead of
            // dividing by zero.
            if (refresh == 0f) {
                for (i in 0 until anim.n) {
                    val animation = anim.l[i] as InfiniteTransition.TransitionAnimationState<*, *>
                    animation.o.value = animation.p.d
                    animation.r = true
                }
            } else {
                // Elapsed time divided by the scale, truncated: frameTime 3,000,000 with holder.c
                // 1,000,000 and scale 2.0 gives 1,000,000.
                val steps = ((frameTime - holder.c) / refresh).toLong()
                var finished = true
                for (i in 0 until anim.n) {
                    val animation = anim.l[i] as InfiniteTransition.TransitionAnimationState<*, *>
                    if (!animation.q) {
                        animation.t.b.value = false
                        // An animation marked r takes the current steps as its start s, so its
                        // elapsed count is zero on this frame.
                        if (animation.r) {
                            animation.r = false
                            animation.s = steps
                        }
                        val elapsed = steps - animation.s
                        animation.o.value = animation.p.b(elapsed)
                        // While q stays true the animation is skipped by this loop and counts as
                        // finished.
                        animation.q = animation.p.isFinishedFromNanos(elapsed)
                    }
                    if (!animation.q) {
                        finished = false
                    }
                }
                // holder.d is true while any animation still runs; with no animations, or all
                // finished, it becomes false.
                holder.d.value = !finished
            }
            Unit
        }
        else -> {
            // The delta is the change in element.e since the last call, which previous stores
            // between calls.
            val element = p as x.j_2
            val current = (element.e.value as Number).toFloat()
            val previous = scope as Ref.FloatRef
            val incoming = current - previous.element
            // The delta goes to z.ScrollScopeAdapter.a, whose returned amount is compared with it
            // below.
            val consumed = (dependency as z.ScrollScopeAdapter).a(incoming)
            // previous is reread from element.e so the next delta is measured from the current
            // value.
            previous.element = (element.e.value as Number).toFloat()
            (state as Ref.FloatRef).element = (element.a.b.invoke(element.f) as Number).toFloat()
            // A gap above half a unit calls element.a(): a delta of 10 with 9.2 returned differs
            // by 0.8 and triggers it, while 9.7 does not.
            if (abs(incoming - consumed) > 0.5f) {
                element.a()
            }
            Unit
        }
    }
}
