/*
 * DiffUtil callback for BnplGraphSection lists. It treats two sections as the same item, and as
 * having the same contents, whenever their isCurrentPayment flags match.
 */
package spay.checkout;

public final class SectionDiffCallback extends DiffCallbackBase<BnplGraphSection> {

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        BnplGraphSection oldSection = (BnplGraphSection) oldItem;
        BnplGraphSection newSection = (BnplGraphSection) newItem;
        return oldSection.isCurrentPayment == newSection.isCurrentPayment;
    }

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        BnplGraphSection oldSection = (BnplGraphSection) oldItem;
        BnplGraphSection newSection = (BnplGraphSection) newItem;
        // Only the flag is compared, so any two non-current sections match each other as the same
        // item.
        return oldSection.isCurrentPayment == newSection.isCurrentPayment;
    }
}
