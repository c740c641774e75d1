package ru.belnolor.car.domain.entity

/** What the car card sheet is asked to do. */
sealed class CarCardAction {
    object Collapse : CarCardAction()
    object Expand : CarCardAction()
}
