/*
 * Stops work that runs past a timeout, 90 minutes by default. startTimer records a stop runnable
 * for a token and schedules it, and stopTimer removes and cancels it. Only the map is guarded by
 * the lock; scheduling and cancelling happen outside it.
 */
package app.renverix

import androidx.work.RunnableScheduler
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncher
import java.util.concurrent.TimeUnit

/**
 * Tracks execution timeouts for running work and stops work that runs too long.
 */
class RenveRixTracker @JvmOverloads constructor(
    private val runnableScheduler: RunnableScheduler,
    private val launcher: WorkLauncher,
    private val timeoutMillis: Long = TimeUnit.MINUTES.toMillis(90L)
) {

    private val lock = Object()
    private val timeouts = mutableMapOf<StartStopToken, Runnable>()

    fun startTimer(token: StartStopToken) {
        val runnable = Runnable {
            runStop(token)
        }
        synchronized(lock) {
            timeouts[token] = runnable
        }
        runnableScheduler.scheduleWithDelay(timeoutMillis, runnable)
    }

    fun stopTimer(token: StartStopToken) {
        val runnable = synchronized(lock) {
            timeouts.remove(token)
        }
        // Null means no timer is recorded, as for a token never started or already stopped.
        if (runnable != null) {
            runnableScheduler.cancel(runnable)
        }
    }

    private fun runStop(token: StartStopToken) {
        launcher.stopWorkWithReason(token, 3)
    }
}
