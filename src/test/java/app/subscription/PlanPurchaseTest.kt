package app.subscription

import app.auth.PurchaseStep
import app.auth.SavedDocument
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class PlanPurchaseTest {
    @Test
    fun pickingAPlanOrComingBackWithOneOpensPayment() {
        val vm = DocumentRepository(null, flowOf(null))
        assertEquals(PurchaseStep.PICK_PLAN, vm.uiState.value.step)
        vm.save(SavedDocument.YEARLY)
        assertEquals(PurchaseStep.PAY_CONFIRM, vm.uiState.value.step)
        assertEquals(SavedDocument.YEARLY, vm.uiState.value.selectedPlan)

        val back = DocumentRepository(SavedDocument.MONTHLY.name, flowOf(null))
        assertEquals(PurchaseStep.PAY_CONFIRM, back.uiState.value.step)
        assertEquals(SavedDocument.MONTHLY, back.uiState.value.selectedPlan)
        assertEquals(PurchaseStep.PICK_PLAN, DocumentRepository("gone", flowOf(null)).uiState.value.step)
    }
}
