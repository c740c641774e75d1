/*
 * Dagger factory that returns a new Database on each get(); the module is only checked for null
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
public final class DbFactory implements Factory<Database> {
  public final DbModule module;

  public DbFactory(DbModule module) {
    this.module = module;
  }

  @Override
  public final Database get() {
    module.getClass();
    return Preconditions.checkNotNullFromProvides(new Database());
  }
}
