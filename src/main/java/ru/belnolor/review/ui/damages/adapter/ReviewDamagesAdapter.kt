package ru.belnolor.review.ui.damages.adapter

import ru.belnolor.components.view.delegate.TextViewDelegate
import ru.belnolor.components.view.delegate.ThinDividerViewDelegate
import ru.belnolor.components.view.delegate.action_button.ActionButtonViewDelegate
import ru.belnolor.design_system.components.space.delegate.SpaceViewDelegate
import ru.belnolor.review.ui.damages.view.ReviewDamagesLoadViewDelegate
import ru.belnolor.review.ui.damages.view.ReviewMultipleDamagesViewDelegate
import ru.belnolor.review.ui.damages.view.ReviewSingleDamageViewDelegate
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated

/**
 * The damages sheet's list: sides with their titles, damage photos and add buttons.
 */
internal class ReviewDamagesAdapter(clickAction: (ClickData) -> Unit) : RecyclerAdapterDelegated(
    ReviewDamagesLoadViewDelegate(),
    SpaceViewDelegate(),
    TextViewDelegate(),
    ThinDividerViewDelegate(),
    ActionButtonViewDelegate(clickAction),
    ReviewSingleDamageViewDelegate(ReviewSingleDamageViewDelegate.Size.Full) { (it as? ClickData)?.let(clickAction) },
    ReviewMultipleDamagesViewDelegate { (it as? ClickData)?.let(clickAction) },
)
