package spay.checkout;

import dagger.internal.Factory;

/** The Dagger factory the payment use cases take their PaymentApi2 from. */
public interface PaymentApi2Factory extends Factory<PaymentApi2> {
}
