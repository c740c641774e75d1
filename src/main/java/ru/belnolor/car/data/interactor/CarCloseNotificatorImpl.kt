/*
 * Shows one notification each time the car starts closing while the screen is not visible.
 * setClosing feeds a buffered event stream and setVisible updates a visibility state; initialize
 * joins both, and nothing is shown until its returned flow is collected. When collection ends,
 * visibility is reset to false.
 */
package ru.belnolor.car.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import ru.belnolor.car.R
import ru.belnolor.car.domain.interactor.CarCloseNotificator
import ru.belnolor.deli_notifications.domain.entity.NotificationData
import ru.belnolor.deli_notifications.domain.entity.NotificationMode
import ru.belnolor.deli_notifications.presentation.NotificationShower
import ru.belnolor.util.domain.ResourceManager

internal class CarCloseNotificatorImpl(
    private val resourceManager: ResourceManager,
    private val notificationShower: NotificationShower,
) : CarCloseNotificator {

    private val visibleState = MutableStateFlow(false)
    /**
     * There is no replay, so a closing value emitted before the initialize flow is collected is
     * dropped; the unlimited extra buffer keeps tryEmit from failing for a slow collector.
     */
    private val closingEvents = MutableSharedFlow<Boolean>(extraBufferCapacity = Int.MAX_VALUE)

    override fun setClosing(closing: Boolean) {
        closingEvents.tryEmit(closing)
    }

    override fun setVisible(visible: Boolean) {
        visibleState.value = visible
    }

    override fun initialize(): Flow<Boolean> {
        // combine waits for a first closing event. Example: closing=true with visible=true gives
        // false; visible=false then gives true and one notification; later true values are skipped
        // by distinctUntilChanged until the result drops to false.
        return combine(closingEvents, visibleState) { closing, visible -> closing && !visible }
            .distinctUntilChanged()
            // Notify only when the car is closing while not visible
            .filter { it }
            .onEach {
                val notificationData = NotificationData(
                    message = resourceManager.getString(R.string.car_closing_notification),
                )
                notificationShower.show(notificationData, NotificationMode.Single)
            }
            .onCompletion {
                closingEvents.tryEmit(false)
                // A later initialize call therefore starts from not visible.
                visibleState.value = false
            }
    }
}
