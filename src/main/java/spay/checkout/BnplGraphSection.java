/*
 * Immutable value object holding one flag; equals, hashCode and toString all derive from that flag
 * alone.
 */
package spay.checkout;

public final class BnplGraphSection {
    public final boolean isCurrentPayment;

    public BnplGraphSection(boolean isCurrentPayment) {
        this.isCurrentPayment = isCurrentPayment;
    }

    @Override
    public String toString() {
        return ToStringHelper.finish(new StringBuilder("BnplGraphSection(isCurrentPayment="), this.isCurrentPayment, ')');
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The instanceof test also returns false for null.
        if (!(obj instanceof BnplGraphSection)) {
            return false;
        }
        BnplGraphSection bnplGraphSection = (BnplGraphSection) obj;
        return this.isCurrentPayment == bnplGraphSection.isCurrentPayment;
    }

    @Override
    public int hashCode() {
        // true hashes to 1 and false to 0, so equal sections hash equally.
        boolean isCurrent = this.isCurrentPayment;
        if (isCurrent) {
            return 1;
        }
        return isCurrent ? 1 : 0;
    }
}
