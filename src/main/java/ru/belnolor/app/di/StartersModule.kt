/*
 * Registers, in one Koin module, the objects that open app screens. Each screen gets one
 * definition whose main type is its starter, and the narrower per-caller starter types that
 * feature modules ask for are mapped onto that same definition, either with `binds` or with a
 * second factory that resolves the main type and casts it. buildModule calls one private extension
 * per screen on the module being built, and each extension only adds definitions, so no starter is
 * created until a consumer asks the container for one of its types. Every definition is a factory,
 * so each request creates a fresh starter, except forgottenCamera, which is a single. A few
 * starters take constructor arguments resolved from the container, and two of them read the
 * NewRating feature toggle when they are created.
 */
package ru.belnolor.app.di

import org.koin.core.module.Module
import org.koin.dsl.binds
import org.koin.dsl.module
import ru.belnolor.account_delete.navigation.StoriesFromDeleteAccountStarter
import ru.belnolor.account_merge.navigation.starter.AuthFromMergeAccountStarter
import ru.belnolor.account_merge.navigation.starter.MainFromMergeAccountStarter
import ru.belnolor.agreement.navigation.starter.AccountMergeFromAgreementStarter
import ru.belnolor.agreement.navigation.starter.DenyFromAgreementStarter
import ru.belnolor.agreement.navigation.starter.MainFromAgreementStarter
import ru.belnolor.agreement.navigation.starter.RegistrationFromAgreementStarter
import ru.belnolor.app.routing.AccountDeleteStarter
import ru.belnolor.app.routing.AccountDeleteStarterImpl
import ru.belnolor.app.routing.AccountMergeStarter
import ru.belnolor.app.routing.AccountSubscriptionsStarter
import ru.belnolor.app.routing.AddressSelectStarter
import ru.belnolor.app.routing.AppRootFromErrorInterceptorStarter
import ru.belnolor.app.routing.AppRootStarter
import ru.belnolor.app.routing.AppRootStarterImpl
import ru.belnolor.app.routing.AuthStarter
import ru.belnolor.app.routing.AuthStarterImpl
import ru.belnolor.app.routing.BankCardsStarter
import ru.belnolor.app.routing.BankCardsStarterImpl
import ru.belnolor.app.routing.BonusStarter
import ru.belnolor.app.routing.BonusStarterImpl
import ru.belnolor.app.routing.CameraRegistrationStarter
import ru.belnolor.app.routing.CameraRegistrationStarterImpl
import ru.belnolor.app.routing.ConditionCameraStarter
import ru.belnolor.app.routing.ConditionCameraStarterImpl
import ru.belnolor.app.routing.ReviewCameraStarter
import ru.belnolor.app.routing.ReviewCameraStarterImpl
import ru.belnolor.app.routing.ReviewCommentStarter
import ru.belnolor.app.routing.ReviewCommentStarterImpl
import ru.belnolor.app.routing.DebtPayStarterImpl
import ru.belnolor.app.routing.DebugScreenStarter
import ru.belnolor.app.routing.DenyStarter
import ru.belnolor.app.routing.DetailsStarter
import ru.belnolor.app.routing.EmailConfirmationStarter
import ru.belnolor.app.routing.FaqStarter
import ru.belnolor.app.routing.FaqStarterImpl
import ru.belnolor.app.routing.FavoritesStarter
import ru.belnolor.app.routing.FavoritesStarterImpl
import ru.belnolor.app.routing.GeoZonesStarter
import ru.belnolor.app.routing.GeoZonesStarterImpl
import ru.belnolor.app.routing.FixStarter
import ru.belnolor.app.routing.FixStarterImpl
import ru.belnolor.app.routing.TransitZonesStarter
import ru.belnolor.app.routing.ForgottenCameraStarterImpl
import ru.belnolor.app.routing.HelpdeskCameraStarterImpl
import ru.belnolor.app.routing.HelpdeskStarter
import ru.belnolor.app.routing.HelpdeskStarterImpl
import ru.belnolor.app.routing.InfoStarter
import ru.belnolor.app.routing.InfoStarterImpl
import ru.belnolor.app.routing.InputFieldStarter
import ru.belnolor.app.routing.InputFieldStarterImpl
import ru.belnolor.app.routing.InsuranceStarter
import ru.belnolor.app.routing.LogoutStarter
import ru.belnolor.app.routing.LogoutStarterImpl
import ru.belnolor.app.routing.MainStarter
import ru.belnolor.app.routing.PackagesStarter
import ru.belnolor.app.routing.PackagesStarterImpl
import ru.belnolor.app.routing.PickerStarter
import ru.belnolor.app.routing.PickerStarterImpl
import ru.belnolor.app.routing.ProblemsStarter
import ru.belnolor.app.routing.ProblemsStarterImpl
import ru.belnolor.app.routing.QrScannerStarter
import ru.belnolor.app.routing.QrScannerStarterImpl
import ru.belnolor.app.routing.QuizStarter
import ru.belnolor.app.routing.QuizStarterImpl
import ru.belnolor.app.routing.RatingInfoStarter
import ru.belnolor.app.routing.RatingInfoStarterImpl
import ru.belnolor.app.routing.RatingStarter
import ru.belnolor.app.routing.RatingStarterImpl
import ru.belnolor.app.routing.RegisterToB2bFromMainStarterImpl
import ru.belnolor.app.routing.RegistrationStarter
import ru.belnolor.app.routing.RentInvoiceStarterImpl
import ru.belnolor.app.routing.RideRouteStarterImpl
import ru.belnolor.app.routing.RentsHistoryStarterImpl
import ru.belnolor.app.routing.RentsHistoryStarter
import ru.belnolor.app.routing.SettingsStarter
import ru.belnolor.app.routing.SettingsStarterImpl
import ru.belnolor.app.routing.StoriesStarter
import ru.belnolor.app.routing.SupportStarter
import ru.belnolor.app.routing.WebViewerStarterImpl
import ru.belnolor.authorization.navigation.starter.AccountMergeFromAuthStarter
import ru.belnolor.authorization.navigation.starter.DenyFromAuthStarter
import ru.belnolor.authorization.navigation.starter.MainFromAuthStarter
import ru.belnolor.authorization.navigation.starter.RegistrationFromAuthStarter
import ru.belnolor.authorization.navigation.starter.StoriesFromAuthStarter
import ru.belnolor.b2b.navigation.starter.StoriesFromRegisterB2bStarter
import ru.belnolor.camera_registration.navigation.starter.AccountMergeCameraRegistrationStarter
import ru.belnolor.camera_registration.navigation.starter.DenyFromCameraRegistrationStarter
import ru.belnolor.camera_registration.navigation.starter.MainFromCameraRegistrationStarter
import ru.belnolor.car.navigation.actions.StoriesFromCarInfoStarter
import ru.belnolor.car.navigation.rent.starter.DetailsFromCarRentStarter
import ru.belnolor.car.navigation.rent.starter.ProblemsFromCarRentStarter
import ru.belnolor.car.navigation.rent.starter.StoriesFromCarRentStarter
import ru.belnolor.car.navigation.rent_stop_map.builder.ConditionCameraFromRentStopMapStarter
import ru.belnolor.car.navigation.ride.starter.ConditionCameraFromCarRideStarter
import ru.belnolor.car.navigation.ride.starter.DebtsPayStarterFromCarRide
import ru.belnolor.car.navigation.info.starter.FavoritesFromCarInfoStarter
import ru.belnolor.car.navigation.info.starter.FixAddressSelectFromCarInfoStarter
import ru.belnolor.car.navigation.info.starter.TransitZonesFromCarInfoStarter
import ru.belnolor.car.navigation.info.starter.InsuranceFromCarInfoStarter
import ru.belnolor.car.navigation.info.starter.PackagesFromCarInfoStarter
import ru.belnolor.cars.navigation.starter.BonusFromCarsStarter
import ru.belnolor.cars.navigation.starter.EmailConfirmationFromCarsStarter
import ru.belnolor.cars.navigation.starter.GeoZonesFromCarsStarter
import ru.belnolor.car.navigation.info.starter.RatingInfoFromCarInfoStarter
import ru.belnolor.car.navigation.preview.starter.RatingInfoFromCarPreviewStarter
import ru.belnolor.cars.navigation.starter.RatingInfoFromOverlayStarter
import ru.belnolor.cars.navigation.starter.RentsHistoryFromCarsStarter
import ru.belnolor.cars.navigation.starter.StoriesFromCarsStarter
import ru.belnolor.cars.navigation.starter.SupportFromCarsStarter
import ru.belnolor.challenge_shaker.navigation.starter.WebViewFromShakerStarter
import ru.belnolor.components.navigation.FaqFromDialogStarter
import ru.belnolor.components.navigation.actions.DetailsFromActionsStarter
import ru.belnolor.components.navigation.actions.RatingInfoFromActionsStarter
import ru.belnolor.components.navigation.actions.StoriesFromActionsStarter
import ru.belnolor.components.navigation.actions.WebViewerFromActionsStarter
import ru.belnolor.components.view.widget.insurance.collapsed.InsuranceFromCollapsedWidgetStarter
import ru.belnolor.confirmation.navigation.starter.QuizFromConfirmationStarter
import ru.belnolor.debt.navigation.starter.BankCardsFromDebtStarter
import ru.belnolor.debug.navigation.starter.DebugScreenFromShakeStarter
import ru.belnolor.debug.navigation.starter.PickerFromDebugStarter
import ru.belnolor.deeplink.navigation.starter.AccountSubscriptionsFromDeeplinkStarter
import ru.belnolor.deeplink.navigation.starter.BankCardsFromDeeplinkStarter
import ru.belnolor.deeplink.navigation.starter.BonusFromDeeplinkStarter
import ru.belnolor.deeplink.navigation.starter.EmailConfirmationFromDeeplinkStarter
import ru.belnolor.deeplink.navigation.starter.FaqFromDeeplinkStarter
import ru.belnolor.deeplink.navigation.starter.FavoritesFromDeeplinkStarter
import ru.belnolor.deeplink.navigation.starter.GeoZonesFromDeeplinkStarter
import ru.belnolor.deeplink.navigation.starter.HelpdeskFromDeeplinkStarter
import ru.belnolor.deeplink.navigation.starter.InsuranceFromDeeplinkStarter
import ru.belnolor.deeplink.navigation.starter.MainFromDeeplinkStarter
import ru.belnolor.deeplink.navigation.starter.NewsFromDeeplinkStarter
import ru.belnolor.deeplink.navigation.starter.PackagesFromDeeplinkStarter
import ru.belnolor.deeplink.navigation.starter.ProblemsFromDeeplinkStarter
import ru.belnolor.deeplink.navigation.starter.RatingFromDeeplinkStarter
import ru.belnolor.deeplink.navigation.starter.RegisterToB2bFromDeeplinkStarter
import ru.belnolor.deeplink.navigation.starter.RentsHistoryFromDeeplinkStarter
import ru.belnolor.deeplink.navigation.starter.SettingsFromDeeplinkStarter
import ru.belnolor.app.routing.ShakerPrizesStarter
import ru.belnolor.deeplink.navigation.starter.ShakerPrizesFromDeeplinkStarter
import ru.belnolor.deeplink.navigation.starter.SupportFromDeeplinkStarter
import ru.belnolor.deeplink.navigation.starter.WebViewerFromDeeplinkStarter
import ru.belnolor.drawer.navigation.starter.BonusFromMainStarter
import ru.belnolor.drawer.navigation.starter.DebugScreenFromMainStarter
import ru.belnolor.drawer.navigation.starter.FaqFromMainStarter
import ru.belnolor.drawer.navigation.starter.GeoZonesFromDrawerStarter
import ru.belnolor.drawer.navigation.starter.InfoFromMainStarter
import ru.belnolor.drawer.navigation.starter.PackagesFromMainStarter
import ru.belnolor.drawer.navigation.starter.RatingFromMainStarter
import ru.belnolor.drawer.navigation.starter.RegisterToB2bFromMainStarter
import ru.belnolor.drawer.navigation.starter.RentsHistoryFromMainStarter
import ru.belnolor.drawer.navigation.starter.SettingsFromMainStarter
import ru.belnolor.drawer.navigation.starter.ShakerPrizesFromMainStarter
import ru.belnolor.drawer.navigation.starter.SupportFromDrawerStarter
import ru.belnolor.drawer.presentation.router.starters.NewsFromDrawerStarter
import ru.belnolor.feature_toggle.FeatureToggleReader
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.forgotten.navigation.starter.ForgottenCameraStarter
import ru.belnolor.forgotten.navigation.starter.PickerFromForgottenStarter
import ru.belnolor.fos.navigation.FosStarterImpl
import ru.belnolor.review.navigation.builder.ReviewCameraFromReviewStarter
import ru.belnolor.review_problems.navigation.starter.ReviewCameraFromProblemsStarter
import ru.belnolor.review_problems.navigation.starter.ReviewCommentFromProblemsStarter
import ru.belnolor.review_problems.navigation.starter.WebViewerFromProblemsStarter
import ru.belnolor.fos_api.navigation.FosStarter
import ru.belnolor.gallery.navigation.GalleryStarter
import ru.belnolor.gallery.navigation.GalleryStarterImpl
import ru.belnolor.helpdesk.navigation.starter.HelpdeskCameraStarter
import ru.belnolor.helpdesk.navigation.starter.PickerFromHelpdeskStarter
import ru.belnolor.app.routing.NewsStarter
import ru.belnolor.favorites.navigation.starters.AddressSelectFromFavoritesStarter
import ru.belnolor.rent_feedback.navigation.starter.HelpdeskFromRentFeedbackStarter
import ru.belnolor.support.navigation.starter.HelpdeskFromSupportStarter
import ru.belnolor.kyc.navigation.starter.SupportFromKycStarter
import ru.belnolor.logout.navigation.starters.AppRootFromLogoutStarter
import ru.belnolor.maas.navigation.RatingInfoFromMaasStarter
import ru.belnolor.packages.navigation.starter.BankCardsFromPackagesStarter
import ru.belnolor.promocode.presentation.router.starter.FaqFromPromocodeStarter
import ru.belnolor.radar.navigation.starter.BankCardsFromRadarStarter
import ru.belnolor.radar.navigation.starter.RentsHistoryFromRadarStarter
import ru.belnolor.rating.navigation.starter.RatingFromRatingInfoStarter
import ru.belnolor.rating.navigation.starter.RatingInfoFromRatingStarter
import ru.belnolor.rating.navigation.starter.RentsHistoryFromRatingInfoStarter
import ru.belnolor.registration.navigation.starter.AccountMergeFromRegistrationStarter
import ru.belnolor.registration.navigation.starter.AppRootFromRegistrationStarter
import ru.belnolor.registration.navigation.starter.BankCardsFromRegistrationStarter
import ru.belnolor.registration.navigation.starter.BonusFromRegistrationStarter
import ru.belnolor.registration.navigation.starter.CameraFromRegistrationStarter
import ru.belnolor.registration.navigation.starter.DenyFromRegistrationStarter
import ru.belnolor.registration.navigation.starter.LogoutFromDenyStarter
import ru.belnolor.registration.navigation.starter.MainFromRegistrationStarter
import ru.belnolor.registration.navigation.starter.RegistrationReStarter
import ru.belnolor.registration.navigation.starter.SettingsFromRegistrationStarter
import ru.belnolor.registration.navigation.starter.StoriesFromRegistrationStarter
import ru.belnolor.rent.invoice.navigation.starter.RentsHistoryFromRentInvoiceStarter
import ru.belnolor.rent.invoice.navigation.starter.RideRouteFromRentInvoiceStarter
import ru.belnolor.rents_history.navigation.starter.DebtsPayStarterFromRentsHistory
import ru.belnolor.rents_history.navigation.starter.RentInvoiceFromRentsHistoryStarter
import ru.belnolor.review.navigation.starter.StoriesFromReviewStarter
import ru.belnolor.settings.navigation.builder.EmailConfirmationFromSettingsStarter
import ru.belnolor.settings.navigation.starter.BankCardsFromProfileStarter
import ru.belnolor.settings.navigation.starter.DeleteAccountFromSettingsStarter
import ru.belnolor.settings.navigation.starter.FavoritesFromProfileStarter
import ru.belnolor.settings.navigation.starter.HelpdeskFromSettingsStarter
import ru.belnolor.settings.navigation.starter.InsuranceFromSettingsStarter
import ru.belnolor.settings.navigation.starter.LogoutFromSettingsStarter
import ru.belnolor.splash.navigation.starter.AccountMergeFromSplashStarter
import ru.belnolor.splash.navigation.starter.AuthFromSplashStarter
import ru.belnolor.splash.navigation.starter.DenyFromSplashStarter
import ru.belnolor.splash.navigation.starter.MainFromSplashStarter
import ru.belnolor.splash.navigation.starter.RegistrationFromSplashStarter
import ru.belnolor.support.navigation.starter.FaqFromSupportStarter
import ru.belnolor.vaccine_cert.navigation.starter.InputFieldFromVaccineCertStarter
import ru.belnolor.vaccine_cert.navigation.starter.QrScannerFromVaccineCertStarter

