/*
 * Binds an action button row. The delegate claims ActionButtonUiData and inflates
 * view_action_button_delegate per holder. On bind, the item's style, sizes, texts, icons, loading
 * and selection are pushed onto the button. A throttled click is then wired to the clickAction
 * callback, clickability and enablement are set, and a badge group is built from the item's
 * badges.
 */
package ru.belnolor.components.view.delegate.action_button

import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.components.R
import ru.belnolor.components.data.ui.action_button.ActionButtonUiData
import ru.belnolor.components.databinding.ViewActionButtonDelegateBinding
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.design_system.components.badge.group.ComponentBadgesGroup
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

@StabilityInferred(parameters = 0)
class ActionButtonViewDelegate(
    private val clickAction: (ClickData) -> Unit,
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean = uiData is ActionButtonUiData

    override fun createViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(
        parent = parent,
        layoutId = R.layout.view_action_button_delegate,
    ) {

        private val viewBinding: ViewActionButtonDelegateBinding by viewBinding(ViewActionButtonDelegateBinding::bind)

        // These setters run on every bind, so a recycled holder takes these values from the new
        // item.
        override fun bind(data: UiData) {
            data as ActionButtonUiData
            with(viewBinding.actionButton) {
                setStyle(data.style)
                setHeightMode(data.height)
                setWidthMode(data.width)
                setTitle(data.title.value)
                setTitleSecondary(data.titleSecondary.value)
                setSubTitle(data.subTitle.value)
                setParam(data.param.value)
                setBubble(data.bubble)
                setLeftIcon(data.leftIcon)
                setRightIcon(data.rightIcon)
                setParamIcon(data.paramIcon)
                setLoadingState(data.loading)
                isSelected = data.selected
                // Taps are throttled, and the listener captures the item of this bind; if its
                // clickData is null, the callback is not called.
                onThrottledClick {
                    val clickData = data.clickData
                    if (clickData != null) {
                        clickAction(clickData)
                    }
                }
                // Clickable only when click data exists and loading is off; for example, clickData
                // present with loading true gives false. Enablement is set separately from
                // data.enabled.
                isClickable = data.clickData != null && !data.loading
                isEnabled = data.enabled

                // A new ComponentBadgesGroup is created on each bind, using the button's context,
                // and filled with the item's badges before being handed to setBadges.
                setBadges(
                    ComponentBadgesGroup(context).apply {
                        setItems(data.badges)
                    }
                )
            }
        }
    }
}
