/*
 * Dagger factory that builds a new ExecuteWithDispatcher from a config store, an event channel and
 * feature flags on each get(); the providers decide whether those three are shared instances.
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
public final class ExecuteWithDispatcherFactory implements Factory<ExecuteWithDispatcher> {
  public final SessionModule module;

  public final Provider configStoreProvider;

  public final Provider eventChannelProvider;

  public final Provider featureFlagsProvider;

  /**
   * Providers are raw, so a wrong argument order compiles and only fails as a ClassCastException
   * in get().
   */
  public ExecuteWithDispatcherFactory(SessionModule module, Provider configStoreProvider,
      Provider eventChannelProvider, Provider featureFlagsProvider) {
    this.module = module;
    this.configStoreProvider = configStoreProvider;
    this.eventChannelProvider = eventChannelProvider;
    this.featureFlagsProvider = featureFlagsProvider;
  }

  @Override
  public ExecuteWithDispatcher get() {
    ConfigStore configStore = (ConfigStore) configStoreProvider.get();
    EventChannel eventChannel = (EventChannel) eventChannelProvider.get();
    FeatureFlags featureFlags = (FeatureFlags) featureFlagsProvider.get();
    // Wrapped in Dagger's provides null check, which throws NullPointerException on a null value.
    return Preconditions.checkNotNullFromProvides(new ExecuteWithDispatcher(configStore, eventChannel, featureFlags));
  }
}