/**
 * Has no state of its own; each buildModule call returns a new Module object that carries the same
 * set of definitions.
 */
object StartersModule {

    /**
     * The `module {}` builder runs this lambda once, right away, with the new Module as receiver,
     * so every extension below writes into that module. The order of the calls only sets the order
     * of registration. Factory lambdas run when a type is resolved, not here, so a cast factory
     * works whichever order its base definition was added in, as long as both end up in the loaded
     * container.
     */
    fun buildModule(): Module = module {
        faq()
        fos()
        rating()
        rentsHistory()
        bonus()
        settings()
        info()
        packages()
        rentInvoice()
        auth()
        favorites()
        deny()
        registration()
        main()
        camera()
        registerToB2b()
        debtPay()
        appRoot()
        bankCards()
        helpdesk()
        picker()
        quiz()
        ratingInfo()
        support()
        logout()
        geoZones()
        fix()
        addressSelect()
        transitZones()
        qrScanner()
        inputField()
        problems()
        reviewComment()
        webViewer()
        reviewCamera()
        conditionCamera()
        insurance()
        debugScreen()
        helpdeskCamera()
        gallery()
        news()
        stories()
        details()
        forgottenCamera()
        accountDelete()
        accountMerge()
        accountSubscriptions()
        emailConfirmation()
        shakerPrizes()
    }

