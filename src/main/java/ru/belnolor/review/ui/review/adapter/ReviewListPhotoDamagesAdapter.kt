package ru.belnolor.review.ui.review.adapter

import ru.belnolor.review.ui.review.view.ReviewPhotoDamageAddViewDelegate
import ru.belnolor.review.ui.review.view.ReviewPhotoDamageViewDelegate
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated

/**
 * The horizontal row of damage photos, with the add-photo button among them.
 */
internal class ReviewListPhotoDamagesAdapter(clickAction: (ClickData) -> Unit) : RecyclerAdapterDelegated(
    ReviewPhotoDamageAddViewDelegate(clickAction),
    ReviewPhotoDamageViewDelegate(clickAction)
)
