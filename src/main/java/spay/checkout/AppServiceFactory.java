/*
 * Dagger factory that binds AppService to a new AppServiceImpl on each get call.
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
public final class AppServiceFactory implements Factory<AppService> {
    public final AppModule module;

    public AppServiceFactory(AppModule appModule) {
        this.module = appModule;
    }

    @Override
    public final AppService get() {
        // The implementation is built without arguments and returned after Dagger's null check.
        return (AppService) Preconditions.checkNotNullFromProvides(new AppServiceImpl());
    }
}
