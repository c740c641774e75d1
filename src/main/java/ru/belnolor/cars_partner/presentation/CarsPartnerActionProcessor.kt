/*
 * Sorts list clicks for the consent sheet. A consent action has its JSON params parsed and handed
 * to a callback, and every other click goes to the shared common processor.
 */
package ru.belnolor.cars_partner.presentation

import com.google.gson.Gson
import ru.belnolor.cars_partner.data.dto.ConsentParams
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.util.android.utils.recycler.ClickData

internal class CarsPartnerActionProcessor(
    private val gson: Gson,
    private val commonActionProcessor: CommonActionProcessor,
) {

    // Falls back to default params when the JSON can't be parsed
    private fun String.toConsentParams(): ConsentParams =
        runCatching { gson.fromJson(this, ConsentParams::class.java) ?: ConsentParams() }
            .getOrElse { ConsentParams() }

    fun handleClick(clickData: ClickData, onConsentBlockClick: (ConsentParams) -> Unit) {
        // Only an Ok action whose id equals the consent constant takes the first branch. Ok
        // actions with other ids, and all other payloads, fall through to the common processor.
        when (val action = clickData.payload) {
            is UiBlockAction.Ok if (action.actionId == PartnerCarsConsentActionId) -> {
                val consent = action.run { params.toConsentParams() }
                onConsentBlockClick(consent)
            }

            else -> commonActionProcessor.processClick(clickData)
        }
    }

    private companion object {
        private const val PartnerCarsConsentActionId = "partnerCarsConsent"
    }
}
