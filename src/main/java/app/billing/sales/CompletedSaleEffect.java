/*
 * Coroutine body that reacts to a completed sale in the till state and then clears the id from the
 * view model's state flow. create builds a fresh instance with the same state, callback and view
 * model for each run. invoke starts that instance, and invokeSuspend does the work once.
 */
package app.billing.sales;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import app.navigation.RouteNavigationLambda;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Runs against the till state: when a completed sale id is set, it passes that id to
 * onSaleCompleted and then rewrites the view model state.
 */
public final class CompletedSaleEffect extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final TillViewModel viewModel;

    public final State uiState;

    public final kotlin.jvm.functions.Function1 onSaleCompleted;

    public CompletedSaleEffect(MutableState mutableState, RouteNavigationLambda routeNavigationLambda, TillViewModel tillViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.uiState = mutableState;
        // Held as a plain Function1 for the call in invokeSuspend, and cast back to
        // RouteNavigationLambda when create copies it.
        this.onSaleCompleted = routeNavigationLambda;
        this.viewModel = tillViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new CompletedSaleEffect((MutableState) this.uiState, (RouteNavigationLambda) this.onSaleCompleted, this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CompletedSaleEffect completedSaleEffect = (CompletedSaleEffect) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = Q2.Unit.a;
        // The value of invokeSuspend is dropped and Unit is returned in its place.
        completedSaleEffect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        R2.A_2.c0(obj);
        Number saleId = ((TillUiState) this.uiState.getValue()).getCompletedSaleId();
        // Nothing happens while no completed sale id is set.
        if (saleId != null) {
            this.onSaleCompleted.invoke(saleId);
            // The id is cleared on the view model's flow, not on uiState, which this body only
            // reads.
            MutableStateFlow mutableStateFlow = this.viewModel.uiStateFlow;
            Object value;
            // Repeats until the call accepts the copy built from the value just read, so the copy
            // is always based on the latest state.
            do {
                value = mutableStateFlow.getValue();
            } while (!mutableStateFlow.compareAndSet(value, withoutCompletedSale((TillUiState) value)));
        }
        return Q2.Unit.a;
    }

    /** The same state with completedSaleId cleared; every other field is kept. */
    private static TillUiState withoutCompletedSale(TillUiState s) {
        // The arguments are positional and must follow copy's parameter order; the null in
        // eleventh place is what clears completedSaleId.
        return s.copy(s.getProducts(), s.getSearchQuery(), s.getCart(), s.getCustomerId(), s.getCustomerName(), s.getVatEnabled(),
                s.getVatRate(), s.getPaymentMethod(), s.getAmountTenderedText(), s.isSaving(), null, s.getError());
    }
}
