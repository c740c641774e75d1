/*
 * Dagger factory that builds a new DefaultUserInteractor, typed as UserInteractor, from a
 * preference store and navigation on each get(), with Dagger's non-null check on the result.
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
public final class RepositoryFactory implements Factory<UserInteractor> {
  public final StickySessionModule module;

  public final Provider preferenceStoreProvider;

  public final Provider navigationProvider;

  /**
   * Navigation arrives as a UseCaseModule and is stored as the navigation provider that get()
   * resolves and casts.
   */
  public RepositoryFactory(StickySessionModule module, Provider preferenceStoreProvider,
      UseCaseModule navigationProvider) {
    this.module = module;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.navigationProvider = navigationProvider;
  }

  @Override
  public UserInteractor get() {
    PreferenceStore preferenceStore = (PreferenceStore) preferenceStoreProvider.get();
    Navigation navigation = (Navigation) navigationProvider.get();
    return Preconditions.checkNotNullFromProvides(new DefaultUserInteractor(preferenceStore, navigation));
  }
}