    /**
     * `binds` adds the splash and account-merge starter types as secondary keys of this one
     * factory. A request for any of the three types runs the lambda and returns a new
     * AuthStarterImpl, typed as the key that was requested.
     */
    private fun Module.auth() {
        factory<AuthStarter> {
            AuthStarterImpl()
        }.binds(arrayOf(
            AuthFromSplashStarter::class,
            AuthFromMergeAccountStarter::class
        ))
    }

    /**
     * MainStarter is both the lookup key and the class that is built. Seven caller types are bound
     * to it, so the object built here must implement each of them for those lookups to give
     * callers a usable value.
     */
    private fun Module.main() {
        factory<MainStarter> {
            MainStarter()
        }.binds(arrayOf(
            MainFromAuthStarter::class,
            MainFromRegistrationStarter::class,
            MainFromDeeplinkStarter::class,
            MainFromAgreementStarter::class,
            MainFromSplashStarter::class,
            MainFromMergeAccountStarter::class,
            MainFromCameraRegistrationStarter::class
        ))
    }

    /**
     * Same pattern as main: a single factory serves four bound caller types, from auth,
     * registration, agreement and splash.
     */
    private fun Module.registration() {
        factory<RegistrationStarter> {
            RegistrationStarter()
        }.binds(arrayOf(
            RegistrationFromAuthStarter::class,
            RegistrationReStarter::class,
            RegistrationFromAgreementStarter::class,
            RegistrationFromSplashStarter::class
        ))
    }

