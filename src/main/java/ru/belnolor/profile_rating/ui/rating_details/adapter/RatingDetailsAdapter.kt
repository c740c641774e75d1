/*
 * Declares the adapter for the rating details list, built on ModulesAdapter with eight view
 * delegates covering spacing, a loading stub, titles, info widgets, recommendations, bad-ride
 * groups and large list items. One clickAction lambda is shared by the adapter and by the five
 * delegates that take clicks, so every tappable row reports through the same callback.
 */
package ru.belnolor.profile_rating.ui.rating_details.adapter

import ru.belnolor.components.view.adapter.ModulesAdapter
import ru.belnolor.design_system.components.list_item_big.delegate.ListItemBigViewDelegate
import ru.belnolor.design_system.components.space.delegate.SpaceViewDelegate
import ru.belnolor.profile_rating.ui.common.delegate.RatingTitleViewDelegate
import ru.belnolor.profile_rating.ui.common.delegate.RatingWidgetInfoGroupViewDelegate
import ru.belnolor.profile_rating.ui.common.delegate.RatingWidgetInfoViewDelegate
import ru.belnolor.profile_rating.ui.rating_details.delegate.RatingBadRideGroupViewDelegate
import ru.belnolor.profile_rating.ui.rating_details.delegate.RatingDetailsLoadStubViewDelegate
import ru.belnolor.profile_rating.ui.rating_details.delegate.RatingRecommendationViewDelegate
import ru.belnolor.util.android.utils.recycler.ClickData

/**
 * The space, load stub and title delegates take no clickAction, so their rows show static content
 * and send nothing through this callback.
 */
internal class RatingDetailsAdapter(
    clickAction: (ClickData) -> Unit,
) : ModulesAdapter(
    delegates = listOf(
        SpaceViewDelegate(),
        RatingDetailsLoadStubViewDelegate(),
        RatingTitleViewDelegate(),
        RatingWidgetInfoViewDelegate(
            clickAction = clickAction,
        ),
        RatingWidgetInfoGroupViewDelegate(
            clickAction = clickAction,
        ),
        RatingRecommendationViewDelegate(
            clickAction = clickAction,
        ),
        RatingBadRideGroupViewDelegate(
            clickAction = clickAction,
        ),
        ListItemBigViewDelegate(
            clickAction = clickAction,
        ),
    ),
    clickAction = clickAction,
)
