package ru.belnolor.profile_rating.ui.rating_details.rating_header.motion_scene.transitions

/** One move of a header layer: from the constraint set [startId] to [endId]. */
data class LayerTransition(
    val startId: Int,
    val endId: Int
)