    /**
     * The single `get()` is resolved by the type of the StoriesStarter constructor parameter, and
     * only when a starter is requested. If no definition for that type is loaded, the failure
     * happens at that request, not when the module is built. Nine caller types share this factory.
     */
    private fun Module.stories() {
        factory<StoriesStarter> {
            StoriesStarter(get())
        }.binds(arrayOf(
            StoriesFromCarRentStarter::class,
            StoriesFromCarInfoStarter::class,
            StoriesFromCarsStarter::class,
            StoriesFromRegistrationStarter::class,
            StoriesFromReviewStarter::class,
            StoriesFromAuthStarter::class,
            StoriesFromRegisterB2bStarter::class,
            StoriesFromDeleteAccountStarter::class,
            StoriesFromActionsStarter::class
        ))
    }

    /**
     * Five caller types, from splash, auth, registration, agreement and camera registration, each
     * get a new DenyStarter from this one factory.
     */
    private fun Module.deny() {
        factory<DenyStarter> {
            DenyStarter()
        }.binds(arrayOf(
            DenyFromSplashStarter::class,
            DenyFromAuthStarter::class,
            DenyFromRegistrationStarter::class,
            DenyFromAgreementStarter::class,
            DenyFromCameraRegistrationStarter::class
        ))
    }

