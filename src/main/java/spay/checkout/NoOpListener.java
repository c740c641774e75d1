/*
 * Feature handler that drops every tracked event and answers every check with Boolean.TRUE.
 */
package spay.checkout;

public final class NoOpListener implements FeatureHandler {
    @Override
    public final void track(FeatureEvent event) {
    }

    @Override
    public final Object check(FeatureKey featureKey) {
        return Boolean.TRUE;
    }
}
