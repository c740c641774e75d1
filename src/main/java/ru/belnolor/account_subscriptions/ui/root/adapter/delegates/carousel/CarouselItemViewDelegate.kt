/*
 * Renders one carousel card in a parent list: the delegate claims only CarouselItemUiData and
 * builds a holder whose card shows an icon, a title and an inner RecyclerView of the card's items.
 * The holder binds its views lazily and wires the inner list and the rounded background once, at
 * creation. On every bind it refreshes the header and hands the items to its own
 * CarouselItemAdapter. Each holder owns one adapter and one spacing decorator and keeps them
 * across every rebinding.
 */
package ru.belnolor.account_subscriptions.ui.root.adapter.delegates.carousel

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import ru.belnolor.account_subscriptions.R
import ru.belnolor.account_subscriptions.databinding.ViewDelegateCarouselItemBinding
import ru.belnolor.account_subscriptions.presentation.root.data.carousel.CarouselItemUiData
import ru.belnolor.account_subscriptions.ui.root.adapter.CarouselItemAdapter
import ru.belnolor.core.adapter.decorator.ItemSpacingDecorator
import ru.belnolor.design_system.Corner
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.extensions.applyIcon
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.util.android.extensions.applyListDefaults
import ru.belnolor.util.android.utils.drawable.buildDrawable
import ru.belnolor.util.android.utils.drawable.DrawableCorners
import ru.belnolor.util.android.utils.drawable.DrawableParams
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

internal class CarouselItemViewDelegate : AdapterDelegate {

    /**
     * This routing is what bind relies on: only CarouselItemUiData reaches this delegate's
     * holders.
     */
    override fun isForViewType(uiData: UiData): Boolean = uiData is CarouselItemUiData

    override fun createViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(parent)

    inner class ViewHolder(
        parent: ViewGroup,
    ) : BaseViewHolder(parent, R.layout.view_delegate_carousel_item) {

        // Binds itemView on first read; that first read happens in init, so the binding exists
        // before any bind call.
        private val bindingProperty: ViewBindingProperty<ViewHolder, ViewDelegateCarouselItemBinding> =
            LazyViewBindingProperty { holder: RecyclerView.ViewHolder ->
                ViewDelegateCarouselItemBinding.bind(holder.itemView)
            }
        private val binding by bindingProperty

        private val adapterLazy = lazy { createAdapter() }
        // Created only on the first bind that finds the inner list with no decorations.
        private val decoratorLazy = lazy { createDecorator() }

        private val adapter by adapterLazy
        private val decorator by decoratorLazy

        init {
            binding.recycler.apply {
                clipChildren = false
                clipToPadding = false
                // The qualifier picks the holder's lazy adapter rather than the RecyclerView's own
                // adapter property inside apply, and reading it here creates the
                // CarouselItemAdapter.
                adapter = this@ViewHolder.adapter
                // Uses the default vertical orientation.
                layoutManager = LinearLayoutManager(context)
                // The inner list does not join nested scrolling with the parent list.
                isNestedScrollingEnabled = false
                applyListDefaults()
            }
            binding.root.background = itemView.buildDrawable(
                DrawableParams(
                    defaultColor = R.color.carousel_item_background,
                    corners = DrawableCorners(Corner.cardRadius),
                )
            )
        }

        private fun createAdapter() = CarouselItemAdapter()

        private fun createDecorator() = ItemSpacingDecorator(
            eachTop = Dimens.itemSpacing,
            eachBottom = 0,
        )

        override fun bind(data: UiData) {
            // Throws ClassCastException for any other type; after this line the compiler treats
            // data as CarouselItemUiData.
            data as CarouselItemUiData
            binding.apply {
                icon.applyIcon(data.iconUrl)
                title.applyText(data.title)
                // The guard keeps a recycled holder from stacking another decorator on each bind;
                // with two attached, every item would get twice the top spacing instead of
                // Dimens.itemSpacing on top and 0 below.
                if (recycler.itemDecorationCount == 0) recycler.addItemDecoration(decorator)
                // Keeps only elements that are UiData, so the adapter receives a List<UiData>.
                adapter.submitItems(data.uiItems.filterIsInstance<UiData>())
            }
        }
    }
}