    /**
     * Uses the cast style instead of `binds`, so the base type and the caller type are two
     * separate definitions.
     */
    private fun Module.camera() {
        factory<CameraRegistrationStarter> {
            CameraRegistrationStarterImpl()
        }
        // Resolving CameraRegistrationStarter runs the factory above and yields a new
        // CameraRegistrationStarterImpl, which is then cast. The cast succeeds only if that class
        // also implements CameraFromRegistrationStarter; otherwise this lookup throws
        // ClassCastException when it is resolved.
        factory<CameraFromRegistrationStarter> {
            get<CameraRegistrationStarter>() as CameraFromRegistrationStarter
        }
    }

    /**
     * Three caller types are bound, from profile, car info and deeplink; each request creates a
     * new FavoritesStarterImpl.
     */
    private fun Module.favorites() {
        factory<FavoritesStarter> {
            FavoritesStarterImpl()
        }.binds(arrayOf(
            FavoritesFromProfileStarter::class,
            FavoritesFromCarInfoStarter::class,
            FavoritesFromDeeplinkStarter::class
        ))
    }

    /**
     * Deeplink, drawer and cars screens share this factory through their own bound types.
     */
    private fun Module.geoZones() {
        factory<GeoZonesStarter> {
            GeoZonesStarterImpl()
        }.binds(arrayOf(
            GeoZonesFromDeeplinkStarter::class,
            GeoZonesFromDrawerStarter::class,
            GeoZonesFromCarsStarter::class
        ))
    }

    /**
     * The car-info address-select type is the only bound type, so that caller reaches a
     * FixStarterImpl under its own name.
     */
    private fun Module.fix() {
        factory<FixStarter> {
            FixStarterImpl()
        }.binds(arrayOf(
            FixAddressSelectFromCarInfoStarter::class,
        ))
    }

    /**
     * The favorites screen is the only caller, reaching AddressSelectStarter through its own bound
     * type.
     */
    private fun Module.addressSelect() {
        factory<AddressSelectStarter> {
            AddressSelectStarter()
        }.binds(arrayOf(
            AddressSelectFromFavoritesStarter::class
        ))
    }

    /**
     * The car-info screen is the only caller, reaching TransitZonesStarter through its own bound
     * type.
     */
    private fun Module.transitZones() {
        factory<TransitZonesStarter> {
            TransitZonesStarter()
        }.binds(arrayOf(
            TransitZonesFromCarInfoStarter::class,
        ))
    }

    /**
     * Each of the five caller types gets its own factory that resolves FaqStarter and casts the
     * result. For callers the effect matches listing those types in `binds`: every request builds
     * one new FaqStarterImpl and returns it as the requested type. FaqStarterImpl has to implement
     * all five types, or the matching lookups fail at the cast.
     */
    private fun Module.faq() {
        factory<FaqStarter> {
            FaqStarterImpl()
        }
        factory<FaqFromPromocodeStarter> {
            get<FaqStarter>() as FaqFromPromocodeStarter
        }
        factory<FaqFromSupportStarter> {
            get<FaqStarter>() as FaqFromSupportStarter
        }
        factory<FaqFromDialogStarter> {
            get<FaqStarter>() as FaqFromDialogStarter
        }
        factory<FaqFromMainStarter> {
            get<FaqStarter>() as FaqFromMainStarter
        }
        factory<FaqFromDeeplinkStarter> {
            get<FaqStarter>() as FaqFromDeeplinkStarter
        }
    }

    /**
     * Four caller types are bound: deeplink, car info, the collapsed insurance widget and
     * settings.
     */
    private fun Module.insurance() {
        factory<InsuranceStarter> {
            InsuranceStarter()
        }.binds(arrayOf(
            InsuranceFromDeeplinkStarter::class,
            InsuranceFromCarInfoStarter::class,
            InsuranceFromCollapsedWidgetStarter::class,
            InsuranceFromSettingsStarter::class
        ))
    }

    /**
     * BonusStarterImpl takes one dependency resolved from the container at creation. The four
     * bound caller types come from cars, deeplink, registration and the main drawer.
     */
    private fun Module.bonus() {
        factory<BonusStarter> {
            BonusStarterImpl(get())
        }.binds(arrayOf(
            BonusFromCarsStarter::class,
            BonusFromDeeplinkStarter::class,
            BonusFromRegistrationStarter::class,
            BonusFromMainStarter::class
        ))
    }

