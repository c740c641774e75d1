/*
 * Dagger factory that builds a new ConfigInteractor on every get() from a ConfigStore and an
 * EventChannel taken from its providers.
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
public final class ConfigInteractorFactory implements Factory<ConfigInteractor> {
  public final SessionModule module;

  public final Provider configStoreProvider;

  public final Provider eventChannelProvider;

  public ConfigInteractorFactory(SessionModule module, Provider configStoreProvider,
      Provider eventChannelProvider) {
    this.module = module;
    this.configStoreProvider = configStoreProvider;
    this.eventChannelProvider = eventChannelProvider;
  }

  @Override
  public final ConfigInteractor get() {
    SessionModule module = this.module;
    ConfigStore configStore = (ConfigStore) configStoreProvider.get();
    EventChannel eventChannel = (EventChannel) eventChannelProvider.get();
    // Calling getClass() on module throws NullPointerException if it is null; the module itself
    // plays no part in building the result.
    module.getClass();
    // checkNotNullFromProvides throws instead of handing Dagger a null.
    return (ConfigInteractor) Preconditions.checkNotNullFromProvides(new ConfigInteractor(configStore, eventChannel));
  }
}
