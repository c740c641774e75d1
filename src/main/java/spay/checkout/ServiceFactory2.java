/*
 * Dagger factory that builds a ConfigServiceImpl over the SdkConfigSource taken from the supplied
 * provider.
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
public final class ServiceFactory2 implements Factory<ConfigService> {
    public final ServiceModule module;
    public final Provider sdkConfigProvider;

    public ServiceFactory2(ServiceModule module, Provider sdkConfigProvider) {
        this.module = module;
        this.sdkConfigProvider = sdkConfigProvider;
    }

    @Override
    public final ConfigService get() {
        ServiceModule module = this.module;
        SdkConfigSource sdkConfig = (SdkConfigSource) this.sdkConfigProvider.get();
        // getClass throws NullPointerException when module is null, so a missing module fails
        // here.
        module.getClass();

        // A new ConfigServiceImpl on each call; SdkComponentImpl keeps only the first through
        // DoubleCheck.
        return (ConfigService) Preconditions.checkNotNullFromProvides(new ConfigServiceImpl(sdkConfig));
    }
}
