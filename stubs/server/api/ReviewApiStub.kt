// Stand-in for the backend's car review (review ReviewApi, ReviewProblemsApi): the inspection form, reports and photos.
package stub.server.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong
import stub.server.Route
import stub.server.StubApi
import stub.server.StubResponse
import stub.server.StubState

/** A problem the user reported on a car during the review of [rentId]. */
data class ReviewReport(val rentId: String, val stage: String, val problemTypeId: String, val comment: String?, val photos: List<String>)

/** The review section of the state: uploaded photo ids per user and the reports per car id. */
class ReviewState {
    val photoIds = AtomicLong()
    val uploadedPhotos = ConcurrentHashMap<String, CopyOnWriteArrayList<String>>()
    val reports = ConcurrentHashMap<String, CopyOnWriteArrayList<ReviewReport>>()
}

private val REVIEWS = Collections.synchronizedMap(WeakHashMap<StubState, ReviewState>())

/** The photo reports of [rent]'s car from its other rents: the damages the car is known to have. */
fun ReviewState.knownDamages(rent: StubRent) = reports[rent.carId].orEmpty().filter { it.photos.isNotEmpty() && it.rentId != rent.id }

val StubState.review: ReviewState
    get() = REVIEWS.getOrPut(this) { ReviewState() }

/**
 * review ReviewApi: the inspection form of the current rent (the problem catalogue by car side,
 * plus the photo problems other users reported on the same car as known damages), the reports
 * sent back, damage photo uploads, the start of the ride after the review and the problems
 * suggested for a report during the ride (ReviewProblemsApi).
 */
object ReviewApiStub : StubApi {

    /** The problem catalogue by side: id, title and format type. */
    private val sides = mapOf(
        "front" to "Спереди", "back" to "Сзади", "left" to "Слева", "right" to "Справа", "inside" to "Салон"
    )
    private val problemTypes = listOf("scratch" to "Царапина", "dent" to "Вмятина", "crack" to "Трещина")
    private const val DIRTY = "dirty"
    private const val COMMENT = "comment"
    private const val ROOT = "damage"

    private fun problemId(side: String, type: String) = "${side}_$type"

    private fun problem(id: String, title: String, type: String) = JsonObject().apply {
        addProperty("id", id)
        addProperty("title", title)
        add("format", JsonObject().apply { addProperty("type", type) })
    }

    private fun titleOf(problemTypeId: String): String =
        problemTypes.firstOrNull { problemTypeId.endsWith("_" + it.first) }?.second ?: problemTypeId

