/*
 * Dagger factory that wraps the Context from its provider in a new ContextHolder on each get; the
 * provider is queried only when get runs, not when the factory is built.
 */
package spay.checkout;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContextFactory implements Factory<ContextHolder> {
    public final Provider<Context> contextProvider;

    public ContextFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final ContextHolder get() {
        return new ContextHolder(contextProvider.get());
    }
}
