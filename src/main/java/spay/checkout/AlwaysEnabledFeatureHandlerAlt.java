/*
 * Feature handler that discards every event passed to track and answers Boolean.TRUE from check
 * for any key, including null.
 */
package spay.checkout;

public final class AlwaysEnabledFeatureHandlerAlt implements FeatureHandler {

    @Override
    public final void track(FeatureEvent event) {
    }

    @Override
    public final Object check(FeatureKey feature) {
        return Boolean.TRUE;
    }
}
