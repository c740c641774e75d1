/*
 * Wires the app's concrete screen and widget builders into a Koin module, so that feature modules,
 * which only reference their own navigation builder interfaces, receive app-level implementations.
 * buildModule creates the module and passes it to registerAll, which runs one Module extension per
 * builder. Each extension declares a factory or single definition whose lambda delegates to a
 * matching create function, then binds the result under one or more feature-side interface types.
 * A feature that asks Koin for such an interface gets the builder registered for it. The object
 * holds no state of its own; every instance lives in the Koin container that loads the returned
 * module.
 */
package ru.belnolor.app.di

import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.binds
import org.koin.dsl.module

import ru.belnolor.app.builders.AgreementBuilder
import ru.belnolor.app.builders.CarInfoFragmentBuilder
import ru.belnolor.app.builders.CarRideFragmentBuilder
import ru.belnolor.app.builders.CarsFragmentBuilder
import ru.belnolor.app.builders.ChallengeShakerFragmentBuilder
import ru.belnolor.app.builders.ChallengeShakerWidgetBuilder
import ru.belnolor.app.builders.DebtsFragmentBuilder
import ru.belnolor.app.builders.DeliSearchFragmentBuilder
import ru.belnolor.app.builders.DemoModulesBuilder
import ru.belnolor.app.builders.DetailsBuilder
import ru.belnolor.app.builders.DocumentsBuilder
import ru.belnolor.app.builders.DrawerFragmentBuilder
import ru.belnolor.app.builders.FeatureToggleBuilder
import ru.belnolor.app.builders.FiltersWidgetBuilder
import ru.belnolor.app.builders.InputSheetBuilder
import ru.belnolor.app.builders.ForgottenFragmentBuilder
import ru.belnolor.app.builders.MaasFragmentBuilder
import ru.belnolor.app.builders.MarketingHintWidgetBuilder
import ru.belnolor.app.builders.PoiDetailsFragmentBuilder
import ru.belnolor.app.builders.ProfileRatinFragmentBuilder
import ru.belnolor.app.builders.ProlongConfirmationFragmentBuilder
import ru.belnolor.app.builders.ProlongConstructorFragmentBuilder
import ru.belnolor.app.builders.RadarBuilder
import ru.belnolor.app.builders.RentInvoiceBuilder
import ru.belnolor.app.builders.RentFeedbackBuilder
import ru.belnolor.app.builders.RestrictionsFragmentBuilder
import ru.belnolor.app.builders.RideMinutesBuilder
import ru.belnolor.app.builders.SberPayFragmentBuilder
import ru.belnolor.app.builders.SearchCarBuilder
import ru.belnolor.app.builders.SplashBuilder
import ru.belnolor.app.builders.TariffPaymentPeriodFragmentBuilder
import ru.belnolor.app.builders.TutorialFragmentBuilder
import ru.belnolor.app.routing.GasStationsFragmentsBuilderImpl
import ru.belnolor.transit.navigation.builder.BookingConfirmationFromTransitZonesFragmentBuilder
import ru.belnolor.fix.navigation.builder.BookingConfirmationFromFixFragmentBuilder
import ru.belnolor.car.navigation.info.builder.TariffConstructorFromCarFragmentBuilder
import ru.belnolor.car.navigation.info.builder.BookingConfirmationFromCarFragmentBuilder
import ru.belnolor.car.navigation.info.builder.AddressSearchFromCarFragmentBuilder
import ru.belnolor.app.builders.TariffConstructorFragmentBuilder
import ru.belnolor.app.builders.BookingConfirmationFragmentBuilder
import ru.belnolor.app.builders.AddressSearchBuilder
import ru.belnolor.bank_cards.navigation.bank_cards.builder.SberPayFromBankCardsFragmentBuilder
import ru.belnolor.car.navigation.book.builder.RestrictionsFromCarBookBuilder
import ru.belnolor.car.navigation.info.builder.DetailsFromCarInfoBuilder
import ru.belnolor.car.navigation.rent.builder.ReviewDamagesFromCarRentBuilder
import ru.belnolor.car.navigation.rent_pause_map.builder.RestrictionsFromRentPauseMapBuilder
import ru.belnolor.car.navigation.rent_stop_map.builder.RestrictionsFromRentStopMapBuilder
import ru.belnolor.car.navigation.ride.builder.ProlongConfirmationFromCarRideBuilder
import ru.belnolor.car.navigation.ride.builder.ProlongConstructorFromCarRideBuilder
import ru.belnolor.car.navigation.ride.builder.RestrictionsFromCarRideBuilder
import ru.belnolor.cars.navigation.builder.CarBookFromCarsBuilder
import ru.belnolor.app.builders.CarBookFragmentBuilder
import ru.belnolor.app.builders.CarPreviewFragmentBuilder
import ru.belnolor.app.builders.ReviewDamagesBuilder
import ru.belnolor.app.builders.ReviewFragmentBuilder
import ru.belnolor.cars.navigation.builder.CarInfoFromCarsBuilder
import ru.belnolor.cars.navigation.builder.CarPreviewFromCarsBuilder
import ru.belnolor.cars.navigation.builder.CarReviewFromCarsBuilder
import ru.belnolor.cars.navigation.builder.CarRideFromCarsBuilder
import ru.belnolor.cars.navigation.builder.ChallengeShakerFragmentFromCarsBuilder
import ru.belnolor.cars.navigation.builder.ChallengeShakerWidgetFromCarsBuilder
import ru.belnolor.cars.navigation.builder.DebtsFragmentFromCarsBuilder
import ru.belnolor.cars.navigation.builder.FiltersFragmentFromCarsBuilder
import ru.belnolor.cars.navigation.builder.FiltersWidgetFromCarsBuilder
import ru.belnolor.cars.navigation.builder.GasStationsFromCarsBuilder
import ru.belnolor.cars.navigation.builder.MaasFromCarsFragmentBuilder
import ru.belnolor.cars.navigation.builder.MarketingHintWidgetFromCarsBuilder
import ru.belnolor.cars.navigation.builder.PoiDetailsFromCarsFragmentBuilder
import ru.belnolor.cars.navigation.builder.ProfileRatingFragmentFromCarsBuilder
import ru.belnolor.cars.navigation.builder.RentFeedbackFromCarsBuilder
import ru.belnolor.cars.navigation.builder.RentInvoiceFromCarsBuilder
import ru.belnolor.cars.navigation.builder.SearchCarFromCarsBuilder
import ru.belnolor.cars.navigation.builder.TutorialFragmentFromCarsBuilder
import ru.belnolor.confirmation.navigation.builder.RestrictionsFromConfirmationBuilder
import ru.belnolor.constructor_tariff.navigation.builder.TariffPaymentPeriodFromConstructorBuilder
import ru.belnolor.debug.navigation.builder.DemoModulesFromDebugBuilder
import ru.belnolor.debug.navigation.builder.FeatureToggleFragmentFromDebugBuilder
import ru.belnolor.debug.navigation.builder.InputSheetFromDebugBuilder
import ru.belnolor.favorites.navigation.builders.InputSheetFromFavoritesBuilder
import ru.belnolor.drawer.navigation.builder.RideMinutesFromDrawerFragmentBuilder
import ru.belnolor.maas.navigation.BookingConfirmationFromMaasBuilder
import ru.belnolor.main.navigation.builder.CarsFragmentFromMainBuilder
import ru.belnolor.main.navigation.builder.DrawerFragmentFromMainBuilder
import ru.belnolor.main.navigation.builder.RideMinutesFromMainBuilder
import ru.belnolor.main.navigation.builder.SplashFromMainBuilder
import ru.belnolor.registration.navigation.builder.AgreementFromRegistrationFragmentBuilder
import ru.belnolor.registration.navigation.builder.SberPayFromRegistrationFragmentBuilder
import ru.belnolor.rent.invoice.navigation.builder.ForgottenFromRentInvoiceFragmentBuilder
import ru.belnolor.rents_history.navigation.builder.ForgottenFromRentsHistoryFragmentBuilder
import ru.belnolor.review.navigation.builder.ReviewDamagesFromReviewBuilder
import ru.belnolor.review_comment.navigation.builder.InputSheetFromReviewCommentBuilder
import ru.belnolor.search.navigation.builder.RadarFromSearchBuilder
import ru.belnolor.settings.navigation.builder.DocumentsFromSettingsBuilder

