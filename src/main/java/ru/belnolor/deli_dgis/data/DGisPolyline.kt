/*
 * Holds one polyline's points, Int color and width under a groupId; empty() gives no points, color
 * 0 and width 0.
 */
package ru.belnolor.deli_dgis.data

data class DGisPolyline(
    val groupId: String,
    val options: Options,
) {
    data class Options(
        val points: List<DGisCoordinates>,
        val color: Int,
        val width: Float,
    ) {
        companion object {
            fun empty(): Options = Options(points = emptyList(), color = 0, width = 0f)
        }
    }
}
