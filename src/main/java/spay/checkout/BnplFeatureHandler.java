/*
 * Tracks three BNPL switches that arrive as events and answers two questions about them. track
 * stores the boolean of each BnplEnabledState event in the matching field and ignores any other
 * event type. check reads those fields for a BnplEnabledSource key: BY_SYSTEM needs merchant,
 * config and bank all true, while BY_USER needs only the user flag. The fields are plain mutable
 * state shared by both methods, so each answer reflects the events tracked most recently.
 */
package spay.checkout;

import kotlin.NoWhenBranchMatchedException;

public final class BnplFeatureHandler implements FeatureHandler {
    /**
     * Starts true and track never changes it; the other three flags start false.
     */
    public boolean isEnabledByConfig = true;
    public boolean isEnabledByBank;
    public boolean isEnabledByMerchant;
    public boolean isEnabledByUser;

    @Override
    public final void track(FeatureEvent event) {
        // Events that are not BnplEnabledState become null and are ignored. A later event of the
        // same kind overwrites the earlier value: IsEnabledByBank(true) followed by
        // IsEnabledByBank(false) leaves isEnabledByBank false.
        BnplEnabledState bnplEnabledState = event instanceof BnplEnabledState ? (BnplEnabledState) event : null;
        if (bnplEnabledState != null) {
            if (bnplEnabledState instanceof BnplEnabledState.IsEnabledByBank) {
                isEnabledByBank = bnplEnabledState.getValue();
            } else if (bnplEnabledState instanceof BnplEnabledState.IsEnabledByMerchant) {
                isEnabledByMerchant = bnplEnabledState.getValue();
            } else if (bnplEnabledState instanceof BnplEnabledState.IsEnabledByUser) {
                isEnabledByUser = bnplEnabledState.getValue();
            }
        }
    }

    @Override
    public final Object check(FeatureKey feature) {
        BnplEnabledSource bnplSource = feature instanceof BnplEnabledSource ? (BnplEnabledSource) feature : null;
        // Any other key, including null, throws UnknownFeatureOptionException with
        // String.valueOf(feature) as its message, so a null key gives the text null.
        if (bnplSource == null) {
            throw new UnknownFeatureOptionException(String.valueOf(feature));
        }

        boolean result = true;
        switch (bnplSource) {
            case BY_SYSTEM:
                // Example: after IsEnabledByMerchant(true) and IsEnabledByBank(true), with the
                // config default of true, BY_SYSTEM gives true. Before the bank event arrives,
                // isEnabledByBank is still false and the answer is false.
                result = (isEnabledByMerchant && isEnabledByConfig && isEnabledByBank);
                break;
            case BY_USER:
                // The system flags play no part here; the user flag alone decides, and it is false
                // until an IsEnabledByUser event sets it.
                result = isEnabledByUser;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        return result;
    }

    @Override
    public final String toString() {
        // Prints all four flags on one line, so a log shows which one blocked BY_SYSTEM.
        return ToStringHelper.finish(new StringBuilder("BnplFeatureHandlerImpl(isBnplEnabledByMerch=").append(isEnabledByMerchant)
                .append(", isBnplEnabledByConfig=").append(isEnabledByConfig)
                .append(", isBnplEnabledByBank=").append(isEnabledByBank)
                .append(", isBnplEnabledByUser="), isEnabledByUser, ')');
    }

    /**
     * Base of the three events. Each subclass also keeps its own value field, set to the same
     * boolean, and getValue returns that subclass copy.
     */
    public abstract static class BnplEnabledState implements FeatureEvent {
        public final boolean value;

        public BnplEnabledState(boolean value) {
            this.value = value;
        }

        public boolean getValue() {
            return value;
        }

        public final static class IsEnabledByMerchant extends BnplEnabledState {
            public final boolean value;

            public IsEnabledByMerchant(boolean value) {
                super(value);
                this.value = value;
            }

            @Override
            public final boolean getValue() {
                return value;
            }

            @Override
            public final boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                // Equality is per subclass: IsEnabledByMerchant(true) never equals
                // IsEnabledByBank(true), even though both hash to 1.
                if (!(o instanceof IsEnabledByMerchant)) {
                    return false;
                }
                IsEnabledByMerchant isEnabledByMerchant = (IsEnabledByMerchant) o;
                return value == isEnabledByMerchant.value;
            }

            @Override
            public final int hashCode() {
                return value ? 1 : 0;
            }

            @Override
            public final String toString() {
                return ToStringHelper.finish(new StringBuilder("IsEnabledByMerchant(value="), value, ')');
            }
        }

        public final static class IsEnabledByBank extends BnplEnabledState {
            public final boolean value;

            public IsEnabledByBank(boolean value) {
                super(value);
                this.value = value;
            }

            @Override
            public final boolean getValue() {
                return value;
            }

            @Override
            public final boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof IsEnabledByBank)) {
                    return false;
                }
                IsEnabledByBank isEnabledByBank = (IsEnabledByBank) o;
                return value == isEnabledByBank.value;
            }

            @Override
            public final int hashCode() {
                return value ? 1 : 0;
            }

            @Override
            public final String toString() {
                return ToStringHelper.finish(new StringBuilder("IsEnabledByBank(value="), value, ')');
            }
        }

        public final static class IsEnabledByUser extends BnplEnabledState {
            public final boolean value;

            public IsEnabledByUser(boolean value) {
                super(value);
                this.value = value;
            }

            @Override
            public final boolean getValue() {
                return value;
            }

            @Override
            public final boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof IsEnabledByUser)) {
                    return false;
                }
                IsEnabledByUser isEnabledByUser = (IsEnabledByUser) o;
                return value == isEnabledByUser.value;
            }

            @Override
            public final int hashCode() {
                return value ? 1 : 0;
            }

            @Override
            public final String toString() {
                return ToStringHelper.finish(new StringBuilder("IsEnabledByUser(value="), value, ')');
            }
        }
    }

    /**
     * The only keys check accepts; any other FeatureKey is rejected there.
     */
    public enum BnplEnabledSource implements FeatureKey {
        BY_SYSTEM,
        BY_USER
    }
}
