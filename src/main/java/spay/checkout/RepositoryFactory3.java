/*
 * Dagger factory that supplies SdkConfigSource as an SdkConfigManager built from a suspend action
 * and a preference store. The providers are only stored at construction, and their values are read
 * when get runs, so each manager reflects what they return at that moment.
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
public final class RepositoryFactory3 implements Factory<SdkConfigSource> {
    public final ApiModule module;

    public final Provider<SuspendAction> sessionProvider;

    public final Provider<PreferenceStore> prefsProvider;

    /**
     * Providers are kept as given and not called here; their values are read only in get.
     */
    public RepositoryFactory3(ApiModule module, Provider<SuspendAction> sessionProvider,
                              Provider<PreferenceStore> prefsProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
        this.prefsProvider = prefsProvider;
    }

    @Override
    public final SdkConfigSource get() {
        // Builds a new SdkConfigManager on every call from the current SuspendAction and
        // PreferenceStore, then passes it through Preconditions.checkNotNullFromProvides before the cast.
        return (SdkConfigSource) Preconditions.checkNotNullFromProvides(new SdkConfigManager(sessionProvider.get(), prefsProvider.get()));
    }
}