object BuildersModule {

    /**
     * Returns a new Module on every call and re-runs all registrations into it, so loading two
     * results into one Koin application would declare every type twice.
     */
    fun buildModule(): Module {
        return module {
            // Inside the module DSL block, this is the Module under construction, so registerAll
            // adds its definitions directly to the module that is returned.
            registerAll(this)
        }
    }

    /**
     * Calls each register extension exactly once. Definitions are looked up by type, not position,
     * so the order here only fixes declaration order. A new builder needs both a register function
     * and a call here; without the call, its interfaces cannot be resolved at runtime.
     */
    private fun registerAll(module: Module) {
        module.registerDeliSearch()
        module.registerTariffConstructor()
        module.registerReview()
        module.registerProlongConstructor()
        module.registerBookingConfirmation()
        module.registerProlongConfirmation()
        module.registerRestrictions()
        module.registerCarInfo()
        module.registerCarPreview()
        module.registerCarBook()
        module.registerCarRide()
        module.registerMaasFragment()
        module.registerAddressSearch()
        module.registerInputSheet()
        module.registerGasStationsFragments()
        module.registerDemoModules()
        module.registerChallengeShaker()
        module.registerCars()
        module.registerPoiDetails()
        module.registerFiltersWidget()
        module.registerRentInvoice()
        module.registerTutorial()
        module.registerDrawer()
        module.registerRentFeedback()
        module.registerRadar()
        module.registerDetails()
        module.registerDocuments()
        module.registerTariffPaymentPeriod()
        module.registerReviewDamages()
        module.registerMarketingHintWidget()
        module.registerAgreement()
        module.registerSearchCar()
        module.registerSplash()
        module.registerForgottenFragment()
        module.registerFeatureToggle()
        module.registerRideMinutes()
        module.registerSberPay()
        module.registerDebts()
        module.registerProfileRating()
    }

