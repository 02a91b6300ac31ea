/*
 * Turns a UI field callback into a state write. The constructor fixes a receiver and a kind. Each
 * invoke casts both the value and the receiver to what that kind needs, then updates one field of
 * that view model's state. Kind 0 writes the business profile form, kinds 1 to 4 the customer
 * editor, kind 5 the customer search, and kinds 6 onward the invoice form.
 */
package draveVan

import app.createinvoice.InvoiceViewModel
import app.customers.CustomerEditViewModel
import app.customers.CustomersViewModel
import kotlinx.coroutines.flow.update

/**
 * kind picks both the receiver type and the field written; a receiver of another type makes invoke
 * throw ClassCastException.
 */
internal class FormFieldSetter(
    private val receiver: Any,
    private val kind: Int
) : Function1<Any?, Unit> {

    // Reference metadata (arity, owner, name, signature, flags) is accepted but not stored.
    constructor(
        arity: Int,
        receiver: Any,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
        kind: Int
    ) : this(receiver, kind)

    /**
     * v must match the kind: Boolean for 6, Number for 14 and above, String otherwise.
     */
    override fun invoke(v: Any?) {
        // Every branch casts to a non-null type, so a null value throws whatever the kind.
        when (kind) {
            // update reruns the lambda if another writer changed the state meanwhile, so no
            // concurrent edit is lost.
            0 -> { val s = v as String
                (receiver as DraveVanViewModel).mutableState.update { state -> state.copy(vatNumber = s) } }
            // Kinds 1 to 4 set the name, phone, email and address on the customer editor and
            // change nothing else.
            1 -> { val s = v as String
                (receiver as CustomerEditViewModel).mutableState.update { state -> state.copy(name = s) } }
            2 -> { val s = v as String
                (receiver as CustomerEditViewModel).mutableState.update { state -> state.copy(phone = s) } }
            3 -> { val s = v as String
                (receiver as CustomerEditViewModel).mutableState.update { state -> state.copy(email = s) } }
            4 -> { val s = v as String
                (receiver as CustomerEditViewModel).mutableState.update { state -> state.copy(address = s) } }
            // Sets searchQuery outright; no other field changes.
            5 -> { val s = v as String
                (receiver as CustomersViewModel).searchQuery.value = s }
            // The only Boolean kind: passing the text true instead of the Boolean throws.
            6 -> { val b = v as Boolean
                (receiver as InvoiceViewModel).mutableState.update { state -> state.copy(vatEnabled = b) } }
            // The discount goes in as the raw text typed, unparsed.
            7 -> { val s = v as String
                (receiver as InvoiceViewModel).mutableState.update { state -> state.copy(discountValueText = s) } }
            // Notes and payment terms are stored as typed, without trimming.
            8 -> { val s = v as String
                (receiver as InvoiceViewModel).mutableState.update { state -> state.copy(notes = s) } }
            9 -> { val s = v as String
                (receiver as InvoiceViewModel).mutableState.update { state -> state.copy(paymentTerms = s) } }
            // Editing a customer field also clears that field's error, leaving the other fields as
            // they were.
            10 -> { val s = v as String
                (receiver as InvoiceViewModel).mutableState.update { state -> state.copy(customerName = s, customerNameError = null) } }
            11 -> { val s = v as String
                (receiver as InvoiceViewModel).mutableState.update { state -> state.copy(customerPhone = s, customerPhoneError = null) } }
            12 -> { val s = v as String
                (receiver as InvoiceViewModel).mutableState.update { state -> state.copy(customerEmail = s, customerEmailError = null) } }
            // Unlike kinds 10 to 12, the customer address clears no error.
            13 -> { val s = v as String
                (receiver as InvoiceViewModel).mutableState.update { state -> state.copy(customerAddress = s) } }
            // Any Number is widened, e.g. Int 5 becomes 5L. Kinds 15 and up, unknown ones
            // included, write dueDate.
            14 -> { val l = (v as Number).toLong()
                (receiver as InvoiceViewModel).mutableState.update { state -> state.copy(invoiceDate = l) } }
            else -> { val l = (v as Number).toLong()
                (receiver as InvoiceViewModel).mutableState.update { state -> state.copy(dueDate = l) } }
        }
    }
}
