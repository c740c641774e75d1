/*
 * Handler that reports every feature key as enabled and ignores all tracked events.
 */
package spay.checkout;

public final class NoOpFeatureHandler implements FeatureHandler {
    @Override // spay.checkout.FeatureHandler
    public final Object check(FeatureKey key) {
        return Boolean.TRUE;
    }

    @Override // spay.checkout.FeatureHandler
    public final void track(FeatureEvent event) {
    }
}
