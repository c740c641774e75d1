/*
 * Registers the booking confirmation's dependencies: a network stack on its own qualifier with the
 * booking error adapter, the API made from it, the mappers, repository and interactors as
 * factories, and the view model bound to the base ConfirmationViewModel type so that the shared
 * fragment resolves it.
 */
package ru.belnolor.confirmation_booking.di

import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.belnolor.confirmation.navigation.ConfirmationPath
import ru.belnolor.confirmation.presentation.ConfirmationViewModel
import ru.belnolor.confirmation_booking.data.BookingErrorAdapterProvider
import ru.belnolor.confirmation_booking.data.api.BookingApi
import ru.belnolor.confirmation_booking.data.interactor.BookingAvailabilityVerifier
import ru.belnolor.confirmation_booking.data.interactor.BookingInteractor
import ru.belnolor.confirmation_booking.data.mapper.BookingDtoMapper
import ru.belnolor.confirmation_booking.data.mapper.BookingTariffDtoMapper
import ru.belnolor.confirmation_booking.data.repo.BookingRepo
import ru.belnolor.confirmation_booking.navigation.BookingConfirmationStartParams
import ru.belnolor.confirmation_booking.presentation.BookQuizDelegate
import ru.belnolor.confirmation_booking.presentation.BookingConfirmationViewModel
import ru.belnolor.confirmation_booking.presentation.mapper.BookingConfirmationUiDataMapper
import ru.belnolor.network.NetworkQualifiers
import ru.belnolor.network.di.NetworkDependencies

/** The booking confirmation screen's own part: its API, booking and the view model. */
object BookingConfirmationFeatureModule {

    // The quiz errors' labels join the shared typed-error adapter, which takes each label once a process.
    private val bookingErrors by lazy { BookingErrorAdapterProvider.createAdapterFactory() }

    /**
     * Each call builds a new module but reuses the same lazily created adapter factory.
     */
    fun createModule() = module {
        // The booking's own Retrofit reads the quiz a refused booking asks for.
        NetworkDependencies.register(this, NetworkQualifiers.bookQualifier, adapterFactories = listOf(bookingErrors))
        // A single BookingApi per Koin context, made from the book-qualified Retrofit rather than
        // the default one.
        single { get<Retrofit>(NetworkQualifiers.bookQualifier).create(BookingApi::class.java) }
        // Each get on these factories builds new instances.
        factory { BookingTariffDtoMapper(get(), get(), get()) }
        factory { BookingDtoMapper(get()) }
        factory { BookingRepo(get(), get(), get()) }
        // A fresh interactor on each get, sharing the result publisher that the API module holds
        // as a single.
        factory { BookingInteractor(get(), get(), get()) }
        factory { BookingAvailabilityVerifier(get(), get()) }
        // Expects BookingConfirmationStartParams as the first parameter; the coordinator is
        // resolved by the ConfirmationPath type qualifier, and BookQuizDelegate and the UI mapper
        // are built here, one per view model, rather than taken from Koin.
        factory<ConfirmationViewModel> { (params: BookingConfirmationStartParams) ->
            BookingConfirmationViewModel(
                coroutineRunner = get(),
                params = params,
                errorMapper = get(),
                bookingRepo = get(),
                insuranceWorker = get(),
                tariffsUpdateTrigger = get(),
                availabilityVerifier = get(),
                dialogsUiMapper = get(),
                coordinator = get(TypeQualifier(ConfirmationPath::class)),
                bookingInteractor = get(),
                bookQuizDelegate = BookQuizDelegate(get()),
                progressPublisher = get(),
                analyticsSender = get(),
                permissionsChecker = get(),
                dispatchersProvider = get(),
                paymentMethodsRouter = get(),
                paymentMethodObserver = get(),
                paymentMethodsRepo = get(),
                constructorOptionObserver = get(),
                actionProcessor = get(),
                debtsToastPublisher = get(),
                uiDataMapper = BookingConfirmationUiDataMapper(get()),
            )
        }
    }
}