    /**
     * factory makes Koin run the lambda on every resolution, so each get or inject of
     * FiltersFragmentFromCarsBuilder yields a new DeliSearchFragmentBuilder. The primary type is
     * the inferred return type of createDeliSearch, and binds adds the listed interface as a
     * secondary type. binds takes plain KClass values, so the compiler does not check that the
     * builder implements it.
     */
    private fun Module.registerDeliSearch(): KoinDefinition<*> {
        return factory { params -> createDeliSearch(this, params) } binds arrayOf(
            FiltersFragmentFromCarsBuilder::class
        )
    }

    /**
     * Every create function follows this shape and returns a new instance, so lifetime depends
     * only on whether its register function uses factory or single.
     */
    private fun createDeliSearch(scope: Scope, params: ParametersHolder) = DeliSearchFragmentBuilder()

    /**
     * The review screen builder is reachable from the cars flow only through
     * CarReviewFromCarsBuilder, with a new instance per request.
     */
    private fun Module.registerReview(): KoinDefinition<*> {
        return factory { params -> createReview(this, params) } binds arrayOf(
            CarReviewFromCarsBuilder::class
        )
    }

    private fun createReview(scope: Scope, params: ParametersHolder) = ReviewFragmentBuilder()

    /**
     * Only the car ride flow asks for this builder, and it gets a new
     * ProlongConfirmationFragmentBuilder each time.
     */
    private fun Module.registerProlongConfirmation(): KoinDefinition<*> {
        return factory { params -> createProlongConfirmation(this, params) } binds arrayOf(
            ProlongConfirmationFromCarRideBuilder::class
        )
    }

    private fun createProlongConfirmation(scope: Scope, params: ParametersHolder) = ProlongConfirmationFragmentBuilder()

    /**
     * Registered before registerProlongConfirmation in registerAll but declared after it here;
     * lookup is by type, so the mismatch changes nothing.
     */
    private fun Module.registerProlongConstructor(): KoinDefinition<*> {
        return factory { params -> createProlongConstructor(this, params) } binds arrayOf(
            ProlongConstructorFromCarRideBuilder::class
        )
    }

    private fun createProlongConstructor(scope: Scope, params: ParametersHolder) = ProlongConstructorFragmentBuilder()

