/*
 * Dagger factory that builds a new SyncInteractor on each get() from a ConfigStore, an
 * EventChannel, a StateHolder and a UserInteractor, taken from their providers in that order.
 */
package spay.checkout;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SyncInteractorFactory implements Factory<SyncInteractor> {
  public final SessionModule module;

  public final Provider configStoreProvider;

  public final Provider eventChannelProvider;

  public final Provider stateHolderProvider;

  public final Provider userInteractorProvider;

  public SyncInteractorFactory(SessionModule module, Provider configStoreProvider,
      Provider eventChannelProvider, Provider stateHolderProvider,
      Provider userInteractorProvider) {
    this.module = module;
    this.configStoreProvider = configStoreProvider;
    this.eventChannelProvider = eventChannelProvider;
    this.stateHolderProvider = stateHolderProvider;
    this.userInteractorProvider = userInteractorProvider;
  }

  @Override
  public final SyncInteractor get() {
    SessionModule module = this.module;
    ConfigStore configStore = (ConfigStore) configStoreProvider.get();
    EventChannel eventChannel = (EventChannel) eventChannelProvider.get();
    StateHolder stateHolder = (StateHolder) stateHolderProvider.get();
    UserInteractor userInteractor = (UserInteractor) userInteractorProvider.get();
    // Only a null check on module; the module takes no part in construction, which happens after
    // all four providers have been resolved.
    module.getClass();
    // A null result throws NullPointerException here instead of reaching the injection site.
    return (SyncInteractor) Preconditions.checkNotNullFromProvides(new SyncInteractor(configStore, eventChannel, stateHolder, userInteractor));
  }
}
