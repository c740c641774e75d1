package stub.server.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import stub.server.Route
import stub.server.StubApi
import stub.server.StubRequest
import stub.server.StubResponse
import stub.server.StubState

/**
 * settings ProfileApi and RegionsApi: the signed-in user's profile, its region, deletion and
 * restoring, the notification channels and the e-mail change.
 */
object ProfileApiStub : StubApi {

    private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")

    private val SUBSCRIPTION_TITLES = mapOf("push" to "Push", "sms" to "SMS", "email" to "E-mail")

    override fun routes(state: StubState) = listOf(
        Route("GET", "api/v3/profile") { request ->
            withProfile(state, request) { profile -> profileResponse(state, profile) }
        },
        Route("DELETE", "api/v1/profile") { request ->
            withProfile(state, request) { profile ->
                profile.deleted = true
                StubResponse.ok()
            }
        },
        Route("POST", "api/v1/profile/restore") { request ->
            withProfile(state, request) { profile ->
                profile.deleted = false
                StubResponse.ok()
            }
        },
        Route("GET", "api/v1/profile/subscriptions") { request ->
            withProfile(state, request) { profile ->
                StubResponse.ok {
                    add("subscriptions", JsonObject().apply {
                        addProperty("mindboxResponseSuccess", true)
                        addProperty("dialogTitle", "Уведомления")
                        add("deliveryChannelsStatuses", channels(profile))
                    })
                }
            }
        },
        Route("POST", "api/v1/profile/subscriptions") { request ->
            withProfile(state, request) { profile ->
                request.body?.asJsonObject?.getAsJsonArray("deliveryChannelsStatuses")?.forEach { item ->
                    val channel = item.asJsonObject
                    val code = channel.get("code")?.asString ?: return@forEach
                    if (code in profile.subscriptions) profile.subscriptions[code] = channel.get("enabled")?.asBoolean == true
                }
                StubResponse.ok()
            }
        },
        Route("POST", "api/v1/change-email") { request ->
            withProfile(state, request) { profile ->
                val email = request.body?.asJsonObject?.get("ChangeEmailForm[email]")?.asString?.trim().orEmpty()
                if (!EMAIL.matches(email)) {
                    emailValidationError("Enter a valid e-mail address")
                } else {
                    // A new address waits for its confirmation.
                    profile.email = email
                    profile.emailConfirmed = false
                    StubResponse.ok()
                }
            }
        },
        Route("GET", "api/v1/regions") { _ ->
            StubResponse.ok { add("regions", JsonArray().apply { state.account.regions.forEach { add(region(it)) } }) }
        },
        Route("POST", "api/v1/regions/{regionId}") { request ->
            withProfile(state, request) { profile ->
                val regionId = request.pathParams.getValue("regionId")
                if (state.account.regions.none { it.id == regionId }) {
                    StubResponse.error(404, "Unknown region $regionId")
                } else {
                    profile.regionId = regionId
                    StubResponse.ok()
                }
            }
        },
    )

    private fun deletedBlockScreen() = JsonObject().apply {
        addProperty("title", "Account deleted")
        addProperty("subtitle", "Restore it to go on using the service")
        addProperty("backgroundColor", "#FFFFFF")
        add("buttons", JsonArray().apply {
            listOf("Restore account" to "restoreAccount", "Log out" to "logout").forEach { (title, actionId) ->
                add(JsonObject().apply {
                    addProperty("title", title)
                    add("action", JsonObject().apply {
                        addProperty("type", "ok")
                        addProperty("actionId", actionId)
                    })
                })
            }
        })
    }

    /** 401 for a request without a known session. */
    internal fun withProfile(
        state: StubState,
        request: StubRequest,
        block: (AccountStubState.Profile) -> StubResponse,
    ): StubResponse {
        val userId = state.userId(request) ?: return StubResponse.error(401, "Unauthorized")
        return block(state.account.profile(userId))
    }

    /** A 400 with the "validation" error the app's e-mail error converter reads. */
    private fun emailValidationError(text: String) = StubResponse.error(400, text).apply {
        (body as JsonObject).add("error", JsonObject().apply {
            addProperty("type", "validation")
            addProperty("text", text)
        })
    }

    private fun channels(profile: AccountStubState.Profile) = JsonArray().apply {
        profile.subscriptions.forEach { (code, enabled) ->
            add(JsonObject().apply {
                addProperty("code", code)
                addProperty("title", SUBSCRIPTION_TITLES[code] ?: code)
                addProperty("enabled", enabled)
            })
        }
    }

    private fun region(region: AccountStubState.Region) = JsonObject().apply {
        addProperty("id", region.id)
        addProperty("code", region.code)
        addProperty("title", region.title)
        addProperty("lat", region.lat)
        addProperty("lon", region.lon)
        addProperty("timezone", region.timezone)
    }

    private fun profileResponse(state: StubState, profile: AccountStubState.Profile) = StubResponse.ok {
        // A deleted account is shown its block screen, from which it is restored or logged out.
        if (profile.deleted) add("ui", JsonObject().apply { add("blockScreen", deletedBlockScreen()) })
        state.account.regions.firstOrNull { it.id == profile.regionId }?.let { add("region", region(it)) }
        add("profile", JsonObject().apply {
            addProperty("user_id", profile.userId)
            // The username is the phone the user signed in with.
            addProperty("username", state.auth.users.entries.firstOrNull { it.value == profile.userId }?.key ?: profile.name)
            addProperty("name", profile.name)
            // A deleted account shows as denied until it is restored.
            addProperty("status", if (profile.deleted) 5 else profile.status)
            addProperty("bonus", profile.bonus)
            addProperty("ref_code", profile.refCode)
            addProperty("is_b2b", profile.isB2b)
            addProperty("is_b2b_available", profile.isB2bAvailable)
            addProperty("b2b_request_status", profile.b2bRequestStatus)
            // Packages are offered while there are any on sale.
            addProperty("isPackageAvailable", state.booking.packages.isNotEmpty())
            PackagesApiStub.clientPackageOf(state, profile.userId)?.let { add("clientPackage", it) }
            add("email", JsonObject().apply {
                addProperty("email", profile.email)
                addProperty("status", if (profile.emailConfirmed) "confirmed" else "unconfirmed")
            })
            add("settings", JsonObject().apply {
                addProperty("support_phone", profile.supportPhone)
                addProperty("auto_choose_car", profile.autoChooseCar)
                addProperty("isRatingEnabled", profile.ratingEnabled)
            })
            add("features", JsonObject().apply {
                add("documents", JsonObject().apply { addProperty("enabled", true) })
                add("b2b", JsonObject().apply { addProperty("enabled", profile.isB2bAvailable) })
            })
        })
    }
}
