/*
 * Sets up dependency injection by starting Koin's process-wide container with the Android
 * application as context and one ordered list of modules. start is the entry point and hands the
 * new KoinApplication to configureKoin. configureKoin enables definition overriding, registers the
 * Application, and loads the caller's environment module followed by every module that
 * createModules builds. With overriding on, the order of that list decides which binding wins when
 * two modules declare the same type, so the list is the place to reason about conflicts. Module
 * factories run when the list is built, during start.
 */
package ru.belnolor.app.di

import android.app.Application
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.context.GlobalContext
import org.koin.core.module.Module
import ru.belnolor.account_subscriptions.di.SubscriptionsFeatureApiModule
import ru.belnolor.address.di.AddressFeatureApiModule
import ru.belnolor.agreement.di.AgreementFeatureApiModule
import ru.belnolor.analytics_log_sender.di.AnalyticsLogSenderApiModule
import ru.belnolor.app.R
import ru.belnolor.app_config.di.AppConfigFeatureApiModule
import ru.belnolor.authorization.di.AuthorizationFeatureApiModule
import ru.belnolor.b2b.di.B2bFeatureApiModule
import ru.belnolor.bank_cards.di.bank_cards.BankCardsFeatureApiModule
import ru.belnolor.bank_cards.di.payment_methods.PaymentMethodsFeatureApiModule
import ru.belnolor.camera.di.CameraFeatureApiModule
import ru.belnolor.camera_condition.di.CameraConditionFeatureApiModule
import ru.belnolor.camera_forgotten.di.ForgottenCameraFeatureApiModule
import ru.belnolor.camera_helpdesk.di.HelpdeskCameraFeatureApiModule
import ru.belnolor.camera_registration.di.CameraRegistrationFeatureApiModule
import ru.belnolor.camera_review.di.CameraReviewFeatureApiModule
import ru.belnolor.car.di.CarFeatureApiModule
import ru.belnolor.cars.di.CarsFeatureApiModule
import ru.belnolor.cars_partner.di.CarsPartnerApiModule
import ru.belnolor.cars_selling.di.CarsSellingApiModule
import ru.belnolor.challenge_shaker.di.ChallengeShakerFeatureApiModule
import ru.belnolor.common.di.CommonModule
import ru.belnolor.components.di.ComponentsFeatureApiModule
import ru.belnolor.confirmation.di.ConfirmationFeatureApiModule
import ru.belnolor.confirmation_booking.di.BookingConfirmationFeatureApiModule
import ru.belnolor.confirmation_prolong.di.ProlongConfirmationFeatureApiModule
import ru.belnolor.constructor.di.ConstructorFeatureApiModule
import ru.belnolor.constructor_booking.di.ConstructorBookingFeatureApiModule
import ru.belnolor.constructor_tariff_payment_period.di.TariffPaymentPeriodFeatureApiModule
import ru.belnolor.debt.di.DebtFeatureApiModule
import ru.belnolor.debug.di.DebugFeatureApiModule
import ru.belnolor.deeplink.di.DeeplinkFeatureApiModule
import ru.belnolor.belnolor_core.domain.PrefsQualifiers
import ru.belnolor.details.di.DetailsFeatureApiModule
import ru.belnolor.documents_registration.di.DocumentUploaderApiModule
import ru.belnolor.drawer.di.DrawerFeatureApiModule
import ru.belnolor.faq.di.FaqFeatureApiModule
import ru.belnolor.favorites.di.FavoritesFeatureApiModule
import ru.belnolor.feature_toggle.di.FeatureToggleApiModule
import ru.belnolor.feedback_rate.di.FeedbackRateApiModule
import ru.belnolor.forgotten.di.ForgottenFeatureApiModule
import ru.belnolor.fos.di.FosFeatureApiModule
import ru.belnolor.gallery.di.GalleryFeatureApiModule
import ru.belnolor.gas_stations.di.GasStationsFeatureApiModule
import ru.belnolor.geo_zones.di.GeoZonesFeatureApiModule
import ru.belnolor.helpdesk.di.HelpdeskFeatureApiModule
import ru.belnolor.input_field.di.InputFieldFeatureApiModule
import ru.belnolor.insurance.di.InsuranceFeatureApiModule
import ru.belnolor.kyc.di.LivenessFeatureApiModule
import ru.belnolor.language.di.LanguageFeatureApiModule
import ru.belnolor.logout.di.LogoutFeatureApiModule
import ru.belnolor.main.ui.MainActivity
import ru.belnolor.map_new.di.DeliMapNewFeatureApiModule
import ru.belnolor.marketing_hint.di.MarketingHintFeatureApiModule
import ru.belnolor.menu.di.MenuFeatureApiModule
import ru.belnolor.mindbox.di.MindboxModule
import ru.belnolor.news.di.NewsFeatureApiModule
import ru.belnolor.notification.di.NotificationFeatureApiModule
import ru.belnolor.packages.di.PackagesFeatureApiModule
import ru.belnolor.picker.di.PickerFeatureApiModule
import ru.belnolor.poi.di.PoiFeatureApiModule
import ru.belnolor.profile_rating.di.ProfileRatingFeatureApiModule
import ru.belnolor.promocode.di.PromocodeFeatureApiModule
import ru.belnolor.qr_scanner.di.QrScannerFeatureApiModule
import ru.belnolor.quiz.di.QuizApiModule
import ru.belnolor.radar.di.RadarFeatureApiModule
import ru.belnolor.rating.di.RatingFeatureApiModule
import ru.belnolor.rent.di.RentFeatureApiModule
import ru.belnolor.rent.invoice.di.RentInvoiceFeatureApiModule
import ru.belnolor.rent_feedback.di.RentFeedbackFeatureApiModule
import ru.belnolor.rents_history.di.RentsHistoryFeatureApiModule
import ru.belnolor.rents_long.di.RentsLongFeatureApiModule
import ru.belnolor.restrictions.di.RestrictionsFeatureApiModule
import ru.belnolor.review.di.ReviewFeatureApiModule
import ru.belnolor.review_problems.di.ReviewProblemsFeatureApiModule
import ru.belnolor.ride_route_ui.di.RideRouteUiFeatureApiModule
import ru.belnolor.sberpay.di.SberPayFeatureApiModule
import ru.belnolor.screens.di.ScreensFeatureApiModule
import ru.belnolor.search.di.DeliSearchFeatureApiModule
import ru.belnolor.settings.di.SettingsFeatureApiModule
import ru.belnolor.ssl.di.SslFeatureApiModule
import ru.belnolor.stories.di.StoriesFeatureApiModule
import ru.belnolor.time.di.TimeFeatureApiModule
import ru.belnolor.torch.di.TorchFeatureApiModule
import ru.belnolor.transit.di.TransitZonesFeatureApiModule
import ru.belnolor.tutorial.di.TutorialFeatureApiModule
import ru.belnolor.vaccine_cert.di.VaccineCertFeatureApiModule
import ru.belnolor.wallet.di.WalletBalanceFeatureApiModule
import ru.belnolor.wallet_history.di.WalletHistoryFeatureModule

