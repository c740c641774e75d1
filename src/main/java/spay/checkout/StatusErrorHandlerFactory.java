/*
 * Dagger factory that, on each get(), resolves navigation, a payment state store, an event channel
 * and an order source and builds a new StatusErrorHandler, with no null check on the result.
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
public final class StatusErrorHandlerFactory implements Factory<StatusErrorHandler> {
  public final Provider navigationProvider;

  public final Provider paymentStateStoreProvider;

  public final Provider eventChannelProvider;

  public final Provider orderSourceProvider;

  /**
   * Providers are raw, so a wrong argument order compiles and only fails as a ClassCastException
   * in get().
   */
  public StatusErrorHandlerFactory(UseCaseModule navigationProvider, Provider paymentStateStoreProvider,
      Provider eventChannelProvider, Provider orderSourceProvider) {
    this.navigationProvider = navigationProvider;
    this.paymentStateStoreProvider = paymentStateStoreProvider;
    this.eventChannelProvider = eventChannelProvider;
    this.orderSourceProvider = orderSourceProvider;
  }

  @Override
  public StatusErrorHandler get() {
    Navigation navigation = (Navigation) navigationProvider.get();
    PaymentStateStore paymentStateStore = (PaymentStateStore) paymentStateStoreProvider.get();
    EventChannel eventChannel = (EventChannel) eventChannelProvider.get();
    OrderSource orderSource = (OrderSource) orderSourceProvider.get();
    // The handler takes its arguments in a different order from the fields: store, channel,
    // source, navigation.
    return new StatusErrorHandler(paymentStateStore, eventChannel, orderSource, navigation);
  }
}
