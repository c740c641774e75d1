package ru.belnolor.review.ui.review.adapter

import ru.belnolor.components.view.delegate.action_button.ActionButtonViewDelegate
import ru.belnolor.design_system.components.space.delegate.SpaceViewDelegate
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated

/**
 * The horizontal row of one category's problem buttons, spaced apart.
 */
internal class ReviewCategoryAdapter(clickAction: (ClickData) -> Unit) : RecyclerAdapterDelegated(
    SpaceViewDelegate(),
    ActionButtonViewDelegate(clickAction)
)
