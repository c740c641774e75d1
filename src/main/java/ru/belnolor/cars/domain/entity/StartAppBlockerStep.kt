package ru.belnolor.cars.domain.entity

/**
 * Steps checked in order when the map starts. [shouldRecheck] marks the steps whose condition
 * can change while the user is away from the map, so a new start checks them again.
 */
sealed class StartAppBlockerStep(private val recheck: Boolean = false) {

    fun shouldRecheck(): Boolean = recheck

    object Start : StartAppBlockerStep()
    object LocationPermissions : StartAppBlockerStep(recheck = true)
    object LocationEnabled : StartAppBlockerStep(recheck = true)
    object StoriesTutorial : StartAppBlockerStep()
    object StoriesInApp : StartAppBlockerStep(recheck = true)
    object Deeplink : StartAppBlockerStep(recheck = true)
    object AppUpdates : StartAppBlockerStep()
    object RatingChanges : StartAppBlockerStep()
    object Debt : StartAppBlockerStep()
    object ClosestCar : StartAppBlockerStep()
    object ScreenAction : StartAppBlockerStep()
    object End : StartAppBlockerStep()
}
