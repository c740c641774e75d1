package spay.checkout

import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * A card row of the checkout's card list, as [CardItemDelegate] draws it: its colours and status
 * icon, its title, and its description from [descriptionRes] with the prefix (unless
 * [hidePrefix]), the value and, for a [period], the plural of [pluralCount]; the card's logo and
 * its bonus.
 */
data class CardItem(
    @JvmField val backgroundColorRes: Int,
    @JvmField val statusIconRes: Int,
    @JvmField val title: TextResource,
    val period: String?,
    @JvmField val pluralsRes: Int?,
    @JvmField val pluralCount: Int?,
    @JvmField val hidePrefix: Boolean,
    @JvmField val descriptionRes: Int,
    @JvmField val descriptionPrefix: String,
    @JvmField val descriptionValue: String,
    @JvmField val logo: String?,
    @JvmField val bonus: Int?,
)

/** Told when a card row is chosen. */
interface CardItemListener : (CardItem) -> Unit

/** Inflates a card row's binding for [CardItemDelegate]. */
object CardItemComparator : (LayoutInflater, ViewGroup, Boolean) -> CardSelectionItemBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup, attach: Boolean) =
        CardSelectionItemBinding.inflate(inflater, parent, attach)
}
