package stub.server.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import stub.server.Route
import stub.server.StubApi
import stub.server.StubResponse
import stub.server.StubState

/**
 * registration RegistrationApi, documents_registration DocumentsApi and documents DocumentsApi:
 * the sign-up form, the photos of the documents it asks for, the activation wait and the list of
 * uploaded documents. A user's profile status moves 0 (form) -> 1 (photos) -> 2 (activation
 * pending) as the requests come in.
 */
object RegistrationApiStub : StubApi {

    private const val STATUS_NEED_BASE_INFO = 0
    private const val STATUS_NEED_PHOTO = 1
    private const val STATUS_ACTIVATION_PENDING = 2

    /** A photo smaller than this is refused as unreadable, unless sent again with its identifier. */
    private const val MIN_PHOTO_BYTES = 1024

    private val DOCUMENT_SETS = mapOf(
        "ru" to listOf("passport_1", "passport_2", "drive_1", "drive_2", "selfie"),
        "residence-permit" to listOf("residence_permit_1", "residence_permit_2", "residence_permit_selfie", "drive_1", "drive_2"),
        "foreigner" to listOf("id_1", "id_2", "id_selfie", "drive_1", "drive_2"),
    )

    private val TITLES = mapOf(
        "passport_1" to "Passport, main page", "passport_2" to "Passport, registration page",
        "drive_1" to "Driving licence, front", "drive_2" to "Driving licence, back", "selfie" to "Selfie",
        "residence_permit_1" to "Residence permit, main page", "residence_permit_2" to "Residence permit, registration page",
        "residence_permit_selfie" to "Selfie with residence permit", "id_1" to "ID card, front", "id_2" to "ID card, back",
        "id_selfie" to "Selfie with ID card",
    )

    /** One user's documents in form order: type to status ("missed", "sent", "accepted", "rejected"). */
    class Registration {
        val documents: MutableMap<String, String> = Collections.synchronizedMap(LinkedHashMap())
        /** Identifiers of refused photos, by document type. */
        val refused = ConcurrentHashMap<String, String>()
        var refusals = 0
    }

    private val registrations: MutableMap<StubState, ConcurrentHashMap<String, Registration>> =
        Collections.synchronizedMap(WeakHashMap())

    fun registration(state: StubState, userId: String): Registration =
        registrations.getOrPut(state) { ConcurrentHashMap() }.getOrPut(userId) { Registration() }

