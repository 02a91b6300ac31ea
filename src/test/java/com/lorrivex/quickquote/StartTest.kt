package com.lorrivex.quickquote

import androidx.test.core.app.ApplicationProvider
import app.screens.ScopedRouteContent
import com.lorrivex.quickquote.data.db.entity.BusinessProfile
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun startGoesToBusinessSetupThenDashboardThenTheLockWhenItIsOn() = runBlocking {
        val container = MainActivity.containerFor(ApplicationProvider.getApplicationContext())
        assertEquals("business_setup", ScopedRouteContent.startRoute(container))

        container.businessRepository.saveProfile(
            BusinessProfile(businessName = "Acme Plumbing", ownerName = "Ann", phone = "0821234567",
                whatsappNumber = "0821234567", email = "ann@acme.test", address = "1 Main Rd"),
        )
        assertEquals("dashboard", ScopedRouteContent.startRoute(container))

        container.preferences.appLockEnabled.value = true
        assertEquals("app_lock", ScopedRouteContent.startRoute(container))
    }
}
