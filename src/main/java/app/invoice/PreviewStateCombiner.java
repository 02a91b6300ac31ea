/*
 * Serves as the transform for combine. invoke gets two values and a continuation, makes a copy of
 * itself holding those values, and runs the copy's invokeSuspend at once, which builds the result
 * with no suspension. The instance handed to combine is only a template: its continuation is null
 * and its first and second stay unset. Preview states are always built with loading false, which
 * ends InvoicePreviewViewModel's initial loading state on the first emission.
 */
package app.invoice;

import com.lorrivex.quickquote.data.db.entity.BusinessProfile;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function3;

import kotlin.coroutines.Continuation;

import app.document.InvoiceWithItems;
import app.document.QuoteWithItems;

import app.quote.preview.QuotePreviewUiState;

import kotlin.Pair;
import Q2.k_2;

import R2.A_2;

/**
 * One class serves three combine blocks, chosen by kind. Kind 0 pairs an invoice with a profile, 1
 * pairs a quote with a profile, and any other value pairs two strings.
 */
public final class PreviewStateCombiner extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public final int kind;

    /**
     * Set only on copies made by invoke; a null value from a source passes through the casts as
     * null.
     */
    public Object first;
    public Object second;

    /**
     * i is the arity handed to the superclass. Invoke always builds its copies with 3.
     */
    public PreviewStateCombiner(int i, Continuation continuation, int kind) {
        super(i, continuation);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Each call makes a fresh instance with the same kind, so separate calls never share first
        // and second.
        switch (kind){
            case 0: {
                InvoiceWithItems invoiceWithItems = (InvoiceWithItems) obj;
                BusinessProfile businessProfile = (BusinessProfile) obj2;
                // Example: combine emits (invoiceWithItems, profile); this copy stores both, and
                // invokeSuspend returns InvoicePreviewUiState(invoiceWithItems, profile, false)
                // synchronously.
                PreviewStateCombiner combiner = new PreviewStateCombiner(3, (Continuation) obj3,0);
                combiner.first = invoiceWithItems;
                combiner.second = businessProfile;
                return combiner.invokeSuspend(k_2.a);
            }
            case 1:{
                QuoteWithItems quoteWithItems = (QuoteWithItems) obj;
                BusinessProfile businessProfile = (BusinessProfile) obj2;
                PreviewStateCombiner combiner = new PreviewStateCombiner(3, (Continuation) obj3,1);
                combiner.first = quoteWithItems;
                combiner.second = businessProfile;
                return combiner.invokeSuspend(k_2.a);
            }
            default:{
                // These casts throw ClassCastException if a kind-2 instance is given anything but
                // strings or null.
                String str = (String) obj;
                String str2 = (String) obj2;
                PreviewStateCombiner combiner = new PreviewStateCombiner(3, (Continuation) obj3,2);
                combiner.first = str;
                combiner.second = str2;
                return combiner.invokeSuspend(k_2.a);
            }
        }

    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The kind here must match the branch that filled first and second, since they are cast
        // back to those types.
        switch (kind){
            case 0: {
                A_2.c0(obj);
                InvoiceWithItems invoiceWithItems = (InvoiceWithItems) this.first;
                BusinessProfile businessProfile = (BusinessProfile) this.second;
                return new InvoicePreviewUiState(invoiceWithItems, businessProfile, false);
            }
            case 1:{
                A_2.c0(obj);
                QuoteWithItems quoteWithItems = (QuoteWithItems) this.first;
                BusinessProfile businessProfile = (BusinessProfile) this.second;
                return new QuotePreviewUiState(quoteWithItems, businessProfile, false);
            }
            default:{
                A_2.c0(obj);
                String str = (String) this.first;
                String str2 = (String) this.second;
                // A new Pair per emission, with the first source's string first.
                return new Pair(str, str2);
            }
        }

    }
}
