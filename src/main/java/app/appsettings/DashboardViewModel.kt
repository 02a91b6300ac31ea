/*
 * Builds the dashboard's state by combining the business profile flow with the quote flow. It
 * keeps the business name and the five newest quotes and shares the result as a StateFlow in the
 * view model's scope.
 */
package app.appsettings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrivex.quickquote.data.db.entity.BusinessProfile
import com.lorrivex.quickquote.data.db.entity.Quote
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/** What the dashboard shows: the business name and the latest quotes. */
data class DashboardUiState(
    val businessName: String?,
    val recentQuotes: List<Quote>,
)

/**
 * The dashboard's view model (looked up under this name by the dashboard route): the business
 * profile and the most recent quotes, newest first.
 */
class DashboardViewModel(
    profile: Flow<BusinessProfile?>,
    quotes: Flow<List<Quote>>,
) : ViewModel() {

    /**
     * combine emits only once both flows have produced a value, so until then collectors see the
     * initial state with no name and no quotes. WhileSubscribed(5_000) keeps the upstream running
     * for five seconds after the last collector leaves, so a quick resubscribe does not restart
     * it. With seven quotes, sorting by createdAt and taking five drops the two oldest; with
     * three, all three stay.
     */
    val uiState: StateFlow<DashboardUiState> = combine(profile, quotes) { p, all ->
        DashboardUiState(
            businessName = p?.businessName,
            recentQuotes = all.sortedByDescending { it.createdAt }.take(RECENT_COUNT),
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), DashboardUiState(null, emptyList()))

    companion object {
        // take does not fail when fewer quotes exist than this count.
        const val RECENT_COUNT = 5
    }
}
