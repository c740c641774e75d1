/*
 * Feature handler whose check reports every key as enabled and whose track drops each event it
 * receives.
 */
package spay.checkout;

public final class AlwaysEnabledFlagCheck implements FeatureHandler {

    @Override
    public final Boolean check(FeatureKey key) {

        return true;
    }

    @Override
    public final void track(FeatureEvent event) {

    }
}
