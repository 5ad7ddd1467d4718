package interval

import java.util.concurrent.TimeUnit

/** Unit of an ad interval. */
enum class IntervalUnit(val timeUnit: TimeUnit) {
    SECONDS(TimeUnit.SECONDS),
    MINUTES(TimeUnit.MINUTES),
    HOURS(TimeUnit.HOURS),
    DAYS(TimeUnit.DAYS)
}
