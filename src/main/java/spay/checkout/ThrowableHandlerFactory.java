/*
 * Dagger factory that binds ErrorMapper<Throwable> to a new ThrowableErrorMapper on each get call.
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
public final class ThrowableHandlerFactory implements Factory<ErrorMapper<Throwable>> {
    public final ErrorModule module;

    public ThrowableHandlerFactory(ErrorModule module) {
        this.module = module;
    }

    @Override
    public final ErrorMapper<Throwable> get() {
        // The mapper is built with no arguments and returned after Dagger's null check.
        return (ErrorMapper<Throwable>) Preconditions.checkNotNullFromProvides(new ThrowableErrorMapper());
    }
}
