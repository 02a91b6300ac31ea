/*
 * Tests the customer form's view model and the customer list's search against an in-memory
 * database. Form tests set fields on mutableState, call saveCustomer with the current state, read
 * the result from state and then confirm it in the database. The search test saves rows directly
 * and waits on uiState, which updates asynchronously after each query change.
 */
package app.customers

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.items.CustomerRepository
import app.ui.compose.AuthPreferences
import com.lorrivex.quickquote.data.db.AppDatabase
import com.lorrivex.quickquote.data.db.entity.Customer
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Customer list search and the customer form's save and validation, on a real database. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class CustomersTest {
    private lateinit var db: AppDatabase
    private lateinit var repository: CustomerRepository
    /**
     * Created once per test instance, because the form view model needs it alongside the
     * repository.
     */
    private val auth = AuthPreferences(ApplicationProvider.getApplicationContext())

    @Before
    fun open() {
        // Work that the view models launch on the main dispatcher runs at once on the test thread.
        Dispatchers.setMain(UnconfinedTestDispatcher())
        db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java).build()
        repository = CustomerRepository(db)
    }

    @After
    fun close() {
        db.close()
        Dispatchers.resetMain()
    }

    /**
     * Waits at most five seconds for the first matching value, so a state that never arrives fails
     * the test rather than hanging it.
     */
    private suspend fun <T> Flow<T>.await(match: (T) -> Boolean): T = withTimeout(5_000) { first(match) }

    @Test
    fun saveTrimsTheFieldsCreatesThenUpdatesTheCustomer() = runBlocking {
        val vm = CustomerEditViewModel(repository, auth, null)
        // The name and phone are padded with spaces, and the email and address are blank.
        vm.mutableState.update { it.copy(name = "  Thandi Mokoena ", phone = " 082 555 0101 ", email = "   ", address = " ") }
        vm.saveCustomer(vm.state.value)
        val id = vm.state.value.savedCustomerId!!
        val saved = repository.getCustomer(id)!!
        // Stored values are trimmed, and a whitespace-only email or address is stored as null.
        assertEquals("Thandi Mokoena", saved.name)
        assertEquals("082 555 0101", saved.phone)
        assertNull(saved.email)
        assertNull(saved.address)

        // Opening it again loads the row; saving updates it under the same id.
        val edit = CustomerEditViewModel(repository, auth, id)
        // The saved row loads asynchronously, so the test waits for its id before editing.
        edit.state.await { it.customerId == id }
        edit.mutableState.update { it.copy(email = " thandi@example.com ", address = "12 Long St") }
        edit.saveCustomer(edit.state.value)
        // Saving an existing customer keeps its id.
        assertEquals(id, edit.state.value.savedCustomerId)
        val all = repository.observeCustomers().first()
        assertEquals(1, all.size)
        assertEquals("thandi@example.com", all[0].email)
        assertEquals("12 Long St", all[0].address)
        // The update keeps the original creation time.
        assertEquals(saved.createdAt, all[0].createdAt)
    }

    @Test
    fun wrongFieldsSetTheirErrorsAndNothingIsSaved() = runBlocking {
        val vm = CustomerEditViewModel(repository, auth, null)
        // A name of only spaces counts as empty, like the empty phone.
        vm.mutableState.update { it.copy(name = " ", phone = "", email = "not-an-email") }
        vm.saveCustomer(vm.state.value)
        val state = vm.state.value
        assertNotNull(state.nameError)
        assertNotNull(state.phoneError)
        assertNotNull(state.emailError)
        assertNull(state.savedCustomerId)
        assertEquals(0, repository.observeCustomers().first().size)

        // Corrected fields clear the errors and save.
        vm.mutableState.update { it.copy(name = "Sipho", phone = "0831234567", email = "") }
        // An empty email is accepted, whereas a malformed one was not.
        vm.saveCustomer(vm.state.value)
        assertNull(vm.state.value.nameError)
        assertNull(vm.state.value.emailError)
        assertNotNull(vm.state.value.savedCustomerId)
    }

    @Test
    fun searchMatchesNameOrPhone() = runBlocking {
        val now = System.currentTimeMillis()
        repository.saveCustomer(Customer(name = "Thandi Mokoena", phone = "0825550101", email = null, address = null, createdAt = now))
        repository.saveCustomer(Customer(name = "Sipho Dlamini", phone = "0831234567", email = null, address = null, createdAt = now))
        val vm = CustomersViewModel(repository)
        // The test waits for both lists to load before searching, so the first filtered check
        // starts from the full data.
        vm.uiState.await { it.allCustomers.size == 2 && it.filteredCustomers.size == 2 }

        vm.searchQuery.value = "thANDi"
        // Waiting for the query to appear in state ensures the filtered list reflects it; the name
        // match ignores case.
        assertEquals(listOf("Thandi Mokoena"), vm.uiState.await { it.searchQuery == "thANDi" }.filteredCustomers.map { it.name })
        vm.searchQuery.value = "1234"
        // 1234 matches inside a phone number, so the search covers phones as well as names.
        assertEquals(listOf("Sipho Dlamini"), vm.uiState.await { it.searchQuery == "1234" }.filteredCustomers.map { it.name })
        vm.searchQuery.value = "zzz"
        // A query with no match leaves an empty list.
        assertEquals(0, vm.uiState.await { it.searchQuery == "zzz" }.filteredCustomers.size)
    }
}
