@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package spay.checkout

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Suspension state of a payment-token request by order id (PaymentApi3.requestPaymentTokenWithOrderId);
// ContinuationImpl is internal to the standard library
abstract class PaymentTokenContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion)
