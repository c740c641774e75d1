package stub.server.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.security.SecureRandom
import java.util.Collections
import java.util.UUID
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import stub.server.Route
import stub.server.StubApi
import stub.server.StubResponse
import stub.server.StubState

/**
 * authorization AuthApi: sign-up sends an SMS code to a phone, login trades the phone and that
 * code for a session token, and the list of dial codes.
 */
object AuthApiStub : StubApi {

    override fun routes(state: StubState) = listOf(
        Route("POST", "api/v1/auth/sign-up") { request ->
            val phone = request.body?.asJsonObject?.get("phone")?.asString?.filter(Char::isDigit).orEmpty()
            if (phone.length < MIN_PHONE_DIGITS) {
                invalid(422, "Неверный номер телефона")
            } else {
                val code = state.auth.newCode()
                state.auth.codes[phone] = code
                state.auth.sentSms += AuthStubState.Sms(phone, code)
                StubResponse.ok()
            }
        },
        Route("POST", "api/v1/auth/login") { request ->
            val phone = request.query["phone"].orEmpty().filter(Char::isDigit)
            val code = request.query["code"].orEmpty()
            val expected = state.auth.codes[phone]
            if (expected == null || expected != code) {
                invalid(422, "Неверный код из SMS")
            } else {
                state.auth.codes.remove(phone)
                val userId = state.auth.users.getOrPut(phone) { UUID.randomUUID().toString() }
                request.query["pushToken"]?.let { state.auth.pushTokens[userId] = it }
                val token = UUID.randomUUID().toString()
                state.sessions[token] = userId
                StubResponse.ok { addProperty("accessToken", token) }
            }
        },
        Route("GET", "api/v1/auth/countries") { _ ->
            val countries = JsonArray()
            state.auth.countries.forEach { country ->
                countries.add(JsonObject().apply {
                    addProperty("code", country.code)
                    addProperty("name_native", country.name)
                    addProperty("phone_code", country.phoneCode)
                    addProperty("phone_pattern", country.phonePattern)
                })
            }
            StubResponse.ok { add("countries", countries) }
        },
    )

    private const val MIN_PHONE_DIGITS = 10
}

/**
 * An answer the app's response validator rejects: HTTP 200 with "success": false and the code.
 */
internal fun invalid(code: Int, message: String) = StubResponse.error(code, message)

/**
 * What the stand-in knows about sign-in: users by phone, the SMS codes waiting to be entered,
 * duplicate accounts, signed agreements and paid subscriptions. Tests read and change it directly.
 */
class AuthStubState {

    /** User id by phone (digits only, dial code included). */
    val users = ConcurrentHashMap<String, String>()

    /** The code last sent to each phone; a successful login uses it up. */
    val codes = ConcurrentHashMap<String, String>()

    /** Every SMS "sent", in order, so a test can read the code a phone received. */
    val sentSms = CopyOnWriteArrayList<Sms>()

    var codeLength = 4

    val pushTokens = ConcurrentHashMap<String, String>()

    /** Other phones whose accounts duplicate a user's, by user id; merging empties the entry. */
    val duplicates = ConcurrentHashMap<String, List<String>>()

    /** The agreement version users must sign, and the version each user signed last. */
    var contract = Contract(id = "1", path = "/docs/agreement-1.html", title = "Пользовательское соглашение", changes = "")
    val signedContracts = ConcurrentHashMap<String, String>()

    /** Paid subscription plans on offer, and the plan each user has active (by user id). */
    val plans = CopyOnWriteArrayList(
        listOf(
            Plan("base", "Базовый", "Без подписки"),
            Plan("plus", "Плюс", "Скидка 10% на поминутные поездки"),
        )
    )
    val activePlans = ConcurrentHashMap<String, String>()

    /** Documents linked from the registration form, by kind ("user-agreement", "marketing-agreement"). */
    val documents = ConcurrentHashMap(
        mapOf(
            "user-agreement" to Document("Пользовательское соглашение", "/docs/user-agreement.html"),
            "marketing-agreement" to Document("Согласие на рекламные рассылки", "/docs/marketing-agreement.html"),
        )
    )

    val countries = CopyOnWriteArrayList(
        listOf(
            Country("RU", "Россия", "7", "(XXX) XXX-XX-XX"),
            Country("BY", "Беларусь", "375", "(XX) XXX-XX-XX"),
            Country("KZ", "Қазақстан", "7", "(XXX) XXX-XX-XX"),
        )
    )

    private val random = SecureRandom()

    fun newCode(): String = (1..codeLength).joinToString("") { random.nextInt(10).toString() }

    data class Sms(val phone: String, val code: String)

    /** [changes] is the HTML list of what changed since the previous version. */
    data class Contract(val id: String, val path: String, val title: String, val changes: String)

    data class Document(val name: String, val path: String)

    data class Plan(val id: String, val title: String, val description: String)

    data class Country(val code: String, val name: String, val phoneCode: String, val phonePattern: String)
}

private val authStates: MutableMap<StubState, AuthStubState> = Collections.synchronizedMap(WeakHashMap())

val StubState.auth: AuthStubState
    get() = authStates.getOrPut(this) { AuthStubState() }
