/*
 * Holds the Koin factory definition for the tariff payment period view model. Each resolution
 * creates a new view model along with fresh UI and data mappers, and the remaining dependencies
 * are pulled from the Koin graph. The publisher resolved here is the single interactor that the
 * feature API module registers.
 */
package ru.belnolor.constructor_tariff_payment_period.di.dependencies

import com.google.gson.Gson
import org.koin.core.module.Module
import ru.belnolor.analytics_events_api.data.interactor.CommonAnalyticsSender
import ru.belnolor.components.data.mapper.ActionDtoMapper
import ru.belnolor.components.data.mapper.ModuleDtoMapper
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.presentation.mapper.BottomSheetHeaderUiDataMapper
import ru.belnolor.components.presentation.mapper.CommonUiBlockMapper
import ru.belnolor.constructor_tariff_payment_period.data.mapper.TariffPaymentPeriodDataMapper
import ru.belnolor.constructor_tariff_payment_period.domain.interactor.TariffPaymentPeriodPublisher
import ru.belnolor.constructor_tariff_payment_period.navigation.TariffPaymentPeriodStartParams
import ru.belnolor.constructor_tariff_payment_period.presentation.TariffPaymentPeriodViewModel
import ru.belnolor.constructor_tariff_payment_period.presentation.mapper.TariffPaymentPeriodUiDataMapper
import ru.belnolor.details.domain.interactor.DetailsActionObserver
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.domain.ResourceManager

object PresentationDependencies {

    /**
     * Declared as a Module extension so it can only be called inside a module block, as
     * TariffPaymentPeriodFeatureModule does. Factory scope means each injection builds a new view
     * model instead of sharing one.
     */
    fun Module.defineViewModel(params: () -> TariffPaymentPeriodStartParams) = factory {
        // The params lambda is invoked inside the factory, so start parameters are read at every
        // creation rather than once when the module is built. Both mappers are constructed here
        // directly rather than resolved from Koin.
        TariffPaymentPeriodViewModel(
            coroutineRunner = get<CoroutineRunner>(),
            startParams = params(),
            uiDataMapper = TariffPaymentPeriodUiDataMapper(
                get<BottomSheetHeaderUiDataMapper>(),
                get<CommonUiBlockMapper>(),
                get<ResourceManager>(),
            ),
            dataMapper = TariffPaymentPeriodDataMapper(
                gson = get<Gson>(),
                moduleDtoMapper = get<ModuleDtoMapper>(),
                actionDtoMapper = get<ActionDtoMapper>(),
            ),
            analyticsSender = get<CommonAnalyticsSender>(),
            publisher = get<TariffPaymentPeriodPublisher>(),
            detailsActionObserver = get<DetailsActionObserver>(),
            actionProcessor = get<CommonActionProcessor>(),
        )
    }

}