    override fun routes(state: StubState) = listOf(
        Route("POST", "api/v2/documents") { request ->
            ProfileApiStub.withProfile(state, request) { profile ->
                val form = request.body?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
                val email = form.get("email")?.takeUnless { it.isJsonNull }?.asString.orEmpty()
                if (!email.contains('@')) return@withProfile StubResponse.error(400, "E-mail is required")
                val citizenship = form.get("citizenship")?.takeUnless { it.isJsonNull }?.asString
                    ?: if (form.get("foreigner")?.takeUnless { it.isJsonNull }?.asBoolean == true) "foreigner" else "ru"
                val documents = DOCUMENT_SETS[citizenship] ?: return@withProfile StubResponse.error(400, "Unknown citizenship $citizenship")
                profile.email = email
                form.get("firstName")?.takeUnless { it.isJsonNull }?.asString?.let { profile.name = it }
                val registration = registration(state, profile.userId)
                registration.documents.clear()
                documents.forEach { registration.documents[it] = "missed" }
                profile.status = STATUS_NEED_PHOTO
                StubResponse.ok()
            }
        },
        Route("GET", "api/v1/registration/documents") { request ->
            ProfileApiStub.withProfile(state, request) { profile ->
                StubResponse.ok { add("documents", documents(registration(state, profile.userId))) }
            }
        },
        Route("POST", "api/v1/registration/documents/{id}/photo") { request ->
            ProfileApiStub.withProfile(state, request) { profile ->
                val registration = registration(state, profile.userId)
                val id = request.pathParams.getValue("id")
                if (id !in registration.documents) return@withProfile StubResponse.error(404, "No document $id")
                val size = request.header("Content-Length")?.toLongOrNull() ?: 0
                val identifier = request.query["validationIdentifier"]
                if (size < MIN_PHOTO_BYTES && (identifier == null || identifier != registration.refused[id])) {
                    val refusedId = "$id-${++registration.refusals}"
                    registration.refused[id] = refusedId
                    registration.documents[id] = "rejected"
                    return@withProfile StubResponse(200, JsonObject().apply {
                        addProperty("success", false)
                        add("validation", JsonObject().apply {
                            addProperty("title", "Photo is not readable")
                            addProperty("message", "The text of the document can't be read. Take the photo again or send it as it is.")
                            addProperty("code", "retake")
                            addProperty("identifier", refusedId)
                        })
                    })
                }
                registration.refused.remove(id)
                registration.documents[id] = "sent"
                if (registration.documents.values.all { it == "sent" || it == "accepted" }) {
                    profile.status = STATUS_ACTIVATION_PENDING
                }
                StubResponse.ok { add("documents", documents(registration)) }
            }
        },
        Route("GET", "api/v1/client-verification/info") { request ->
            ProfileApiStub.withProfile(state, request) { profile ->
                val documents = registration(state, profile.userId).documents
                val sent = documents.values.count { it == "sent" || it == "accepted" }
                StubResponse.ok {
                    addProperty("title", if (profile.status == STATUS_ACTIVATION_PENDING) "Checking your documents" else "Documents needed")
                    addProperty("subtitle", "$sent of ${documents.size} documents received")
                    add("items", JsonArray().apply {
                        documents.forEach { (type, status) ->
                            add(JsonObject().apply {
                                addProperty("title", TITLES[type] ?: type)
                                addProperty("subtitle", status)
                            })
                        }
                    })
                }
            }
        },
        Route("GET", "api/v1/documents") { request ->
            ProfileApiStub.withProfile(state, request) { profile ->
                val documents = registration(state, profile.userId).documents
                StubResponse.ok {
                    add("groups", JsonArray().apply {
                        if (documents.isNotEmpty()) add(JsonArray().apply {
                            documents.forEach { (type, status) ->
                                add(JsonObject().apply {
                                    addProperty("title", TITLES[type] ?: type)
                                    addProperty("subtitle", status)
                                })
                            }
                        })
                        // Replacing the documents deletes them after a confirmation sheet.
                        if (documents.isNotEmpty()) add(JsonArray().apply { add(replaceDocumentsItem()) })
                    })
                }
            }
        },
        Route("POST", "api/v1/documents/delete") { request ->
            ProfileApiStub.withProfile(state, request) { profile ->
                val registration = registration(state, profile.userId)
                registration.documents.replaceAll { _, _ -> "missed" }
                registration.refused.clear()
                profile.status = if (registration.documents.isEmpty()) STATUS_NEED_BASE_INFO else STATUS_NEED_PHOTO
                StubResponse.ok()
            }
        },
    )

    private fun replaceDocumentsItem() = JsonObject().apply {
        addProperty("title", "Replace documents")
        add("action", JsonObject().apply {
            addProperty("type", "details")
            add("details", JsonObject().apply {
                add("header", JsonObject().apply { addProperty("title", "Delete your documents and take them again?") })
                add("buttons", JsonArray().apply {
                    add(JsonObject().apply {
                        addProperty("title", "Delete")
                        add("action", JsonObject().apply {
                            addProperty("type", "ok")
                            addProperty("actionId", "replaceDocuments")
                            add("params", JsonObject().apply { addProperty("reason", "replace") })
                        })
                    })
                })
            })
        })
    }

    private fun documents(registration: Registration) = JsonArray().apply {
        registration.documents.forEach { (type, status) ->
            add(JsonObject().apply {
                addProperty("type", type)
                addProperty("status", status)
                addProperty("comment", if (status == "rejected") "The photo can't be read, take it again" else "")
            })
        }
    }

}
