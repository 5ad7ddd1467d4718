package interval

import java.util.concurrent.TimeUnit

/** Unit of an ad interval. */
enum class IntervalUnit(val timeUnit: TimeUnit) {
    SECONDS(TimeUnit.SECONDS),
    DAYS(TimeUnit.DAYS)
}
