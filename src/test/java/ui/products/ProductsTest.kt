/*
 * Runs the product editor and product list view models against a fresh in-memory Room database
 * under Robolectric. Dispatchers.Main is swapped for an unconfined test dispatcher, so their
 * coroutines run at once on the test thread. open builds the database and CustomerRepository
 * before each test, and close tears them down in reverse order after it. Each test changes the
 * form through formState and hands the current formStateReadOnly snapshot to saveProduct,
 * deleteProduct or onImagePicked. It then waits with await until the state shows the outcome and
 * checks the rows through the repository.
 */
package ui.products

import android.net.Uri
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.items.CustomerRepository
import app.screens.LoadProductImage
import app.ui.compose.AuthPreferences
import com.lorrivex.quickquote.data.db.AppDatabase
import com.lorrivex.quickquote.data.db.entity.Product
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The product form (save, bad price, delete, image) and the product list search, on a real database. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class ProductsTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private lateinit var db: AppDatabase
    private lateinit var repository: CustomerRepository

    @Before
    fun open() {
        // Set before any view model exists, so that coroutines they start on Dispatchers.Main run
        // eagerly on the test thread; close undoes it with resetMain.
        Dispatchers.setMain(UnconfinedTestDispatcher())
        // Each test gets a new, empty in-memory database that is discarded on close, so counts
        // such as the three products in searchMatchesTheName see only that test's rows.
        db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
        repository = CustomerRepository(db, db.productDao())
    }

    @After
    fun close() {
        db.close()
        Dispatchers.resetMain()
    }

    /**
     * Suspends until the flow emits a value that passes match, then returns that value. After
     * 5,000 ms withTimeout throws, so a state that never arrives fails the test instead of hanging
     * it.
     */
    private suspend fun <T> Flow<T>.await(match: (T) -> Boolean): T = withTimeout(5_000) { first(match) }

    /**
     * A null id opens an empty form for a new product. A stored id makes the editor load that
     * product, which the tests wait for by checking it.id.
     */
    private fun editor(id: Long?) = ProductEditViewModel(repository, AuthPreferences(context), id, LoadProductImage(context))

    @Test
    fun saveCreatesThenUpdatesTheProduct() = runBlocking {
        val vm = editor(null)
        vm.formState.update {
            // Name and SKU carry spaces on both sides, and the checks below expect them trimmed.
            it.copy(nameInput = " Coffee beans 1kg ", priceInput = "249.90", skuInput = " CB-1 ",
                trackStockInput = true, stockInput = "12", lowStockThresholdInput = "3")
        }
        vm.saveProduct(vm.formStateReadOnly.value)
        // The save finishes asynchronously, so the test waits for existingProductId to be set and
        // takes the new id from it.
        val id = vm.formStateReadOnly.await { it.existingProductId != null }.existingProductId!!
        val saved = repository.getProductById(id)!!
        assertEquals("Coffee beans 1kg", saved.name)
        assertEquals(249.90, saved.unitPrice, 0.0)
        assertEquals("CB-1", saved.sku)
        assertTrue(saved.trackStock)
        assertEquals(12.0, saved.stockQuantity, 0.0)
        assertEquals(3.0, saved.lowStockThreshold!!, 0.0)

        // The edit form shows the stored values; untracking stock clears quantity and threshold.
        val edit = editor(id)
        val loaded = edit.formStateReadOnly.await { it.id == id }
        // The stored 249.90 and 12.0 come back as "249.9" and "12", not in the form they were
        // typed.
        assertEquals("249.9", loaded.priceInput)
        assertEquals("12", loaded.stockInput)
        edit.formState.update { it.copy(trackStockInput = false, priceInput = "200") }
        edit.saveProduct(edit.formStateReadOnly.value)
        // Saving an edit keeps the same id and, as checked below, the original createdAt, so it
        // updates the row rather than inserting a new one.
        assertEquals(id, edit.formStateReadOnly.await { it.existingProductId != null }.existingProductId)
        val updated = repository.getProductById(id)!!
        assertEquals(200.0, updated.unitPrice, 0.0)
        assertFalse(updated.trackStock)
        assertEquals(0.0, updated.stockQuantity, 0.0)
        assertNull(updated.lowStockThreshold)
        assertEquals(saved.createdAt, updated.createdAt)
    }

    @Test
    fun aBadOrBlankPriceGivesAnErrorAndSavesNothing() = runBlocking {
        val vm = editor(null)
        // A blank price and one that is not a number must both fail. The error and isSaving are
        // read straight after the call, without awaiting.
        for (price in listOf("", "12,5x")) {
            vm.formState.update { it.copy(nameInput = "Tea", priceInput = price) }
            vm.saveProduct(vm.formStateReadOnly.value)
            assertNotNull(vm.formStateReadOnly.value.priceError)
            assertFalse(vm.formStateReadOnly.value.isSaving)
        }
        assertEquals(0, repository.productDao.observeProducts().first().size)
        // nameInput still holds "Tea" from the loop, so only the price changes here.
        vm.formState.update { it.copy(priceInput = "12.5") }
        vm.saveProduct(vm.formStateReadOnly.value)
        vm.formStateReadOnly.await { it.existingProductId != null }
        assertNull(vm.formStateReadOnly.value.priceError)
    }

    @Test
    fun deleteRemovesTheProductFromTheList() = runBlocking {
        val now = System.currentTimeMillis()
        val keep = repository.insertProduct(Product(name = "Milk", unitPrice = 20.0, sku = null, trackStock = false, stockQuantity = 0.0, lowStockThreshold = null, imageUri = null, createdAt = now, updatedAt = now))
        val gone = repository.insertProduct(Product(name = "Bread", unitPrice = 18.0, sku = null, trackStock = false, stockQuantity = 0.0, lowStockThreshold = null, imageUri = null, createdAt = now, updatedAt = now))
        // Built after the inserts and awaited until it holds both rows, so the later drop to one
        // row shows the list reacting to the delete.
        val list = ProductsViewModel(repository)
        list.uiState.await { it.allProducts.size == 2 }

        val vm = editor(gone)
        vm.formStateReadOnly.await { it.id == gone }
        vm.deleteProduct(vm.formStateReadOnly.value)
        vm.formStateReadOnly.await { it.isDeleted }
        assertEquals(listOf(keep), list.uiState.await { it.allProducts.size == 1 }.allProducts.map { it.id })
        assertNull(repository.getProductById(gone))
    }

    @Test
    fun searchMatchesTheName() = runBlocking {
        val now = System.currentTimeMillis()
        for (name in listOf("Rooibos tea", "Filter coffee", "Green tea")) {
            repository.insertProduct(Product(name = name, unitPrice = 10.0, sku = null, trackStock = false, stockQuantity = 0.0, lowStockThreshold = null, imageUri = null, createdAt = now, updatedAt = now))
        }
        val list = ProductsViewModel(repository)
        list.uiState.await { it.allProducts.size == 3 }
        // The query is upper case while the names are lower case. The expected result leaves out
        // Filter coffee and puts Green tea before Rooibos tea, the reverse of their insertion
        // order.
        list.searchQuery.value = "TEA"
        assertEquals(listOf("Green tea", "Rooibos tea"), list.uiState.await { it.searchQuery == "TEA" }.filteredProducts.map { it.name })
    }

    @Test
    fun aPickedImageIsCopiedToAFileTheProductKeeps() = runBlocking {
        // The picked file lives in cacheDir. The test expects the editor to copy its bytes to a
        // file under filesDir and to put that file's path in imageUriInput.
        val picked = File(context.cacheDir, "picked.jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        val vm = editor(null)
        vm.onImagePicked(Uri.fromFile(picked))
        val path = vm.formStateReadOnly.await { it.imageUriInput != null }.imageUriInput!!
        assertTrue(path.startsWith(context.filesDir.path))
        assertArrayEquals(byteArrayOf(1, 2, 3, 4), File(path).readBytes())
    }
}
