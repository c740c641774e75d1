/*
 * Lists the destinations the rating info screen can navigate to.
 */
package ru.belnolor.rating.navigation.path

sealed class RatingInfoPath {

    object Payments : RatingInfoPath()

    object Exit : RatingInfoPath()

    object Rating : RatingInfoPath()
}
