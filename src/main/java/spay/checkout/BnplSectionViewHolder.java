/*
 * Binds one BnplGraphSection to its row view by choosing the section icon from whether the section
 * is the current payment.
 */
package spay.checkout;

import spay.sdk.R;

public final class BnplSectionViewHolder extends BindingViewHolder<BnplGraphSection> {

    public final SectionBinding binding2;

    public BnplSectionViewHolder(SectionBinding binding2) {
        super(binding2);
        this.binding2 = binding2;
    }

    @Override
    public final void bind(BnplGraphSection item) {
        BnplGraphSection section = item;
        SectionBinding binding = this.binding2;
        // The icon is the only thing that changes per item: the current-payment section gets the
        // distinct drawable and every other section gets the plain one.
        if (section.isCurrentPayment) {
            ImageViewUtils.setIcon(binding.icon, R.drawable.spay_ic_bnpl_payment_current_section);
        } else {
            ImageViewUtils.setIcon(binding.icon, R.drawable.spay_ic_bnpl_payment_section);
        }
    }
}
