/*
 * Renders one button inside a frame container by handing a one-element list to a ViewGroupAdapter.
 * For each item the adapter calls findHolderForComposable, which maps the data's runtime type to
 * one of nine lazily built holders. The holder is bound and its itemView is used, or an empty View
 * when no holder matches. Clicks from the holders go through handleClick to the base
 * ActionWidget's dispatchClick. The holders inflate into viewBinding.container, so the layout
 * inflated in init must exist before any holder is first read.
 */
package ru.belnolor.components.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import by.kirich1409.viewbindingdelegate.viewBinding

import ru.belnolor.components.R
import ru.belnolor.components.data.ui.ActionButtonWidgetUiData
import ru.belnolor.components.data.ui.DelikitActionBlackUiData
import ru.belnolor.components.data.ui.DelikitActionBorderlessUiData
import ru.belnolor.components.data.ui.DelikitActionMintUiData
import ru.belnolor.components.data.ui.DelikitActionSmokyUiData
import ru.belnolor.components.data.ui.DelikitActionWhiteUiData
import ru.belnolor.components.data.ui.ShineLoadingButtonUiData
import ru.belnolor.components.data.ui.action_button.ActionButtonUiData
import ru.belnolor.components.databinding.ViewUiBlockFrameBinding
import ru.belnolor.components.view.delegate.DelikitActionBlackViewDelegate
import ru.belnolor.components.view.delegate.DelikitActionBorderlessViewDelegate
import ru.belnolor.components.view.delegate.DelikitActionMintViewDelegate
import ru.belnolor.components.view.delegate.DelikitActionSmokyViewDelegate
import ru.belnolor.components.view.delegate.DelikitActionWhiteViewDelegate
import ru.belnolor.components.view.delegate.ShineLoadingButtonViewDelegate
import ru.belnolor.components.view.delegate.action_button.ActionButtonViewDelegate
import ru.belnolor.components.view.widget.base.ActionWidget
import ru.belnolor.design_system.components.primary_button.delegate.PrimaryButtonUiData
import ru.belnolor.design_system.components.primary_button.delegate.PrimaryButtonViewDelegate
import ru.belnolor.design_system.components.secondary_button_main.delegate.SecondaryButtonMainUiData
import ru.belnolor.design_system.components.secondary_button_main.delegate.SecondaryButtonMainViewDelegate
import ru.belnolor.util.android.extensions.disableParentClipping
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.util.android.utils.adapter.ViewGroupAdapter
import ru.belnolor.util.android.utils.recycler.TypedViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Shows a single action button, picking the view delegate by the type of the button's ui data.
 */
class ActionButtonWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ActionWidget(context, attrs) {

    /**
     * The binding is looked up from a child with the given id, so it can only be read once
     * inflateLayout in init has added that layout.
     */
    private val viewBinding: ViewUiBlockFrameBinding by viewBinding(ViewUiBlockFrameBinding::bind, R.id.L0)

    init {
        inflateLayout(R.layout.d0)
        // Clipping is switched off on the container and its parents so the button view can draw
        // outside the container's bounds.
        with(viewBinding.container) {
            clipChildren = false
            clipToPadding = false
            disableParentClipping()
        }
    }

    // Lazy — create holder only if this delegate type is used
    private val actionButtonHolder by lazy { ActionButtonViewDelegate { handleClick(it) }.createViewHolder(viewBinding.container) }
    private val delikitActionMintHolder by lazy { DelikitActionMintViewDelegate { handleClick(it) }.createViewHolder(viewBinding.container) }
    private val delikitActionBlackHolder by lazy { DelikitActionBlackViewDelegate { handleClick(it) }.createViewHolder(viewBinding.container) }
    private val delikitActionWhiteHolder by lazy { DelikitActionWhiteViewDelegate { handleClick(it) }.createViewHolder(viewBinding.container) }
    private val delikitActionSmokyHolder by lazy { DelikitActionSmokyViewDelegate { handleClick(it) }.createViewHolder(viewBinding.container) }
    private val delikitActionBorderlessHolder by lazy { DelikitActionBorderlessViewDelegate { handleClick(it) }.createViewHolder(viewBinding.container) }
    private val dsPrimaryButtonHolder by lazy { PrimaryButtonViewDelegate { handleClick(it) }.createViewHolder(viewBinding.container) }
    private val dsSecondaryButtonMainHolder by lazy { SecondaryButtonMainViewDelegate { handleClick(it) }.createViewHolder(viewBinding.container) }
    /**
     * Unlike the other delegates, this one is built without a click lambda, so clicks from the
     * shine loading button never reach handleClick.
     */
    private val shineLoadingButtonMainHolder by lazy { ShineLoadingButtonViewDelegate().createViewHolder(viewBinding.container) }

    /**
     * If no holder matches on create, a bare View is still returned, so the container gets an
     * empty child rather than nothing. On change, an unsupported type is skipped and the old view
     * stays. Each holder is a single instance, so a given type always reuses the same itemView.
     */
    private val adapter: ViewGroupAdapter<View, UiData> by lazy {
        ViewGroupAdapter(
            containerProvider = { viewBinding.container },
            viewCreateProvider = { parent, data ->
                val holder = findHolderForComposable(data)
                holder?.bind(data)
                holder?.itemView ?: View(parent.context)
            },
            viewChangeProvider = { _, data -> findHolderForComposable(data)?.bind(data) }
        )
    }

    // Picks the holder that renders the given ui data type, or null for unsupported types
    @Suppress("UNCHECKED_CAST")
    private fun findHolderForComposable(uiData: UiData): TypedViewHolder<UiData>? {
        // Branches are tested in order, so data matching more than one listed type goes to the
        // first match. The unchecked cast lets the caller pass the same data straight into bind.
        // It holds because each branch returns the holder for the type it just tested.
        return when (uiData) {
            is ActionButtonUiData -> actionButtonHolder
            is DelikitActionMintUiData -> delikitActionMintHolder
            is DelikitActionBlackUiData -> delikitActionBlackHolder
            is DelikitActionWhiteUiData -> delikitActionWhiteHolder
            is DelikitActionSmokyUiData -> delikitActionSmokyHolder
            is DelikitActionBorderlessUiData -> delikitActionBorderlessHolder
            is PrimaryButtonUiData -> dsPrimaryButtonHolder
            is SecondaryButtonMainUiData -> dsSecondaryButtonMainHolder
            is ShineLoadingButtonUiData -> shineLoadingButtonMainHolder
            else -> null
        } as TypedViewHolder<UiData>?
    }

    /**
     * Every button type that has a click lambda shares this single path to the base widget.
     */
    private fun handleClick(data: ClickData) {
        dispatchClick(data)
    }

    /**
     * Example: data whose buttonData is a PrimaryButtonUiData is submitted as a one-item list, and
     * dsPrimaryButtonHolder is created on first use, bound, and shown. The click lambda is stored
     * after the list is submitted, and a later bind replaces it.
     */
    fun bind(data: ActionButtonWidgetUiData, clickAction: (ClickData) -> Unit) {
        adapter.submitList(listOf(data.buttonData))
        innerClickAction = clickAction
    }

}