    override fun routes(state: StubState) = listOf(
        Route("POST", "api/v2/problems/photos") { request ->
            val userId = state.userId(request) ?: return@Route StubResponse.error(401, "Unauthorized")
            val count = Regex("filename=\"").findAll(request.text).count()
            if (count == 0) return@Route StubResponse.error(400, "No photos")
            val ids = (1..count).map { "ph" + state.review.photoIds.incrementAndGet() }
            state.review.uploadedPhotos.getOrPut(userId) { CopyOnWriteArrayList() }.addAll(ids)
            StubResponse.ok { add("photos", JsonArray().apply { ids.forEach(::add) }) }
        },
        Route("GET", "api/v2/problem-suggestions") { request ->
            state.userId(request) ?: return@Route StubResponse.error(401, "Unauthorized")
            StubResponse.ok {
                addProperty("title", "Что случилось?")
                addProperty("isWithSearch", true)
                add("commentProblemType", JsonObject().apply {
                    addProperty("problemTypeId", COMMENT)
                    add("format", JsonObject().apply { addProperty("type", "comment"); addProperty("max", 500) })
                })
                add("items", JsonArray().apply {
                    add(problem(DIRTY, "Грязный салон", "checkbox"))
                    sides.forEach { (side, title) ->
                        problemTypes.forEach { (type, typeTitle) -> add(problem(problemId(side, type), "$typeTitle: $title", "photo")) }
                    }
                })
            }
        },
        Route("GET", "api/v2/problems/{rentStage}") { request ->
            val userId = state.userId(request) ?: return@Route StubResponse.error(401, "Unauthorized")
            val rent = state.rents.current[userId] ?: return@Route StubResponse.error(404, "No rent")
            val known = state.review.knownDamages(rent)
            StubResponse.ok {
                addProperty("allowPartialPhotos", true)
                addProperty("rootProblemType", ROOT)
                addProperty("maxPhotos", 15)
                add("categories", JsonArray().apply {
                    add(JsonObject().apply {
                        addProperty("id", "other")
                        addProperty("title", "Другое")
                        add("problemTypes", JsonArray().apply {
                            add(problem(DIRTY, "Грязный салон", "checkbox"))
                            add(problem(COMMENT, "Комментарий", "comment"))
                        })
                    })
                })
                add("sideCategories", JsonObject().apply {
                    addProperty("title", "Повреждения")
                    add("items", JsonArray().apply {
                        sides.forEach { (side, title) ->
                            add(JsonObject().apply {
                                addProperty("id", side)
                                addProperty("title", title)
                                addProperty("side", side)
                                add("problemTypes", JsonArray().apply {
                                    problemTypes.forEach { (type, typeTitle) -> add(problem(problemId(side, type), typeTitle, "photo")) }
                                })
                            })
                        }
                    })
                })
                add("knownProblems", JsonObject().apply {
                    addProperty("title", "Известные повреждения")
                    add("items", JsonArray().apply {
                        known.groupBy { it.problemTypeId }.forEach { (typeId, reports) ->
                            add(JsonObject().apply {
                                addProperty("type", typeId)
                                addProperty("categoryId", typeId.substringBefore("_"))
                                addProperty("title", titleOf(typeId))
                                add("photos", JsonArray().apply {
                                    reports.flatMap { it.photos }.forEach { photo ->
                                        add(JsonObject().apply { addProperty("url", "api/v2/problems/photos/$photo") })
                                    }
                                })
                            })
                        }
                    })
                })
            }
        },
        Route("POST", "api/v2/problems/{rentStage}") { request ->
            val userId = state.userId(request) ?: return@Route StubResponse.error(401, "Unauthorized")
            val body = request.body?.takeIf { it.isJsonObject }?.asJsonObject ?: return@Route StubResponse.error(400, "No body")
            val rentId = body.get("rentId")?.asString ?: return@Route StubResponse.error(400, "rentId is required")
            val rent = state.rents.find(userId, rentId) ?: return@Route StubResponse.error(404, "No such rent")
            val uploaded = state.review.uploadedPhotos[userId].orEmpty()
            val reports = body.getAsJsonArray("problems")?.map { it.asJsonObject }.orEmpty().map { problem ->
                val photos = problem.getAsJsonArray("photos")?.map { it.asString }.orEmpty()
                if (!uploaded.containsAll(photos)) return@Route StubResponse.error(400, "Unknown photo")
                ReviewReport(rentId, request.pathParams.getValue("rentStage"), problem.get("problemTypeId").asString,
                    problem.get("comment")?.asString, photos)
            }
            state.review.reports.getOrPut(rent.carId) { CopyOnWriteArrayList() }.addAll(reports)
            StubResponse.ok()
        },
        Route("POST", "api/v3/car-taken") { request ->
            val userId = state.userId(request) ?: return@Route StubResponse.error(401, "Unauthorized")
            val rent = state.rents.current[userId] ?: return@Route StubResponse.error(404, "No rent")
            if (rent.stage != "review" && rent.stage != "book") return@Route StubResponse.error(409, "The ride has already started")
            LivenessApiStub.rideRefusal(state, userId)?.let { return@Route it }
            rent.stage = "ride"
            StubResponse.ok()
        },
    )
}
