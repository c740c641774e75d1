/*
 * Supplies the PaymentApi binding to the dependency graph. Each get() takes a Retrofit instance
 * from the injected provider and has it build an implementation of the PaymentApi interface.
 */
package spay.checkout;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class ApiServiceFactory implements Factory<PaymentApi> {

    public final HttpLogModule module;

    public final Provider<Retrofit> retrofitProvider;

    public ApiServiceFactory(HttpLogModule module, RetrofitFactory retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public final PaymentApi get() {
        Retrofit retrofit = (Retrofit) this.retrofitProvider.get();
        // Retrofit.create returns a proxy that implements the interface's declared calls, and
        // checkNotNullFromProvides throws if the result is null.
        return (PaymentApi) Preconditions.checkNotNullFromProvides((PaymentApi) retrofit.create(PaymentApi.class));
    }

}