    /**
     * One RestrictionsFragmentBuilder type is bound under five interfaces, one per caller:
     * confirmation, car ride, rent stop map, rent pause map and car book. Because this is a
     * factory, each resolution from any of these callers gets its own instance.
     */
    private fun Module.registerRestrictions(): KoinDefinition<*> {
        return factory { params -> createRestrictions(this, params) } binds arrayOf(
            RestrictionsFromConfirmationBuilder::class,
            RestrictionsFromCarRideBuilder::class,
            RestrictionsFromRentStopMapBuilder::class,
            RestrictionsFromRentPauseMapBuilder::class,
            RestrictionsFromCarBookBuilder::class
        )
    }

    private fun createRestrictions(scope: Scope, params: ParametersHolder) = RestrictionsFragmentBuilder()

    /**
     * single makes Koin create the instance on first resolution and return that same object
     * afterwards, so the bank cards and registration flows share one SberPayFragmentBuilder.
     * Parameters passed to later resolutions never reach createSberPay, because the lambda runs
     * only once.
     */
    private fun Module.registerSberPay(): KoinDefinition<*> {
        return single { params -> createSberPay(this, params) } binds arrayOf(
            SberPayFromBankCardsFragmentBuilder::class,
            SberPayFromRegistrationFragmentBuilder::class
        )
    }

    private fun createSberPay(scope: Scope, params: ParametersHolder) = SberPayFragmentBuilder()

    /**
     * The primary type is ProfileRatinFragmentBuilder, as returned by createProfileRating. Callers
     * in the cars flow resolve it through ProfileRatingFragmentFromCarsBuilder.
     */
    private fun Module.registerProfileRating(): KoinDefinition<*> {
        return factory { params -> createProfileRating(this, params) } binds arrayOf(
            ProfileRatingFragmentFromCarsBuilder::class
        )
    }

    private fun createProfileRating(scope: Scope, params: ParametersHolder) = ProfileRatinFragmentBuilder()
    /**
     * Invoice builder for the cars flow, created anew per resolution.
     */
    private fun Module.registerRentInvoice(): KoinDefinition<*> {
        return factory { params -> createRentInvoice(this, params) } binds arrayOf(
            RentInvoiceFromCarsBuilder::class
        )
    }

    private fun createRentInvoice(scope: Scope, params: ParametersHolder) = RentInvoiceBuilder()

    /**
     * Adds two independent definitions to the module: a factory for the widget builder and a
     * factory for the fragment builder. Only the fragment definition is returned; registerAll
     * ignores the result either way.
     */
    private fun Module.registerChallengeShaker(): KoinDefinition<*> {
        // The KoinDefinition produced here is discarded, but the definition is already in the
        // module, because factory registers it as a side effect.
        factory { params -> createChallengeShakerWidget(this, params) } binds arrayOf(
            ChallengeShakerWidgetFromCarsBuilder::class
        )

        // This second definition is returned; its binding is separate from the widget's, so each
        // interface resolves to its own builder type.
        return factory { params -> createChallengeShakerFragment(this, params) } binds arrayOf(
            ChallengeShakerFragmentFromCarsBuilder::class
        )
    }

    private fun createChallengeShakerFragment(scope: Scope, params: ParametersHolder) = ChallengeShakerFragmentBuilder()

    private fun createChallengeShakerWidget(scope: Scope, params: ParametersHolder) = ChallengeShakerWidgetBuilder()

    /**
     * Both the drawer and the main screen resolve the same builder type under different
     * interfaces, and each receives a fresh instance.
     */
    private fun Module.registerRideMinutes(): KoinDefinition<*> {
        return factory { params -> createRideMinutes(this, params) } binds arrayOf(
            RideMinutesFromDrawerFragmentBuilder::class,
            RideMinutesFromMainBuilder::class
        )
    }

    private fun createRideMinutes(scope: Scope, params: ParametersHolder) = RideMinutesBuilder()

    /**
     * Shared single: the review flow and the car rent flow receive the very same
     * ReviewDamagesBuilder object once it has been created.
     */
    private fun Module.registerReviewDamages(): KoinDefinition<*> {
        return single { params -> createReviewDamages(this, params) } binds arrayOf(
            ReviewDamagesFromReviewBuilder::class,
            ReviewDamagesFromCarRentBuilder::class
        )
    }

    private fun createReviewDamages(scope: Scope, params: ParametersHolder) = ReviewDamagesBuilder()

