/*
 * Sets the noRent and inRent flags that RentMapUpdatesObserver describes.
 */
package ru.belnolor.cars.domain.interactor

interface RentMapUpdatesPublisher {
    var noRent: Boolean
    var inRent: Boolean
}
