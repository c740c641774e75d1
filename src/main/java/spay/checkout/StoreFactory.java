/*
 * Dagger factory that supplies OrderSource as a new RuntimeStateRepository on each get, so state
 * kept in one repository is not shared with another.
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
public final class StoreFactory implements Factory<OrderSource> {
    public final SessionModule module;

    public StoreFactory(SessionModule module) {
        this.module = module;
    }

    @Override
    public final OrderSource get() {
        return (OrderSource) Preconditions.checkNotNullFromProvides(new RuntimeStateRepository());
    }
}
