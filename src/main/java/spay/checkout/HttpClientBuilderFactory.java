/*
 * Dagger factory producing a configured OkHttpClient.Builder: it combines an interceptor, an HTTP
 * logging interceptor and TLS settings from a TrustSource, with a 20 second read timeout.
 */
package spay.checkout;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HttpClientBuilderFactory implements Factory<OkHttpClient.Builder> {
  public final HttpLogModule module;

  public final Provider interceptorProvider;

  public final Provider loggingInterceptorProvider;

  public final Provider sslConfigProvider;

  public HttpClientBuilderFactory(HttpLogModule module, Provider interceptorProvider,
      Provider loggingInterceptorProvider, Provider sslConfigProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.sslConfigProvider = sslConfigProvider;
  }

  @Override
  public OkHttpClient.Builder get() {
    Interceptor interceptor = (Interceptor) interceptorProvider.get();
    HttpLoggingInterceptor loggingInterceptor = (HttpLoggingInterceptor) loggingInterceptorProvider.get();
    TrustSource sslConfig = (TrustSource) sslConfigProvider.get();
    // A fresh client's builder is used each call. The logger is a network interceptor, so it sees
    // each request as sent on the wire, after the application interceptor has changed it and
    // including redirects; the application interceptor runs once per call. 20000 ms bounds read
    // time only; connect and write timeouts keep OkHttp defaults.
    return Preconditions.checkNotNullFromProvides(new OkHttpClient().newBuilder().addNetworkInterceptor(loggingInterceptor).addInterceptor(interceptor)
        .readTimeout(20000L, TimeUnit.MILLISECONDS)
        .sslSocketFactory(sslConfig.getSslContext().getSocketFactory(), sslConfig.getTrustManager())
        .hostnameVerifier(sslConfig.getHostnameVerifier()));
  }
}
