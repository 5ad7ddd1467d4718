/*
 * Thread pool that logs its size and task counters each time a task is submitted, shared through
 * one lazily created instance.
 */
package app.core

import android.util.Log
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class MonitorThreadPoolExecutor private constructor(
    corePoolSize: Int,
    maximumPoolSize: Int,
    keepAliveTime: Long,
    unit: TimeUnit,
    workQueue: BlockingQueue<Runnable>
) : ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue) {
    companion object {
        /**
         * Created on the first getOrCreate call and reused afterwards; despite the nullable return
         * type, getOrCreate always returns an instance.
         */
        private var monitorThreadPoolExecutor: MonitorThreadPoolExecutor? = null
        val NUM_PROCESSORS = Runtime.getRuntime().availableProcessors()

        fun getOrCreate(): MonitorThreadPoolExecutor? {
            if (MonitorThreadPoolExecutor.monitorThreadPoolExecutor == null) {
                // Core and maximum sizes are both twice the processor count, so 4 cores give 8
                // threads; because the LinkedBlockingQueue is unbounded, extra tasks wait in it
                // instead of growing the pool, and the 60-second keep-alive never retires core
                // threads.
                MonitorThreadPoolExecutor.monitorThreadPoolExecutor = MonitorThreadPoolExecutor(
                    NUM_PROCESSORS * 2,
                    NUM_PROCESSORS * 2,
                    60,
                    TimeUnit.SECONDS,
                    LinkedBlockingQueue()
                )
            }

            return MonitorThreadPoolExecutor.monitorThreadPoolExecutor
        }
    }

    /**
     * The counters are read before super.execute, so the logged task count excludes the task being
     * submitted.
     */
    override fun execute(command: Runnable) {
        val log = String.format(
            "TREADPOOL [monitor] [%d/%d] Active: %d, Completed: %d, Task: %d, isShutdown: %s, isTerminated: %s",
            poolSize, getCorePoolSize(), activeCount,
            getCompletedTaskCount(), getTaskCount(), isShutdown, isTerminated
        )
        Log.d("BellyThreadPoolExecutor", log)
        super.execute(command)
    }
}
