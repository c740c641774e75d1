/*
 * Builds the fix-flow address selection view model for Koin by pulling its many collaborators from
 * the resolving scope. The caller passes start params as the first injection parameter, and they
 * are narrowed to the fix variant. The UI data mapper and the repository are constructed inline
 * rather than looked up. The result is exposed as the base address selection type.
 */
package ru.belnolor.fix.di.dependencies

import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.belnolor.address.data.interactor.AddressRestrictionValidator
import ru.belnolor.address.domain.interactor.AddressSearchObserver
import ru.belnolor.address.navigation.AddressSelectStartParams
import ru.belnolor.address.presentation.select.BaseAddressSelectViewModel
import ru.belnolor.car.domain.interactor.CarTariffsUpdateObserver
import ru.belnolor.car.domain.interactor.CarTariffsUpdateTrigger
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.presentation.mapper.ActionButtonUiBlockMapper
import ru.belnolor.components.presentation.mapper.CommonUiBlockMapper
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.components.view.widget.insurance.InsuranceWorker
import ru.belnolor.confirmation.domain.interactor.ConfirmationParamsPublisher
import ru.belnolor.confirmation_booking.domain.interactor.BookingProgressObserver
import ru.belnolor.deli_location_provider.UserLocationInteractor
import ru.belnolor.fix.data.api.FixApi
import ru.belnolor.fix.data.mapper.FixTariffDtoMapper
import ru.belnolor.fix.data.repo.FixRepo
import ru.belnolor.fix.navigation.params.FixAddressSelectStartParams
import ru.belnolor.fix.presentation.FixAddressSelectViewModel
import ru.belnolor.fix.presentation.mapper.FixAddressSelectUiDataMapper
import ru.belnolor.geo_zones.domain.interactor.GeoZonesInteractor
import ru.belnolor.insurance.domain.interactor.InsuranceSelectionObserver
import ru.belnolor.map_new.presentation.mapper.GeoZonesMapper
import ru.belnolor.map_new.presentation.mapper.circle.FixDestinationAreaFactory
import ru.belnolor.settings.domain.interactor.regions.RegionsInteractor
import ru.belnolor.util.android.domain.PermissionsChecker
import ru.belnolor.util.android.domain.SpannableBuilder
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.domain.ResourceManager

object PresentationDependencies {

    /**
     * The first parameter must be a FixAddressSelectStartParams. elementAt fails if index 0 holds
     * no parameter, and any other AddressSelectStartParams subtype makes the cast throw
     * ClassCastException.
     */
    private fun createAddressSelectViewModel(scope: Scope, holder: ParametersHolder): BaseAddressSelectViewModel {
        // The first parameter is passed as the generic start params and narrowed to the fix variant
        val startParams = holder.elementAt<AddressSelectStartParams>(0, AddressSelectStartParams::class)
            as FixAddressSelectStartParams
        val geoZonesInteractor = scope.get<GeoZonesInteractor>(GeoZonesInteractor::class)
        val geoZonesMapper = scope.get<GeoZonesMapper>(GeoZonesMapper::class)
        // Arguments are passed by position, so their order must match the
        // FixAddressSelectViewModel constructor. The UI data mapper and FixRepo are created here
        // for each view model. FixRepo receives the shared FixApi single and a fresh
        // FixTariffDtoMapper from the factory in DomainDependencies.
        return FixAddressSelectViewModel(
            scope.get(AddressRestrictionValidator::class),
            scope.get(UserLocationInteractor::class),
            scope.get(AddressSearchObserver::class),
            startParams,
            geoZonesInteractor,
            geoZonesMapper,
            FixAddressSelectUiDataMapper(
                scope.get(ResourceManager::class),
                scope.get(SpannableBuilder::class),
                scope.get(CommonUiBlockMapper::class),
                scope.get(ActionButtonUiBlockMapper::class),
                scope.get(FixDestinationAreaFactory::class)
            ),
            FixRepo(
                scope.get(FixApi::class),
                scope.get(FixTariffDtoMapper::class)
            ),
            scope.get(InsuranceSelectionObserver::class),
            scope.get(BookingProgressObserver::class),
            scope.get(ErrorUiMapper::class),
            scope.get(CarTariffsUpdateTrigger::class),
            scope.get(InsuranceWorker::class),
            scope.get(CarTariffsUpdateObserver::class),
            scope.get(ConfirmationParamsPublisher::class),
            scope.get(CommonActionProcessor::class),
            scope.get(DispatchersProvider::class),
            scope.get(PermissionsChecker::class),
            scope.get(CoroutineRunner::class),
            scope.get(RegionsInteractor::class)
        )
    }

    /**
     * The lambda receiver is the resolving Scope, and it holds the parameters supplied at
     * injection, which are forwarded to the builder.
     */
    fun defineDependencies(module: Module) = module.run {

        // factory gives each injection a new view model, so each one gets its own start params,
        // repository and UI data mapper.
        factory { createAddressSelectViewModel(this, it) }
    }
}
