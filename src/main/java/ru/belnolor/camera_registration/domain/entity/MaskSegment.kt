/*
 * Closed set of exactly two mask segment values: left and right.
 */
package ru.belnolor.camera_registration.domain.entity

sealed class MaskSegment {
    object Left : MaskSegment()
    object Right : MaskSegment()
}
