/*
 * Holds fixed LayerSceneComposition instances for the rating header scenes, plus a cached size and
 * an identity check for the first two presets. Each composition pairs LayerTransitions for the
 * front layer, the back layer and, when given, the base layer. Every LayerTransitions is built
 * from two LayerTransition values, and each of those is made of two resource ids. The fifth and
 * seventh presets pass no base transitions, so their baseTransitions is null.
 */
package ru.belnolor.profile_rating.ui.rating_details.rating_header.motion_scene.composition

import ru.belnolor.profile_rating.R
import ru.belnolor.profile_rating.ui.rating_details.rating_header.motion_scene.transitions.LayerTransition
import ru.belnolor.profile_rating.ui.rating_details.rating_header.motion_scene.transitions.LayerTransitions
import ru.belnolor.util.android.extensions.intDpToPx

/**
 * Predefined front, back and base layer transitions of the rating header scenes.
 */
object LayerSceneCompositionPreset {

  /**
   * Both transitions of each layer are identical here, and the back pairs stay on layerHidden, so
   * only the base and front pairs name two different ids.
   */
  val firstComposition = LayerSceneComposition(
    baseTransitions = LayerTransitions(
      LayerTransition(R.id.baseLayerMiddle, R.id.baseLayerNear),
      LayerTransition(R.id.baseLayerMiddle, R.id.baseLayerNear)
    ),
    frontTransitions = LayerTransitions(
      LayerTransition(R.id.layerHidden, R.id.layerRestFirst),
      LayerTransition(R.id.layerHidden, R.id.layerRestFirst)
    ),
    backTransitions = LayerTransitions(
      LayerTransition(R.id.layerHidden, R.id.layerHidden),
      LayerTransition(R.id.layerHidden, R.id.layerHidden)
    ),
  )

  /**
   * Front and back stay on layerHidden in every pair, and only the base pair changes ids, from
   * baseLayerFar to baseLayerMiddle.
   */
  val secondComposition = LayerSceneComposition(
    baseTransitions = LayerTransitions(
      LayerTransition(R.id.baseLayerFar, R.id.baseLayerMiddle),
      LayerTransition(R.id.baseLayerFar, R.id.baseLayerMiddle)
    ),
    frontTransitions = LayerTransitions(
      LayerTransition(R.id.layerHidden, R.id.layerHidden),
      LayerTransition(R.id.layerHidden, R.id.layerHidden)
    ),
    backTransitions = LayerTransitions(
      LayerTransition(R.id.layerHidden, R.id.layerHidden),
      LayerTransition(R.id.layerHidden, R.id.layerHidden)
    )
  )

  /**
   * Unlike the first two presets, the two transitions of each layer differ here: the front ends at
   * layerRestFirstExit in the first and at layerRestFirstExitAlt in the second.
   */
  val thirdComposition = LayerSceneComposition(
    baseTransitions = LayerTransitions(
      LayerTransition(R.id.baseLayerNear, R.id.baseLayerOut),
      LayerTransition(R.id.baseLayerNear, R.id.baseLayerOut)
    ),
    frontTransitions = LayerTransitions(
      LayerTransition(R.id.layerRestFirst, R.id.layerRestFirstExit),
      LayerTransition(R.id.layerRestFirst, R.id.layerRestFirstExitAlt)
    ),
    backTransitions = LayerTransitions(
      LayerTransition(R.id.layerRestSecondEnter, R.id.layerRestSecond),
      LayerTransition(R.id.layerRestThirdEnter, R.id.layerRestThird)
    )
  )

  /**
   * The first base pair starts and ends on baseLayerOut, while the second goes on to
   * baseLayerNear.
   */
  val fourthComposition = LayerSceneComposition(
    baseTransitions = LayerTransitions(
      LayerTransition(R.id.baseLayerOut, R.id.baseLayerOut),
      LayerTransition(R.id.baseLayerOut, R.id.baseLayerNear)
    ),
    frontTransitions = LayerTransitions(
      LayerTransition(R.id.layerRestSecond, R.id.layerRestSecondExit),
      LayerTransition(R.id.layerRestSecond, R.id.layerRestSecondExitAlt)
    ),
    backTransitions = LayerTransitions(
      LayerTransition(R.id.layerRestSecondEnterAlt, R.id.layerRestSecond),
      LayerTransition(R.id.layerRestFirstEnter, R.id.layerRestFirst)
    )
  )

  /**
   * No base transitions are passed, so baseTransitions is null, and the second pairs use the
   * NoBase ids.
   */
  val fifthComposition = LayerSceneComposition(
    frontTransitions = LayerTransitions(
      LayerTransition(R.id.layerRestSecond, R.id.layerRestSecondExit),
      LayerTransition(R.id.layerRestSecond, R.id.layerRestSecondExitNoBase)
    ),
    backTransitions = LayerTransitions(
      LayerTransition(R.id.layerRestSecondEnterAlt, R.id.layerRestSecond),
      LayerTransition(R.id.layerRestSecondEnterNoBase, R.id.layerRestSecond)
    )
  )


  val sixthComposition = LayerSceneComposition(
    baseTransitions = LayerTransitions(
      LayerTransition(R.id.baseLayerOut, R.id.baseLayerNear),
      LayerTransition(R.id.baseLayerOut, R.id.baseLayerOut)
    ),
    frontTransitions = LayerTransitions(
      LayerTransition(R.id.layerRestThird, R.id.layerRestThirdExit),
      LayerTransition(R.id.layerRestThird, R.id.layerRestThirdExitAlt)
    ),
    backTransitions = LayerTransitions(
      LayerTransition(R.id.layerRestFirstEnterAlt, R.id.layerRestFirst),
      LayerTransition(R.id.layerRestThirdEnterAlt, R.id.layerRestThird)
    )
  )

  /**
   * This one also has null baseTransitions, but here the first pairs use the NoBase ids and the
   * second pairs use the Alt ids.
   */
  val seventhComposition = LayerSceneComposition(
    frontTransitions = LayerTransitions(
      LayerTransition(R.id.layerRestThird, R.id.layerRestThirdExitNoBase),
      LayerTransition(R.id.layerRestThird, R.id.layerRestThirdExitAlt)
    ),
    backTransitions = LayerTransitions(
      LayerTransition(R.id.layerRestThirdEnterNoBase, R.id.layerRestThird),
      LayerTransition(R.id.layerRestThirdEnterAlt, R.id.layerRestThird)
    ),
  )

  /**
   * Runs computeSize once, on the first read of size, and then caches the result; lazy
   * synchronizes that first initialisation by default.
   */
  private val sizeLazy = lazy { computeSize() }

  private fun computeSize(): Int {
    return 246.intDpToPx()
  }

  val size get() = sizeLazy.value

  /**
   * Compares by reference, since LayerSceneComposition defines no equals, so a new instance with
   * the same transitions as a preset yields false.
   */
  val LayerSceneComposition.isFirstOrSecond get() = this == firstComposition || this == secondComposition
}
