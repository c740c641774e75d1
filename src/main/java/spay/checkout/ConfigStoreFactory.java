/*
 * Dagger factory whose get returns a new ConfigHolder on every call, so each holder starts with no
 * config and its getConfig throws ConfigNotSetError until setConfig is called on that same holder.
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
public final class ConfigStoreFactory implements Factory<ConfigAccess> {
    public final ConfigModule module;

    public ConfigStoreFactory(ConfigModule module) {
        this.module = module;
    }

    @Override
    public final ConfigAccess get() {
        return (ConfigAccess) Preconditions.checkNotNullFromProvides(new ConfigHolder());
    }
}