    /**
     * The main screen obtains the cars fragment builder through CarsFragmentFromMainBuilder, with
     * a new instance per request.
     */
    private fun Module.registerCars(): KoinDefinition<*> {
        return factory { params -> createCars(this, params) } binds arrayOf(
            CarsFragmentFromMainBuilder::class
        )
    }

    private fun createCars(scope: Scope, params: ParametersHolder) = CarsFragmentBuilder()

    /**
     * A factory bound for the cars flow; each request for the POI details builder creates a new
     * one.
     */
    private fun Module.registerPoiDetails(): KoinDefinition<*> {
        return factory { params -> createPoiDetails(this, params) } binds arrayOf(
            PoiDetailsFromCarsFragmentBuilder::class
        )
    }

    private fun createPoiDetails(scope: Scope, params: ParametersHolder) = PoiDetailsFragmentBuilder()

    /**
     * A factory bound for the cars flow; debts screen builder instances are never reused.
     */
    private fun Module.registerDebts(): KoinDefinition<*> {
        return factory { params -> createDebts(this, params) } binds arrayOf(
            DebtsFragmentFromCarsBuilder::class
        )
    }

    private fun createDebts(scope: Scope, params: ParametersHolder) = DebtsFragmentBuilder()

    /**
     * single, so every request for RentFeedbackFromCarsBuilder after the first returns the same
     * RentFeedbackBuilder.
     */
    private fun Module.registerRentFeedback(): KoinDefinition<*> {
        return single { params -> createRentFeedback(this, params) } binds arrayOf(
            RentFeedbackFromCarsBuilder::class
        )
    }

    private fun createRentFeedback(scope: Scope, params: ParametersHolder) = RentFeedbackBuilder()

    /**
     * The main screen resolves the splash builder through SplashFromMainBuilder, creating a new
     * instance each time.
     */
    private fun Module.registerSplash(): KoinDefinition<*> {
        return factory { params -> createSplash(this, params) } binds arrayOf(
            SplashFromMainBuilder::class
        )
    }

    private fun createSplash(scope: Scope, params: ParametersHolder) = SplashBuilder()

    /**
     * single: the search flow shares one RadarBuilder for the life of the Koin container.
     */
    private fun Module.registerRadar(): KoinDefinition<*> {
        return single { params -> createRadar(this, params) } binds arrayOf(
            RadarFromSearchBuilder::class
        )
    }

    private fun createRadar(scope: Scope, params: ParametersHolder) = RadarBuilder()

    /**
     * The filters widget builder uses a factory, unlike the single definitions nearby, so no
     * widget builder instance is shared.
     */
    private fun Module.registerFiltersWidget(): KoinDefinition<*> {
        return factory { params -> createFiltersWidget(this, params) } binds arrayOf(
            FiltersWidgetFromCarsBuilder::class
        )
    }

    private fun createFiltersWidget(scope: Scope, params: ParametersHolder) = FiltersWidgetBuilder()

    /**
     * Search-car builder for the cars flow, created anew per resolution.
     */
    private fun Module.registerSearchCar(): KoinDefinition<*> {
        return factory { params -> createSearchCar(this, params) } binds arrayOf(
            SearchCarFromCarsBuilder::class
        )
    }

    private fun createSearchCar(scope: Scope, params: ParametersHolder) = SearchCarBuilder()

    /**
     * Only the registration flow requests the agreement builder.
     */
    private fun Module.registerAgreement(): KoinDefinition<*> {
        return factory { params -> createAgreement(this, params) } binds arrayOf(
            AgreementFromRegistrationFragmentBuilder::class
        )
    }

    private fun createAgreement(scope: Scope, params: ParametersHolder) = AgreementBuilder()

    /**
     * Two callers, rent invoice and rents history, bind to the same builder type, each getting a
     * separate instance.
     */
    private fun Module.registerForgottenFragment(): KoinDefinition<*> {
        return factory { params -> createForgottenFragment(this, params) } binds arrayOf(
            ForgottenFromRentInvoiceFragmentBuilder::class,
            ForgottenFromRentsHistoryFragmentBuilder::class
        )
    }

    private fun createForgottenFragment(scope: Scope, params: ParametersHolder) = ForgottenFragmentBuilder()

