/*
 * List adapter for selectable payment cards: it accepts only CardItem values, binds each into a
 * card row with color, icon, title, description, logo and bonus, and forwards taps on the row's
 * content to the callback given at construction, together with the tapped item.
 */
package spay.checkout;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;

import kotlin.jvm.functions.Function1;

public final class PaymentOptionsAdapter extends BindingListAdapter<CardItem, CardSelectionItemBinding> {
    /**
     * Passed along with the bonus to every bonus view.
     */
    public final boolean showDivider;
    public final Function1 onItemClick;

    public PaymentOptionsAdapter(boolean showDivider, CardItemListener onItemClick) {
        super(CardItemComparator.INSTANCE);
        this.showDivider = showDivider;
        this.onItemClick = onItemClick;
    }

    /**
     * The tapped view is ignored; only the item is forwarded.
     */
    public static final void onItemClicked(PaymentOptionsAdapter adapter, CardItem item, View it) {
        adapter.onItemClick.invoke(item);
    }

    @Override
    public Integer getViewType(Object item) {
        return ((CardItem) item).hashCode();
    }

    @Override
    public boolean matches(Object item) {
        return item instanceof CardItem;
    }

    @Override
    public void bind(CardSelectionItemBinding viewBinding, CardItem item) {
        String subtitle = null;
        Context context = viewBinding.cardLogo.getContext();

        CardView cardView = viewBinding.cardView;
        int backgroundColor = item.backgroundColorRes;
        Resources resources = cardView.getResources();
        cardView.setCardBackgroundColor(ResourcesCompat.getColor(resources, backgroundColor, null));

        viewBinding.statusIcon.setImageResource(item.statusIconRes);
        viewBinding.titleText.setText(TextResolver.resolve(item.title, context));
        TextView descriptionText = viewBinding.descriptionText;
        // The description resource receives one to three arguments: the prefix is left out when
        // hidePrefix is set, and a plural part is appended when a period exists. With a period,
        // pluralsRes set and pluralCount 3, the plural string for quantity 3 is built with 3
        // substituted and passed last.
        if (item.getPeriod() != null) {
            Number quantityRes = item.pluralsRes;
            if (quantityRes != null) {
                // A null pluralCount counts as 0 for both the quantity and the substituted value.
                subtitle = context.getResources().getQuantityString(quantityRes.intValue(), AmountFormatKt.orZero(item.pluralCount), Integer.valueOf(AmountFormatKt.orZero(item.pluralCount)));
            }
            if (item.hidePrefix) {
                subtitle = context.getString(item.descriptionRes, item.descriptionValue, subtitle);
            } else {
                subtitle = context.getString(item.descriptionRes, item.descriptionPrefix, item.descriptionValue, subtitle);
            }
        } else if (item.hidePrefix) {
            subtitle = context.getString(item.descriptionRes, item.descriptionValue);
        } else {
            subtitle = context.getString(item.descriptionRes, item.descriptionPrefix, item.descriptionValue);
        }
        descriptionText.setText(subtitle);
        viewBinding.cardLogo.setLogo(item.logo);
        // A null bonus shows as 0.
        viewBinding.bonusView.setBonus(AmountFormatKt.orZero(item.bonus), showDivider);
        View contentContainer = viewBinding.contentContainer;
        contentContainer.setClickable(true);
        contentContainer.setFocusable(true);
        // Set on every bind, replacing the previous listener, so a recycled row reports the item
        // now bound to it.
        contentContainer.setOnClickListener(clickedView -> onItemClicked(this, item, clickedView));
    }
}
