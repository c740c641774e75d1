package spay.checkout;

import dagger.Module;

/**
 * Dagger module with no bindings of its own; its factories build the instances.
 */
@Module
public final class ToggleModule {
}
