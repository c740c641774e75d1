/*
 * Drives the country selection screen: on init it fetches country codes away from the main thread,
 * marks the one matching the current selection, and publishes them as items in the view state. A
 * failure in that load emits a ShowError command and clears the loading flag. Picking a country
 * stores it through the selection interactor and navigates up.
 */
package ru.belnolor.authorization.presentation.country

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.withContext
import ru.belnolor.authorization.domain.data.SelectCountryInteractor
import ru.belnolor.authorization.domain.phone.country.CountryCodesInteractor
import ru.belnolor.authorization.navigation.AuthPath
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.authorization.domain.phone.country.CountryCode

class CountrySelectionViewModel(
    private val countryCodesInteractor: CountryCodesInteractor,
    private val countryCodeToCountryUiItemMapper: CountryCodeToCountryUiItemMapper,
    private val selectCountryInteractor: SelectCountryInteractor,
    private val coordinator: Coordinator<AuthPath>,
    private val errorMapper: ErrorUiMapper,
    private val dispatchersProvider: DispatchersProvider,
    coroutineRunner: CoroutineRunner
) : BaseViewModel(coroutineRunner) {

    val stateLiveData = createLiveDataWithDefaults(CountrySelectionViewState())

    /**
     * Carries commands, such as error dialogs, to the view.
     */
    val viewCommands = createSingleLiveEvent<CountrySelectionViewCommand>()

    override fun onInit() {
        loadCountryCodes()
    }

    fun onBackClick() {
        coordinator.navigate(AuthPath.Up)
    }

    fun onCountryClick(item: ClickData) {
        // Assumes the click payload is a CountryCode; any other payload type throws
        // ClassCastException before navigation happens.
        selectCountryInteractor.select(item.payload as CountryCode)
        coordinator.navigate(AuthPath.Up)
    }

    /**
     * Error path for loadCountryCodes: maps the error for the sheet dialog style and emits it with
     * onErrorActionClick as its callback.
     */
    private fun handleErrorAndHideProgress(error: Throwable) {
        viewCommands.value = CountrySelectionViewCommand.ShowError(
            error.let {
                errorMapper.mapError(it, forStyle = DialogStyle.Sheet)
            },
            ::onErrorActionClick
        )
        // Clears the loading flag so a failed load does not leave progress showing; previously
        // shown items are kept.
        stateLiveData.value = stateLiveData.value?.copy(isLoading = false)
    }

    private fun onErrorActionClick(actionName: String?) {}

    private fun loadCountryCodes() = viewModelScope.launchWithDefaults(
        {
            stateLiveData.value = stateLiveData.value?.copy(isLoading = true)

            // Only the fetch runs on the default dispatcher; the state updates before and after it
            // stay on the launching context.
            val countryCodes = withContext(dispatchersProvider.defaultDispatcher) {
                countryCodesInteractor.getCountryCodes()
            }
            val selectedCountryCode = selectCountryInteractor.selectedCountry()

            val uiItems = countryCodes.map {
                // An item is marked selected only when its code equals the interactor's current
                // selection.
                countryCodeToCountryUiItemMapper.map(it, it == selectedCountryCode)
            }

            stateLiveData.value = stateLiveData.value?.copy(isLoading = false, uiItems = uiItems)
        },
        ::handleErrorAndHideProgress
    )
}
