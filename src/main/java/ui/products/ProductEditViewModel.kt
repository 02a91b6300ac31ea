/*
 * Backs a product edit form held in one ProductFormState flow: init fills it from the repository
 * for a positive productId, and image picks, saves and deletes write back to it. Writes made after
 * a coroutine finishes use update or a compare-and-set retry loop, so a concurrent change is not
 * overwritten. saveProduct and deleteProduct act on the state passed to them, not on the flow's
 * current value.
 */
package ui.products

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.room.CoroutinesRoom
import app.dao.ProductWriteCallable
import app.items.CustomerRepository
import app.screens.LoadProductImage
import app.ui.compose.AuthPreferences
import com.lorrivex.quickquote.data.db.entity.Product
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ProductEditViewModel(
    private val repository: CustomerRepository,
    private val authPreferences: AuthPreferences,
    private val productId: Long?,
    private val imageLoader: LoadProductImage,
) : ViewModel() {
    /**
     * Set in init to the same flow object, so it shows every change made through formStateFlow.
     */
    val formStateReadOnly: StateFlow<ProductFormState>
    internal val formState: MutableStateFlow<ProductFormState> get() = formStateFlow
    /**
     * An id of 0 marks a new product, which saveProduct relies on; createdAtMillis is the view
     * model's creation time until a loaded product replaces it.
     */
    private val formStateFlow = MutableStateFlow(ProductFormState(
        id = 0L, nameInput = "", priceInput = "",
        skuInput = "", trackStockInput = false,
        stockInput = "0", lowStockThresholdInput = "",
        imageUriInput = null, createdAtMillis = System.currentTimeMillis()))

    /**
     * A null or non-positive productId leaves the blank form, so the screen creates a product instead
     * of loading one.
     */
    init { formStateReadOnly = formStateFlow; if (productId != null && productId > 0L) { viewModelScope.launch { fetchProduct(productId) } } }

    /**
     * If the repository returns no product the form stays blank; otherwise only the loaded fields
     * are replaced, so flags such as errors keep their values.
     */
    suspend fun fetchProduct(id: Long) {
        val product = repository.getProductById(id)
        // formatDouble turns 12.0 into "12" and 12.5 into "12.5"; a null SKU or threshold shows as
        // an empty field.
        if (product != null) do { val c = formStateFlow.value } while (!formStateFlow.compareAndSet(
            c, c.copy(
                id = product.id, nameInput = product.name, priceInput = formatDouble(product.unitPrice),
                skuInput = product.sku ?: "", trackStockInput = product.trackStock,
                stockInput = formatDouble(product.stockQuantity),
                lowStockThresholdInput = product.lowStockThreshold?.let { formatDouble(it) } ?: "",
                imageUriInput = product.imageUri,
                createdAtMillis = product.createdAt)))
    }

    /**
     * Each pick starts its own load, so when loads overlap, whichever finishes last sets the
     * image.
     */
    fun onImagePicked(uri: Uri) {
        viewModelScope.launch {
            // A null result from the image loader keeps the current image.
            imageLoader(uri)?.let { p -> do { val c = formStateFlow.value } while (!formStateFlow.compareAndSet(c, c.copy(imageUriInput = p))) }
        }
    }

    fun saveProduct(state: ProductFormState) {
        // A blank or unreadable price is reported on the form and nothing is saved.
        val price = state.priceInput.trim().toDoubleOrNull()
        // A price of " 12.5 " trims to 12.5, clears any earlier error and starts saving; "abc"
        // sets the error and leaves isSaving false.
        formStateFlow.update { it.copy(priceError = if (price == null) "Enter a valid price" else null, isSaving = price != null) }
        if (price == null) return
        viewModelScope.launch {
            // One timestamp feeds both createdAt and updatedAt, so a new product gets equal
            // values.
            val nowMillis = System.currentTimeMillis()
            // Stock fields count only while tracking: unreadable stock becomes 0.0 and an
            // unreadable threshold null; without tracking they are 0.0 and null.
            val savedId = repository.insertProduct(Product(
                id = state.id, name = state.nameInput.trim(),
                unitPrice = price,
                sku = state.skuInput.trim().takeIf { it.isNotBlank() },
                trackStock = state.trackStockInput,
                stockQuantity = if (state.trackStockInput) state.stockInput.toDoubleOrNull() ?: 0.0 else 0.0,
                lowStockThreshold = if (state.trackStockInput) state.lowStockThresholdInput.toDoubleOrNull() else null,
                imageUri = state.imageUriInput,
                // A new product (id 0) is created now; an existing one keeps its creation time.
                createdAt = if (state.id == 0L) nowMillis else state.createdAtMillis,
                updatedAt = nowMillis))
            // Clears isSaving and keeps the id the repository returned as existingProductId.
            do { val c = formStateFlow.value } while (!formStateFlow.compareAndSet(
                c, c.copy(isSaving = false, existingProductId = savedId)))
        }
    }

    fun deleteProduct(state: ProductFormState) {
        viewModelScope.launch {
            // If no row has this id, nothing is written.
            val product = repository.productDao.getProductById(state.id)
            if (product != null) {
                val productDao = repository.productDao
                // ProductWriteCallable with kind 1 runs inside a Room write transaction through
                // CoroutinesRoom.execute.
                CoroutinesRoom.execute(productDao.database, true, ProductWriteCallable(productDao, product, 1))
            }
            // The form is marked deleted and the confirmation hidden even when no row was found.
            do { val c = formStateFlow.value } while (!formStateFlow.compareAndSet(
                c, c.copy(showDeleteConfirmation = false, isDeleted = true)))
        }
    }

    // Whole numbers are shown without a trailing ".0".
    private fun formatDouble(v: Double): String = if (v == v.toLong().toDouble()) v.toLong().toString() else v.toString()
}