    /**
     * Marketing hint widget builder for the cars flow, new per resolution.
     */
    private fun Module.registerMarketingHintWidget(): KoinDefinition<*> {
        return factory { params -> createMarketingHintWidget(this, params) } binds arrayOf(
            MarketingHintWidgetFromCarsBuilder::class
        )
    }

    private fun createMarketingHintWidget(scope: Scope, params: ParametersHolder) = MarketingHintWidgetBuilder()

    /**
     * single bound for the tariff constructor flow, so repeated resolutions return one
     * TariffPaymentPeriodFragmentBuilder.
     */
    private fun Module.registerTariffPaymentPeriod(): KoinDefinition<*> {
        return single { params -> createTariffPaymentPeriod(this, params) } binds arrayOf(
            TariffPaymentPeriodFromConstructorBuilder::class
        )
    }

    private fun createTariffPaymentPeriod(scope: Scope, params: ParametersHolder) = TariffPaymentPeriodFragmentBuilder()

    /**
     * single: the main screen always gets the same DrawerFragmentBuilder after the first lookup.
     */
    private fun Module.registerDrawer(): KoinDefinition<*> {
        return single { params -> createDrawer(this, params) } binds arrayOf(
            DrawerFragmentFromMainBuilder::class
        )
    }

    private fun createDrawer(scope: Scope, params: ParametersHolder) = DrawerFragmentBuilder()

    /**
     * single: the cars flow reuses one TutorialFragmentBuilder.
     */
    private fun Module.registerTutorial(): KoinDefinition<*> {
        return single { params -> createTutorial(this, params) } binds arrayOf(
            TutorialFragmentFromCarsBuilder::class
        )
    }

    private fun createTutorial(scope: Scope, params: ParametersHolder) = TutorialFragmentBuilder()

    /**
     * A single resolvable both as DocumentsBuilder and as DocumentsFromSettingsBuilder; both
     * lookups return the same object.
     */
    private fun Module.registerDocuments(): KoinDefinition<*> {
        return single { params -> createDocuments(this, params) } binds arrayOf(
            DocumentsBuilder::class,
            DocumentsFromSettingsBuilder::class
        )
    }

    private fun createDocuments(scope: Scope, params: ParametersHolder) = DocumentsBuilder()

    /**
     * A single resolvable both as DetailsBuilder and through the car info interface, sharing one
     * instance between them.
     */
    private fun Module.registerDetails(): KoinDefinition<*> {
        return single { params -> createDetails(this, params) } binds arrayOf(
            DetailsBuilder::class,
            DetailsFromCarInfoBuilder::class
        )
    }

    private fun createDetails(scope: Scope, params: ParametersHolder) = DetailsBuilder()

    /**
     * One factory serves the favorites, review comment and debug flows; each resolution from any
     * of them creates a new InputSheetBuilder.
     */
    private fun Module.registerInputSheet(): KoinDefinition<*> {
        return factory { params -> createInputSheet(this, params) } binds arrayOf(
            InputSheetFromFavoritesBuilder::class,
            InputSheetFromReviewCommentBuilder::class,
            InputSheetFromDebugBuilder::class
        )
    }

    private fun createInputSheet(scope: Scope, params: ParametersHolder) = InputSheetBuilder()

    /**
     * Feature toggle builder reachable only from the debug flow.
     */
    private fun Module.registerFeatureToggle(): KoinDefinition<*> {
        return factory { params -> createFeatureToggle(this, params) } binds arrayOf(
            FeatureToggleFragmentFromDebugBuilder::class
        )
    }

    private fun createFeatureToggle(scope: Scope, params: ParametersHolder) = FeatureToggleBuilder()

    /**
     * Demo modules builder reachable only from the debug flow, new per resolution.
     */
    private fun Module.registerDemoModules(): KoinDefinition<*> {
        return factory { params -> createDemoModules(this, params) } binds arrayOf(
            DemoModulesFromDebugBuilder::class
        )
    }

    private fun createDemoModules(scope: Scope, params: ParametersHolder) = DemoModulesBuilder()

    /**
     * The cars flow books through CarBookFromCarsBuilder and receives a new CarBookFragmentBuilder
     * each time.
     */
    private fun Module.registerCarBook(): KoinDefinition<*> {
        return factory { params -> createCarBook(this, params) } binds arrayOf(
            CarBookFromCarsBuilder::class
        )
    }