    /**
     * Settings, deeplink and cars screens each resolve a new EmailConfirmationStarter through
     * their own bound type.
     */
    private fun Module.emailConfirmation() {
        factory<EmailConfirmationStarter> {
            EmailConfirmationStarter()
        }.binds(arrayOf(
            EmailConfirmationFromSettingsStarter::class,
            EmailConfirmationFromDeeplinkStarter::class,
            EmailConfirmationFromCarsStarter::class
        ))
    }

    /**
     * The NewRating flag is read from FeatureToggleReader each time this factory runs and is
     * passed to the constructor as a plain Boolean, so a starter keeps the value it was built
     * with. For example, a screen that got its starter while the flag was false keeps false after
     * the toggle is turned on; only starters requested after the change see true.
     */
    private fun Module.ratingInfo() {
        factory<RatingInfoStarter> {
            // FeatureToggleReader must be defined somewhere in the loaded container; if it is not,
            // resolving any of the six RatingInfo caller types below fails.
            val newRatingEnabled = get<FeatureToggleReader>().isEnabled(Feature.NewRating)
            RatingInfoStarterImpl(newRatingEnabled)
        }.binds(arrayOf(
            RatingInfoFromRatingStarter::class,
            RatingInfoFromCarInfoStarter::class,
            RatingInfoFromMaasStarter::class,
            RatingInfoFromCarPreviewStarter::class,
            RatingInfoFromActionsStarter::class,
            RatingInfoFromOverlayStarter::class
        ))
    }

    /**
     * Drawer and deeplink callers both get a new NewsStarter through their bound types.
     */
    private fun Module.news() {
        factory<NewsStarter> {
            NewsStarter()
        }.binds(arrayOf(
            NewsFromDrawerStarter::class,
            NewsFromDeeplinkStarter::class
        ))
    }

    /**
     * Support, rent feedback, settings and deeplink callers share this factory.
     */
    private fun Module.helpdesk() {
        factory<HelpdeskStarter> {
            HelpdeskStarterImpl()
        }.binds(arrayOf(
            HelpdeskFromSupportStarter::class,
            HelpdeskFromRentFeedbackStarter::class,
            HelpdeskFromSettingsStarter::class,
            HelpdeskFromDeeplinkStarter::class
        ))
    }

    /**
     * Cast style. ReviewCommentFromProblemsStarter is served by resolving ReviewCommentStarter and
     * casting the new ReviewCommentStarterImpl, which must implement that type.
     */
    private fun Module.reviewComment() {
        factory<ReviewCommentStarter> {
            ReviewCommentStarterImpl()
        }
        factory<ReviewCommentFromProblemsStarter> {
            get<ReviewCommentStarter>() as ReviewCommentFromProblemsStarter
        }
    }

    /**
     * Cast style with two caller types. Each resolution runs the ProblemsStarter factory again, so
     * the car-rent and deeplink callers never share an instance.
     */
    private fun Module.problems() {
        factory<ProblemsStarter> {
            ProblemsStarterImpl()
        }
        factory<ProblemsFromCarRentStarter> {
            get<ProblemsStarter>() as ProblemsFromCarRentStarter
        }
        factory<ProblemsFromDeeplinkStarter> {
            get<ProblemsStarter>() as ProblemsFromDeeplinkStarter
        }
    }

    /**
     * The problems and review screens both reach the review camera through bound types on this one
     * factory.
     */
    private fun Module.reviewCamera() {
        factory<ReviewCameraStarter> {
            ReviewCameraStarterImpl()
        }.binds(arrayOf(
            ReviewCameraFromProblemsStarter::class,
            ReviewCameraFromReviewStarter::class
        ))
    }

    /**
     * The car-ride and rent-stop-map screens both reach the condition camera through bound types
     * on this one factory.
     */
    private fun Module.conditionCamera() {
        factory<ConditionCameraStarter> {
            ConditionCameraStarterImpl()
        }.binds(arrayOf(
            ConditionCameraFromCarRideStarter::class,
            ConditionCameraFromRentStopMapStarter::class
        ))
    }

    /**
     * Unlike the other definitions, this is a `single`. The first request for
     * ForgottenCameraStarterImpl or ForgottenCameraStarter creates the instance, and every later
     * request under either type returns that same object for as long as the container lives.
     * Because the main key is the implementation class, the concrete class can be requested
     * directly as well.
     */
    private fun Module.forgottenCamera() {
        single<ForgottenCameraStarterImpl> {
            ForgottenCameraStarterImpl()
        }.binds(arrayOf(
            ForgottenCameraStarter::class
        ))
    }

    /**
     * The main key is the concrete class and the interface is only a bound secondary type. It
     * stays a factory, so each request builds a new instance, unlike the similar forgottenCamera
     * definition above.
     */
    private fun Module.helpdeskCamera() {
        factory<HelpdeskCameraStarterImpl> {
            HelpdeskCameraStarterImpl()
        }.binds(arrayOf(
            HelpdeskCameraStarter::class
        ))
    }

    /**
     * Helpdesk, debug and forgotten-items callers share this factory through their bound types.
     */
    private fun Module.picker() {
        factory<PickerStarter> {
            PickerStarterImpl()
        }.binds(arrayOf(
            PickerFromHelpdeskStarter::class,
            PickerFromDebugStarter::class,
            PickerFromForgottenStarter::class
        ))
    }

