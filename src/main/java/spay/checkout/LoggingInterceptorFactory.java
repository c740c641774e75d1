package spay.checkout;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Dagger factory for the HTTP logging interceptor. Request and response logging goes through an
 * SdkHttpLogger built from the logging config and the SDK config.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  public final HttpLogModule module;

  public final Provider loggingConfigProvider;

  public final Provider sdkConfigProvider;

  public LoggingInterceptorFactory(HttpLogModule module, Provider loggingConfigProvider,
      Provider sdkConfigProvider) {
    this.module = module;
    this.loggingConfigProvider = loggingConfigProvider;
    this.sdkConfigProvider = sdkConfigProvider;
  }

  @Override
  public HttpLoggingInterceptor get() {
    LoggingConfig loggingConfig = (LoggingConfig) loggingConfigProvider.get();
    ConfigAccess sdkConfig = (ConfigAccess) sdkConfigProvider.get();
    // HttpLoggingInterceptor.Level.BODY is passed to e. Each get() builds a new interceptor and
    // logger.
    return Preconditions.checkNotNullFromProvides(new HttpLoggingInterceptor(new SdkHttpLogger(loggingConfig, sdkConfig))
        .level(HttpLoggingInterceptor.Level.BODY));
  }
}
