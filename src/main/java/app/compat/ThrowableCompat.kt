/*
 * Wraps two platform features behind overridable methods: adding a suppressed exception to a
 * Throwable and producing a Random. The file-level annotation lets the code reach Kotlin's
 * internal FallbackThreadLocalRandom.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compat

import java.lang.reflect.Method
import kotlin.random.FallbackThreadLocalRandom
import kotlin.random.Random

open class ThrowableCompat {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // Looks up addSuppressed(Throwable) by reflection once, when the companion is initialized.
        // When the method is absent the call does nothing, and any failure from invoke is thrown
        // again as caught.
        ReflectiveSuppression.addSuppressedMethod
            ?.runCatching { invoke(cause, exception) }
            ?.getOrElse { failure -> rethrow(failure) }
    }

    open fun getRandom(): Random = FallbackThreadLocalRandom()

    private fun rethrow(thrown: Throwable): Nothing { throw thrown }

    private class ReflectiveSuppression {
        companion object {
            @JvmStatic
            val instance = ReflectiveSuppression()

            @JvmStatic
            val addSuppressedMethod: Method? = Throwable::class.java.methods.firstOrNull { method ->
                method.name == "addSuppressed" &&
                    method.parameterTypes.singleOrNull() == Throwable::class.java
            }

            @JvmStatic
            val getSuppressedMethod: Method? = Throwable::class.java.methods.firstOrNull { method ->
                method.name == "getSuppressed"
            }
        }
    }
}