    /**
     * Cast style. The confirmation screen's starter type is served by casting a new
     * QuizStarterImpl.
     */
    private fun Module.quiz() {
        factory<QuizStarter> {
            QuizStarterImpl()
        }
        factory<QuizFromConfirmationStarter> {
            get<QuizStarter>() as QuizFromConfirmationStarter
        }
    }

    /**
     * Registered under the implementation class, with two caller types bound, from rents history
     * and car ride. Only the class and these two types resolve to this definition.
     */
    private fun Module.debtPay() {
        factory<DebtPayStarterImpl> {
            DebtPayStarterImpl()
        }.binds(arrayOf(
            DebtsPayStarterFromRentsHistory::class,
            DebtsPayStarterFromCarRide::class
        ))

    }

    /**
     * Cast style. The vaccine-certificate screen resolves QrScannerStarter and casts the new
     * QrScannerStarterImpl to its own starter type.
     */
    private fun Module.qrScanner() {
        factory<QrScannerStarter> {
            QrScannerStarterImpl()
        }
        factory<QrScannerFromVaccineCertStarter> {
            get<QrScannerStarter>() as QrScannerFromVaccineCertStarter
        }
    }

    /**
     * Cast style, pairing the input-field starter with the vaccine-certificate caller in the same
     * way as qrScanner.
     */
    private fun Module.inputField() {
        factory<InputFieldStarter> {
            InputFieldStarterImpl()
        }
        factory<InputFieldFromVaccineCertStarter> {
            get<InputFieldStarter>() as InputFieldFromVaccineCertStarter
        }
    }

    /**
     * Takes one container dependency plus the NewRating flag, which is read when the starter is
     * created, as in ratingInfo. Both factories use the same Feature.NewRating key, so a rating
     * starter and a rating-info starter built under the same toggle state get the same flag value.
     */
    private fun Module.rating() {
        factory<RatingStarter> {
            val newRatingEnabled = get<FeatureToggleReader>().isEnabled(Feature.NewRating)
            RatingStarterImpl(get(), newRatingEnabled)
        }.binds(arrayOf(
            RatingFromDeeplinkStarter::class,
            RatingFromMainStarter::class,
            RatingFromRatingInfoStarter::class
        ))
    }

    /**
     * The main key is BankCardsStarterImpl. The general BankCardsStarter interface is bound
     * alongside six caller types, so a lookup by BankCardsStarter also creates a new
     * BankCardsStarterImpl.
     */
    private fun Module.bankCards() {
        factory<BankCardsStarterImpl> {
            BankCardsStarterImpl()
        }.binds(arrayOf(
            BankCardsStarter::class,
            BankCardsFromProfileStarter::class,
            BankCardsFromPackagesStarter::class,
            BankCardsFromRegistrationStarter::class,
            BankCardsFromDebtStarter::class,
            BankCardsFromRadarStarter::class,
            BankCardsFromDeeplinkStarter::class
        ))
    }

    /**
     * Only the GalleryStarter key is registered, built with one dependency from the container; no
     * caller-specific types are bound.
     */
    private fun Module.gallery() {
        factory<GalleryStarter> {
            GalleryStarterImpl(get())
        }
    }

    /**
     * Cars, KYC, drawer and deeplink callers each get a new SupportStarter through their bound
     * types.
     */
    private fun Module.support() {
        factory<SupportStarter> {
            SupportStarter()
        }.binds(arrayOf(
            SupportFromCarsStarter::class,
            SupportFromKycStarter::class,
            SupportFromDrawerStarter::class,
            SupportFromDeeplinkStarter::class
        ))
    }

    /**
     * The two `get()` calls are resolved by the types of the first and second constructor
     * parameters, in that order. The bound types let logout, the error interceptor and
     * registration restart from the app root.
     */
    private fun Module.appRoot() {
        factory<AppRootStarter> {
            AppRootStarterImpl(get(), get())
        }.binds(arrayOf(AppRootFromLogoutStarter::class, AppRootFromErrorInterceptorStarter::class, AppRootFromRegistrationStarter::class))
    }

    /**
     * Settings and the deny screen both reach logout through bound types on this factory.
     */
    private fun Module.logout() {
        factory<LogoutStarter> {
            LogoutStarterImpl()
        }.binds(arrayOf(
            LogoutFromSettingsStarter::class,
            LogoutFromDenyStarter::class
        ))
    }

    /**
     * The main key is the drawer caller's own starter type, which is also listed in `binds`. The
     * deeplink type is bound to the same factory, which builds RegisterToB2bFromMainStarterImpl.
     */
    private fun Module.registerToB2b() {
        factory<RegisterToB2bFromMainStarter> {
            RegisterToB2bFromMainStarterImpl()
        }.binds(arrayOf(
            RegisterToB2bFromMainStarter::class,
            RegisterToB2bFromDeeplinkStarter::class,
        ))
    }

    /**
     * Car info, the main drawer and deeplink callers share this factory.
     */
    private fun Module.packages() {
        factory<PackagesStarter> {
            PackagesStarterImpl()
        }.binds(arrayOf(
            PackagesFromCarInfoStarter::class,
            PackagesFromMainStarter::class,
            PackagesFromDeeplinkStarter::class
        ))
    }

