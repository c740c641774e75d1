/*
 * Registers the date-time picker's text resources and the navigation helper as Koin singletons.
 * Because the resources object is a singleton, its strings are fixed at first creation and are not
 * rebuilt afterwards.
 */
package ru.belnolor.rents_long.di.dependencies

import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.core.scope.Scope
import ru.belnolor.design_system.compose.calendar.DateTimePickerViewState
import ru.belnolor.rents_long.R
import ru.belnolor.rents_long.navigation.RentsLongNavigationHelper
import ru.belnolor.util.domain.ResourceManager

internal object NavigationDependencies {

    fun inject(module: Module) = with(module) {
        single { provideResources() }
        singleOf(::RentsLongNavigationHelper)
    }

    /**
     * The two header texts and the toolbar text come from string resources through
     * ResourceManager, while the button and tooltip texts are literal Russian strings that do not
     * follow the app's string resources.
     */
    private fun Scope.provideResources(): DateTimePickerViewState.Configuration.Resources {
        val resourceManager = get<ResourceManager>()
        return DateTimePickerViewState.Configuration.Resources(
            receiveHeaderText = resourceManager.getString(R.string.min_date_time_picker_error),
            returnHeaderText = resourceManager.getString(R.string.wrong_duration_date_selected_message),
            selectButtonText = "Выбрать",
            resetButtonText = "Сбросить",
            dateTooFarTooltip = "Дата находится слишком далеко",
            endDateIsTheSameTooltip = "Арендовать машину меньше чем на сутки не получится",
            endDateShouldBeAfterStartTooltip = "Дата окончания периода должна быть после даты начала периода",
            dateUnavailableTooltip = "Эту дату выбрать нельзя",
            defaultToolbarText = resourceManager.getString(R.string.model_validation_error_message)
        )
    }
}
