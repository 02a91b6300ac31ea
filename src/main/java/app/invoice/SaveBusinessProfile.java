package app.invoice;

import com.lorrivex.quickquote.data.db.entity.BusinessProfile;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import R2.A_2;

import Q2.k_2;

import kotlin.Result;

import app.document.InvoiceWithItems;

/**
 * Coroutine block that saves the profile with the invoice through the view model's documents. It
 * returns the saved value, or null on failure.
 */
public final class SaveBusinessProfile extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    public final BusinessProfile profile;
    public final InvoicePreviewViewModel repository;
    public final InvoiceWithItems settings;

    public SaveBusinessProfile(InvoicePreviewViewModel viewModel, BusinessProfile businessProfile, InvoiceWithItems invoiceWithItems, Continuation continuation) {
        super(2, continuation);
        this.repository = viewModel;
        this.profile = businessProfile;
        this.settings = invoiceWithItems;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SaveBusinessProfile saveBusinessProfile = new SaveBusinessProfile(this.repository, this.profile, this.settings, continuation);
        // The object passed to create is kept here and read back as the scope in invokeSuspend.
        saveBusinessProfile.result = obj;
        return saveBusinessProfile;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveBusinessProfile) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(k_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object value;
        A_2.c0(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.result;
        InvoicePreviewViewModel viewModel = this.repository;
        BusinessProfile businessProfile = this.profile;
        InvoiceWithItems invoiceWithItems = this.settings;
        try {
            // Any Throwable from save is turned into a value by A_2.A rather than thrown. A Result.Failure
            // result is then mapped to null below.
            value = viewModel.documents.save(businessProfile, invoiceWithItems);
        } catch (Throwable th) {
            value = A_2.A(th);
        }
        // A failure yields null
        if (value instanceof Result.Failure) {
            value = null;
        }
        return value;
    }
}
