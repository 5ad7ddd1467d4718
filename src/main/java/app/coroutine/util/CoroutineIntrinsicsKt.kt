/*
 * Builds a `Continuation<Unit>` that, once resumed, runs a suspend lambda with a given receiver,
 * using Kotlin's internal coroutine classes (hence the suppressed visibility warnings). If the
 * lambda is already a `BaseContinuationImpl`, its own `create` builds the coroutine. Otherwise a
 * small two-step state machine wraps the lambda. `intercepted` returns the interceptor-wrapped
 * continuation when one is available.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutine.util

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

/**
 * The returned continuation does nothing until it is resumed with `Unit`; the lambda's final value
 * or exception is then delivered to the continuation that `probeCoroutineCreated` returns for
 * `completion`.
 */
public fun <R, T> (suspend R.() -> T).createCoroutine(
    receiver: R,
    completion: Continuation<T>
): Continuation<Unit> =
    probeCoroutineCreated(completion)
        .let {
            if (this is BaseContinuationImpl)
                create(receiver, it)
            else {
                val context = it.context
                // label == 0 when coroutine is not started yet (initially) or label == 1 when it was
                if (context === EmptyCoroutineContext)
                    // With `EmptyCoroutineContext` there is no interceptor to hold, so the
                    // restricted base is used. Any other context goes to the `ContinuationImpl`
                    // branch below, which keeps the context.
                    object : RestrictedContinuationImpl(it as Continuation<Any?>) {
                        private var label = 0

                        override fun invokeSuspend(result: Result<Any?>): Any? =
                            when (label) {
                                // On the first resume, `getOrThrow` rethrows a failed start before
                                // the lambda runs. The lambda is then called as a plain
                                // two-argument function with this wrapper as its continuation. A
                                // direct value completes the coroutine at once.
                                0 -> {
                                    label = 1
                                    result.getOrThrow()
                                    (this@createCoroutine as Function2<R, Continuation<T>, Any?>)
                                        .invoke(receiver, this as Continuation<T>) // startCoroutine
                                }

                                // This state is reached only when the lambda suspended and later
                                // resumed this wrapper with its final result, which is passed on
                                // to completion.
                                1 -> {
                                    label = 2
                                    result.getOrThrow() // this is the result if the nested coroutine is suspended
                                }

                                else -> error("This coroutine had already completed")
                            }
                    }
                else
                    object : ContinuationImpl(it as Continuation<Any?>, context) {
                        private var label = 0

                        override fun invokeSuspend(result: Result<Any?>): Any? =
                            when (label) {
                                // This state machine matches the restricted one, but it carries
                                // the context so interception and context lookups work.
                                0 -> {
                                    label = 1
                                    result.getOrThrow()
                                    (this@createCoroutine as Function2<R, Continuation<T>, Any?>)
                                        .invoke(receiver, this as Continuation<T>) // startCoroutine
                                }

                                1 -> {
                                    label = 2
                                    result.getOrThrow() // this is the result if the nested coroutine is suspended
                                }

                                else -> error("This coroutine had already completed")
                            }
                    }
            }
        }

/**
 * Only `ContinuationImpl` can look up an interceptor, so any other continuation is returned
 * unchanged.
 */
public fun <T> Continuation<T>.intercepted(): Continuation<T> =
    ((this as? ContinuationImpl)?.intercepted() as Continuation<T>?) ?: this
