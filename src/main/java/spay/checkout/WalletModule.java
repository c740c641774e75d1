package spay.checkout;

import dagger.Module;

/**
 * Dagger module with no bindings of its own; its factory builds the instance.
 */
@Module
public final class WalletModule {
}
