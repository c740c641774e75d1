/*
 * Dagger factory that builds a new SupervisedLauncher from a config store, an event channel and an
 * error reporter on each get(), with Dagger's check that the provided value is not null.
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
public final class HistoryFactory implements Factory<SupervisedLauncher> {
  public final SessionModule module;

  public final Provider configStoreProvider;

  public final Provider eventChannelProvider;

  public final Provider errorReporterProvider;

  /**
   * Providers are raw, so a wrong argument order compiles and only fails as a ClassCastException
   * in get().
   */
  public HistoryFactory(SessionModule module, Provider configStoreProvider,
      Provider eventChannelProvider, Provider errorReporterProvider) {
    this.module = module;
    this.configStoreProvider = configStoreProvider;
    this.eventChannelProvider = eventChannelProvider;
    this.errorReporterProvider = errorReporterProvider;
  }

  @Override
  public SupervisedLauncher get() {
    // Each provider is resolved once per call, in this order.
    ConfigStore configStore = (ConfigStore) configStoreProvider.get();
    EventChannel eventChannel = (EventChannel) eventChannelProvider.get();
    ErrorReporter errorReporter = (ErrorReporter) errorReporterProvider.get();
    return Preconditions.checkNotNullFromProvides(new SupervisedLauncher(configStore, eventChannel, errorReporter));
  }
}
