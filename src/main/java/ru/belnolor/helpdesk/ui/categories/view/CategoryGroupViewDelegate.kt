/*
 * Renders a collapsible category group row. isForViewType claims CategoryGroupUiData, and
 * createViewHolder builds the holder. bind sets the name, turns the collapse icon to match the
 * group's state and wires the collapse button to onItemClick. The state object carries a
 * shouldAnimate flag that bind reads and then clears, so this holder shares that mutable flag with
 * whatever code builds the UiData.
 */
package ru.belnolor.helpdesk.ui.categories.view

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.helpdesk.R
import ru.belnolor.helpdesk.domain.entity.HelpdeskGroup
import ru.belnolor.helpdesk.databinding.ViewCategoryGroupBinding
import ru.belnolor.helpdesk.presentation.categories.data.CategoryGroupState
import ru.belnolor.helpdesk.presentation.categories.data.CategoryGroupUiData
import ru.belnolor.util.android.extensions.setRippleBackground
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class CategoryGroupViewDelegate(
    private val onItemClick: (HelpdeskGroup) -> Unit,
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean =
        uiData is CategoryGroupUiData

    override fun createViewHolder(parent: ViewGroup) =
        ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.view_category_group) {

        private val viewBindingProperty = viewBinding(ViewCategoryGroupBinding::bind)
        private val viewBinding: ViewCategoryGroupBinding by viewBindingProperty
        // Lazy, so the system short animation time is read from resources only when the first
        // animated bind needs it.
        private val animationDuration by lazy { readShortAnimationDuration(parent) }

        init {
            // The ripple does not depend on the item, so it is set once per holder rather than on
            // every bind.
            viewBinding.btnCollapse.setRippleBackground()
        }

        @Suppress("SameParameterValue")
        private fun readShortAnimationDuration(parent: ViewGroup): Long =
            parent.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()

        override fun bind(data: UiData) {
            // The cast assumes only items this delegate's isForViewType accepted reach bind. Any
            // other type would throw ClassCastException.
            data as CategoryGroupUiData
            viewBinding.tvCategoryName.text = data.name
            // A Collapsed state points the icon at 0 degrees. Any other state turns it to 180
            // degrees, flipping it.
            val rotationEndValue = if (data.state is CategoryGroupState.Collapsed) {
                0f
            } else {
                180f
            }
            // The rotation is animated once; later binds set it directly
            if (data.state.shouldAnimate) {
                viewBinding.ivCollapseIcon.animate()
                    .rotation(rotationEndValue)
                    .setDuration(animationDuration)
                    .start()
                // Clearing the flag on the shared state object means a later bind of the same
                // item, such as after scrolling back, takes the direct-set branch instead of
                // replaying the turn.
                data.state.shouldAnimate = false
            } else {
                viewBinding.ivCollapseIcon.rotation = rotationEndValue
            }

            // The listener is replaced on every bind, so a recycled holder reports the group it
            // shows now and not one it showed before.
            viewBinding.btnCollapse.onThrottledClick { onItemClick(data.group) }
        }

    }

    private companion object

}
