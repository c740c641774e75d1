/*
 * Dagger factory that gets the logging interceptor from HttpLogModule, fetching the request
 * handler and the logging config from their providers on each get call.
 */
package spay.checkout;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.Interceptor;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class InterceptorFactory implements Factory<Interceptor> {
    public final HttpLogModule module;
    public final Provider handlerProvider;
    public final Provider logConfigProvider;

    /**
     * The config parameter is typed LogConfigProvider but stored as a raw Provider, so its get
     * result must be cast to LoggingConfig.
     */
    public InterceptorFactory(HttpLogModule httpLogModule, Provider provider,
                              LogConfigProvider logConfigProvider) {
        this.module = httpLogModule;
        this.handlerProvider = provider;
        this.logConfigProvider = logConfigProvider;
    }

    @Override
    public final Interceptor get() {
        // Both providers are read before the interceptor is built, and the interceptor keeps those
        // instances for as long as it lives.
        Interceptor interceptor = module.provideLoggingInterceptor((RequestResponseHandler)
                        handlerProvider.get(), (LoggingConfig) logConfigProvider.get());
        return Preconditions.checkNotNullFromProvides(interceptor);
    }

}