    private fun createCarBook(scope: Scope, params: ParametersHolder) = CarBookFragmentBuilder()

    /**
     * Four feature modules (car, fix, maas, transit zones) share this one definition through their
     * own interfaces, and each resolution creates a fresh BookingConfirmationFragmentBuilder.
     */
    private fun Module.registerBookingConfirmation(): KoinDefinition<*> {
        return factory { params -> createBookingConfirmation(this, params) } binds arrayOf(
            BookingConfirmationFromCarFragmentBuilder::class,
            BookingConfirmationFromFixFragmentBuilder::class,
            BookingConfirmationFromMaasBuilder::class,
            BookingConfirmationFromTransitZonesFragmentBuilder::class
        )
    }

    private fun createBookingConfirmation(scope: Scope, params: ParametersHolder) = BookingConfirmationFragmentBuilder()

    // Registered under the navigation interface itself, without extra bindings
    private fun Module.registerTariffConstructor(): KoinDefinition<*> {
        // The explicit type argument makes the interface the primary type. Asking Koin for
        // TariffConstructorFragmentBuilder itself therefore finds no definition from this module.
        return factory<TariffConstructorFromCarFragmentBuilder> { params -> createTariffConstructor(this, params) }
    }

    /**
     * The declared return type upcasts the builder, so the compiler checks here that
     * TariffConstructorFragmentBuilder implements the interface, a check that binds entries
     * elsewhere do not get.
     */
    private fun createTariffConstructor(scope: Scope, params: ParametersHolder): TariffConstructorFromCarFragmentBuilder =
        TariffConstructorFragmentBuilder()

    /**
     * Address search builder for the car info flow, created per resolution.
     */
    private fun Module.registerAddressSearch(): KoinDefinition<*> {
        return factory { params -> createAddressSearch(this, params) } binds arrayOf(
            AddressSearchFromCarFragmentBuilder::class
        )
    }

    private fun createAddressSearch(scope: Scope, params: ParametersHolder) = AddressSearchBuilder()

    /**
     * The primary type is GasStationsFragmentsBuilderImpl, and the cars flow resolves it through
     * GasStationsFromCarsBuilder.
     */
    private fun Module.registerGasStationsFragments(): KoinDefinition<*> {
        return factory { params -> createGasStationsFragments(this, params) } binds arrayOf(
            GasStationsFromCarsBuilder::class
        )
    }

    private fun createGasStationsFragments(scope: Scope, params: ParametersHolder) = GasStationsFragmentsBuilderImpl()
    /**
     * Car info builder for the cars flow, new per resolution.
     */
    private fun Module.registerCarInfo(): KoinDefinition<*> {
        return factory { params -> createCarInfo(this, params) } binds arrayOf(
            CarInfoFromCarsBuilder::class
        )
    }

    private fun createCarInfo(scope: Scope, params: ParametersHolder) = CarInfoFragmentBuilder()
    /**
     * Car ride builder for the cars flow; factory, so no ride builder instance is shared.
     */
    private fun Module.registerCarRide(): KoinDefinition<*> {
        return factory { params -> createCarRide(this, params) } binds arrayOf(
            CarRideFromCarsBuilder::class
        )
    }

    private fun createCarRide(scope: Scope, params: ParametersHolder) = CarRideFragmentBuilder()

    /**
     * Car preview builder for the cars flow, created per resolution.
     */
    private fun Module.registerCarPreview(): KoinDefinition<*> {
        return factory { params -> createCarPreview(this, params) } binds arrayOf(
            CarPreviewFromCarsBuilder::class
        )
    }

    private fun createCarPreview(scope: Scope, params: ParametersHolder) = CarPreviewFragmentBuilder()

    /**
     * Maas fragment builder for the cars flow; each lookup returns a new MaasFragmentBuilder.
     */
    private fun Module.registerMaasFragment(): KoinDefinition<*> {
        return factory { params -> createMaasFragment(this, params) } binds arrayOf(
            MaasFromCarsFragmentBuilder::class
        )
    }

    private fun createMaasFragment(scope: Scope, params: ParametersHolder) = MaasFragmentBuilder()
}
