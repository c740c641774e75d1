/*
 * Dagger factory that builds a new DispatchTask on each get(), around the ConfigStore currently
 * supplied by its provider.
 */
package spay.checkout;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class RepositoryFactory2 implements Factory<DispatchTask> {

    public final Provider<ConfigStore> configProvider;

    public RepositoryFactory2(Provider<ConfigStore> configProvider) {
        this.configProvider = configProvider;
    }

    @Override
    public final DispatchTask get() {
        // There is no checkNotNullFromProvides wrapper here; a constructor call cannot yield null.
        return new DispatchTask(this.configProvider.get());
    }
}
