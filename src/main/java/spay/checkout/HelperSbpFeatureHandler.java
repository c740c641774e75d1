/*
 * Feature handler for the helper SBP switch: check reports a flag that starts true, and tracking a
 * HelperSbpEnabledProcessParameter turns it off. No method here turns it back on.
 */
package spay.checkout;

public final class HelperSbpFeatureHandler implements FeatureHandler {
    public boolean isHelperSbpEnabled = true;

    /**
     * Carries no data, so every instance equals every other and all share hash code 0.
     */
    public static final class HelperSbpEnabledProcessParameter implements FeatureEvent {
        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return other instanceof HelperSbpEnabledProcessParameter;
        }

        @Override
        public final int hashCode() {
            return 0;
        }

        @Override
        public final String toString() {
            return "HelperSbpEnabledProcessParameter(value=" + false + ")";
        }
    }

    @Override // spay.checkout.FeatureHandler
    public final Object check(FeatureKey key) {
        return Boolean.valueOf(this.isHelperSbpEnabled);
    }

    @Override // spay.checkout.FeatureHandler
    public final void track(FeatureEvent event) {
        HelperSbpEnabledProcessParameter helperSbpEnabledProcessParameter;
        // Other event types become null here and leave the flag unchanged.
        if (event instanceof HelperSbpEnabledProcessParameter) {
            helperSbpEnabledProcessParameter = (HelperSbpEnabledProcessParameter) event;
        } else {
            helperSbpEnabledProcessParameter = null;
        }
        if (helperSbpEnabledProcessParameter != null) {
            this.isHelperSbpEnabled = false;
        }
    }

    @Override
    public final String toString() {
        return ToStringHelper.finish(new StringBuilder("HelperSbpFeatureHandlerImpl(isHelperSbpEnabledByConfig="), this.isHelperSbpEnabled, ')');
    }
}
