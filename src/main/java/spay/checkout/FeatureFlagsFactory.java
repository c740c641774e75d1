/*
 * Dagger factory that provides a new FeatureFlags instance on each get call.
 */
package spay.checkout;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FeatureFlagsFactory implements Factory<FeatureFlags> {
    public final FeatureFlagsModule module;

    public FeatureFlagsFactory(FeatureFlagsModule featureFlagsModule) {
        this.module = featureFlagsModule;
    }

    @Override
    public final FeatureFlags get() {
        // FeatureFlags is built with no dependencies and passed through Dagger's null check.
        return Preconditions.checkNotNullFromProvides(new FeatureFlags());
    }
}