/**
 * Holds no state of its own; the only state it touches is Koin's GlobalContext, which start fills.
 */
object DependenciesLoader {

    /**
     * Calls each module factory in turn and returns a new list in a fixed order on every call.
     * Some factories get inputs chosen here rather than inside their module: MainActivity's class
     * for notifications, string and bool resource IDs for Mindbox, SberPay and stories, and a
     * preferences qualifier plus false for feature toggles. For Mindbox, as
     * MindboxModuleFlavorSpecific shows, the IDs stay plain integers until its interactor is first
     * resolved, and only then are they read as strings through the registered Application.
     */
    private fun createModules(): List<Module> {
        // Position matters: with overriding enabled, a module later in this list replaces an
        // earlier module's definition of the same type and qualifier instead of failing, so moving
        // an entry can silently change which implementation is injected. AppModuleFlavorSpecific
        // and AnalyticsModuleFlavorSpecific come after their shared modules, so on a clash their
        // bindings win; MindboxModuleFlavorSpecific comes before MindboxModule, so there a
        // clashing binding from MindboxModule would win.
        return listOf(
                AppModule.createModule(),
                AppModuleFlavorSpecific.appModule,
                NotificationFeatureApiModule.createModule(MainActivity::class.java),
                DeeplinkFeatureApiModule.createModule(),
                AnalyticsModule.analyticsModule,
                AnalyticsModuleFlavorSpecific.analyticsModule,
                CoordinatorModule.createModule(),
                StartersModule.buildModule(),
                BuildersModule.buildModule(),
                CommonModule.createModule(),
                GeoZonesFeatureApiModule.module(),
                AddressFeatureApiModule.createModule(),
                SettingsFeatureApiModule.getModule(),
                PackagesFeatureApiModule.createModule(),
                PromocodeFeatureApiModule.createModule(),
                FaqFeatureApiModule.createModule(),
                RatingFeatureApiModule.getModule(),
                B2bFeatureApiModule.createModule(),
                FavoritesFeatureApiModule.createModule(),
                DeliSearchFeatureApiModule.createModule(),
                TutorialFeatureApiModule.createModule(),
                DrawerFeatureApiModule.createModule(),
                GasStationsFeatureApiModule.createModule(),
                MindboxModuleFlavorSpecific.createModule(
                        R.string.mindbox_domain,
                        R.string.mindbox_endpoint_id
                ),
                MindboxModule.createModule(),
                AgreementFeatureApiModule.buildApiModule(),
                DebtFeatureApiModule.createApiModule(),
                BankCardsFeatureApiModule.createModule(),
                PaymentMethodsFeatureApiModule.createModule(),
                PickerFeatureApiModule.createModule(),
                DeliCoreModule.createModule(),
                DeliUtilAndroidModule.createModule(),
                QuizApiModule.createModule(),
                BookingConfirmationFeatureApiModule.createModule(),
                CameraRegistrationFeatureApiModule.createModule(),
                RentFeedbackFeatureApiModule.createModule(),
                HelpdeskFeatureApiModule.createModule(),
                FeedbackRateApiModule.createModule(),
                ComponentsFeatureApiModule.createModule(),
                AppConfigFeatureApiModule.createModule(),
                RadarFeatureApiModule.create(),
                QrScannerFeatureApiModule.createModule(),
                InputFieldFeatureApiModule.createModule(),
                VaccineCertFeatureApiModule.createModule(),
                LivenessFeatureApiModule.createModule(),
                ReviewFeatureApiModule.createModule(),
                CameraFeatureApiModule.getModule(),
                ReviewProblemsFeatureApiModule.createModule(),
                InsuranceFeatureApiModule.createModule(),
                CameraConditionFeatureApiModule.createModule(),
                CameraReviewFeatureApiModule.createModule(),
                RestrictionsFeatureApiModule.createModule(),
                RentFeatureApiModule.createModule(),
                CarFeatureApiModule.buildModule(),
                ConstructorFeatureApiModule.createModule(),
                ConstructorBookingFeatureApiModule.createModule(),
                LogoutFeatureApiModule.createModule(),
                DebugFeatureApiModule.apiModule(),
                RentInvoiceFeatureApiModule.createModule(),
                AuthorizationFeatureApiModule.createModule(),
                SslFeatureApiModule.createModule(),
                RentsHistoryFeatureApiModule.createModule(),
                RideRouteUiFeatureApiModule.createModule(),
                TransitZonesFeatureApiModule.createModule(),
                HelpdeskCameraFeatureApiModule.createModule(),
                ChallengeShakerFeatureApiModule.createModule(),
                PoiFeatureApiModule.createModule(),
                DeliMapNewFeatureApiModule.createModule(),
                CarsFeatureApiModule.createModule(),
                SberPayFeatureApiModule.createModule(
                        R.string.sber_pay_config,
                        R.bool.sber_pay_flag
                ),
                StoriesFeatureApiModule.createModule(
                        R.string.stories_config,
                ),
                ConfirmationFeatureApiModule.createModule(),
                ProlongConfirmationFeatureApiModule.createModule(),
                AnalyticsLogSenderApiModule.createModule(),
                DetailsFeatureApiModule.createModule(),
                TariffPaymentPeriodFeatureApiModule.createModule(),
                NewsFeatureApiModule.createModule(),
                MarketingHintFeatureApiModule.createModule(),
                FeatureToggleApiModule.createModule(
                        PrefsQualifiers.featureToggle(),
                        false
                ),
                MarketingHintFeatureApiModule.createModule(),
                ForgottenCameraFeatureApiModule.createModule(),
                ForgottenFeatureApiModule.createModule(),
                ScreensFeatureApiModule.createModule(),
                GalleryFeatureApiModule.createModule(),
                ProfileRatingFeatureApiModule.createModule(),
                LanguageFeatureApiModule.createModule(),
                DocumentUploaderApiModule.createModule(),
                CarsPartnerApiModule.createModule(),
                CarsSellingApiModule.createModule(),
                SubscriptionsFeatureApiModule.createModule(),
                WalletBalanceFeatureApiModule.createModule(),
                WalletHistoryFeatureModule.createModule(),
                FosFeatureApiModule.buildModule(),
                MenuFeatureApiModule.createModule(),
                TimeFeatureApiModule.createModule(),
                TorchFeatureApiModule.createModule(),
                RentsLongFeatureApiModule.createModule(),
        )
    }

