package interval

/** A waiting time between app-open ads (or before the first one). */
data class AdInterval(val value: Long, val unit: IntervalUnit) {
    fun toMillis(): Long = unit.timeUnit.toMillis(value)

    companion object {
        /** No waiting time. */
        @JvmField
        val DEFAULT = AdInterval(0, IntervalUnit.SECONDS)
    }
}
