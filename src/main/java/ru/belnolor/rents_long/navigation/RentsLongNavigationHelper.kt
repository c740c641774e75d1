/*
 * Groups the date-time picker resources and a FosStarter into one holder with read-only public
 * fields.
 */
package ru.belnolor.rents_long.navigation

import ru.belnolor.design_system.compose.calendar.DateTimePickerViewState
import ru.belnolor.fos_api.navigation.FosStarter

class RentsLongNavigationHelper(
    val dateTimePickerResources: DateTimePickerViewState.Configuration.Resources,
    val fosStarter: FosStarter,
)
