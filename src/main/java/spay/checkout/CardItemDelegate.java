/*
 * Renders a CardItem into the card-selection row and claims list items by their type. bind draws
 * each card in a dimmed style: inactive text colour on the title and description, and the logo at
 * 30% opacity. A shake animation starts when the content container is tapped. The description
 * comes from a format resource whose argument list depends on two things: whether the item has a
 * period, and whether its prefix is hidden.
 */
package spay.checkout;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import spay.sdk.R;
import spay.sdk.view.CardLogoCompositeView;

public final class CardItemDelegate extends BindingListAdapter<CardItem, CardSelectionItemBinding> {

    /**
     * Passed to the bonus view on every bind, together with the item's bonus amount.
     */
    public final boolean showBonus;

    public CardItemDelegate(boolean showBonus, CardItemListener listener) {
        super(spay.checkout.CardItemComparator.INSTANCE);
        this.showBonus = showBonus;
    }

    @Override
    public final boolean matches(Object item) {
        return item instanceof CardItem;
    }

    @Override
    public final Integer getViewType(Object item) {
        // The view type is taken from the item's own hashCode, so it follows however CardItem
        // defines hashing.
        return ((CardItem) item).hashCode();
    }

    @Override
    public final void bind(CardSelectionItemBinding binding, CardItem item) {
        Context context = binding.cardLogo.getContext();
        int inactiveColor = ContextCompat.getColor(context, R.color.spay_listcards_inactive_text_color);
        // Loaded once per bind and captured by the click listener set at the end, so each tap
        // replays this same animation.
        Animation shake = AnimationUtils.loadAnimation(context, R.anim.spay_shake);
        CardView cardView = binding.cardView;
        int backgroundColorRes = item.backgroundColorRes;
        Resources resources = cardView.getResources();
        // Stays null when the item has no plural resource, and is then passed as a null format
        // argument.
        String quantityStr = null;
        cardView.setCardBackgroundColor(ResourcesCompat.getColor(resources, backgroundColorRes, null));
        binding.statusIcon.setImageResource(item.statusIconRes);
        TextView titleText = binding.titleText;
        titleText.setText(TextResolver.resolve(item.title, context));
        titleText.setTextColor(inactiveColor);
        TextView descriptionText = binding.descriptionText;
        String desc;
        // With a period, the format gets an extra trailing argument for the pluralized quantity.
        // Without one, only the prefix and the value are supplied.
        if (item.getPeriod() != null) {
            Number quantity = item.pluralsRes;
            if (quantity != null) {
                int quantityId = quantity.intValue();
                // The same count both selects the plural form and fills the quantity string's
                // format argument.
                quantityStr = context.getResources().getQuantityString(quantityId,
                        AmountFormatKt.orZero(item.pluralCount), Integer.valueOf(AmountFormatKt.orZero(item.pluralCount)));
            }
            // hidePrefix removes descriptionPrefix from the arguments. The resource at
            // descriptionRes must therefore expect one argument fewer, or the text will be built
            // from the wrong arguments.
            desc = item.hidePrefix
                    ? context.getString(item.descriptionRes, item.descriptionValue, quantityStr)
                    : context.getString(item.descriptionRes, item.descriptionPrefix, item.descriptionValue, quantityStr);
        } else {
            desc = item.hidePrefix
                    ? context.getString(item.descriptionRes, item.descriptionValue)
                    : context.getString(item.descriptionRes, item.descriptionPrefix, item.descriptionValue);
        }
        descriptionText.setText(desc);
        descriptionText.setTextColor(inactiveColor);
        CardLogoCompositeView cardLogo = binding.cardLogo;
        cardLogo.setLogo(item.logo);
        // 0.3 alpha dims the logo to match the inactive text colour used above.
        cardLogo.setAlpha(0.3F);
        binding.bonusView.setBonus(AmountFormatKt.orZero(item.bonus), this.showBonus);
        ConstraintLayout contentContainer = binding.contentContainer;
        // unavailable cards shake when tapped
        contentContainer.setOnClickListener(view -> shakeLayout(contentContainer, shake, view));
    }

    /**
     * Starts the given animation on the layout. Each call restarts the shake from the beginning.
     */
    public static final void shakeLayout(final ConstraintLayout layout, final Animation animation, final View view) {
        layout.startAnimation(animation);
    }
}
