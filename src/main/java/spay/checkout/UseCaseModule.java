package spay.checkout;

import dagger.internal.Factory;

/** The Dagger factory the use-case factories take their analytics Navigation from. */
public interface UseCaseModule extends Factory<Navigation> {
}
