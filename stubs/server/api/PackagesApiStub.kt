package stub.server.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import stub.server.Route
import stub.server.StubApi
import stub.server.StubResponse
import stub.server.StubState

/**
 * packages PackagesApi: the packages on sale and buying one from the currency balance. Buying
 * during a rent answers code 651, a balance short of the price code 400; a bought package shows in
 * the profile as its clientPackage.
 */
object PackagesApiStub : StubApi {

    /** The car card's tariffs that lead to the packages on sale: their titles. */
    private val offered = java.util.concurrent.ConcurrentHashMap<StubState, MutableSet<String>>()

    fun cardTariffs(state: StubState): MutableSet<String> = offered.getOrPut(state) { java.util.concurrent.ConcurrentHashMap.newKeySet() }

    override fun routes(state: StubState) = listOf(
        Route("GET", "api/v1/packages") { request ->
            ProfileApiStub.withProfile(state, request) {
                StubResponse.ok { add("items", JsonArray().apply { state.booking.packages.forEachIndexed { i, p -> add(packageJson(p, i)) } }) }
            }
        },
        Route("POST", "api/v1/packages/buy") { request ->
            ProfileApiStub.withProfile(state, request) { profile ->
                val id = request.body?.asJsonObject?.get("packageId")?.asString
                val pack = state.booking.packages.firstOrNull { it.id == id }
                when {
                    pack == null -> StubResponse.error(404, "No package $id")
                    profile.userId in state.booking.rentingUsers -> coded(651, "Пакет нельзя купить во время аренды")
                    profile.currencyBalance < pack.price -> coded(400, "Недостаточно средств")
                    else -> {
                        profile.currencyBalance -= pack.price
                        val now = System.currentTimeMillis()
                        val bought = BookingStubState.ClientPackage(pack, pack.minutesLimit, now, now + TimeUnit.DAYS.toMillis(pack.durationDays.toLong()), pack.price)
                        state.booking.clientPackages[profile.userId] = bought
                        StubResponse.ok { add("clientPackage", clientPackageJson(state, bought)) }
                    }
                }
            }
        },
    )

    /** The profile's "clientPackage" of a user who bought one. */
    fun clientPackageOf(state: StubState, userId: String): JsonObject? =
        state.booking.clientPackages[userId]?.let { clientPackageJson(state, it) }

    private fun clientPackageJson(state: StubState, bought: BookingStubState.ClientPackage) = JsonObject().apply {
        add("package", packageJson(bought.pack, state.booking.packages.indexOf(bought.pack)))
        addProperty("minutesTotal", bought.pack.minutesLimit)
        addProperty("minutesLeft", bought.minutesLeft)
        addProperty("startDate", date(bought.startMs))
        addProperty("endDate", date(bought.endMs))
        addProperty("autoProlong", false)
        addProperty("price", "${bought.paid} ₽")
    }

    private fun packageJson(p: BookingStubState.Package, sortOrder: Int) = JsonObject().apply {
        addProperty("id", p.id)
        addProperty("name", p.name)
        addProperty("description", p.description)
        addProperty("durationDays", p.durationDays)
        addProperty("minutesLimit", p.minutesLimit)
        addProperty("isUnlimited", p.isUnlimited)
        add("price", cost(p.price))
        p.fullPrice?.let { add("discountPrice", cost(p.price)); add("fullPrice", cost(it)) }
        addProperty("sortOrder", sortOrder)
        add("monthlyPrice", cost(p.price * 30 / p.durationDays))
    }

    private fun cost(value: Double) = JsonObject().apply {
        addProperty("value", value)
        addProperty("currency", "₽")
    }

    private fun date(ms: Long) = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(ms))

    // A coded refusal comes as a 200 answer whose body carries the codes, as the app's error converters read it.
    private fun coded(code: Int, message: String) = StubResponse(200, JsonObject().apply {
        addProperty("success", false)
        add("errorCodes", JsonArray().apply { add(code) })
        add("errorMessages", JsonArray().apply { add(message) })
    })
}
