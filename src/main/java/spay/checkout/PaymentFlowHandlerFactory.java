/*
 * Dagger factory that creates a new PaymentFlowHandler on each get(). It resolves navigation,
 * payment state, event channel, order source and web config from their providers in that order and
 * passes them to the constructor. Unlike the module-based factories, it has no module and applies
 * no null check to the result.
 */
package spay.checkout;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class PaymentFlowHandlerFactory implements Factory<PaymentFlowHandler> {
  public final Provider navigationProvider;

  public final Provider paymentStateProvider;

  public final Provider eventChannelProvider;

  public final Provider orderSourceProvider;

  public final Provider webConfigProvider;

  /**
   * The navigation provider is typed as NavigationProvider here but is stored and used as a plain
   * Provider whose get() result is cast to Navigation.
   */
  public PaymentFlowHandlerFactory(NavigationProvider navigationProvider, Provider paymentStateProvider,
      Provider eventChannelProvider, Provider orderSourceProvider,
      Provider webConfigProvider) {
    this.navigationProvider = navigationProvider;
    this.paymentStateProvider = paymentStateProvider;
    this.eventChannelProvider = eventChannelProvider;
    this.orderSourceProvider = orderSourceProvider;
    this.webConfigProvider = webConfigProvider;
  }

  @Override
  public final PaymentFlowHandler get() {
    Navigation navigation = (Navigation) navigationProvider.get();
    PaymentStateStore paymentStateStore = (PaymentStateStore) paymentStateProvider.get();
    EventChannel eventChannel = (EventChannel) eventChannelProvider.get();
    OrderSource orderSource = (OrderSource) orderSourceProvider.get();
    WebConfig webConfig = (WebConfig) webConfigProvider.get();
    return new PaymentFlowHandler(navigation, paymentStateStore, eventChannel, orderSource, webConfig);
  }
}
