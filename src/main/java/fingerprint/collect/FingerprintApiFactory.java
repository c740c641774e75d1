/*
 * Dagger factory that builds the fingerprint API from an injected Context. It goes through
 * FingerprintModule and rejects a null result.
 */
package fingerprint.collect;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import zone.bi.mobile.fingerprint.api.FingerprintApi;

public final class FingerprintApiFactory implements Factory<FingerprintApi> {

  private final Provider<Context> contextProvider;

  public FingerprintApiFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FingerprintApi get() {
    // Each get call takes a Context from the provider and builds a new API object, because provide
    // does no caching.
    return provide(contextProvider.get());
  }

  /**
   * Returns the module's fingerprint API, which must not be null.
   */
  public static FingerprintApi provide(Context context) {
    return Preconditions.checkNotNull(FingerprintModule.provideFingerprintApi(context),
      "Cannot return null from a non-@Nullable @Provides method");
  }
}
