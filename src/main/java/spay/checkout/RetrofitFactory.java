/*
 * Dagger factory for the Retrofit instance. It takes an OkHttpClient from its provider, sets the
 * base URL from ApiBaseUrl, and registers a Gson converter so bodies are converted to and from
 * JSON.
 */
package spay.checkout;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class RetrofitFactory implements Factory<Retrofit> {

    public final HttpLogModule module;

    public final Provider<OkHttpClient> clientProvider;

    public RetrofitFactory(HttpLogModule module, Provider<OkHttpClient> clientProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
    }

    @Override
    public final Retrofit get() {
        OkHttpClient client = (OkHttpClient) this.clientProvider.get();
        // A new builder, and so a new Retrofit, is created on every get(). ApiBaseUrl.baseUrl() is
        // read at that moment.
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder().baseUrl(ApiBaseUrl.baseUrl());
        return (Retrofit) Preconditions.checkNotNullFromProvides(
            retrofitBuilder
                .g(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build());
    }
}
