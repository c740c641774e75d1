package spay.checkout;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;

import kotlin.jvm.functions.Function1;

/**
 * List adapter for card items, with a click callback and an optional divider.
 */
public final class PaymentOptionsAdapter extends BindingListAdapter<CardItem, CardSelectionItemBinding> {
    public final boolean showDivider;
    public final Function1 onItemClick;

    public PaymentOptionsAdapter(boolean showDivider, CardClickCallback onItemClick) {
        super(CardDiffCallbacks.INSTANCE);
        this.showDivider = showDivider;
        this.onItemClick = onItemClick;
    }

    public static final void onItemClicked(PaymentOptionsAdapter adapter, CardItem item, View it) {
        adapter.onItemClick.invoke(item);
    }

    /**
     * The view type is the item's hashCode, so only items with equal hashes share a view type.
     */
    @Override
    public Integer getViewType(Object item) {
        return ((CardItem) item).hashCode();
    }

    @Override
    public boolean matches(Object item) {
        return item instanceof CardItem;
    }

    @Override
    public void bindItem(CardSelectionItemBinding viewBinding, CardItem item) {
        String subtitle = null;
        Context context = viewBinding.cardLogo.getContext();

        CardView cardView = viewBinding.cardView;
        int backgroundColor = item.backgroundColor;
        Resources resources = cardView.getResources();
        // The background color value is passed together with the card's resources and a null
        // theme.
        cardView.setCardBackgroundColor(ResourcesCompat.d(resources, backgroundColor, null));

        viewBinding.statusIcon.setImageResource(item.iconRes);
        viewBinding.titleText.setText(UiTextKt.resolve(item.title, context));
        TextView descriptionText = viewBinding.descriptionText;
        // When quantityRes is set, the plural string is chosen by quantity, with null treated as
        // 0. The same number also fills the plural's placeholder.
        if (item.getSubtitle() != null) {
            Number quantityRes = item.quantityRes;
            if (quantityRes != null) {
                // If quantityRes is null, subtitle stays null and is still passed as the last
                // format argument.
                subtitle = context.getResources().getQuantityString(quantityRes.intValue(), AmountFormatKt.orZero(item.quantity), Integer.valueOf(AmountFormatKt.orZero(item.quantity)));
            }
            // Compact items leave out secondaryArg, so their messageRes has one placeholder fewer
            // than the full form.
            if (item.isCompact) {
                subtitle = context.getString(item.messageRes, item.messageArg, subtitle);
            } else {
                subtitle = context.getString(item.messageRes, item.secondaryArg, item.messageArg, subtitle);
            }
        } else if (item.isCompact) {
            subtitle = context.getString(item.messageRes, item.messageArg);
        } else {
            subtitle = context.getString(item.messageRes, item.secondaryArg, item.messageArg);
        }
        descriptionText.setText(subtitle);
        viewBinding.cardLogo.loadLogo(item.logoUrl);
        // A null bonusPoints value is shown as 0.
        viewBinding.bonusView.bind(AmountFormatKt.orZero(item.bonusPoints), showDivider);
        View contentContainer = viewBinding.contentContainer;
        contentContainer.setClickable(true);
        contentContainer.setFocusable(true);
        // Each bind replaces the previous listener, so a recycled view always reports the item it
        // currently shows.
        contentContainer.setOnClickListener(clickedView -> onItemClicked(this, item, clickedView));
    }
}
