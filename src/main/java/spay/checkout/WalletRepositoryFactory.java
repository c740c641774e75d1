/*
 * Dagger factory that returns a new TrustConfig as the TrustSource on each get(). The module is
 * only null-checked through getClass and plays no part in the result.
 */
package spay.checkout;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class WalletRepositoryFactory implements Factory<TrustSource> {
    public final WalletModule module;

    public WalletRepositoryFactory(WalletModule walletModule) {
        this.module = walletModule;
    }

    @Override // javax.inject.Provider
    public final TrustSource get() {
        this.module.getClass();
        return (TrustSource) Preconditions.checkNotNullFromProvides(new TrustConfig());
    }
}