    /**
     * Call once per process, before anything asks Koin for a dependency; GlobalContext.startKoin
     * throws if a Koin application is already started, so a repeated call fails rather than
     * reloading modules.
     */
    fun start(app: Application, environmentModule: EnvironmentModule) {
        GlobalContext.startKoin {
            // The lambda's receiver is the KoinApplication being started; it is passed on
            // explicitly as this so the setup can live in an ordinary method.
            configureKoin(app, environmentModule, this)
        }
    }

    /**
     * Runs the configuration steps in a required order: the override flag is set before any module
     * is loaded, so the later modules() call accepts duplicate definitions.
     */
    private fun configureKoin(app: Application, environmentModule: EnvironmentModule, koinApp: KoinApplication) {
        // Koin checks this flag while loading modules; if it were false, two definitions for the
        // same type and qualifier would make the load throw instead of letting the later one
        // replace the earlier.
        koinApp
                .allowOverride(true)

        // Registers app as the Android Context and Application in the graph, which is what
        // androidContext() and androidApplication() return inside definitions; the Mindbox
        // interactor factory relies on both, for its client and for reading string resources.
        koinApp.androidContext(app)

        // The environment module goes first, so any module from createModules that declares the
        // same binding overrides it. Example: if the environment module and a feature module both
        // bound one type, the feature module's binding is the one resolved.
        // environmentModule.invoke() runs once per start.
        koinApp.modules(
                listOf(
                        environmentModule.invoke()
                ) + createModules()
        )
    }
}
