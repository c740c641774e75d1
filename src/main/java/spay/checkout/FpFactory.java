/*
 * Dagger factory that returns a new Fingerprint on each get(); the module is only checked for null
 * and is not asked to create it.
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
public final class FpFactory implements Factory<Fingerprint> {
  public final FpModule module;

  public FpFactory(FpModule module) {
    this.module = module;
  }

  @Override
  public final Fingerprint get() {
    module.getClass();
    return Preconditions.checkNotNullFromProvides(new Fingerprint());
  }
}
