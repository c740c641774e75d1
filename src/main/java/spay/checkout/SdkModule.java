/*
 * Dagger module that declares no bindings.
 */
package spay.checkout;

import dagger.Module;

@Module
public final class SdkModule {
}
