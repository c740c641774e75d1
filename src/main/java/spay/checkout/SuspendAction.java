/*
 * One suspending action, started with the caller's coroutine continuation.
 */
package spay.checkout;

import kotlin.coroutines.Continuation;

public interface SuspendAction {
    Object run(Continuation continuation);
}
