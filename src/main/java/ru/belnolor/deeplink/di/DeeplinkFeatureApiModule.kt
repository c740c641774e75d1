/*
 * Builds the Koin module that wires up the deeplink feature: its parsers, its router and its
 * holders. The default parser gets the FOS parser through a class-name qualifier. The router gets
 * that default parser plus many starters and routers resolved from other modules. Parsers and the
 * router are factories, so every lookup creates a new instance. The two holders are singletons
 * keyed by deeplink type, so every component resolving the same type shares one instance.
 */
package ru.belnolor.deeplink.di

import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.ext.getFullName
import ru.belnolor.deeplink.data.interactor.DeeplinkHolderImpl
import ru.belnolor.deeplink.data.mapper.DeeplinkParserImpl
import ru.belnolor.deeplink.data.mapper.FosDeepLinkParser
import ru.belnolor.deeplink.domain.DeeplinkEvents
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.deeplink.domain.data.interactor.DeeplinkHolder
import ru.belnolor.deeplink.domain.data.mapper.DeeplinkParser
import ru.belnolor.deeplink.domain.navigation.DeeplinkRouter
import ru.belnolor.deeplink.navigation.DeeplinkRouterImpl
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.feature_toggle.isEnabled

public object DeeplinkFeatureApiModule {

    /**
     * Each call builds a new Module instance holding the same definitions.
     */
    public fun createModule(): Module {
        return module {
            // An unqualified get() for DeeplinkParser resolves to this binding, not to the FOS
            // one, because the FOS binding is qualified.
            factory<DeeplinkParser> {
                DeeplinkParserImpl(
                    resourceManager = get(),
                    uriManager = get(),
                    fosParser = get(named(FosDeepLinkParser::class.getFullName())),
                    apiUrl = get(),
                )
            }

            // FOS links are parsed by a separately qualified parser
            factory<DeeplinkParser>(named(FosDeepLinkParser::class.getFullName())) {
                // The qualifier string here must match the one used for fosParser in the default
                // parser, or resolving that parser fails.
                FosDeepLinkParser(
                    uriManager = get(),
                )
            }

            factory<DeeplinkRouter> {
                // DeeplinkEvents is created directly, so each router gets its own instance. The
                // NewRating toggle is read each time this factory runs, not once for the whole
                // module.
                DeeplinkRouterImpl(
                    activityManager = get(),
                    deeplinkParser = get(),
                    carsMapDeeplinkPublisher = get(),
                    helpdeskFromDeeplinkStarter = get(),
                    faqFromDeeplinkStarter = get(),
                    problemsFromDeeplinkStarter = get(),
                    settingsFromDeeplinkStarter = get(),
                    bankCardsFromDeeplinkStarter = get(),
                    ratingFromDeeplinkStarter = get(),
                    geoZonesFromDeeplinkStarter = get(),
                    rentsHistoryFromDeeplinkStarter = get(),
                    favoritesFromDeeplinkStarter = get(),
                    packagesFromDeeplinkStarter = get(),
                    bonusFromDeeplinkStarter = get(),
                    profileInteractor = get(),
                    userTypeChangeRequester = get(),
                    newsFromDeeplinkStarter = get(),
                    mainFromDeeplinkStarter = get(),
                    registerToB2bFromDeeplinkStarter = get(),
                    insuranceFromDeeplinkStarter = get(),
                    shakerPrizesFromDeeplinkStarter = get(),
                    accountSubscriptionsFromDeeplinkStarter = get(),
                    fosStarter = get(),
                    deeplinkEvents = DeeplinkEvents(),
                    analytics = get(),
                    isNewRatingEnabled = isEnabled(Feature.NewRating),
                    walletRouter = get(),
                    promisedPaymentRouter = get(),
                    currencyHistoryRouter = get(),
                    bonusHistoryRouter = get(),
                    emailConfirmationFromDeeplinkStarter = get(),
                    carsSellingRouter = get(),
                    paymentMethodsFeatureRouter = get(),
                    webViewerStarter = get(),
                    supportFromDeeplinkStarter = get(),
                    rentsLongFeatureRouter = get(),
                )
            }

            // Generic arguments are erased at runtime, so both holders bind to DeeplinkHolder. The
            // TypeQualifier is what keeps them apart, and consumers must ask with the same
            // qualifier.
            single<DeeplinkHolder<DeliDeeplink.Action>>(qualifier = TypeQualifier(DeliDeeplink.Action::class)) {
                DeeplinkHolderImpl()
            }

            // Same as the Action holder, keyed by NearestCar.
            single<DeeplinkHolder<DeliDeeplink.NearestCar>>(qualifier = TypeQualifier(DeliDeeplink.NearestCar::class)) {
                DeeplinkHolderImpl()
            }
        }
    }
}
