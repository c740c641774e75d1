/*
 * Turns a parsed DeliDeeplink, or a raw link string passed to routeUrl, into one navigation
 * action. That action is starting a feature screen from an existing activity, calling a feature
 * router that needs no activity, or forwarding the deeplink to the cars map publisher. route
 * chooses the action with a single when over the deeplink type. Many branches first check a
 * feature toggle, the isNewRatingEnabled flag, or the user's B2B status read from the profile
 * interactor. Screen launches go through withCurrentActivity or withAppCompatActivity, so the step
 * is skipped without error when no suitable activity exists. Each branch fixes its own order of
 * analytics logging and activity lookup.
 */
package ru.belnolor.deeplink.navigation

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import ru.belnolor.analytics.Analytics
import ru.belnolor.bank_cards.domain.entity.PaymentMethodStage
import ru.belnolor.bank_cards.navigation.PaymentMethodsFeatureRouter
import ru.belnolor.bank_cards.navigation.params.BankCardsListStartParams
import ru.belnolor.bank_cards.navigation.params.PaymentMethodsStartParams
import ru.belnolor.cars.domain.interactor.CarsMapDeeplinkPublisher
import ru.belnolor.cars_selling_api.navigation.CarsSellingRouter
import ru.belnolor.cars_selling_api.navigation.params.CarSellingStartParams
import ru.belnolor.deeplink.domain.DeeplinkEvents
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.deeplink.domain.data.mapper.DeeplinkParser
import ru.belnolor.deeplink.domain.navigation.DeeplinkRouter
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
import ru.belnolor.deeplink.navigation.starter.ShakerPrizesFromDeeplinkStarter
import ru.belnolor.deeplink.navigation.starter.SupportFromDeeplinkStarter
import ru.belnolor.deeplink.navigation.starter.WebViewerFromDeeplinkStarter
import ru.belnolor.deeplink.ui.DeeplinkActivity
import ru.belnolor.deli_webview.domain.entity.DeliWebViewContent
import ru.belnolor.drawer.domain.entity.UserTypeChangeRequestData
import ru.belnolor.drawer.domain.interactor.UserTypeChangeRequester
import ru.belnolor.email_confirmation_api.EmailConfirmationStartParams
import ru.belnolor.favorites.navigation.FavoriteFlowType
import ru.belnolor.favorites.navigation.FavoriteStartParams
import ru.belnolor.feature_toggle.ifDisabled
import ru.belnolor.feature_toggle.ifEnabled
import ru.belnolor.feature_toggle.isEnabled
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.fos_api.navigation.FosStartType
import ru.belnolor.fos_api.navigation.FosStarter
import ru.belnolor.geo_zones.navigation.GeoZonesStartParams
import ru.belnolor.helpdesk_api.navigation.params.HelpdeskWriteStartParams
import ru.belnolor.insurance.domain.entity.InsuranceScreenType
import ru.belnolor.insurance.navigation.InsuranceStartParams
import ru.belnolor.main.navigation.MainDestination
import ru.belnolor.main.navigation.MainStartParams
import ru.belnolor.rating.navigation.params.OldRatingStartParams
import ru.belnolor.rating.navigation.params.ProfileRatingStartParams
import ru.belnolor.rating.navigation.params.RatingWidgetSource
import ru.belnolor.rents_history_api.navigation.PaymentDetailsStartParams
import ru.belnolor.rents_history_api.navigation.RideDetailsStartParams
import ru.belnolor.rents_long_api.navigation.RentsLongFeatureRouter
import ru.belnolor.settings.domain.interactor.profile.GetProfileInteractor
import ru.belnolor.settings.navigation.params.NewsStartParams
import ru.belnolor.settings.navigation.params.SettingsStartParams
import ru.belnolor.support.navigation.SupportStartParams
import ru.belnolor.util.android.domain.ActivityManager
import ru.belnolor.util.android.extensions.dialPhone
import ru.belnolor.util.android.extensions.openLink
import ru.belnolor.util.android.wrapper.toWrapper
import ru.belnolor.util.extensions.orFalse
import ru.belnolor.wallet.domain.WalletType
import ru.belnolor.wallet.navigation.PromisedPaymentFeatureRouter
import ru.belnolor.wallet.navigation.WalletFeatureRouter
import ru.belnolor.wallet.navigation.WalletStartParams
import ru.belnolor.wallet_history_api.navigation.WalletBonusHistoryRouter
import ru.belnolor.wallet_history_api.navigation.WalletCurrencyHistoryRouter
import ru.belnolor.web_viewer_api.navigation.params.DeliWebViewStartParams
import timber.log.Timber

