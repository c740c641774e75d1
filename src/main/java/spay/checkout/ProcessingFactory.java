/*
 * Dagger factory that on each get() builds a DefaultRequestResponseHandler, exposed through the
 * RequestResponseHandler type, from a request executor, a user interactor, a payment state store
 * and a sticky session.
 */
package spay.checkout;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ProcessingFactory implements Factory<RequestResponseHandler> {
  public final StickySessionModule module;

  public final Provider requestExecutorProvider;

  public final Provider userInteractorProvider;

  public final Provider paymentStateStoreProvider;

  public final Provider stickySessionProvider;

  /**
   * Providers are raw, so a wrong argument order compiles and only fails as a ClassCastException
   * in get().
   */
  public ProcessingFactory(StickySessionModule module, Provider requestExecutorProvider,
      Provider userInteractorProvider, Provider paymentStateStoreProvider,
      Provider stickySessionProvider) {
    this.module = module;
    this.requestExecutorProvider = requestExecutorProvider;
    this.userInteractorProvider = userInteractorProvider;
    this.paymentStateStoreProvider = paymentStateStoreProvider;
    this.stickySessionProvider = stickySessionProvider;
  }

  @Override
  public RequestResponseHandler get() {
    RequestExecutor requestExecutor = (RequestExecutor) requestExecutorProvider.get();
    UserInteractor userInteractor = (UserInteractor) userInteractorProvider.get();
    PaymentStateStore paymentStateStore = (PaymentStateStore) paymentStateStoreProvider.get();
    StickySession stickySession = (StickySession) stickySessionProvider.get();
    // Callers see only the interface type; Dagger's check throws NullPointerException if the
    // provided value is null.
    return Preconditions.checkNotNullFromProvides(new DefaultRequestResponseHandler(requestExecutor, userInteractor, paymentStateStore, stickySession));
  }
}
