/*
 * Dagger factory that, on each get, builds a new ContextHelper from the Context its provider
 * supplies.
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
public final class ProvidesContextHelperFactory implements Factory<ContextHelper> {
    public final ContextHelperModule module;
    public final Provider contextProvider;

    public ProvidesContextHelperFactory(ContextHelperModule module, Factory contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public final ContextHelper get() {
        Context context = (Context) contextProvider.get();
        // checkNotNullFromProvides throws NullPointerException on null, which a freshly
        // constructed object never is, so the helper is returned as built.
        return Preconditions.checkNotNullFromProvides(new ContextHelper(context));
    }
}
