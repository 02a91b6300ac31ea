package com.lorrivex.quickquote.data

import androidx.room.CoroutinesRoom
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.dao.CustomerWriteTask
import com.lorrivex.quickquote.data.db.AppDatabase
import com.lorrivex.quickquote.data.db.entity.Customer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private lateinit var db: AppDatabase

    @Before
    fun open() {
        db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java).build()
    }

    @After
    fun close() = db.close()

    @Test
    fun customerRoundTrip() = runBlocking {
        val dao = db.customerDao()
        val id = CoroutinesRoom.execute(db, true, CustomerWriteTask(dao, Customer(name = "Ann", phone = "1", email = null, address = null, createdAt = 5), 0)) as Long
        val list = dao.observeCustomers().first() as List<*>
        assertEquals(listOf(Customer(id, "Ann", "1", null, null, 5)), list)
    }
}
