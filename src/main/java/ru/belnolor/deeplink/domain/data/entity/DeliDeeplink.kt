/*
 * Models deeplink targets as the variants of one sealed class, so a `when` over DeliDeeplink can
 * be checked for exhaustiveness at compile time. Variants without parameters are singletons.
 * Variants with parameters are data classes that carry the identifiers the target needs. Every
 * variant exposes a type; it defaults to DeliDeeplinkType.Single, and only Car and CarCard take it
 * as a constructor argument. The Forced marker lets callers single out Story and Lottery.
 */
package ru.belnolor.deeplink.domain.data.entity

/**
 * type is open so subclasses can override it; every variant that does not override it reports
 * Single through the constructor default.
 */
sealed class DeliDeeplink(
    open val type: DeliDeeplinkType = DeliDeeplinkType.Single
) {

    /**
     * Has no members and only tags variants; Story and Lottery are the only implementers here, so
     * an `is DeliDeeplink.Forced` check matches just those two.
     */
    sealed interface Forced

    object Rating : DeliDeeplink()

    data class RatingWidget(
        val id: String
    ) : DeliDeeplink()

    data class RatingGoal(
        val id: String
    ) : DeliDeeplink()

    data class RatingAchievement(
        val id: String
    ) : DeliDeeplink()

    object PaidAreas : DeliDeeplink()

    data class PaidArea(
        val areaId: String
    ) : DeliDeeplink()

    object PromisedPayment : DeliDeeplink()

    object WalletBonuses : DeliDeeplink()

    object WalletCurrency : DeliDeeplink()

    object WalletBonusesHistory : DeliDeeplink()

    object WalletCurrencyHistory : DeliDeeplink()

    object BankCardsAdd : DeliDeeplink()

    /**
     * analyticsSectionParameter is nullable, so a BankCards link can exist without it.
     */
    data class BankCards(
        val analyticsSectionParameter: String?
    ) : DeliDeeplink()

    data class Url(
        val link: String
    ) : DeliDeeplink()

    data class UrlApp(
        val link: String
    ) : DeliDeeplink()

    data class Call(
        val number: String
    ) : DeliDeeplink()

    /**
     * Car has no default for type, so each instance must be given one, replacing the Single
     * default of the base class.
     */
    data class Car(
        val vehicleNumber: String,
        override val type: DeliDeeplinkType
    ) : DeliDeeplink()

    /**
     * Like Car, CarCard requires an explicit type; source may be null.
     */
    data class CarCard(
        val number: String,
        override val type: DeliDeeplinkType,
        val source: String?
    ) : DeliDeeplink()

    data class CarInfo(val carId: String) : DeliDeeplink()

    data class CarSelling(val carId: String) : DeliDeeplink()

    object Favorites : DeliDeeplink()

    data class Filters(
        val classId: String,
        val optionId: String
    ) : DeliDeeplink()

    /**
     * modelId may be null, so a NearestCar link can exist without a model.
     */
    data class NearestCar(
        val modelId: String?
    ) : DeliDeeplink()

    object Search : DeliDeeplink()

    object Map : DeliDeeplink()

    object Notifications : DeliDeeplink()

    object PromocodeActivate : DeliDeeplink()

    object Packages : DeliDeeplink()

    object Insurances : DeliDeeplink()

    /**
     * As a data object, its toString returns its name rather than the default identity-based text
     * of a plain object.
     */
    data object RentsHistory : DeliDeeplink()

    data object RentsLong : DeliDeeplink()

    /** Refresh the current rent. */
    data object Rent : DeliDeeplink()

    object Documents : DeliDeeplink()

    data class RideDetails(
        val rentId: String
    ) : DeliDeeplink()

    /**
     * The only Forced variant that carries data.
     */
    data class Story(
        val storyId: String
    ) : DeliDeeplink(), Forced

    data class Action(
        val actionId: String
    ) : DeliDeeplink()

    object PromocodeShare : DeliDeeplink()

    object Helpdesk : DeliDeeplink()

    data class HelpdeskWrite(
        val categoryId: String,
        val subcategoryId: String,
        val topic: String
    ) : DeliDeeplink()

    object Faq : DeliDeeplink()

    data class FaqArticle(
        val articleId: String
    ) : DeliDeeplink()

    data object SupportMenu : DeliDeeplink()

    data class SberPayFinish(
        val source: String
    ) : DeliDeeplink()

    object NewsB2b : DeliDeeplink()

    object News : DeliDeeplink()

    object App : DeliDeeplink()

    object RideMinutes : DeliDeeplink()

    object ProfileB2b : DeliDeeplink()

    object Profile : DeliDeeplink()

    data object GetBookingPackages : DeliDeeplink()

    object Radar : DeliDeeplink()

    object RadarActive : DeliDeeplink()

    object RadarSettings : DeliDeeplink()

    object ShakerPrizes : DeliDeeplink()

    /**
     * The only parameterless Forced variant.
     */
    data object Lottery : DeliDeeplink(), Forced

    data object FosSupport : DeliDeeplink()

    data object FosHistory : DeliDeeplink()

    data object FosNewChat : DeliDeeplink()

    data class FosChat(
        val id: String
    ) : DeliDeeplink()

    data object FosAppeals : DeliDeeplink()

    object EmailConfirmation : DeliDeeplink()

    object EmailConfirmed : DeliDeeplink()

    object AccountSubscription : DeliDeeplink()

    data class HistoryPaymentInfo(
        val paymentId: String,
        val paymenType: String
    ) : DeliDeeplink()

    object HistoryPayments : DeliDeeplink()

    object HistoryPaymentsB2b : DeliDeeplink()

    object ProblemSuggestions : DeliDeeplink()
}
