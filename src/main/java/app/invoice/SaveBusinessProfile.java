package app.invoice;

import com.lorrivex.quickquote.data.db.entity.BusinessProfile;

import W2.j_2;

import d3.e_2;

import U2.d_2;

import m3.x_2;

import R2.A_2;

import Q2.k_2;

import Q2.f_2;

import app.document.InvoiceWithItems;

/**
 * Coroutine block that saves the profile with the invoice through the view model's documents. It
 * returns the saved value, or null on failure.
 */
public final class SaveBusinessProfile extends j_2 implements e_2 {
    public Object result;
    public final BusinessProfile profile;
    public final InvoicePreviewViewModel repository;
    public final InvoiceWithItems settings;

    public SaveBusinessProfile(InvoicePreviewViewModel viewModel, BusinessProfile businessProfile, InvoiceWithItems invoiceWithItems, d_2 continuation) {
        super(2, continuation);
        this.repository = viewModel;
        this.profile = businessProfile;
        this.settings = invoiceWithItems;
    }

    @Override
    public final d_2 create(Object obj, d_2 continuation) {
        SaveBusinessProfile saveBusinessProfile = new SaveBusinessProfile(this.repository, this.profile, this.settings, continuation);
        // The object passed to create is kept here and read back as the scope in invokeSuspend.
        saveBusinessProfile.result = obj;
        return saveBusinessProfile;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveBusinessProfile) create((x_2) obj, (d_2) obj2)).invokeSuspend(k_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object value;
        A_2.c0(obj);
        x_2 coroutineScope = (x_2) this.result;
        InvoicePreviewViewModel viewModel = this.repository;
        BusinessProfile businessProfile = this.profile;
        InvoiceWithItems invoiceWithItems = this.settings;
        try {
            // Any Throwable from save is turned into a value by A_2.A rather than thrown. An f_2
            // result is then mapped to null below.
            value = viewModel.documents.save(businessProfile, invoiceWithItems);
        } catch (Throwable th) {
            value = A_2.A(th);
        }
        // A failure yields null
        if (value instanceof f_2) {
            value = null;
        }
        return value;
    }
}
