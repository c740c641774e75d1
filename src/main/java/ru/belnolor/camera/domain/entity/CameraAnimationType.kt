/*
 * Describes a camera animation as Common, Car or Empty, each with an id, title, cycle count and
 * hint.
 */
package ru.belnolor.camera.domain.entity

sealed class CameraAnimationType(
    open val id: String,
    open val animationTitle: String,
    open val cycles: Int,
    open val hint: CameraHint?
) {

    data class Common(
        override val id: String,
        override val animationTitle: String,
        override val cycles: Int,
        override val hint: CameraHint
    ) : CameraAnimationType(id, animationTitle, cycles, hint)

    data class Car(
        override val id: String,
        override val animationTitle: String,
        override val cycles: Int,
        override val hint: CameraHint
    ) : CameraAnimationType(id, animationTitle, cycles, hint)

    /**
     * Empty is the only variant with a null hint, which is why the base type's hint is nullable.
     */
    object Empty : CameraAnimationType("", "", 0, null)
}
