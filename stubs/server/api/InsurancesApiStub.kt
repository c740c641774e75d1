// Stand-in for the backend's insurances API (insurance InsurancesApi): the options and the user's selection.
package stub.server.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import stub.server.Route
import stub.server.StubApi
import stub.server.StubResponse
import stub.server.StubState

/** An insurance option the user can switch on or off. */
data class InsuranceOption(val id: String, val title: String, val subtitle: String = "")

private class InsuranceSection {
    val options = CopyOnWriteArrayList<InsuranceOption>()
    /** By user id: option id to selected, as last saved (with the source it was saved from). */
    val selections = ConcurrentHashMap<String, ConcurrentHashMap<String, Boolean>>()
    val sources = ConcurrentHashMap<String, String>()
}

private val INSURANCE = Collections.synchronizedMap(WeakHashMap<StubState, InsuranceSection>())
private val StubState.insurance: InsuranceSection get() = INSURANCE.getOrPut(this) { InsuranceSection() }

val StubState.insuranceOptions: CopyOnWriteArrayList<InsuranceOption> get() = insurance.options
val StubState.insuranceSelections: ConcurrentHashMap<String, ConcurrentHashMap<String, Boolean>> get() = insurance.selections
val StubState.insuranceSources: ConcurrentHashMap<String, String> get() = insurance.sources

/**
 * insurance InsurancesApi: the options as one multi-select group, each marked as the user last
 * saved it; saving stores the selection.
 */
object InsurancesApiStub : StubApi {

    override fun routes(state: StubState) = listOf(
        Route("GET", "api/v1/insurances") { request ->
            val userId = state.userId(request) ?: return@Route StubResponse.error(401, "Unauthorized")
            val selected = state.insuranceSelections[userId].orEmpty()
            StubResponse.ok {
                addProperty("title", "Страхование")
                addProperty("hasDivider", true)
                add("modules", JsonArray().apply {
                    add(JsonObject().apply {
                        addProperty("type", "insuranceOptionGroup")
                        addProperty("allowMultiselect", true)
                        add("items", JsonArray().apply {
                            state.insuranceOptions.forEach { option ->
                                add(JsonObject().apply {
                                    addProperty("id", option.id)
                                    addProperty("title", option.title)
                                    addProperty("subtitle", option.subtitle)
                                    addProperty("isSelected", selected[option.id] == true)
                                })
                            }
                        })
                    })
                })
            }
        },
        Route("POST", "api/v1/insurances") { request ->
            val userId = state.userId(request) ?: return@Route StubResponse.error(401, "Unauthorized")
            val body = request.body?.takeIf { it.isJsonObject }?.asJsonObject
            val known = state.insuranceOptions.map { it.id }.toSet()
            val items = body?.getAsJsonArray("items")?.map { it.asJsonObject }.orEmpty()
            val unknown = items.map { it.get("id").asString }.filterNot { it in known }
            if (unknown.isNotEmpty()) return@Route StubResponse.error(400, "Unknown insurance options: $unknown")
            val saved = state.insuranceSelections.getOrPut(userId) { ConcurrentHashMap() }
            items.forEach { saved[it.get("id").asString] = it.get("selected").asBoolean }
            body?.get("source")?.takeIf { !it.isJsonNull }?.let { state.insuranceSources[userId] = it.asString }
            StubResponse.ok()
        },
    )
}
