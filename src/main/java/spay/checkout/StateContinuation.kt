/*
 * Holds a ConfigRepository, the last result and a label for ConfigRepository.loadConfig across
 * suspensions, re-entering loadConfig on each resume.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package spay.checkout

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Suspension state of ConfigRepository.loadConfig; ContinuationImpl is internal to the standard library
class StateContinuation(
    private val owner:ConfigRepository,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var state:ConfigRepository? = null

    var result:Any? = null

    var label :kotlin.Int = 0

    override fun invokeSuspend(
        result: Result<Any?>
    ): Any? {
        this.result = result
        // Same sign-bit flag as elsewhere: label 1 becomes Integer.MIN_VALUE + 1.
        label = label or Integer.MIN_VALUE
        return owner.loadConfig(null,null,this)
    }
}
