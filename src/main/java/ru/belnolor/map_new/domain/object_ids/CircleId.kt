/*
 * Keys for map circles; exactly two exist, FIX_AREA and CAR_HIGHLIGHT.
 */
package ru.belnolor.map_new.domain.object_ids

enum class CircleId {
    FIX_AREA,
    CAR_HIGHLIGHT,
}
