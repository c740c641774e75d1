/*
 * Dagger factory that, on each get, wraps the Context from its provider in a new
 * ContextServiceImpl and returns it typed as ContextService.
 */
package spay.checkout;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ProvidesContextServiceFactory implements Factory<ContextService> {
    public final ContextServiceModule module;
    public final Provider contextProvider;

    public ProvidesContextServiceFactory(ContextServiceModule module, Factory contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public final ContextService get() {
        // The provider is cast on every call, so a provider yielding something other than a
        // Context fails here with ClassCastException.
        Context appContext = (Context) contextProvider.get();
        // The non-null check cannot fail for a just-constructed object, and the cast only widens
        // the implementation to the interface the factory promises.
        return (ContextService) Preconditions.checkNotNullFromProvides(new ContextServiceImpl(appContext));
    }
}
