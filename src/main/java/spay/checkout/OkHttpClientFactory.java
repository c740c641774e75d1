/*
 * Dagger factory that turns the OkHttpClient.Builder from its provider into a client, with
 * Dagger's check that the result is not null.
 */
package spay.checkout;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  public final HttpLogModule module;

  public final Provider builderProvider;

  public OkHttpClientFactory(HttpLogModule module, Provider builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public OkHttpClient get() {
    // Every call asks the provider for a builder and then builds it.
    OkHttpClient.Builder builder = (OkHttpClient.Builder) builderProvider.get();
    // build() takes a snapshot of the builder, so later changes to that builder do not reach this
    // client.
    return Preconditions.checkNotNullFromProvides(builder.build());
  }
}