    /**
     * Registered under the implementation class; the rents-history caller type is its only bound
     * type.
     */
    private fun Module.rentInvoice() {
        factory<RentInvoiceStarterImpl> {
            RentInvoiceStarterImpl()
        }.binds(arrayOf(
            RentInvoiceFromRentsHistoryStarter::class
        ))
    }

    /**
     * Adds two separate factories: the rents-history starter with six bound caller types, and the
     * ride-route starter below.
     */
    private fun Module.rentsHistory() {
        factory<RentsHistoryStarter> {
            RentsHistoryStarterImpl()
        }.binds(arrayOf(
            RentsHistoryFromMainStarter::class,
            RentsHistoryFromRatingInfoStarter::class,
            RentsHistoryFromRentInvoiceStarter::class,
            RentsHistoryFromRadarStarter::class,
            RentsHistoryFromDeeplinkStarter::class,
            RentsHistoryFromCarsStarter::class
        ))
        // An independent definition that shares nothing with the one above except being added by
        // the same function. The rent-invoice screen reaches it through its bound type.
        factory<RideRouteStarterImpl> {
            RideRouteStarterImpl()
        }.binds(arrayOf(
            RideRouteFromRentInvoiceStarter::class
        ))
    }

    /**
     * Cast style. Three caller types (main, registration, deeplink) each have a factory that
     * resolves SettingsStarter and casts the new SettingsStarterImpl.
     */
    private fun Module.settings() {
        factory<SettingsStarter> {
            SettingsStarterImpl()
        }
        factory<SettingsFromMainStarter> {
            get<SettingsStarter>() as SettingsFromMainStarter
        }
        factory<SettingsFromRegistrationStarter> {
            get<SettingsStarter>() as SettingsFromRegistrationStarter
        }
        factory<SettingsFromDeeplinkStarter> {
            get<SettingsStarter>() as SettingsFromDeeplinkStarter
        }
    }

    /**
     * The settings screen reaches account deletion through the bound
     * DeleteAccountFromSettingsStarter type.
     */
    private fun Module.accountDelete() {
        factory<AccountDeleteStarter> {
            AccountDeleteStarterImpl()
        }.binds(arrayOf(
            DeleteAccountFromSettingsStarter::class
        ))
    }

    /**
     * Five caller types are bound, from splash, auth, registration, agreement and camera
     * registration.
     */
    private fun Module.accountMerge() {
        factory<AccountMergeStarter> {
            AccountMergeStarter()
        }.binds(arrayOf(
            AccountMergeFromSplashStarter::class,
            AccountMergeFromAuthStarter::class,
            AccountMergeFromRegistrationStarter::class,
            AccountMergeFromAgreementStarter::class,
            AccountMergeCameraRegistrationStarter::class,
        ))
    }

    /**
     * Only the FosStarter key is registered, built with one dependency from the container.
     */
    private fun Module.fos() {
        factory<FosStarter> {
            FosStarterImpl(get())
        }
    }

    /**
     * Cast style. The main drawer's info starter type is served by casting a new InfoStarterImpl.
     */
    private fun Module.info() {
        factory<InfoStarter> {
            InfoStarterImpl()
        }
        factory<InfoFromMainStarter> {
            get<InfoStarter>() as InfoFromMainStarter
        }
    }

    /**
     * DetailsStarter takes one dependency resolved at creation. The actions and car-rent screens
     * reach it through bound types.
     */
    private fun Module.details() {
        factory<DetailsStarter> {
            DetailsStarter(get())
        }.binds(arrayOf(
            DetailsFromActionsStarter::class,
            DetailsFromCarRentStarter::class
        ))
    }

    /**
     * The main key is the drawer caller's type, also listed in `binds`, and the deeplink type is
     * bound to the same factory. In this module, ShakerPrizesStarter is only the class that gets
     * built; it is never used as a lookup key.
     */
    private fun Module.shakerPrizes() {
        factory<ShakerPrizesFromMainStarter> {
            ShakerPrizesStarter()
        }.binds(arrayOf(
            ShakerPrizesFromMainStarter::class,
            ShakerPrizesFromDeeplinkStarter::class
        ))
    }

    /**
     * The main drawer and the shake gesture both open the debug screen through bound types on this
     * factory.
     */
    private fun Module.debugScreen() {
        factory<DebugScreenStarter> {
            DebugScreenStarter()
        }.binds(arrayOf(
            DebugScreenFromMainStarter::class,
            DebugScreenFromShakeStarter::class
        ))
    }

    /**
     * The deeplink caller type is the only bound type, and each request creates a new
     * AccountSubscriptionsStarter.
     */
    private fun Module.accountSubscriptions() {
        factory<AccountSubscriptionsStarter> {
            AccountSubscriptionsStarter()
        }.binds(arrayOf(
            AccountSubscriptionsFromDeeplinkStarter::class
        ))
    }

    /**
     * Registered under the implementation class. Problems, shaker, actions and deeplink callers
     * reach the web viewer through their own bound types.
     */
    private fun Module.webViewer() {
        factory<WebViewerStarterImpl> {
            WebViewerStarterImpl()
        }.binds(arrayOf(
            WebViewerFromProblemsStarter::class,
            WebViewFromShakerStarter::class,
            WebViewerFromActionsStarter::class,
            WebViewerFromDeeplinkStarter::class
        ))

    }

}
