/*
 * Dagger factory that, on every get(), resolves navigation, a payment state store, an order source
 * and an event channel from its providers and builds a new PaymentRedirectHandler; that
 * constructor throws InvalidStateException unless the order source's cards are already loaded, so
 * get() can fail.
 */
package spay.checkout;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BnplGraphPresenterFactory implements Factory<PaymentRedirectHandler> {
  public final Provider navigationProvider;

  public final Provider paymentStateStoreProvider;

  public final Provider orderSourceProvider;

  public final Provider eventChannelProvider;

  /**
   * All providers are raw, so passing them in the wrong order compiles and fails only as a
   * ClassCastException in get().
   */
  public BnplGraphPresenterFactory(UseCaseModule navigationProvider,
      Provider paymentStateStoreProvider, Provider orderSourceProvider,
      Provider eventChannelProvider) {
    this.navigationProvider = navigationProvider;
    this.paymentStateStoreProvider = paymentStateStoreProvider;
    this.orderSourceProvider = orderSourceProvider;
    this.eventChannelProvider = eventChannelProvider;
  }

  @Override
  public PaymentRedirectHandler get() {
    Navigation navigation = (Navigation) navigationProvider.get();
    PaymentStateStore paymentStateStore = (PaymentStateStore) paymentStateStoreProvider.get();
    OrderSource orderSource = (OrderSource) orderSourceProvider.get();
    EventChannel eventChannel = (EventChannel) eventChannelProvider.get();
    return new PaymentRedirectHandler(paymentStateStore, eventChannel, orderSource, navigation);
  }
}
