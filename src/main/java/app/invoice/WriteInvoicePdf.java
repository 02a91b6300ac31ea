/*
 * Runs the PDF write that generatePdf hands to withContext. The block holds the view model, the
 * profile and the invoice snapshot. create copies it with the scope and continuation, invoke runs
 * that copy straight through, and invokeSuspend calls the view model's pdfGenerator inside a catch
 * of every Throwable. Because the block never suspends, the whole write occupies the IO thread it
 * was dispatched to.
 */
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
 * Coroutine block that writes the invoice PDF through the view model's PDF generator. It returns
 * the file, or null on failure.
 */
public final class WriteInvoicePdf extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final BusinessProfile profile;
    public final InvoicePreviewViewModel viewModel;
    public final InvoiceWithItems invoiceWithItems;

    /**
     * Arity 2 matches invoke's scope and continuation arguments.
     */
    public WriteInvoicePdf(InvoicePreviewViewModel viewModel, BusinessProfile businessProfile, InvoiceWithItems invoiceWithItems, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.profile = businessProfile;
        this.invoiceWithItems = invoiceWithItems;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The copy keeps the same view model, profile and invoice; only the continuation differs.
        WriteInvoicePdf writeInvoicePdf = new WriteInvoicePdf(this.viewModel, this.profile, this.invoiceWithItems, continuation);
        // The object passed to create (the coroutine scope) is kept here.
        writeInvoicePdf.scope = obj;
        return writeInvoicePdf;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((WriteInvoicePdf) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(k_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object value;
        A_2.c0(obj);
        try {
            // Any Throwable from the generator is turned into a value by A_2.A rather than thrown. A Result.Failure
            // result is then mapped to null below.
            value = this.viewModel.pdfGenerator.generateInvoicePdf(this.profile, this.invoiceWithItems);
        } catch (Throwable th) {
            value = A_2.A(th);
        }
        // A failure yields null
        if (value instanceof Result.Failure) {
            value = null;
        }
        // A File returned by the generator is not a Result.Failure, so it comes back unchanged.
        return value;
    }
}
