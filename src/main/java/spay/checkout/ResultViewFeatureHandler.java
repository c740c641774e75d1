/*
 * Holds a single flag for whether the merchant wants the result view. track overwrites it from
 * each event, and check returns it for every key.
 */
package spay.checkout;

public final class ResultViewFeatureHandler implements FeatureHandler {
    /**
     * Defaults to true, so check gives true until an event sets it.
     */
    public boolean resultViewEnabled = true;

    @Override
    public final void track(FeatureEvent event) {
        FeatureEvent fEvent = event;

        // Only IsResultViewEnabledByMerchant events may be passed here. The cast throws
        // ClassCastException for any other FeatureEvent, and a null event throws
        // NullPointerException.
        resultViewEnabled = ((IsResultViewEnabledByMerchant) fEvent).resultViewNeeded;
    }

    @Override
    public final Object check(FeatureKey feature) {
        // The key is not examined; any key, including null, gets the same boolean.
        return resultViewEnabled;
    }

    public static final class IsResultViewEnabledByMerchant implements FeatureEvent {

        public final boolean resultViewNeeded;

        public IsResultViewEnabledByMerchant(boolean resultViewNeeded) {
            this.resultViewNeeded = resultViewNeeded;
        }

        @Override
        public final String toString() {
            return ToStringHelper.finish(new StringBuilder("IsResultViewEnabledByMerchant(resultViewNeeded="), resultViewNeeded, ')');
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Two events are equal only when both carry the same flag; hashCode matches with 1 for
            // true and 0 for false.
            if (!(o instanceof IsResultViewEnabledByMerchant)) {
                return false;
            }
            IsResultViewEnabledByMerchant other = (IsResultViewEnabledByMerchant) o;
            return resultViewNeeded == other.resultViewNeeded;
        }

        @Override
        public final int hashCode() {
            return resultViewNeeded ? 1 : 0;
        }
    }
}
