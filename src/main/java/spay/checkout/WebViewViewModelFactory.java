/*
 * Dagger factory that, on each get(), resolves navigation, a payment state store, an event channel
 * and an order source and builds a new WebViewViewModel, with no null check on the result.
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
public final class WebViewViewModelFactory implements Factory<WebViewViewModel> {
  public final Provider navigationProvider;

  public final Provider paymentStateStoreProvider;

  public final Provider eventChannelProvider;

  public final Provider orderSourceProvider;

  /**
   * Providers are raw, so a wrong argument order compiles and only fails as a ClassCastException
   * in get().
   */
  public WebViewViewModelFactory(UseCaseModule navigationProvider, Provider paymentStateStoreProvider,
      Provider eventChannelProvider, Provider orderSourceProvider) {
    this.navigationProvider = navigationProvider;
    this.paymentStateStoreProvider = paymentStateStoreProvider;
    this.eventChannelProvider = eventChannelProvider;
    this.orderSourceProvider = orderSourceProvider;
  }

  @Override
  public WebViewViewModel get() {
    Navigation navigation = (Navigation) navigationProvider.get();
    PaymentStateStore paymentStateStore = (PaymentStateStore) paymentStateStoreProvider.get();
    EventChannel eventChannel = (EventChannel) eventChannelProvider.get();
    OrderSource orderSource = (OrderSource) orderSourceProvider.get();
    // The view model takes its arguments in a different order from the fields: store, channel,
    // source, navigation.
    return new WebViewViewModel(paymentStateStore, eventChannel, orderSource, navigation);
  }
}
