/*
 * Suspending API with two calls: one sends a JSON string, the other refreshes the session.
 */
package spay.checkout;

import kotlin.coroutines.Continuation;

public interface PaymentApi2 {

    Object sendRequest(String json, Continuation continuation);

    Object refreshSession(Continuation continuation);
}
