/*
 * Handles clicks on shaker UI blocks. An Ok action whose id is selectCar publishes a car-info map
 * action when its JSON params give a non-empty carId, and then the close callback runs. Any other
 * payload goes to the common processor.
 */
package ru.belnolor.challenge_shaker.presentation.action_processor

import com.google.gson.Gson

import ru.belnolor.cars.domain.entity.CarsMapAction
import ru.belnolor.cars.domain.interactor.CarsMapActionsPublisher
import ru.belnolor.challenge_shaker.data.dto.CarParams
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.util.android.utils.recycler.ClickData

class ChallengeShakerActionProcessor(
    private val actionsPublisher: CarsMapActionsPublisher,
    private val gson: Gson,
    private val commonActionProcessor: CommonActionProcessor
) {

    private companion object {
        const val ACTION_SELECT_CAR = "selectCar"
    }

    private fun parseCarId(paramsJson: String): String? {
        // Malformed JSON gives null instead of throwing, so a bad payload only skips publishing.
        val params = runCatching {
            gson.fromJson(paramsJson, CarParams::class.java)
        }.getOrNull()
        return params?.carId
    }

    private fun handleClick(data: ClickData, closeAction: () -> Unit) {
        when (val payload = data.payload) {
            is UiBlockAction.Ok -> {
                if (payload.actionId == ACTION_SELECT_CAR) {
                    val carId = parseCarId(payload.params)
                    if (!carId.isNullOrEmpty()) {
                        actionsPublisher.publish(CarsMapAction.ShowCarInfo(carId))
                    }
                }
                // Runs for every Ok payload, whatever its actionId and even when no car was found.
                closeAction.invoke()
            }

            else -> {
                // closeAction is not called on this path.
                commonActionProcessor.processClick(data)
            }
        }
    }

    fun onClick(data: ClickData, closeAction: () -> Unit) {
        handleClick(data, closeAction)
    }
}
