package stub.server.api

import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import stub.server.StubState

/**
 * What the stand-in backend knows about accounts, regions, app versions, wallets and the FAQ
 * (settings, wallet and faq APIs). Tests change it directly.
 */
class AccountStubState {

    /** Profiles by user id; a signed-in user without an entry gets a new one on first request. */
    val profiles = ConcurrentHashMap<String, Profile>()

    val regions = CopyOnWriteArrayList(
        listOf(
            Region("1", "msk", "Москва", 55.7558, 37.6173, "+03:00"),
            Region("2", "spb", "Санкт-Петербург", 59.9343, 30.3351, "+03:00"),
        )
    )

    /** Per store name: the newest version ("1.4.0" or a code), and the oldest one still allowed to run. */
    val latestVersion = ConcurrentHashMap<String, String>()
    val minimalVersion = ConcurrentHashMap<String, String>()

    /** FAQ categories in display order; articles by id. */
    val faqCategories = CopyOnWriteArrayList<FaqCategory>()
    val faqArticles = ConcurrentHashMap<Long, FaqArticle>()

    /**
     * Map zones by region id and zone type ("driving", "parking", "paidZones"); a zone is a ring
     * of [lon, lat] points.
     */
    val zones = ConcurrentHashMap<String, MutableMap<String, MutableList<Zone>>>()

    /** Users who opened the paid-zones screen (tests clear it when the zones change). */
    val paidZonesViewedBy: MutableSet<String> = ConcurrentHashMap.newKeySet()

    fun zonesOf(regionId: String, type: String): MutableList<Zone> =
        zones.getOrPut(regionId) { ConcurrentHashMap() }.getOrPut(type) { CopyOnWriteArrayList() }

    fun profile(userId: String): Profile = profiles.getOrPut(userId) { Profile(userId) }

    /** [status] is the server's profile status code (4 active, 0 needs registration, 5 denied, 6 duplicate). */
    data class Profile(
        val userId: String,
        var status: Int = 4,
        var name: String = "",
        var email: String = "",
        var emailConfirmed: Boolean = false,
        var regionId: String = "1",
        var isB2b: Boolean = false,
        var isB2bAvailable: Boolean = false,
        /** 0 can send a business-account request, 1 pending, 2 activated. */
        var b2bRequestStatus: Int = 0,
        var companyInn: String = "",
        var bonus: Float = 0f,
        /** The code a friend enters to join by this user's invitation. */
        var refCode: String = userId.uppercase(),
        var currencyBalance: Double = 0.0,
        var supportPhone: String = "+70000000000",
        var deleted: Boolean = false,
        var autoChooseCar: Boolean = false,
        /** Whether the user has the driver rating (the older rating screens open only then). */
        var ratingEnabled: Boolean = false,
        val subscriptions: MutableMap<String, Boolean> = ConcurrentHashMap(mapOf("push" to true, "sms" to false, "email" to false)),
    )

    data class Region(val id: String, val code: String, val title: String, val lat: Double, val lon: Double, val timezone: String)

    data class Zone(val id: String, val title: String, val ring: List<Pair<Double, Double>>)

    data class FaqCategory(val id: Long, val title: String, val articleIds: List<Long>, val forB2b: Boolean = false)

    data class FaqArticle(val id: Long, val title: String, val body: String)
}

private val accounts: MutableMap<StubState, AccountStubState> = Collections.synchronizedMap(WeakHashMap())

val StubState.account: AccountStubState
    get() = accounts.getOrPut(this) { AccountStubState() }
