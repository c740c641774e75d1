/*
 * View model that can only be built once the order source's cards are loaded; it keeps the order
 * source and the event channel.
 */
package spay.checkout;

public final class PaymentRedirectHandler extends BaseViewModel2 {
    public final OrderSource sourceModel;
    public final EventChannel dataSource;

    public PaymentRedirectHandler(
        PaymentStateStore sensitiveDataStore,
        EventChannel eventLogger,
        OrderSource sourceModel,
        Navigation navigation) {
        super(navigation, sensitiveDataStore, eventLogger);
        this.sourceModel = sourceModel;
        this.dataSource = eventLogger;
        // Any other cards state aborts construction, with the state holder's text as the exception
        // message.
        if (!(sourceModel.getCardsStateHolder().cardsState instanceof CardsState.Loaded)) {
            throw new InvalidStateException(sourceModel.getCardsStateHolder().toString());
        }
    }
}
