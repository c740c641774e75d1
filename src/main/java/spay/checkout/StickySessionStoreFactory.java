/*
 * Dagger factory for the StickySession binding. Each get() returns a new StickySessionStore, so a
 * stored sticky ID is visible only to holders of that same instance.
 */
package spay.checkout;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class StickySessionStoreFactory implements Factory<StickySession> {

    public final StickySessionModule module;

    public StickySessionStoreFactory(StickySessionModule module) {
        this.module = module;
    }

    @Override
    public final StickySession get() {
        // The store starts with no sticky ID and gets one from the first response that carries the
        // header.
        return (StickySession) Preconditions.checkNotNullFromProvides(new StickySessionStore());
    }
}
