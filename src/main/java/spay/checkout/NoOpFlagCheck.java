/*
 * Feature handler that reports every key enabled and drops tracked events.
 */
package spay.checkout;

public final class NoOpFlagCheck implements FeatureHandler {

    @Override
    public final Boolean check(FeatureKey key) {

        return true;
    }

    @Override
    public final void track(FeatureEvent event) {

    }
}
