/*
 * Declares the Koin singletons behind the debt feature's data layer: the Retrofit-built API, the
 * two mappers, the interactor and two state holders. The interactor and each holder are registered
 * once and bound to several interfaces. Every consumer that asks for any of those interfaces
 * therefore receives the same instance and shares its state.
 */
package ru.belnolor.debt.di

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.binds
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.belnolor.debt.data.api.DebtApi
import ru.belnolor.debt.data.interactor.DebtsUnpaidInteractorImpl
import ru.belnolor.debt.data.mapper.DebtsDtoMapper
import ru.belnolor.debt.data.mapper.PayDtoMapper
import ru.belnolor.debt.domain.interactor.DebtsDialogStateObserver
import ru.belnolor.debt.domain.interactor.DebtsDialogStatePublisher
import ru.belnolor.debt.domain.interactor.DebtsUnpaidInteractor
import ru.belnolor.debt.domain.interactor.DebtsUnpaidObserver
import ru.belnolor.debt.domain.interactor.DebtsUnpaidPayResultObserver
import ru.belnolor.debt.domain.interactor.toast.DebtsToastActionStateObserver
import ru.belnolor.debt.domain.interactor.toast.DebtsToastActionStatePublisher
import ru.belnolor.debt.domain.state_holder.DebtsDialogStateHolder
import ru.belnolor.debt.domain.state_holder.DebtsToastActionStateHolder

object DebtFeatureApiModule {

    fun createApiModule(): Module = module {

        single {
            get<Retrofit>().create(DebtApi::class.java)
        }

        // The flows are created inside this single, so one shared flow and one state flow back all
        // three interface bindings. The unbounded extra buffer lets tryEmit in pay queue events
        // for slow collectors instead of failing to emit. The state flow holds false until the
        // first fetch or payment finishes.
        single {
            DebtsUnpaidInteractorImpl(
                api = get(),
                debtsMapper = get(),
                payMapper = get(),
                payResultPublisher = MutableSharedFlow(extraBufferCapacity = Int.MAX_VALUE),
                unpaidPublisher = MutableStateFlow(false)
            )
        } binds arrayOf(
            DebtsUnpaidInteractor::class,
            DebtsUnpaidPayResultObserver::class,
            DebtsUnpaidObserver::class
        )

        single {
            DebtsDtoMapper(
                gson = get(),
                toastMapper = get()
            )
        }

        single {
            PayDtoMapper(
                jsonReader = get()
            )
        }

        single {
            DebtsDialogStateHolder()
        } binds arrayOf(
            DebtsDialogStatePublisher::class,
            DebtsDialogStateObserver::class
        )

        singleOf(::DebtsToastActionStateHolder) binds arrayOf(
            DebtsToastActionStatePublisher::class,
            DebtsToastActionStateObserver::class
        )
    }
}
