package stats

import java.util.Calendar

/**
 * The reporting window. The order is the one StatsAggregator reads by ordinal: today, 7 days,
 * 30 days, all time.
 */
enum class ReportPeriod(val label: String) {
    TODAY("Today"),
    WEEK("Last 7 days"),
    MONTH("Last 30 days"),
    ALL("All time");

    /** Start of the window in epoch millis; records created at or after it count. */
    fun cutoffMillis(now: Long = System.currentTimeMillis()): Long = when (this) {
        TODAY -> Calendar.getInstance().apply {
            timeInMillis = now
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        WEEK -> now - 7L * 24 * 60 * 60 * 1000
        MONTH -> now - 30L * 24 * 60 * 60 * 1000
        ALL -> 0L
    }
}
