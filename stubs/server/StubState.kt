package stub.server

import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Everything the stand-in backend knows, in memory; tests change it directly before or between
 * requests. Each API adds the section it needs.
 */
class StubState {

    /** "METHOD /path" of every request served, in order. */
    val requests = CopyOnWriteArrayList<String>()

    /** Signed-in users: bearer token to user id. */
    val sessions = ConcurrentHashMap<String, String>()

    fun userId(request: StubRequest): String? = request.token?.let { sessions[it] }

    // Remote config (app_config)
    /** Feature toggles by the key the app's Feature list uses; absent keys are not sent. */
    val toggles = ConcurrentHashMap<String, Boolean>()
    val faqArticleIds = ConcurrentHashMap(mapOf("closeManually" to "101", "bonuses" to "102"))
    var deleteAccount = DeleteAccount(categoryId = "7", subCategoryId = "71", titles = mapOf("ru" to "Удаление аккаунта", "en" to "Account deletion"))
    var maxMapOptionIcons: Int? = 3

    /** Drawer entries of the config ("prizes", "deliclub", "wallet"), each shown only while its toggle is on. */
    val drawerItems = ConcurrentHashMap<String, DrawerItem>()

    // Remote drawer menu (menu)
    val menu = CopyOnWriteArrayList<MenuItem>()

    // Server-driven screen actions (screens): screen name to the actions configured for it.
    val screenActions = ConcurrentHashMap<String, CopyOnWriteArrayList<ScreenAction>>()

    // Server time (time): how far the server's clock is ahead of the host's, in milliseconds.
    @Volatile
    var serverClockOffsetMs: Long = 0

    // Analytics log (analytics_log_sender): every event the app logged, in order.
    val analyticsLog = CopyOnWriteArrayList<LoggedEvent>()

    // Push tokens (notification): user id (or "" when signed out) to the token and platform last sent.
    val pushTokens = ConcurrentHashMap<String, PushToken>()

    // In-app stories (stories): per user id, the story tags and placeholders to send.
    val storyTags = ConcurrentHashMap<String, List<String>>()
    val storyPlaceholders = ConcurrentHashMap<String, Map<String, String>>()

    data class PushToken(val token: String, val platform: String)

    data class DeleteAccount(val categoryId: String, val subCategoryId: String, val titles: Map<String, String>)

    /** One logged analytics event: its name, the signed-in user (null if none) and its params as JSON text. */
    data class LoggedEvent(val name: String, val userId: String?, val params: Map<String, String>)

    /** [toggle] names the feature key that must be on for the item to be sent. */
    data class DrawerItem(val titles: Map<String, String>, val toggle: String, val action: JsonObject?)

    /** [signedInOnly] items are sent to signed-in users only; [toggle], if set, must be on. */
    data class MenuItem(
        val id: String,
        val titles: Map<String, String>,
        val action: JsonObject?,
        val signedInOnly: Boolean = false,
        val toggle: String? = null
    )

    /**
     * An action shown on a screen, for one info module or (null) the screen itself; a [once]
     * action is shown to each user a single time.
     */
    data class ScreenAction(
        val action: JsonObject,
        val infoModuleId: String? = null,
        val once: Boolean = false,
        val shownTo: MutableSet<String> = ConcurrentHashMap.newKeySet()
    )
}

/** The title for the request's language, else the Russian one, else any. */
fun Map<String, String>.localized(request: StubRequest): String =
    get(request.language) ?: get("ru") ?: values.firstOrNull().orEmpty()

/** [ru] or [en], as the request's language asks (Russian for the others). */
fun StubRequest.localized(ru: String, en: String): String = mapOf("ru" to ru, "en" to en).localized(this)
