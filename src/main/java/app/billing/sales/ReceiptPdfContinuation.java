/*
 * Coroutine body that runs the view model's receipt generator once for a fixed profile and sale.
 * create copies the three captured values into a fresh instance and records the coroutine scope.
 * invoke starts that instance, and invokeSuspend returns the generator's value or null.
 */
package app.billing.sales;

import app.document.SaleWithItems;

import com.lorrivex.quickquote.data.db.entity.BusinessProfile;

/**
 * Coroutine body that asks the receipt generator to build a receipt for this profile and sale, and
 * returns whatever it produces.
 */
public final class ReceiptPdfContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    /**
     * Set by create to the scope the coroutine runs in; invokeSuspend never reads it.
     */
    public Object scope;

    public final ReceiptPreviewViewModel viewModel;

    public final BusinessProfile profile;

    public final SaleWithItems saleWithItems;

    public ReceiptPdfContinuation(ReceiptPreviewViewModel viewModel, BusinessProfile profile, SaleWithItems saleWithItems, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.profile = profile;
        this.saleWithItems = saleWithItems;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        ReceiptPdfContinuation receiptPdfContinuation = new ReceiptPdfContinuation(this.viewModel, this.profile, this.saleWithItems, continuation);
        receiptPdfContinuation.scope = obj;
        return receiptPdfContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The value of invokeSuspend is returned as it is, so the caller receives the receipt or
        // null.
        return ((ReceiptPdfContinuation) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Q2.Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        R2.A_2.c0(obj);
        Object result;
        try {
            // Any Throwable from generate is caught here, so it never reaches the caller of this
            // coroutine.
            result = this.viewModel.receiptGenerator.generate(this.profile, this.saleWithItems);
        } catch (Throwable throwable) {
            result = R2.A_2.A(throwable);
        }
        // A failed call yields null
        if (!(result instanceof kotlin.Result.Failure)) {
            return result;
        }
        return null;
    }
}
