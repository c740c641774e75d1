/*
 * Maps a deeplink string to a DeliDeeplink by trying three parsers in turn: parseBelnolorLink,
 * then parseAppLink, then toUrlDeeplink. Each returns null when the link lacks the string resource
 * it keys on, so the next one runs. Inside the first two, a when chain tests substrings of the
 * whole link in order and the first hit wins, so specific paths are listed before the shorter
 * paths they contain. stripQuery takes an id from the last path segment, uriManager reads named
 * query parameters, and links containing "fos" are handed to the injected fosParser.
 */
package ru.belnolor.deeplink.data.mapper

import ru.belnolor.deeplink.R
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplinkType
import ru.belnolor.deeplink.domain.data.mapper.DeeplinkParser
import ru.belnolor.network.ApiUrl
import ru.belnolor.util.domain.ResourceManager
import ru.belnolor.util.domain.UriManager

/**
 * fosParser receives every link that the main chain routes to "fos", and apiUrl builds the target
 * of "urlApp" links.
 */
internal class DeeplinkParserImpl(
    private val resourceManager: ResourceManager,
    private val uriManager: UriManager,
    private val fosParser: DeeplinkParser,
    private val apiUrl: ApiUrl
) : DeeplinkParser {

    /**
     * Last fallback used by parse: a link that does not contain the R.string.d text becomes a Url
     * holding the link unchanged, otherwise the result is null.
     */
    private fun toUrlDeeplink(link: String): DeliDeeplink.Url? {
        return if (!link.contains(resourceManager.getString(R.string.d))) {
            DeliDeeplink.Url(link)
        } else {
            null
        }
    }

    // Last path segment of the link without its query string
    private fun stripQuery(link: String): String {
        return link
            .substringAfterLast("/")
            .substringBefore("?")
    }

    /**
     * Runs only when parseBelnolorLink returned null; a link containing the R.string.a text always
     * yields a deeplink, falling back to App when none of the three keywords matches.
     */
    private fun parseAppLink(link: String): DeliDeeplink? {
        return if (link.contains(resourceManager.getString(R.string.a))) {
            when {
                // Checked before "auto" and "action", so a link holding both "cars" and "auto"
                // becomes a Car of Universal type.
                link.contains("cars") -> {
                    DeliDeeplink.Car(
                        stripQuery(link),
                        DeliDeeplinkType.Universal
                    )
                }
                link.contains("auto") -> {
                    // source is passed as read and may be null, unlike the parameters that later
                    // branches default to empty strings.
                    DeliDeeplink.CarCard(
                        stripQuery(link),
                        DeliDeeplinkType.Universal,
                        uriManager.getQueryParameter(link, "source")
                    )
                }
                link.contains("action") -> {
                    DeliDeeplink.Action(
                        stripQuery(link),
                    )
                }
                else -> DeliDeeplink.App
            }
        }  else {
            null
        }
    }

    /**
     * When the link contains the R.string.b text this always returns a deeplink, App if nothing
     * matches, except for the fos branch, whose result comes from fosParser and may be null.
     */
    private fun parseBelnolorLink(link: String): DeliDeeplink? {
        return if (link.contains(resourceManager.getString(R.string.b))) {
            when {
                // Order matters because contains matches anywhere in the link: the radar and
                // filters paths precede "map/delisearch", which precedes "map", so
                // ".../map/delisearch/radar" gives Radar, not Search or Map.
                link.contains("map/delisearch/radar") -> {
                    DeliDeeplink.Radar
                }
                link.contains("map/delisearch/filters") -> {
                    // A missing classId or optionId becomes an empty string rather than null.
                    DeliDeeplink.Filters(
                        classId = uriManager.getQueryParameter(link, "classId").orEmpty(),
                        optionId = uriManager.getQueryParameter(link, "optionId").orEmpty(),
                    )
                }
                link.contains("map/delisearch") -> {
                    DeliDeeplink.Search
                }
                link.contains("map/car") -> {
                    DeliDeeplink.Car(
                        stripQuery(link),
                        DeliDeeplinkType.Single
                    )
                }
                link.contains("map") -> {
                    DeliDeeplink.Map
                }
                // Reached only by links without "map", so ".../map/car/7" is a Car but ".../car/7"
                // is a CarInfo with id "7".
                link.contains("car/") -> {
                    DeliDeeplink.CarInfo(stripQuery(link))
                }
                // Same mapping as in parseAppLink, but only for links that matched none of the map
                // and car branches above.
                link.contains("auto") -> {
                    DeliDeeplink.CarCard(
                        stripQuery(link),
                        DeliDeeplinkType.Universal,
                        uriManager.getQueryParameter(link, "source")
                    )
                }
                // The add path comes first because it also contains "profile/bankcard" and
                // "profile".
                link.contains("profile/bankcard/add") -> {
                    DeliDeeplink.BankCardsAdd
                }
                link.contains("profile/bankcard") -> {
                    DeliDeeplink.BankCards(
                        analyticsSectionParameter = uriManager.getQueryParameter(link, "section")
                    )
                }
                link.contains("profile/promocode/add") -> {
                    DeliDeeplink.PromocodeActivate
                }
                // These must stay above the bare "profile" check, which catches every remaining
                // profile path.
                link.contains("profile/favorites") -> DeliDeeplink.Favorites
                link.contains("profile/b2b") -> DeliDeeplink.ProfileB2b
                link.contains("profile/notifications") -> DeliDeeplink.Notifications
                link.contains("profile") -> DeliDeeplink.Profile
                // Rating sub-paths are tested before "rating", and each takes its id from the last
                // path segment.
                link.contains("rating/achievements") -> {
                    DeliDeeplink.RatingAchievement(
                        stripQuery(link)
                    )
                }
                link.contains("rating/goals") -> {
                    DeliDeeplink.RatingGoal(stripQuery(link))
                }
                link.contains("rating/widgets") -> {
                    DeliDeeplink.RatingWidget(stripQuery(link))
                }
                link.contains("rating/discount_for_rides") -> DeliDeeplink.RideMinutes
                link.contains("rating") -> DeliDeeplink.Rating
                // Tested before "app", so a fos link whose path contains "appeals" is still handed
                // to fosParser.
                link.contains("fos") -> {
                    fosParser.parse(link)
                }
                link.contains("app") -> DeliDeeplink.App
                link.contains("trips") -> DeliDeeplink.RentsHistory
                // The article id comes from the articleId query parameter, not from the path;
                // "faq" without the slash falls through to Faq.
                link.contains("faq/") -> {
                    DeliDeeplink.FaqArticle(
                        uriManager.getQueryParameter(link, "articleId").orEmpty()
                    )
                }
                link.contains("faq") -> DeliDeeplink.Faq
                // modelId stays nullable here, while the neighbouring branches default their
                // parameters to empty strings.
                link.contains("nearestcar") -> DeliDeeplink.NearestCar(
                    uriManager.getQueryParameter(link, "modelId")
                )
                link.contains("minutes") -> DeliDeeplink.Packages
                // Tested before "paid_areas", and the area id is read from the areaId query
                // parameter.
                link.contains("paid_areas/") -> {
                    DeliDeeplink.PaidArea(
                        uriManager.getQueryParameter(link, "areaId").orEmpty()
                    )
                }
                link.contains("paid_areas") -> DeliDeeplink.PaidAreas
                link.contains("call/") -> {
                    DeliDeeplink.Call(
                        uriManager.getQueryParameter(link, "phoneNumber").orEmpty()
                    )
                }
                link.contains("problem_suggestions") -> DeliDeeplink.ProblemSuggestions
                // The match text comes from a string resource, and source defaults to an empty
                // string.
                link.contains(resourceManager.getString(R.string.c)) -> {
                    DeliDeeplink.SberPayFinish(uriManager.getQueryParameter(link, "source").orEmpty())
                }
                link.contains("documents") -> DeliDeeplink.Documents
                link.contains("highlights/b2b") -> DeliDeeplink.NewsB2b
                link.contains("highlights") -> DeliDeeplink.News
                link.contains("skazka") -> DeliDeeplink.Insurances
                link.contains("shaker_prizes") -> DeliDeeplink.ShakerPrizes
                link.contains("promised_payment") -> DeliDeeplink.PromisedPayment
                // Must precede "payments", which every b2b payments link also contains.
                link.contains("b2b/payments") -> DeliDeeplink.HistoryPaymentsB2b
                // A non-empty type parameter selects the detail screen with the last segment as
                // id: ".../payments/42?type=card" gives HistoryPaymentInfo("42", "card"), while no
                // type gives HistoryPayments.
                link.contains("payments") -> {
                    val type = uriManager.getQueryParameter(link, "type").orEmpty()
                    if (type.isNotEmpty()) {
                        DeliDeeplink.HistoryPaymentInfo(
                            stripQuery(link),
                            type
                        )
                    } else {
                        DeliDeeplink.HistoryPayments
                    }
                }
                // "rent/long" is tested before "rent/", whose branch reads the id from rentId and
                // defaults it to empty.
                link.contains("rent/long") -> DeliDeeplink.RentsLong
                link.contains("rent/") -> {
                    DeliDeeplink.RideDetails(uriManager.getQueryParameter(link, "rentId").orEmpty())
                }
                link.contains("kupimobil/") -> DeliDeeplink.CarSelling(stripQuery(link))
                // Unlike parseAppLink, the action id here comes from the id query parameter, not
                // the last path segment.
                link.contains("action/") -> {
                    DeliDeeplink.Action(
                        uriManager.getQueryParameter(link, "id").orEmpty(),
                    )
                }
                link.contains("subscription") -> DeliDeeplink.AccountSubscription
                // "emailConfirmation" is tested first because every link containing it also
                // contains "emailConfirm".
                link.contains("emailConfirmation") -> DeliDeeplink.EmailConfirmation
                link.contains("emailConfirm") -> DeliDeeplink.EmailConfirmed
                // The transactions paths precede their base wallet paths, which they contain.
                link.contains("wallet/currency/transactions") -> DeliDeeplink.WalletCurrencyHistory
                link.contains("wallet/bonuses/transactions") -> DeliDeeplink.WalletBonusesHistory
                link.contains("wallet/currency") -> DeliDeeplink.WalletCurrency
                link.contains("bring_a_friend") -> DeliDeeplink.PromocodeShare
                link.contains("wallet/bonuses") -> DeliDeeplink.WalletBonuses
                link.contains("lottery") -> DeliDeeplink.Lottery
                link.contains("stories") -> DeliDeeplink.Story(
                    uriManager.getQueryParameter(link, "storyId").orEmpty()
                )
                link.contains("get_booking_packages") -> DeliDeeplink.GetBookingPackages
                // The base URI from uriManager, or an empty string if that is null, is passed to
                // apiUrl.buildUrl to form the UrlApp target.
                link.contains("urlApp") -> {
                    val baseUri = uriManager.getBaseUri(link).orEmpty()
                    DeliDeeplink.UrlApp(apiUrl.buildUrl(baseUri))
                }
                else -> DeliDeeplink.App
            }
        } else {
            null
        }
    }

    /**
     * A null result moves on to the next parser; a link with neither the R.string.b nor the
     * R.string.a text but with the R.string.d text gets null from all three.
     */
    override fun parse(link: String): DeliDeeplink? {
        var deeplink = parseBelnolorLink(link)
        if (deeplink == null) {
            deeplink = parseAppLink(link)
            if (deeplink == null) {
                deeplink = toUrlDeeplink(link)
            }
        }
        return deeplink
    }
}
