/*
 * Groups the front, back and optional base layer transitions of one scene, and base stays null
 * when omitted.
 */
package ru.belnolor.profile_rating.ui.rating_details.rating_header.motion_scene.composition

import ru.belnolor.profile_rating.ui.rating_details.rating_header.motion_scene.transitions.LayerTransitions

class LayerSceneComposition(
  val frontTransitions: LayerTransitions,
  val backTransitions: LayerTransitions,
  val baseTransitions: LayerTransitions? = null
)
