/*
 * Holds a pair of LayerTransition values, one under prev and one under next.
 */
package ru.belnolor.profile_rating.ui.rating_details.rating_header.motion_scene.transitions

data class LayerTransitions(
    val prev: LayerTransition,
    val next: LayerTransition
)
