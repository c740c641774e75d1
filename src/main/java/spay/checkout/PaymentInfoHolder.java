/*
 * Payment flow step that needs the merchant's cards state to be Ready when it is constructed.
 * Otherwise it throws InvalidStateException with that state's text. It wraps the ready data in a
 * SessionRef.
 */
package spay.checkout;

public final class PaymentInfoHolder extends BasePaymentFlow {
    public final PaymentParams paymentParams;
    public final MerchantParams merchantParams;
    public final SessionRef sessionRef;

    public PaymentInfoHolder(
            PaymentStateStore paymentStateStore,
            PaymentParams paymentParams,
            MerchantParams merchantParams,
            Navigation navigation
    ) {
        super(navigation, paymentStateStore, paymentParams);
        this.paymentParams = paymentParams;
        this.merchantParams = merchantParams;
        // current() is read once, so the instanceof check and the cast use the same value.
        CardsState cardsState = merchantParams.getCardsState().current();
        if (!(cardsState instanceof CardsState.Ready)) {
            throw new InvalidStateException(merchantParams.getCardsState().toString());
        }
        sessionRef = new SessionRef(((CardsState.Ready) cardsState).getData());
    }
}
