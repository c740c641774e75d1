/*
 * Describes one group of map markers that share a groupId, each marker being an Options entry with
 * an id, a position, an optional bitmap icon and placement settings. Visibility and both anchors
 * have defaults, so a caller only sets the fields it changes.
 */
package ru.belnolor.deli_dgis.data

import android.graphics.Bitmap

data class DGisMarkers(
    val groupId: String,
    val options: List<Options>,
) {
    data class Options(
        val id: String,
        val visible: Boolean = true,
        val position: DGisCoordinates,
        val image: Icon?,
        val verticalAnchor: VerticalAnchor = VerticalAnchor.Default,
        val horizontalAnchor: HorizontalAnchor = HorizontalAnchor.Default,
        val rotation: Float? = null,
        val alpha: Float? = null,
        val zIndex: Int? = null,
    ) {
        data class Icon(val bitmap: Bitmap?)

        /**
         * Resolves to a Float: Top gives 0, Default 0.5 and Bottom 1, and Custom passes any value
         * through with no range check.
         */
        sealed class VerticalAnchor {
            abstract val value: Float

            object Top : VerticalAnchor() {
                override val value: Float = 0f
            }

            object Default : VerticalAnchor() {
                override val value: Float = 0.5f
            }


            object Bottom : VerticalAnchor() {
                override val value: Float = 1f
            }

            data class Custom(override val value: Float) : VerticalAnchor()
        }

        /**
         * Works like the vertical anchor: Left gives 0, Default 0.5 and Right 1, and Custom is not
         * range-checked.
         */
        sealed class HorizontalAnchor {
            abstract val value: Float

            object Left : HorizontalAnchor() {
                override val value: Float = 0f
            }

            object Default : HorizontalAnchor() {
                override val value: Float = 0.5f
            }

            object Right : HorizontalAnchor() {
                override val value: Float = 1f
            }

            data class Custom(override val value: Float) : HorizontalAnchor()
        }
    }
}
