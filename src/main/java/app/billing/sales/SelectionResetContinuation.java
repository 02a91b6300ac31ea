package app.billing.sales;

import S.W0_2;
import S.Y_2;

import app.navigation.RouteNavigationLambda;

import p3.S_2;

/**
 * Runs against the till state: when a completed sale id is set, it passes that id to
 * onSaleCompleted and then rewrites the view model state.
 */
public final class SelectionResetContinuation extends W2.SuspendLambda implements d3.Function2 {

    public final TillViewModel viewModel;

    public final W0_2 uiState;

    public final d3.Function1 onSaleCompleted;

    public SelectionResetContinuation(Y_2 mutableState, RouteNavigationLambda routeNavigationLambda, TillViewModel tillViewModel, U2.Continuation continuation) {
        super(2, continuation);
        this.uiState = mutableState;
        this.onSaleCompleted = routeNavigationLambda;
        this.viewModel = tillViewModel;
    }

    @Override
    public final U2.Continuation create(Object obj, U2.Continuation continuation) {
        return new SelectionResetContinuation((Y_2) this.uiState, (RouteNavigationLambda) this.onSaleCompleted, this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SelectionResetContinuation selectionResetContinuation = (SelectionResetContinuation) create((m3.CoroutineScope) obj, (U2.Continuation) obj2);
        Q2.Unit unit = Q2.Unit.a;
        selectionResetContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        R2.A_2.c0(obj);
        Number saleId = ((TillUiState) this.uiState.getValue()).completedSaleId;
        // Nothing happens while no completed sale id is set.
        if (saleId != null) {
            long id = saleId.longValue();
            Long boxedId = new Long(id);
            this.onSaleCompleted.invoke(boxedId);
            S_2 mutableStateFlow = this.viewModel.uiStateFlow;
            Object value;
            // Repeats until the call accepts the copy built from the value just read, so the copy
            // is always based on the latest state.
            do {
                value = mutableStateFlow.getValue();
            } while (!mutableStateFlow.j(value, TillUiState.copy((TillUiState) value, null, null, null, null, null, null, null, false, null, 3071)));
        }
        return Q2.Unit.a;
    }
}
