/*
 * Feature handler whose answer for every key is the mutable enabled field, true until changed;
 * track drops events.
 */
package spay.checkout;

public final class DefaultFlagCheck implements FeatureHandler {

    public boolean enabled = true;

    @Override
    public final Boolean check(FeatureKey key) {

        return this.enabled;
    }

    @Override
    public final void track(FeatureEvent event) {

    }
}