/**
 * Holds one collaborator per destination and no mutable state of its own, so each route call
 * depends only on the deeplink, the activities the activity manager reports, feature toggles and
 * the profile data read at that moment. isNewRatingEnabled is fixed at construction, so the rating
 * widget and ride minutes branches never change behaviour during the life of one instance.
 */
internal class DeeplinkRouterImpl(
    private val activityManager: ActivityManager,
    private val deeplinkParser: DeeplinkParser,
    private val carsMapDeeplinkPublisher: CarsMapDeeplinkPublisher,
    private val helpdeskFromDeeplinkStarter: HelpdeskFromDeeplinkStarter,
    private val faqFromDeeplinkStarter: FaqFromDeeplinkStarter,
    private val problemsFromDeeplinkStarter: ProblemsFromDeeplinkStarter,
    private val settingsFromDeeplinkStarter: SettingsFromDeeplinkStarter,
    private val bankCardsFromDeeplinkStarter: BankCardsFromDeeplinkStarter,
    private val ratingFromDeeplinkStarter: RatingFromDeeplinkStarter,
    private val geoZonesFromDeeplinkStarter: GeoZonesFromDeeplinkStarter,
    private val rentsHistoryFromDeeplinkStarter: RentsHistoryFromDeeplinkStarter,
    private val favoritesFromDeeplinkStarter: FavoritesFromDeeplinkStarter,
    private val packagesFromDeeplinkStarter: PackagesFromDeeplinkStarter,
    private val bonusFromDeeplinkStarter: BonusFromDeeplinkStarter,
    private val profileInteractor: GetProfileInteractor,
    private val userTypeChangeRequester: UserTypeChangeRequester,
    private val newsFromDeeplinkStarter: NewsFromDeeplinkStarter,
    private val mainFromDeeplinkStarter: MainFromDeeplinkStarter,
    private val registerToB2bFromDeeplinkStarter: RegisterToB2bFromDeeplinkStarter,
    private val insuranceFromDeeplinkStarter: InsuranceFromDeeplinkStarter,
    private val shakerPrizesFromDeeplinkStarter: ShakerPrizesFromDeeplinkStarter,
    private val accountSubscriptionsFromDeeplinkStarter: AccountSubscriptionsFromDeeplinkStarter,
    private val fosStarter: FosStarter,
    private val deeplinkEvents: DeeplinkEvents,
    private val analytics: Analytics,
    private val isNewRatingEnabled: Boolean,
    private val walletRouter: WalletFeatureRouter,
    private val promisedPaymentRouter: PromisedPaymentFeatureRouter,
    private val currencyHistoryRouter: WalletCurrencyHistoryRouter,
    private val bonusHistoryRouter: WalletBonusHistoryRouter,
    private val emailConfirmationFromDeeplinkStarter: EmailConfirmationFromDeeplinkStarter,
    private val carsSellingRouter: CarsSellingRouter,
    private val paymentMethodsFeatureRouter: PaymentMethodsFeatureRouter,
    private val webViewerStarter: WebViewerFromDeeplinkStarter,
    private val supportFromDeeplinkStarter: SupportFromDeeplinkStarter,
    private val rentsLongFeatureRouter: RentsLongFeatureRouter,
) : DeeplinkRouter {

    // Runs the block on the most recently created activity that is not the deeplink screen.
    private inline fun withAppCompatActivity(block: (activity: AppCompatActivity) -> Unit) {
        (activityManager.createdActivities
            .lastOrNull { it !is DeeplinkActivity } as? AppCompatActivity)?.run(block)
    }

    // Runs the block with the activity manager's top created activity as receiver, and never runs
    // it when that value is null. Unlike withAppCompatActivity it applies no DeeplinkActivity
    // filter and no AppCompatActivity cast, so branches that use it act on whichever activity is
    // on top.
    private inline fun withCurrentActivity(block: Activity.() -> Unit) {
        activityManager.topCreatedActivity?.run(block)
    }

    // Handles the deeplink synchronously and returns nothing, so callers cannot tell whether a
    // screen was opened. Profile data is fetched inside the branches that need it, each time they
    // run. Subtypes with no branch fall through to the final else, which only writes an info log
    // line.
    override fun route(deeplink: DeliDeeplink) {
        when (deeplink) {
            is DeliDeeplink.Helpdesk -> withCurrentActivity {
                helpdeskFromDeeplinkStarter.start(this)
            }
            is DeliDeeplink.HelpdeskWrite -> withCurrentActivity {
                // Copies the deeplink's category, subcategory and topic into the group, theme and
                // name of a prefilled helpdesk write flow, so the user lands on a form that
                // already has these values instead of the helpdesk start screen.
                helpdeskFromDeeplinkStarter.startWithParams(
                    appCompatActivity = this,
                    startParams = HelpdeskWriteStartParams(
                        flow = HelpdeskWriteStartParams.Flow.Send(
                            groupId = deeplink.categoryId,
                            themeId = deeplink.subcategoryId,
                            name = deeplink.topic
                        )
                    )
                )
            }
            is DeliDeeplink.Faq -> {
                // The event is logged before the activity lookup, so it is recorded even when no
                // activity exists and the FAQ screen never opens.
                analytics.logEvent(deeplinkEvents.faqOpened())
                withCurrentActivity {
                    faqFromDeeplinkStarter.start(this)
                }
            }
            is DeliDeeplink.FaqArticle -> {
                // The same articleId goes to both the analytics event and the starter, so the
                // event always names the article that was requested.
                analytics.logEvent(deeplinkEvents.faqArticleOpened(deeplink.articleId))
                withCurrentActivity {
                    faqFromDeeplinkStarter.startFaqArticle(this, deeplink.articleId, "")
                }
            }
            is DeliDeeplink.SupportMenu -> withAppCompatActivity { activity ->
                supportFromDeeplinkStarter.startSupport(
                    appCompatActivity = activity,
                    startParams = SupportStartParams(source = SupportStartParams.Source.DEEPLINK)
                )
            }
            is DeliDeeplink.Call -> withCurrentActivity {
                // Dials the number taken straight from the deeplink, using the top activity as
                // context for the dialPhone extension.
                dialPhone(deeplink.number)
            }
            is DeliDeeplink.ProblemSuggestions -> withCurrentActivity {
                problemsFromDeeplinkStarter.start(this)
            }
            is DeliDeeplink.Notifications -> withCurrentActivity {
                // Notifications has no starter of its own; it reuses the settings starter with the
                // Notifications flow, just as Documents and Profile use their own flows further
                // down.
                settingsFromDeeplinkStarter.startSettings(this, SettingsStartParams(flow = SettingsStartParams.Flow.Notifications))
            }
            is DeliDeeplink.BankCards -> {
                // The event is logged before the toggle is checked, so it is recorded on both the
                // verification path and the fallback card list path.
                analytics.logEvent(deeplinkEvents.bankCardsOpened())
                // With Verification enabled, the payment methods router is started directly with
                // no activity and is given the deeplink's analytics section. With it disabled, the
                // ifDisabled block opens the bank card list from the top activity instead.
                Feature.Verification.ifEnabled {
                    paymentMethodsFeatureRouter.start(
                        params = PaymentMethodsStartParams(
                            stage = PaymentMethodStage.Settings,
                            analyticsSectionParameter = deeplink.analyticsSectionParameter,
                            destination = PaymentMethodsStartParams.Destination.PaymentMethods
                        )
                    )
                }.ifDisabled {
                    withCurrentActivity {
                        bankCardsFromDeeplinkStarter.openCardsList(
                            callerContext = this,
                            startParams = BankCardsListStartParams(
                                analyticsSectionParameter = deeplink.analyticsSectionParameter
                            )
                        )
                    }
                }
            }
            is DeliDeeplink.SberPayFinish -> withCurrentActivity {
                // Opens the same card list as BankCards, but with no analytics section and with
                // the deeplink's source passed as sberPaySource.
                bankCardsFromDeeplinkStarter.openCardsList(
                    callerContext = this,
                    startParams = BankCardsListStartParams(analyticsSectionParameter = null, sberPaySource = deeplink.source)
                )
            }
            is DeliDeeplink.BankCardsAdd -> {
                analytics.logEvent(deeplinkEvents.bankCardsAddOpened())
                // Same toggle split as BankCards, but the payment methods router is sent to
                // CardAdd and gets no analytics section, while the fallback opens the add-card
                // screen.
                Feature.Verification.ifEnabled {
                    paymentMethodsFeatureRouter.start(
                        params = PaymentMethodsStartParams(
                            stage = PaymentMethodStage.Settings,
                            destination = PaymentMethodsStartParams.Destination.CardAdd,
                        )
                    )
                }.ifDisabled {
                    withCurrentActivity {
                        bankCardsFromDeeplinkStarter.openCardAdd(callerContext = this)
                    }
                }
            }
            is DeliDeeplink.Rating -> withCurrentActivity {
                // A null openable starts the rating screen with no achievement or goal
                // preselected; the RatingAchievement and RatingGoal branches below pass one of
                // these instead.
                ratingFromDeeplinkStarter.startRating(
                    callerContext = this,
                    startParams = OldRatingStartParams(openable = null)
                )
            }
            is DeliDeeplink.PaidAreas -> withCurrentActivity {
                geoZonesFromDeeplinkStarter.start(
                    callerContext = this,
                    startParams = GeoZonesStartParams(
                        type = GeoZonesStartParams.Type.PaidZones,
                        analyticsSectionParameter = null
                    )
                )
            }
            is DeliDeeplink.PaidArea -> withCurrentActivity {
                // Picks the zone type from areaId. A blank value such as two spaces gives the
                // PaidZones list, while "17" gives PaidZone("17"). The paid zones list is
                // therefore the fallback for a missing id.
                deeplink.areaId.let {
                    when {
                        it.isBlank() -> GeoZonesStartParams.Type.PaidZones
                        else -> GeoZonesStartParams.Type.PaidZone(it)
                    }
                }.let {
                    // The params are passed by position here: the chosen type first, and null for
                    // the analytics section parameter, matching the PaidAreas branch above.
                    geoZonesFromDeeplinkStarter.start(this, GeoZonesStartParams(it, null))
                }
            }
            is DeliDeeplink.RentsHistory -> {
                // Logged outside withCurrentActivity, so the rents history event is recorded even
                // when no activity is available to start the rides screen.
                analytics.logEvent(deeplinkEvents.rentsHistoryOpened())
                withCurrentActivity { rentsHistoryFromDeeplinkStarter.startRides(this) }
            }
            is DeliDeeplink.Url -> withCurrentActivity {
                openLink(deeplink.link)
            }
            is DeliDeeplink.UrlApp -> when {
                // With UnifiedInsuranceFlow disabled, the else branch does nothing, so the link is
                // neither shown in the web viewer nor opened externally.
                Feature.UnifiedInsuranceFlow.isEnabled() -> {
                    withCurrentActivity {
                        // Loads deeplink.link inside the in-app web viewer rather than through
                        // openLink, which the Url branch uses.
                        webViewerStarter.start(
                            callerContext = this,
                            startParams = DeliWebViewStartParams(
                                title = "",
                                content = DeliWebViewContent.Url(deeplink.link)
                            )
                        )
                    }
                }
                else -> Unit
            }
            is DeliDeeplink.Favorites -> withCurrentActivity {
                // The favorites screen opens with the default flow type.
                favoritesFromDeeplinkStarter.start(
                    callerContext = this,
                    startParams = FavoriteStartParams(flowType = FavoriteFlowType.Default, analyticsSectionKey = "")
                )
            }
            is DeliDeeplink.Profile -> {
                // Logged before the activity lookup, like the FAQ event, so it is recorded whether
                // or not settings actually open.
                analytics.logEvent(deeplinkEvents.profileOpened())
                withCurrentActivity {
                    settingsFromDeeplinkStarter.startSettings(
                        callerContext = this,
                        startParams = SettingsStartParams(flow = SettingsStartParams.Flow.Settings)
                    )
                }
            }
            is DeliDeeplink.Packages -> {
                // The packages screen opens only when the profile exists, has user data and marks
                // packages as available. A null anywhere in that chain makes the comparison false,
                // so nothing opens.
                if (profileInteractor.getProfile()?.userData?.isPackageAvailable == true) {
                    withCurrentActivity {
                        packagesFromDeeplinkStarter.start(this)
                    }
                }
            }
            is DeliDeeplink.RatingAchievement -> withCurrentActivity {
                ratingFromDeeplinkStarter.startRating(
                    callerContext = this,
                    startParams = OldRatingStartParams(
                        openable = OldRatingStartParams.OpenableExtra.Achievement(deeplink.id)
                    )
                )
            }
            is DeliDeeplink.RatingGoal -> withCurrentActivity {
                ratingFromDeeplinkStarter.startRating(
                    callerContext = this,
                    startParams = OldRatingStartParams(
                        openable = OldRatingStartParams.OpenableExtra.Goal(deeplink.id)
                    )
                )
            }
            is DeliDeeplink.RatingWidget -> withCurrentActivity {
                // Checked inside withCurrentActivity, so when the flag is false this branch still
                // looks up the activity but does nothing with it. When true, the profile rating
                // opens on the widget named by the deeplink id, with Deeplink as the source.
                when (isNewRatingEnabled) {
                    true -> ratingFromDeeplinkStarter.startProfileRating(
                        callerContext = this,
                        startParams = ProfileRatingStartParams(
                            destination = ProfileRatingStartParams.Destination.RatingWidget(
                                id = deeplink.id,
                                source = RatingWidgetSource.Deeplink
                            )
                        )
                    )
                    else -> Unit
                }
            }
            is DeliDeeplink.RideMinutes -> withCurrentActivity {
                when (isNewRatingEnabled) {
                    true -> {
                        // Logged only when the activity exists and the flag is on, so unlike the
                        // FAQ event this one is never recorded for a deeplink that does nothing.
                        analytics.logEvent(deeplinkEvents.rideMinutesOpened())
                        mainFromDeeplinkStarter.start(this, MainStartParams(MainDestination.RideMinutes))
                    }
                    else -> Unit
                }
            }
            is DeliDeeplink.ProfileB2b -> profileInteractor.getUserData()?.let {
                // Runs only when user data is present, and covers three cases. B2B unavailable
                // opens B2B registration. B2B available but the user is not B2B requests a switch
                // to B2B without opening any screen. A user who is already B2B gets nothing.
                when {
                    !it.isB2bAvailable -> withCurrentActivity {
                        registerToB2bFromDeeplinkStarter.startRegisterToB2b(this)
                    }
                    // This branch is only reached when isB2bAvailable is true, because the first
                    // branch takes every unavailable case. It asks userTypeChangeRequester to
                    // switch the user to B2B instead of opening a screen.
                    !it.isB2b && it.isB2bAvailable -> userTypeChangeRequester.request(
                        UserTypeChangeRequestData(toB2b = true)
                    )
                    else -> Unit
                }
            }
            is DeliDeeplink.App -> analytics.logEvent(deeplinkEvents.appOpened())
            is DeliDeeplink.Map -> withCurrentActivity {
                // Unlike most events, this one is logged inside withCurrentActivity, so it is
                // recorded only when an activity exists to show the map.
                analytics.logEvent(deeplinkEvents.mapOpened())
                mainFromDeeplinkStarter.start(this, MainStartParams(MainDestination.Map))
            }
            is DeliDeeplink.Documents -> withCurrentActivity {
                // The Documents flow is passed by position; Notifications and Profile pass their
                // flows by name.
                settingsFromDeeplinkStarter.startSettings(this, SettingsStartParams(SettingsStartParams.Flow.Documents))
            }
            is DeliDeeplink.News -> withCurrentActivity {
                // The false flag starts the regular news feed; NewsB2b passes true.
                newsFromDeeplinkStarter.start(this, NewsStartParams(false))
            }
            is DeliDeeplink.NewsB2b -> withCurrentActivity {
                // B2B news needs isB2bAvailable to be true. Missing user data or an unavailable
                // B2B account sends the user to the Splash destination of the main screen instead.
                if (profileInteractor.getUserData()?.isB2bAvailable == true) newsFromDeeplinkStarter.start(this, NewsStartParams(true))
                else mainFromDeeplinkStarter.start(this, MainStartParams(MainDestination.Splash))
            }
            is DeliDeeplink.Insurances -> withCurrentActivity {
                // Only a confirmed B2B user is sent to Splash; missing user data counts as non-B2B
                // here, so insurance loads with the Deeplink screen type.
                if (profileInteractor.getUserData()?.isB2b == true) mainFromDeeplinkStarter.start(this, MainStartParams(MainDestination.Splash))
                else insuranceFromDeeplinkStarter.start(
                    callerContext = this,
                    startParams = InsuranceStartParams(
                        flow = InsuranceStartParams.Flow.Load,
                        type = InsuranceScreenType.Deeplink
                    )
                )
            }
            is DeliDeeplink.PromisedPayment -> when {
                // With the PromisedPayment toggle off, nothing happens. With it on, the promised
                // payment screen needs an AppCompatActivity that is not DeeplinkActivity.
                Feature.PromisedPayment.isEnabled() -> {
                    withAppCompatActivity { activity ->
                        promisedPaymentRouter.showPromisedPayment(activity)
                    }
                }
                else -> Unit
            }
            is DeliDeeplink.HistoryPayments -> withCurrentActivity {
                // Inside run, this refers to the user data, so the activity has to be named as
                // this@withCurrentActivity. Missing user data skips both the event and the screen.
                profileInteractor.getUserData()?.run {
                    // Payment history from this deeplink is only for non-B2B users; the
                    // HistoryPaymentsB2b branch below is the mirror image and requires isB2b.
                    if (!isB2b) {
                        analytics.logEvent(deeplinkEvents.historyPaymentsOpened())
                        rentsHistoryFromDeeplinkStarter.startPayments(this@withCurrentActivity)
                    }
                }
            }
            is DeliDeeplink.HistoryPaymentsB2b -> withCurrentActivity {
                profileInteractor.getUserData()?.run {
                    // The same payments screen as the non-B2B branch, but it is opened only for
                    // B2B users and logs a different event, so each deeplink opens the history for
                    // one user type only.
                    if (isB2b) {
                        analytics.logEvent(deeplinkEvents.historyPaymentsB2bOpened())
                        rentsHistoryFromDeeplinkStarter.startPayments(this@withCurrentActivity)
                    }
                }
            }
            is DeliDeeplink.HistoryPaymentInfo -> withCurrentActivity {
                // Opens a single payment directly from the deeplink's id and type, with no B2B
                // check and no analytics event.
                rentsHistoryFromDeeplinkStarter.startPaymentDetails(
                    callerContext = this,
                    startParams = PaymentDetailsStartParams(
                        id = deeplink.paymentId,
                        type = deeplink.paymenType
                    )
                )
            }
            is DeliDeeplink.RideDetails -> withCurrentActivity {
                // The rent id is sent both to analytics and to the ride details screen, and the
                // event is logged only when an activity exists.
                analytics.logEvent(deeplinkEvents.rideDetailsOpened(deeplink.rentId))
                rentsHistoryFromDeeplinkStarter.startRideDetails(
                    callerContext = this,
                    startParams = RideDetailsStartParams(rentId = deeplink.rentId)
                )
            }
            // ShakerPrizes is matched by equality, without is, so it is a single object rather
            // than a class with fields; the Wallet and Fos branches below are matched the same
            // way.
            DeliDeeplink.ShakerPrizes -> withCurrentActivity {
                shakerPrizesFromDeeplinkStarter.startShakerPrizes(callerContext = this)
            }
            is DeliDeeplink.AccountSubscription -> withCurrentActivity {
                accountSubscriptionsFromDeeplinkStarter.start(callerContext = this)
            }
            // orFalse turns missing user data into false, so a user with no loaded data is treated
            // as non-B2B. For example, getUserData returning null gives isB2b null, then false,
            // and the wallet still opens when Feature.Wallet is on.
            DeliDeeplink.WalletCurrency -> profileInteractor
                .getUserData()
                ?.isB2b
                .orFalse()
                .let {
                    // Both conditions are needed: B2B users never get the currency wallet, and
                    // non-B2B users get it only while Feature.Wallet is enabled.
                    if (!it && Feature.Wallet.isEnabled()) {
                        withCurrentActivity {
                            walletRouter.startWallet(this, WalletStartParams(type = WalletType.CURRENCY))
                        }
                    }
                }
            // Same B2B and Wallet toggle gate as WalletCurrency, but it opens the currency history
            // through its own router instead of the wallet screen.
            DeliDeeplink.WalletCurrencyHistory -> profileInteractor
                .getUserData()
                ?.isB2b
                .orFalse()
                .let {
                    if (!it && Feature.Wallet.isEnabled()) {
                        withCurrentActivity { currencyHistoryRouter.openCurrencyHistory(this) }
                    }
                }
            // Bonus history is gated by Feature.NewBonus, not Feature.Wallet, so the two history
            // deeplinks can be enabled separately.
            DeliDeeplink.WalletBonusesHistory -> profileInteractor
                .getUserData()
                ?.isB2b
                .orFalse()
                .let {
                    if (!it && Feature.NewBonus.isEnabled()) {
                        withCurrentActivity { bonusHistoryRouter.openBonusHistory(this) }
                    }
                }
            is DeliDeeplink.PromocodeActivate -> {
                // Promocode activation has no B2B check, so B2B users reach it too, unlike the
                // WalletBonuses and PromocodeShare branch below.
                analytics.logEvent(deeplinkEvents.promocodeActivateOpened())
                withCurrentActivity {
                    bonusFromDeeplinkStarter.startActivate(this)
                }
            }
            // Both deeplinks open the same bonus screen and log the same walletBonusesOpened
            // event, so analytics cannot tell them apart. Missing user data counts as non-B2B
            // through orFalse.
            DeliDeeplink.WalletBonuses, DeliDeeplink.PromocodeShare -> profileInteractor
                .getUserData()
                ?.isB2b
                .orFalse()
                .let {
                    // Unlike the wallet branches, this has no feature toggle; the B2B check is the
                    // only gate.
                    if (!it) {
                        analytics.logEvent(deeplinkEvents.walletBonusesOpened())
                        withCurrentActivity { bonusFromDeeplinkStarter.start(this) }
                    }
                }
            // The Fos branches call fosStarter without an activity. Each branch maps its deeplink
            // to a start type, and FosChat passes its chat id.
            DeliDeeplink.FosHistory -> fosStarter.start(FosStartType.OpenHistory)
            // The appeals deeplink maps to the Empty start type rather than a dedicated one.
            DeliDeeplink.FosAppeals -> fosStarter.start(FosStartType.Empty)
            is DeliDeeplink.FosChat -> fosStarter.start(FosStartType.OpenChat(deeplink.id))
            is DeliDeeplink.FosNewChat -> fosStarter.start(FosStartType.NewChat)
            is DeliDeeplink.CarSelling -> Feature.Kupimobil.ifEnabled {
                carsSellingRouter.start(
                    CarSellingStartParams(deeplink.carId)
                )
            }
            is DeliDeeplink.Action, is DeliDeeplink.CarCard, DeliDeeplink.FosSupport ->
                carsMapDeeplinkPublisher.publish(deeplink = deeplink)
            is DeliDeeplink.EmailConfirmation -> when {
                // Email confirmation opens directly only when nothing is subscribed to the cars
                // map publisher and Verification is enabled. In every other case, including
                // Verification disabled with no subscribers, the deeplink is published, and
                // whether anything receives it depends on the subscribers at that moment.
                !carsMapDeeplinkPublisher.hasSubscribers() && Feature.Verification.isEnabled() ->
                    withCurrentActivity {
                        emailConfirmationFromDeeplinkStarter.start(
                            callerContext = this,
                            startParams = EmailConfirmationStartParams(
                                state = EmailConfirmationStartParams.State.NEED_CONFIRMATION
                            )
                        )
                    }
                else -> carsMapDeeplinkPublisher.publish(deeplink = deeplink)
            }
            is DeliDeeplink.Lottery -> Feature.ChallengeShaker.ifEnabled {
                // Lottery deeplinks are published only while ChallengeShaker is enabled. Story and
                // GetBookingPackages below are published without any toggle.
                carsMapDeeplinkPublisher.publish(deeplink = deeplink)
            }
            is DeliDeeplink.Story -> carsMapDeeplinkPublisher.publish(deeplink = deeplink)
            is DeliDeeplink.GetBookingPackages -> carsMapDeeplinkPublisher.publish(deeplink = deeplink)
            is DeliDeeplink.RentsLong -> if (Feature.LongRents.isEnabled()) {
                // toWrapper wraps the filtered AppCompatActivity for the long rents router, which
                // is opened only while Feature.LongRents is enabled.
                withAppCompatActivity { rentsLongFeatureRouter.openFeature(activityWrapper = it.toWrapper()) }
            }
            else -> Timber.i("Navigation to $deeplink does not supported yett")
        }
    }

    // Entry point for raw link strings: the parser turns the string into a DeliDeeplink and hands
    // it to route.
    override fun routeUrl(deeplink: String) {
        // A null parse result ends the call silently, so a string the parser rejects produces no
        // navigation and no log line.
        deeplinkParser.parse(deeplink)?.let(::route)
    }
}
