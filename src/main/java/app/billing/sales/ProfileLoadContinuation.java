/*
 * Turns a loaded sale with its items and a business profile into a ReceiptPreviewUiState for one
 * fixed sale id, as a three-argument suspend lambda. Each invoke call builds a fresh instance
 * bound to the caller's continuation, stores both values on it and runs invokeSuspend, which
 * returns the state with its final flag set to false.
 */
package app.billing.sales;

import app.document.SaleWithItems;

import com.lorrivex.quickquote.data.db.entity.BusinessProfile;

public final class ProfileLoadContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function3<Object, Object, Object, Object> {

    public SaleWithItems saleWithItems;

    public BusinessProfile profile;

    public final long saleId;

    public ProfileLoadContinuation(long j, kotlin.coroutines.Continuation continuation) {
        super(3, continuation);
        this.saleId = j;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        SaleWithItems saleWithItems = (SaleWithItems) obj;
        BusinessProfile businessProfile = (BusinessProfile) obj2;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj3;
        // A new instance per call keeps the stored sale and profile of one invocation from
        // overwriting another's.
        ProfileLoadContinuation profileLoadContinuation = new ProfileLoadContinuation(this.saleId, continuation);
        profileLoadContinuation.saleWithItems = saleWithItems;
        profileLoadContinuation.profile = businessProfile;
        return profileLoadContinuation.invokeSuspend(Q2.Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        R2.A_2.c0(obj);
        return new ReceiptPreviewUiState(this.saleId, this.saleWithItems, this.profile, false);
    }
}
