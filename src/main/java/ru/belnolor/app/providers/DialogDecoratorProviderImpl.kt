/*
 * Gives dialog lists an ItemSpacingDecorator with horizontal spacing of Spaces.space20. For each
 * child, getItemRect returns either an empty Rect or null depending on the child's view holder
 * class.
 */
package ru.belnolor.app.providers

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.belnolor.components.decoration.DialogDecoratorProvider
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.components.view.delegate.ActionButtonWidgetDelegate
import ru.belnolor.components.view.delegate.BadgesBlockViewDelegate
import ru.belnolor.components.view.delegate.CarouselGalleryWidgetViewDelegate
import ru.belnolor.components.view.delegate.ListItemViewDelegate
import ru.belnolor.components.view.delegate.ListItemWidgetDelegate
import ru.belnolor.components.view.delegate.SwitchItemViewDelegate
import ru.belnolor.components.view.delegate.ThinDividerViewDelegate
import ru.belnolor.components.view.delegate.TileGalleryWidgetViewDelegate
import ru.belnolor.components.view.widget.insurance.collapsed.InsuranceCollapsedWidgetDelegate
import ru.belnolor.components.view.widget.insurance.expanded.InsuranceExpandedWidgetDelegate
import ru.belnolor.core.adapter.decorator.ItemSpacingDecorator
import ru.belnolor.util.extensions.orZeroInt

/**
 * Реализация класса, который предоставляет [RecyclerView.ItemDecoration] для диалогов.
 */
class DialogDecoratorProviderImpl : DialogDecoratorProvider {

    /**
     * Each call builds a new anonymous decorator; nothing is cached between calls.
     */
    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        return object : ItemSpacingDecorator(
            eachHorizontal = Spaces.space20
        ) {
            override fun getItemRect(
                view: View,
                position: Int,
                parent: RecyclerView
            ): Rect? {
                // A single all-zero Rect is created per call and shared by every branch that
                // returns it.
                val rect = Rect(0, 0, 0, 0)
                val viewHolder = parent.getChildViewHolder(view)
                // Branches are checked top to bottom and the first match wins; any holder type not
                // listed returns null. The divider and action-button holders return the Rect only
                // when their sidePadding is non-zero. A divider with sidePadding 16 returns the
                // Rect, while one with a null or 0 sidePadding returns null, just like an unlisted
                // type.
                return when {
                    viewHolder is ListItemViewDelegate.ViewHolder -> rect
                    viewHolder is ListItemWidgetDelegate.ViewHolder -> rect
                    viewHolder is SwitchItemViewDelegate.ViewHolder -> rect
                    viewHolder is InsuranceCollapsedWidgetDelegate.ViewHolder -> rect
                    viewHolder is InsuranceExpandedWidgetDelegate.ViewHolder -> rect
                    viewHolder is CarouselGalleryWidgetViewDelegate.ViewHolder -> rect
                    viewHolder is TileGalleryWidgetViewDelegate.ViewHolder -> rect
                    //разделитель
                    viewHolder is ThinDividerViewDelegate.ViewHolder ->
                        rect.takeIf { viewHolder.uiData?.sidePadding.orZeroInt() != 0 }
                    viewHolder is BadgesBlockViewDelegate.ViewHolder -> rect
                    //кнопка
                    viewHolder is ActionButtonWidgetDelegate.ViewHolder ->
                        rect.takeIf { viewHolder.boundData?.sidePadding.orZeroInt() != 0 }
                    else -> null
                }
            }
        }
    }

}
