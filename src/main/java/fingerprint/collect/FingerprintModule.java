/*
 * Builds a new FingerprintApiImpl from the given Context on each call. FingerprintApiFactory
 * requires the result to be non-null.
 */
package fingerprint.collect;

import android.content.Context;

import dagger.Module;

import zone.bi.mobile.fingerprint.api.FingerprintApi;

/**
 * Provides the fingerprint API for injection.
 */
@Module
public interface FingerprintModule {

  static FingerprintApi provideFingerprintApi(Context context) {
    return new FingerprintApiImpl(context);
  }

}
