package spay.checkout;

import dagger.internal.Factory;

/** The Dagger factory the HTTP logging interceptor takes its LoggingConfig from. */
public interface LogConfigProvider extends Factory<LoggingConfig> {
}
